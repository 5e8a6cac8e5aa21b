/*
 * Extends the base scoreboard with an expulsion countdown that runs alongside the main
 * chronometer. setParamExpulsionTimer creates the countdown and binds its layout, and it has to be
 * called before the click, period, end-of-shot, penalty-time-setting and JSON methods, which use
 * the countdown or its layout without a null check. Clicks on the expulsion layout reset it.
 * Clicks on the main chrono start or stop it. Long clicks, score clicks in effective time and the
 * end of the element chronometer stop it.
 */
package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.models.ElementCountdown;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreboardWaterpolo extends Scoreboard implements View.OnClickListener {


    private LinearLayout layExpulsion, layScoreA, layScoreB;

    private ElementCountdown penaltyTimer;

    public ScoreboardWaterpolo(LinearLayout layScoreA, LinearLayout layScoreB,
                               LinearLayout layNameA, LinearLayout layNameB,
                               LinearLayout retroPanel, ImageView menubutton, ActivityScoreboard  activity) {

        super(layScoreA, layScoreB, layNameA, layNameB, retroPanel, menubutton, activity);

        // Kept here because onClick compares click ids against these layouts and resultStringLong
        // reads string resources through their context.
        this.layScoreA = layScoreA;
        this.layScoreB = layScoreB;
    }

    public String resultStringLong() {

        // Appends the period, the main chrono time left and the site string to the base summary,
        // each on its own line.
        return super.resultStringLong() + "\n" +
            layScoreA.getContext().getString(R.string.PeriodoName) + " " + getElementPeriod() +
                " " + layScoreA.getContext().getString(R.string.ShareTimeLeft) + ": " + getChronoString() + "\n\n" +
                layScoreA.getContext().getString(R.string._Site);
    }


    public void
    setParamExpulsionTimer(LinearLayout _lay, int activeSec,
                           int buzzer) {

        layExpulsion = _lay;
        // The countdown is built once. A later call only updates its active seconds and keeps the
        // layout it was first built with.
        if (penaltyTimer == null) {
            penaltyTimer = new ElementCountdown(_lay, activeSec,
                    buzzer, this);
        } else {
            penaltyTimer.setActiveSec(activeSec);
        }

        // Registers this scoreboard as the listener, so onClick receives taps on the expulsion
        // layout.
        _lay.setOnClickListener(this);
    }

    //nascondo il timer di espulsione
    public void setParamPenaltyHide() {

        layExpulsion.setVisibility(View.INVISIBLE);
    }

    public void setParamPenaltyShow() {
        layExpulsion.setVisibility(View.VISIBLE);

    }

    /**
     * Returns 0 until setParamExpulsionTimer has created the countdown.
     */
    public long GetPenaltyTime() {
        if (penaltyTimer != null) {
            return penaltyTimer.getChrono();
        } else
            return 0;

    }

    public void SetPenaltyTime(long _newTime) {
        penaltyTimer.setChrono(_newTime);
    }

    public void SetPenaltyBuzzers(int _buzzers) {
        if (penaltyTimer != null) {
            penaltyTimer.setBuzzer(_buzzers);
        }
    }

    public void onClick(View _v) {

        //con click su expTime lo resetto
        if (_v.getId() == layExpulsion.getId()) {

            // Both the expulsion and shot timers are reset. The restart below depends on
            // chronoIsActive, which is checked after any stop done in effective time.
            penaltyTimer.reset();
            shotTimer.reset();
            if (isEffectiveTime) {
                //se sono in tempo effettivo fermo cronometri principale ed exp
                stopChrono();
                penaltyTimer.stopCrono();
            }

            if (chronoIsActive()) {
                penaltyTimer.startCrono();
                shotTimer.startCrono();
            }
        } else {
            super.onClick(_v);

            // super.onClick runs first, so chronoIsActive reflects the state after the base
            // handler has processed the chrono click. The single & evaluates both operands, so
            // isEnded is called even when the chrono is inactive.
            if (_v.getId() == layChrono.getId()) {
                
                //sul click del cronometro principale
                //se si sta per avviare, anche il cronometro expulsion viene fatto partire/fermare
                if ( chronoIsActive() & !penaltyTimer.isEnded()) {
                    penaltyTimer.startCrono();
                } else {
                    penaltyTimer.stopCrono();
                }
            }

            //se sono in tempo effettivo al click su uno dei punteggi
            //fermiamo i cronometri expulsion
            if ((_v.getId() == layScoreA.getId() | _v.getId() == layScoreB.getId())
                    && isEffectiveTime) {
                // The single | compares both ids before the effective-time test is applied.
                penaltyTimer.stopCrono();
            }
        }
    }

    public boolean onLongClick(View _v) {

        super.onLongClick(_v);
        //se click lungo su layChrono blocco anche il timer di espulsione
        if (_v.getId() == layChrono.getId()) {

            penaltyTimer.stopCrono();
        }

        // Reports the long click as not consumed.
        return false;
    }

    public void newPeriod() {

        // Loads the countdown with 10,000,000 (1000000 * 10) before the base class starts the new
        // period.
        penaltyTimer.setChrono(1000000 * 10);
        super.newPeriod();
    }

    public void refresh() {

        // The null check lets refresh run before the expulsion timer is configured.
        if (penaltyTimer != null) {
            penaltyTimer.refresh();
        }

        super.refresh();
    }

    public void endOfShot() {

        //al termine di chronoElement blocco il timer di espulsione
        if (elementChronometer.isEnded()) {
            // Only an ended element chronometer stops the countdown here, and the base handler
            // then runs in every case.
            penaltyTimer.stopCrono();

        } else if (shotTimer.isEnded()) {

        } else if (penaltyTimer.isEnded()) {

        }
        super.endOfShot();
    }

    public JSONObject getJSONScore(String matchUID) {
        JSONObject jReturn = super.getJSONScore(matchUID);

        try {
            // Adds the countdown text under "PenaltyTimer". If put fails, the trace is printed and
            // the base object is returned without that key.
            jReturn.put("PenaltyTimer", penaltyTimer.getChronoString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jReturn;
    }

    public void stopChrono() {
        // The base chrono changes first and the countdown follows. The null check lets these run
        // before setup.
        super.stopChrono();
        if (penaltyTimer != null) {
            penaltyTimer.stopCrono();
        }
    }

    public void startChrono() {
        super.startChrono();
        if (penaltyTimer != null) {
            penaltyTimer.startCrono();
        }
    }

    @Override
    public int getPrefsResource() {
        // Supplies the water polo preference screen.
        return R.xml.waterpoloprefs;
    }
}
