/*
 * Extends the shared scoreboard with basketball point buttons and a shot-clock shortcut. Click
 * handling runs in a fixed order. A possession tap, while stopped and with an expired shot timer,
 * is handled on its own. Every other view goes to the superclass first; the one- and three-point
 * buttons then add points, log an event and stop the clock. Any scoring view finally decides
 * whether to restart the clock and resets the shot timer. setParam13 must run before any click,
 * since onClick reads the four text views' ids.
 */
package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

public class ScoreboardBasket extends Scoreboard implements View.OnClickListener {

	/**
	 * Seconds taken off the shot timer's full length by the possession shortcut; the value is 0
	 * until setParamShotTimerShort is called.
	 */
	private int activeSecShotTimerShort;
	
	private TextView txtScoreA1;
	private TextView txtScoreB1;
	private TextView txtScoreA3;
	private TextView txtScoreB3;
	
	public ScoreboardBasket(LinearLayout layScoreA, LinearLayout layScoreB, 
			LinearLayout layNameA, LinearLayout layNameB, LinearLayout retroPanel, 
			ImageView menubutton, ActivityScoreboard activity) {
		
		super(layScoreA, layScoreB, layNameA, layNameB, retroPanel, menubutton, activity);
	}
	
	public void setParam13(TextView txtScoreA1, TextView txtScoreA3,
			TextView txtScoreB1, TextView txtScoreB3) {
		this.txtScoreA1 = txtScoreA1;
		this.txtScoreA1.setOnClickListener(this);
		this.txtScoreA3 = txtScoreA3;
		this.txtScoreA3.setOnClickListener(this);
		this.txtScoreB1 = txtScoreB1;
		this.txtScoreB1.setOnClickListener(this);
		this.txtScoreB3 = txtScoreB3;
		this.txtScoreB3.setOnClickListener(this);
	}

	public void setParamShotTimerShort(int ShotTimerShort) {
		this.activeSecShotTimerShort = ShotTimerShort;
	}

	@Override
	public int getPrefsResource() {
		return R.xml.basketprefs;
	}

	@Override
	public String resultStringLong() {
		return super.resultStringLong() + "\n" + 
			layScoreA.getContext().getString(R.string.PeriodoName) + " " + 
			getElementPeriod() + " " + layScoreA.getContext().getString(R.string.ShareTimeLeft) 
			+ ": " + getChronoString();
	}

	@Override
	public void onClick(View v) {
		// Captured before any stopChrono call below, so the restart check at the end still sees
		// whether the clock was running when the tap arrived.
		final boolean isActive = chronoIsActive();

		// A tap on the possession area with the clock stopped and the shot timer expired sets the short shot time
		if ( (v.getId() == getIdZeroIfIsNull(layPossession)) && 
	       (isActive == false) && (shotTimer != null) && (shotTimer.getChrono() == 0) ) {
			// The new shot time is the full length minus the short length, in milliseconds: a full
			// length of 24 and a short length of 14 give 1000 * 10 = 10000.
			setShotTime(1000 * (shotTimer.getActiveSec() - activeSecShotTimerShort));
			if (elementChronometer != null && elementChronometer.isActive() & shotTimer != null)
				shotTimer.startCrono();
		    // Returning here skips both the superclass handling and the scoring logic for this
		    // tap.
		    return;
		}

		super.onClick(v);
		
		if (v.getId() == txtScoreA1.getId()) {
			addPuntiA(1);
			addEvento("SA", 1);
			stopChrono();
		}
		
		if (v.getId() == txtScoreA3.getId()) {
			addPuntiA(3);
			addEvento("SA", 3);
			stopChrono();
		}
		
		if (v.getId() == txtScoreB1.getId()) {
			addPuntiB(1);
			addEvento("SB", 1);
			stopChrono();
		}
		
		if (v.getId() == txtScoreB3.getId()) {
			addPuntiB(3);
			addEvento("SB", 3);
			stopChrono();
		}
		
		// This is true for both score layouts and the four point buttons; the | operator evaluates
		// every comparison.
		boolean checkScore =  (v.getId() == layScoreA.getId()) | (v.getId() == layScoreB.getId()) |
				(v.getId() == txtScoreA1.getId()) | (v.getId() == txtScoreA3.getId()) |
				(v.getId() == txtScoreB1.getId()) | (v.getId() == txtScoreB3.getId());
		
		if (checkScore) {
			// Automatic restart is blocked only when both conditions hold: the remaining time is
			// at most the BASKET_MILLISECONDS_EFFECTIVE_WITH_SCORE resource, and the period is at
			// or past the configured number of periods.
			boolean noPuoAvviareAutomatico = (elementChronometer.remainingMillis() <= 
					activity.getResources().getInteger(R.integer.BASKET_MILLISECONDS_EFFECTIVE_WITH_SCORE)) &
					(getElementPeriod() >= activeNumOfPeriod);
			if (isActive & !noPuoAvviareAutomatico) { 
				startChrono();
			}
			// Any scoring tap resets the shot timer, whether or not the clock restarts.
			if (shotTimer != null) shotTimer.reset();
		}
	}

}
