/*
 * A futsal scoreboard that keeps the shared scoreboard behaviour, supplying only the futsal
 * preferences resource and a longer result text.
 */
package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

public class ScoreboardFutsal extends Scoreboard implements View.OnClickListener {

	/**
	 * Holds the same layout handed to the superclass; resultStringLong uses it only to reach a
	 * Context for string lookups.
	 */
	private LinearLayout layScoreA;
	
	public ScoreboardFutsal(LinearLayout layScoreA, LinearLayout layScoreB, 
			LinearLayout layNameA, LinearLayout layNameB, LinearLayout retroPanel, 
			ImageView menubutton, ActivityScoreboard activity) {
		
		super(layScoreA, layScoreB, layNameA, layNameB, retroPanel, menubutton, activity);
		
		this.layScoreA = layScoreA;
	}
	
	@Override
	public int getPrefsResource() {
		return R.xml.futsalprefs;
	}

	@Override
	public String resultStringLong() {
		// Adds the period number and time left to the base result text, then a blank line and the
		// _Site string.
		return super.resultStringLong() + "\n" + 
			layScoreA.getContext().getString(R.string.PeriodoName) + " " + 
			getElementPeriod() + " " + layScoreA.getContext().getString(R.string.ShareTimeLeft) 
			+ ": " + getChronoString() + "\n\n" + layScoreA.getContext().getString(R.string._Site);
	}

}
