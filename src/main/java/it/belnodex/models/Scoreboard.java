/*
 * Extends the basic two-team scoreboard with fouls, timeouts, a period counter, a game clock and a
 * shot clock. Each is an Element bound to a LinearLayout and is created once by its setParam
 * method. Getters return neutral values when their element was never set up. This object listens
 * for clicks and long clicks on every layout it binds and routes each one to the matching element,
 * keeping the shot clock in step with the game clock. Period, foul and timeout changes are
 * recorded in the inherited eventHistory under codes such as "PP", "FA" or "TB", and undo reverses
 * the latest one. setParamChrono must run before setParamPeriod, because the period element reads
 * activeNumOfPeriod, which setParamChrono stores.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.app.Finals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click and long-click listener on each layout it binds, and is passed as
 * the callback target to the chronometer and the shot countdown.
 */
public class Scoreboard extends ScoreboardBasic implements View.OnClickListener, View.OnLongClickListener, Finals.OnChronometerInterface {
	protected LinearLayout layFoulsA, layFoulsB;
	protected LinearLayout layTimeoutA, layTimeoutB;
	protected LinearLayout layPeriod;	
	protected LinearLayout layScoreA;
	protected LinearLayout layScoreB;
	protected LinearLayout layChrono;
	protected LinearLayout layPossession;

	protected ElementScore FoulsA, FoulsB;
	protected ElementTimeout elementTimeoutA;
	protected ElementTimeout elementTimeoutB;
	public ElementPeriod elementPeriod;
	protected ElementChronometer elementChronometer;
	public ElementCountdown shotTimer;
	
	/**
	 * Count of regular periods; any period number above it is treated as overtime by
	 * chronoActiveSec.
	 */
	protected int activeNumOfPeriod;
	protected int activeSecPerPeriod, activeSecPerOvertime;	
	/**
	 * Buzzer setting handed to the chronometer at creation and again by setSirena.
	 */
	protected int Buzzer = 0;
	/**
	 * When true, taps on score, foul or timeout stop both clocks, and an expired shot clock stops
	 * the game clock instead of restarting.
	 */
	protected boolean isEffectiveTime = false;
	protected boolean visibility;
	
	protected ActivityScoreboard activity;
	
	public Scoreboard(LinearLayout inLayScoreA, LinearLayout inLayScoreB, LinearLayout layNameA, LinearLayout layNameB, LinearLayout retroPanel, ImageView menubutton, ActivityScoreboard inActivity) {
		super(inLayScoreA, inLayScoreB, layNameA, layNameB, retroPanel, menubutton);
		activity = inActivity;
		layScoreA = inLayScoreA;
		layScoreA.setOnClickListener(this);
		layScoreB = inLayScoreB;
		layScoreB.setOnClickListener(this);
	}
	
	/**
	 * Only the first call binds layouts and creates the elements; later calls just reapply the
	 * one-digit display, the green colour and the red limit. The "FA" and "FB" tags are the codes
	 * undo later matches.
	 */
	public void setParamFouls(LinearLayout layFouls1, LinearLayout layFouls2, int inNumOfFouls) {
		if (FoulsA == null) {
			layFoulsA = layFouls1;
			layFoulsB = layFouls2;
			FoulsA = new ElementScore(layFoulsA, eventHistory, "FA");
			FoulsB = new ElementScore(layFoulsB, eventHistory, "FB");
			layFoulsA.setOnClickListener(this);
			layFoulsB.setOnClickListener(this);
		}
		FoulsA.setParamCifreVisibili(1);
		FoulsB.setParamCifreVisibili(1);
		FoulsA.setColor(ElementCifra.COLOR_GREEN);
		FoulsB.setColor(ElementCifra.COLOR_GREEN);
		FoulsA.setMax(inNumOfFouls, ElementCifra.COLOR_RED);
		FoulsB.setMax(inNumOfFouls, ElementCifra.COLOR_RED);
	}
	
	/**
	 * Unlike the show method, this has no null check, so setParamFouls must have run first.
	 */
	public void setParamFoulsHide() {
		FoulsA.hide();
		FoulsB.hide();
	}
	
	public void setParamFoulsShow() {
		if (FoulsA != null)
			FoulsA.show();
		if (FoulsB != null)
			FoulsB.show();
	}

	
	/**
	 * Layouts passed on later calls are ignored, since the elements already exist.
	 */
	public void setParamTimeout(LinearLayout layTimeout1, LinearLayout layTimeout2) {
		if (elementTimeoutA == null) {
			layTimeoutA = layTimeout1;
			layTimeoutB = layTimeout2;
			elementTimeoutA = new ElementTimeout(layTimeoutA, ElementTimeout.SX, eventHistory, "TA");
			elementTimeoutB = new ElementTimeout(layTimeoutB, ElementTimeout.DX, eventHistory, "TB");
			layTimeoutA.setOnClickListener(this);
			layTimeoutB.setOnClickListener(this);
		}
	}

	public void setParamTimeoutHide() {
		if (elementTimeoutA != null)
			elementTimeoutA.hide();
		if (elementTimeoutB != null)
			elementTimeoutB.hide();
	}

	public void setParamTimeoutShow() {
		if (elementTimeoutA != null)
			elementTimeoutA.show();
		if (elementTimeoutB != null)
			elementTimeoutB.show();
	}

	public void setParamPeriod(LinearLayout layPeriod) {
		if (elementPeriod == null) {
			this.layPeriod = layPeriod;
			elementPeriod = new ElementPeriod(this.layPeriod, eventHistory, "PP");
			this.layPeriod.setOnClickListener(this);
		}
		// Receives whatever activeNumOfPeriod holds now, which is 0 if setParamChrono has not run
		// yet.
		elementPeriod.setNumOfPeriods(activeNumOfPeriod);
	}

	/**
	 * Timing settings are stored before chronoActiveSec is called, because that method reads them.
	 * An existing chronometer only gets its length updated.
	 */
	public void setParamChrono(LinearLayout inLayChrono, int inNumOfPeriods, int activeSecPerPeriod, int activeSecPerOvertime, boolean isEffectiveTime, Scoreboard inscoreboard) {
		activeNumOfPeriod = inNumOfPeriods;
		this.activeSecPerPeriod = activeSecPerPeriod;
		this.activeSecPerOvertime  = activeSecPerOvertime;
		this.isEffectiveTime = isEffectiveTime;
		layChrono = inLayChrono;
		if (elementChronometer == null) {
			elementChronometer = new ElementChronometer(this.layChrono, chronoActiveSec(), Buzzer, this);
			layChrono.setOnClickListener(this);
			layChrono.setOnLongClickListener(this);
		} else {
			elementChronometer.setActiveSec(chronoActiveSec());
		}
	}

	public void setParamShotTimer(LinearLayout inLayPossession, int tipoPallacanestro, int Buzzer) {
		if (shotTimer == null) {
			layPossession = inLayPossession;
			shotTimer = new ElementCountdown(layPossession, tipoPallacanestro, Buzzer, this);
			layPossession.setOnClickListener(this);
			layPossession.setOnLongClickListener(this);
		} else {
			// On later calls the first int parameter is passed straight to setActiveSec.
			shotTimer.setActiveSec(tipoPallacanestro);
			shotTimer.setBuzzer(Buzzer);
		}
	}

	public void setParamShotHide() {
		if (shotTimer != null)
			shotTimer.hide();
	}

	public void setParamShotShow() {
		if (shotTimer != null)
			shotTimer.show();
	}
	
	public long getChrono() {
		if (elementChronometer != null)  
			return elementChronometer.getChrono();
		// A large fixed value stands in when there is no chronometer, so checks such as
		// getChrono() == 0 stay false.
		return 9999999;
	}
	
	public void setChrono(long duration) {
		if (elementChronometer != null)  
			elementChronometer.setChrono(duration);
	}
	
	public String getChronoString() {
		if (elementChronometer != null)  
			return elementChronometer.getChronoString();
		return "";
	}
	
	public String getChronoStringTrascorso() {
		if (elementChronometer != null)  
			return elementChronometer.getChronoStringTrascorso();
		return "";
	}
	
	public boolean chronoIsActive() {
		return (elementChronometer != null && elementChronometer.isActive());
	}
	
	/**
	 * Not null-guarded; needs setParamChrono first.
	 */
	public boolean chronoIsLastMinute() {
		return (elementChronometer.isLastMinute());
	}
	
	/**
	 * Game clock and shot clock always stop and start together through these two methods.
	 */
	public void stopChrono() {
		if (elementChronometer != null)
			elementChronometer.stopCrono();
		if (shotTimer != null)
			shotTimer.stopCrono();
	}

	public void startChrono() {
		if (elementChronometer != null)
			elementChronometer.startCrono();
		if (shotTimer != null)
			shotTimer.startCrono();
	}

	/**
	 * Example: with 4 periods, 600 s per period and 300 s per overtime, period 4 gives 600 and
	 * period 5 gives 300. With no period element the period reads 0, so the regular length is
	 * always used.
	 */
	public int chronoActiveSec() {
		if (getElementPeriod() > activeNumOfPeriod) 
			return activeSecPerOvertime;
		else
			return activeSecPerPeriod;
	}

	public int getElementPeriod() {
		if (elementPeriod != null) 
			return elementPeriod.getPeriod();
		else 
			return 0;
	}
	/**
	 * The clock length is recomputed so that moving into or out of overtime changes it.
	 */
	public void setElementPeriod(int inValue) {
		if (elementPeriod != null) 
			elementPeriod.setPeriod(inValue);
		if (elementChronometer != null) {
			elementChronometer.setActiveSec(chronoActiveSec());
		}
	}

	public void addPeriod() {
		if (elementPeriod != null) 
			elementPeriod.addPeriod();
		if (elementChronometer != null) {
			elementChronometer.setActiveSec(chronoActiveSec());
		}
	}
	
	public void setNumOfPeriods(int inNum) {
		activeNumOfPeriod = inNum;
		// Not null-guarded; needs setParamPeriod first.
		elementPeriod.setNumOfPeriods(activeNumOfPeriod);
	}

	public int getFoulsA() {
		if (FoulsA != null) 
			return FoulsA.getValue();
		else
			return 0;
	}

	public void setFoulsA(int inFoulsA) {
		if (FoulsA != null) 
			FoulsA.setValue(inFoulsA);
	}

	public int getFoulsB() {
		if (FoulsB != null) 
			return FoulsB.getValue();
		else
			return 0;
	}

	public void setFoulsB(int inFoulsB) {
		if (FoulsB != null) 
			FoulsB.setValue(inFoulsB);
	}

	public int getElementTimeoutA() {
		if (elementTimeoutA != null) 
			return elementTimeoutA.getValue();
		else
			return 0;
	}

	public void setElementTimeoutA(int inTimeoutA) {
		if (elementTimeoutA != null) 
			elementTimeoutA.setValue(inTimeoutA);
	}

	public int getElementTimeoutB() {
		if (elementTimeoutB != null) 
			return elementTimeoutB.getValue();
		else
			return 0;
	}

	public void setElementTimeoutB(int inTimeoutB) {
		if (elementTimeoutB != null) 
			elementTimeoutB.setValue(inTimeoutB);
	}

	public long getShotTime() {
		if (shotTimer != null)  
			return shotTimer.getChrono();
		return 0;
	}
	
	public void setShotTime(long duration) {
		if (shotTimer != null)  
			shotTimer.setChrono(duration);
	}
	
	public void resetShotTime() {
		// Not null-guarded; needs setParamShotTimer first.
		shotTimer.reset();
	}
	
	/**
	 * Reads the last recorded event. Period, foul and timeout codes are reversed here; any other
	 * code is left to the superclass undo. Nothing happens when the history is empty.
	 */
	public boolean undo() {
		boolean finished = false;
		if (eventHistory.firstEmptyEvent() > 0) {
			if (eventHistory.getBackAction().equalsIgnoreCase("PE")) {
				elementPeriod.setPeriod(elementPeriod.getPeriod()-1);
				// sgancia il falli dal periodo
				if (eventHistory.getBackValue() != 0) {
					if (elementTimeoutA !=  null) elementTimeoutA.setValue(eventHistory.getBackValue() / 100000);
					if (elementTimeoutB !=  null) elementTimeoutB.setValue((eventHistory.getBackValue() % 100000) / 10000);
					if (FoulsA !=  null) FoulsA.setValue((eventHistory.getBackValue() % 10000) / 100);
					if (FoulsB !=  null) FoulsB.setValue(eventHistory.getBackValue() % 100);
				}
				if (elementChronometer != null) {
					 // Resets the clock to the full length of the restored period, in
					 // milliseconds, then stops both clocks.
					 elementChronometer.setChrono(chronoActiveSec() * 1000);
					 stopChrono();
				}
				finished = true;
			}
			// Takes the recorded step off the period. If the clock had run down to zero, it is
			// reset to the restored period's length.
			if (eventHistory.getBackAction().equalsIgnoreCase("PP")) { elementPeriod.setPeriod(elementPeriod.getPeriod()-eventHistory.getBackValue()); 
				if (getChrono() == 0) {
					elementChronometer.reset(chronoActiveSec());
				}
				finished = true;
			}
			// Foul and timeout events are undone by adding the negated recorded amount.
			if (eventHistory.getBackAction().equalsIgnoreCase("FA")) { FoulsA.add(eventHistory.getBackValue()*-1); 		finished = true; }
			if (eventHistory.getBackAction().equalsIgnoreCase("FB")) { FoulsB.add(eventHistory.getBackValue()*-1);  	finished = true; }
			if (eventHistory.getBackAction().equalsIgnoreCase("TA")) { elementTimeoutA.add(eventHistory.getBackValue()*-1); finished = true; }
			if (eventHistory.getBackAction().equalsIgnoreCase("TB")) { elementTimeoutB.add(eventHistory.getBackValue()*-1); finished = true; }
			// The event is cleared here only when one of these codes matched.
			if (finished) {
				eventHistory.clearLast();
				eventHistory.updateScoreboardData();
			} else {
				finished = super.undo(); 
			}
		}
		return finished;
	}

	public void newGame() {
		super.newGame();
		stopChrono();
		// newPeriod zeroes fouls, timeouts and the shot clock but advances the period, so the
		// period is then forced back to 1.
		newPeriod();
		setElementPeriod(1);
		if (elementChronometer != null)
			elementChronometer.reset();
	}

	public void newPeriod() {
		// The period is advanced before the clock reset so that chronoActiveSec already sees the
		// new period, for example an overtime length.
		addPeriod();
		if (elementChronometer != null)
			elementChronometer.reset(chronoActiveSec());
		if (shotTimer != null)
			shotTimer.reset();
		setFoulsA(0);
		setFoulsB(0);
		setElementTimeoutA(0);
		setElementTimeoutB(0);
	}
	
	public void refresh() {
		if (elementChronometer != null)
			elementChronometer.refresh();

		if (elementPeriod != null)
			elementPeriod.refresh();
		
		if (shotTimer != null)
			shotTimer.refresh();
		
		if (FoulsA != null) 
			FoulsA.refresh();

		if (FoulsB != null) 
			FoulsB.refresh();
		
		super.refresh();
	}
	
	/**
	 * Updates only the game clock; the shot clock's buzzer is set through setParamShotTimer.
	 */
	public void setSirena(int newSirena) {
		Buzzer = newSirena;
		if (elementChronometer != null)
			elementChronometer.setBuzzer(Buzzer);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// layPeriod is read without a null check, so setParamPeriod must have run before any click
		// arrives.
		if (view.getId() == layPeriod.getId()) {
			elementPeriod.onClick(view);
			if (getChrono() == 0) {
				elementChronometer.reset(chronoActiveSec());
			}
		} else if(layChrono != null && view.getId() == layChrono.getId()) {
			// A tap toggles the clock when it is running or its value is below the full length.
			// Example: with a 600 s period, a stopped clock reading 600000 falls to the else
			// branch and starts a new period.
			if (elementChronometer.getChrono() < chronoActiveSec() * 1000 | chronoIsActive()) {
				elementChronometer.touch();
				if (shotTimer != null) {
					// After the toggle, the shot clock follows the game clock and is reset first
					// if it has expired.
					if (chronoIsActive()) {
						if (shotTimer.isEnded()) shotTimer.reset();
						shotTimer.startCrono();
					} else {
						shotTimer.stopCrono();
					}
						
				}
			} else { // Fine periodo
				// salva il parziale dei fall/timeout
				int timeA = getElementTimeoutA();
				// Values are captured before newPeriod zeroes them, so the "PE" event lets undo
				// restore them.
				int timeB = getElementTimeoutB();
				int fouA = getFoulsA();
				int fouB = getFoulsB();
				newPeriod();
				addEvento("PE", timeA * 100000 + timeB * 10000 + fouA * 100 + fouB);
			}
		} else {
			if (shotTimer != null) {
				// Other views go to the shot timer, which restarts if the game clock is running.
				shotTimer.onClick(view);
				if (elementChronometer != null && elementChronometer.isActive()) shotTimer.startCrono();
			}
		}
		// Unset layouts compare as id 0, so missing elements never match and are not dereferenced.
		boolean touchScore = view.getId() == getIdZeroIfIsNull(layScoreA) | view.getId() == getIdZeroIfIsNull(layScoreB) | view.getId() == getIdZeroIfIsNull(layFoulsA) | view.getId() == getIdZeroIfIsNull(layFoulsB) |	view.getId() == getIdZeroIfIsNull(layTimeoutA) | view.getId() == getIdZeroIfIsNull(layTimeoutB);
		if (touchScore) {
			// A score tap resets the shot clock.
			if ((view.getId() == layScoreA.getId() | view.getId() == layScoreB.getId()) & shotTimer != null) shotTimer.reset();
			if (isEffectiveTime) stopChrono();
			if (view.getId() == getIdZeroIfIsNull(layScoreA)) 	elementScoreA.onClick(view);
			if (view.getId() == getIdZeroIfIsNull(layScoreB)) 	elementScoreB.onClick(view);
			if (view.getId() == getIdZeroIfIsNull(layFoulsA)) 	FoulsA.onClick(view);
			if (view.getId() == getIdZeroIfIsNull(layFoulsB)) 	FoulsB.onClick(view);
			if (view.getId() == getIdZeroIfIsNull(layTimeoutA)) 	elementTimeoutA.onClick(view);
			if (view.getId() == getIdZeroIfIsNull(layTimeoutB)) 	elementTimeoutB.onClick(view);
		}
	}

	/**
	 * Returns 0 for a null layout instead of throwing.
	 */
	protected int getIdZeroIfIsNull(LinearLayout inLayout) {
		if (inLayout != null) {
			return inLayout.getId();
		} else {
			return 0; 
		}
	}

	@Override
	public boolean onLongClick(View view) {
		// A long press on the clock stops both clocks before the chronometer handles it; layChrono
		// must be set.
		if (view.getId() == layChrono.getId()) {
			stopChrono();
			elementChronometer.onLongClick(view);
		}
		if (view.getId() == getIdZeroIfIsNull(layPossession)) {
			shotTimer.reset();
			// The shot clock restarts right away only if the game clock is running. Returning true
			// consumes every long press.
			if (elementChronometer != null && elementChronometer.isActive() & shotTimer != null) shotTimer.startCrono();
		}
		return true;	
	}
	
	/**
	 * Callback from the clocks. Any exception, including one from an element never set up, is
	 * swallowed here.
	 */
	public void endOfShot() {
		try {
			if (elementChronometer.isEnded()) {
				if (shotTimer != null) shotTimer.stopCrono();
				// Publishing stops only when time has ended in the last regular period or later,
				// the scores differ and the service is publishing.
				if (elementChronometer.timeIsEnded() && elementPeriod.getPeriod() >= activeNumOfPeriod && getPuntiA() != getPuntiB() && activity.getService().isPublishing()) activity.onStopPublishing();
			}
			if (shotTimer != null && shotTimer.isEnded()) {
				// With effective time, an expired shot clock stops the game clock; otherwise the
				// shot clock resets and runs again.
				if (isEffectiveTime) {
					elementChronometer.stopCrono();
				} else {
					shotTimer.reset();
					shotTimer.startCrono();
				}
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public JSONObject getJSONScore(String matchUID) {
		// Adds fouls, timeouts, period, overtime and clock fields to the superclass JSON. Period
		// defaults to 1 without a period element, and overtime to false.
		JSONObject obj = super.getJSONScore(matchUID);
		try {
			obj.put("fouls_a", getFoulsA());
			obj.put("fouls_b", getFoulsB());
			obj.put("timeout_a", getElementTimeoutA());
			obj.put("timeout_b", getElementTimeoutB());
			if (elementPeriod != null) {
				obj.put("elementPeriod", elementPeriod.displayPeriod());
			} else {
				obj.put("elementPeriod", 1);
			}
			obj.put("overtime", elementPeriod != null && elementPeriod.isOvertime());
			if (getChronoString() != null) obj.put("timer", getChronoString());
			if (shotTimer != null) obj.put("shot_time", shotTimer.getChronoString());
			obj.put("clock_is_on", chronoIsActive());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void onChronoManualChange(ElementChronometer inChrono, long newTime, long oldTime) {
		// The new time is subtracted from the full length in milliseconds before being stored.
		// Example: with a 600 s period and newTime 150000, setChrono receives 450000. The change
		// is then forwarded to the activity.
		setChrono(chronoActiveSec() * 1000 - newTime);
		activity.onChronoManualChange(inChrono, newTime, oldTime);
	}

	/**
	 * The flag is only stored and returned here; nothing in this class acts on it.
	 */
	public boolean isVisible() {
		return visibility;
	}

	public void setVisibility(boolean visibility) {
		this.visibility = visibility;
	}

}
