/*
 * Adds handball expulsion timing to the base scoreboard with four countdown timers, two per team,
 * each driven by a tappable panel. setParamExpulsionTimer builds the timers and registers this
 * object as their click listener, and most other methods then assume the timers exist. Taps on the
 * main clock, the score panels and the expulsion panels keep the expulsion timers running or
 * stopped along with the main clock. stopChrono and startChrono pass the main clock's state on to
 * the timers, and the timers' remaining times are added to the JSON score.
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

public class ScoreboardHandball extends Scoreboard implements View.OnClickListener {

	/**
	 * Kept for the context lookups in resultStringLong and for matching view ids in onClick.
	 */
	private LinearLayout layScoreA, layScoreB;
	
	private LinearLayout layExpulsionA, layExpulsionA2, layExpulsionB, layExpulsionB2;
	private ElementCountdown expulsionA, expulsionA2, expulsionB, expulsionB2;
	
	public ScoreboardHandball(LinearLayout layScoreA, LinearLayout layScoreB,
                              LinearLayout layNameA, LinearLayout layNameB, LinearLayout retroPanel, ImageView menubutton, ActivityScoreboard activity)
    {
		super(layScoreA, layScoreB, layNameA, layNameB, retroPanel, menubutton, activity);
		
		this.layScoreA = layScoreA;
		this.layScoreB = layScoreB;
	}
	
	@Override
	public String resultStringLong() {
		
		String res = super.resultStringLong();
		
		// The current period and the main clock's remaining time follow the base summary, and the
		// score panel's context resolves the localized labels.
		res += "\n" + layScoreA.getContext().getString(R.string.PeriodoName)+" " + getElementPeriod() + " "+ layScoreA.getContext().getString(R.string.ShareTimeLeft) +": " + this.getChronoString();
		
		res += "\n\n"+layScoreA.getContext().getString(R.string._Site);
		return res;
	}


    @Override
    public int getPrefsResource() {
        return R.xml.handballprefs;

    }

    /**
     * The first call creates the four countdowns with the given active seconds and buzzer and
     * makes this object each panel's click listener. Later calls only update the active seconds,
     * so a new buzzer must go through SetPenaltyBuzzers. The layout fields are replaced on every
     * call, but the countdowns stay bound to the panels from the first call.
     */
    public void setParamExpulsionTimer(LinearLayout layExpulsionA, LinearLayout layExpulsionA2, LinearLayout layExpulsionB, LinearLayout layExpulsionB2, int activeSec, int buzzer){

        this.layExpulsionA = layExpulsionA;
        this.layExpulsionA2 = layExpulsionA2;
        this.layExpulsionB = layExpulsionB;
        this.layExpulsionB2 = layExpulsionB2;

        if(expulsionA == null) {
            expulsionA = new ElementCountdown(layExpulsionA, activeSec, buzzer, this);
            layExpulsionA.setOnClickListener(this);

            expulsionA2 = new ElementCountdown(layExpulsionA2, activeSec, buzzer, this);
            layExpulsionA2.setOnClickListener(this);

            expulsionB = new ElementCountdown(layExpulsionB, activeSec, buzzer, this);
            layExpulsionB.setOnClickListener(this);

            expulsionB2 = new ElementCountdown(layExpulsionB2, activeSec, buzzer, this);
            layExpulsionB2.setOnClickListener(this);
        }else{
            expulsionA.setActiveSec(activeSec);
            expulsionA2.setActiveSec(activeSec);
            expulsionB.setActiveSec(activeSec);
            expulsionB2.setActiveSec(activeSec);

        }
    }

    public void setParamPenaltyHide(){
        // INVISIBLE hides the panels but keeps their layout space; the layout fields must already
        // be set by setParamExpulsionTimer.
        layExpulsionA.setVisibility(View.INVISIBLE);
        layExpulsionA2.setVisibility(View.INVISIBLE);
        layExpulsionB.setVisibility(View.INVISIBLE);
        layExpulsionB2.setVisibility(View.INVISIBLE);

    }
    public void setParamPenaltyShow(){
        layExpulsionA.setVisibility(View.VISIBLE);
        layExpulsionA2.setVisibility(View.VISIBLE);
        layExpulsionB.setVisibility(View.VISIBLE);
        layExpulsionB2.setVisibility(View.VISIBLE);

    }



	public long GetPenaltyTimeA() {
		
		// Only this getter checks for a missing timer, returning 0 before setParamExpulsionTimer
		// has run.
		if(expulsionA!=null)
			return expulsionA.getChrono();
		
		return 0;
	}

	public long GetPenaltyTimeA2() {
		return expulsionA2.getChrono();
	}
	
	public long GetPenaltyTimeB() {
		return expulsionB.getChrono();
	}
	
	public long GetPenaltyTimeB2() {
		return expulsionB2.getChrono();
	}


	public void SetPenaltyTimeA(long time) {
		
		expulsionA.setChrono(time);		
	}

	public void SetPenaltyTimeA2(long time) {
		expulsionA2.setChrono(time);
	}
	
	public void SetPenaltyTimeB(long time) {
		expulsionB.setChrono(time);
	}
	
	public void SetPenaltyTimeB2(long time) {
		expulsionB2.setChrono(time);
	}

	/**
	 * The null checks let the buzzer be set before the timers exist, in which case the call has no
	 * effect.
	 */
	public void SetPenaltyBuzzers(int buzzer) {
		if(expulsionA !=null)
			expulsionA.setBuzzer(buzzer);

		if(expulsionA2 !=null)
			expulsionA2.setBuzzer(buzzer);

		if(expulsionB !=null)
			expulsionB.setBuzzer(buzzer);

		if(expulsionB2 !=null)
			expulsionB2.setBuzzer(buzzer);
	}


	@Override
	public void onClick(View v) {
		
		// Tapping an expulsion panel resets that countdown. With effective time the main clock is
		// stopped first, and stopChrono also stops every expulsion timer, so the tapped timer
		// starts only if the main clock still reports active afterwards.
		if (v.getId()== layExpulsionA.getId())
		{
			expulsionA.reset();

            if(isEffectiveTime){
                stopChrono();
            }

            if (chronoIsActive())
				expulsionA.startCrono();
		}
		else if (v.getId()== layExpulsionA2.getId())
		{
			expulsionA2.reset();
            if(isEffectiveTime){
                stopChrono();
            }
            if (chronoIsActive())
				expulsionA2.startCrono();
		}
		else if (v.getId()== layExpulsionB.getId())
		{
			expulsionB.reset();
            if(isEffectiveTime){
                stopChrono();
            }
            if (chronoIsActive())
				expulsionB.startCrono();


		}
		else if (v.getId()== layExpulsionB2.getId())
		{
			expulsionB2.reset();
            if(isEffectiveTime){
                stopChrono();
            }
            if (chronoIsActive())
				expulsionB2.startCrono();
		}

        else
        {
            // Any other view goes to the base handler first, so the checks below see the main
            // clock's state after this tap.
            super.onClick(v);



            if (v.getId()== layChrono.getId())
            {
                // A clock tap mirrors the new main-clock state: while it runs, only countdowns
                // that have not ended resume; when it stops, all four stop.
                if( chronoIsActive())
                {
                    if(!expulsionA.isEnded())
                        expulsionA.startCrono();

                    if(!expulsionA2.isEnded())
                        expulsionA2.startCrono();

                    if(!expulsionB.isEnded())
                        expulsionB.startCrono();

                    if(!expulsionB2.isEnded())
                        expulsionB2.startCrono();


                }
                else
                {
                    expulsionA.stopCrono();
                    expulsionA2.stopCrono();
                    expulsionB.stopCrono();
                    expulsionB2.stopCrono();
                }
            }

            if( v.getId()== layScoreA.getId() | v.getId()== layScoreB.getId())
            {
                // In effective time a score tap freezes every expulsion timer.
                if(isEffectiveTime)
                {
                    expulsionA.stopCrono();
                    expulsionA2.stopCrono();
                expulsionB.stopCrono();
                    expulsionB2.stopCrono();
                }
            }
        }
	}
	
	@Override
	public boolean onLongClick(View v) {
		super.onLongClick(v);
		
		// A long press on the clock stops all four expulsion timers after the base handling.
		if (v.getId()== layChrono.getId())
		{
			expulsionA.stopCrono();
			expulsionA2.stopCrono();
			expulsionB.stopCrono();
			expulsionB2.stopCrono();
		}
		
		// Returning false leaves the long press unconsumed for Android's event handling.
		return false;
	}

	@Override
    public void newGame()
    {
		super.newGame();
		

	}

	@Override
	public void newPeriod()
    {
		// All four timers get the same fixed value before the base class starts the new period.
		expulsionA.setChrono(10000000);
		expulsionA2.setChrono(10000000);
		expulsionB.setChrono(10000000);
		expulsionB2.setChrono(10000000);
		super.newPeriod();
	}

	@Override
	public void refresh()
    {
        // refresh may run before the timers are created, hence the null checks.
        if(expulsionA !=null )
            expulsionA.refresh();

        if(expulsionA2 !=null )
            expulsionA2.refresh();

        if(expulsionB !=null )
            expulsionB.refresh();

        if(expulsionB2 !=null )
            expulsionB2.refresh();

		super.refresh();
	}

	@Override
	public void endOfShot()
    {
		// The expulsion timers stop only when the main chronometer has run out.
		if (elementChronometer.isEnded())
		{
			expulsionA.stopCrono();
			expulsionA2.stopCrono();
			expulsionB.stopCrono();
			expulsionB2.stopCrono();
		}
		
		super.endOfShot();
	}

	@Override
	public JSONObject getJSONScore(String titoloGara )
    {
		JSONObject jo = super.getJSONScore(titoloGara);	
		// A JSONException is printed, and the object is returned with whatever keys were already
		// added.
		try
        {
			jo.put("PenaltyTimerA", expulsionA.getChrono());
			jo.put("PenaltyTimerA2", expulsionA2.getChrono());
			jo.put("PenaltyTimerB", expulsionB.getChrono());
			jo.put("PenaltyTimerB2", expulsionB2.getChrono());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return jo;
	}


    @Override
    public void stopChrono() {
        super.stopChrono();
        if(expulsionA!=null)
         expulsionA.stopCrono();
        if(expulsionA2!=null)
            expulsionA2.stopCrono();
        if(expulsionB!=null)
            expulsionB.stopCrono();
        if(expulsionB2!=null)
            expulsionB2.stopCrono();
           }

    @Override
    public void startChrono() {
        // Unlike a clock-panel tap, this starts every existing timer without checking isEnded.
        super.startChrono();

        if(expulsionA!=null)
            expulsionA.startCrono();
        if(expulsionA2!=null)
            expulsionA2.startCrono();
        if(expulsionB!=null)
            expulsionB.startCrono();
        if(expulsionB2!=null)
            expulsionB2.startCrono();
    }

}
