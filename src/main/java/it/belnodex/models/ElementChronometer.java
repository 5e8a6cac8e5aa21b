/*
 * Drives a countdown clock drawn with four digit images and a colon image in one LinearLayout.
 * Elapsed time lives in cron (ms), and remaining time is ActiveSec*1000 minus cron. A Handler
 * repeatedly posts mUpdateTimeTask, which adds the wall-clock time since the last tick to cron and
 * redraws. A tap toggles running, and a long tap opens DialogChrono, whose result goes to the
 * scoreboard on dismiss. When remaining time reaches zero the task stops posting, may sound the
 * buzzer and calls scoreboard.endOfShot.
 */
package it.belnodex.models;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.app.DialogChrono;
import it.belnodex.lib.Device;
import it.belnodex.puntibasket.R;

public class ElementChronometer implements View.OnClickListener, View.OnLongClickListener {

	// ------------------------------------------------------------------------------------------------------**** ATTRIBUTI
	private long cron;
	private boolean cronisactive;
	private long mStartTime;
	private int ActiveSec;
	private Handler mHandler;
	protected  LinearLayout lay;
	protected  ElementCifra elementCifraTime1;
	protected  ElementCifra elementCifraTime2;
	protected  ImageView imDuePunti;
	protected  ElementCifra elementCifraTime3;
	protected  ElementCifra elementCifraTime4;
	/**
	 * Reschedules itself before adding time, at 17 ms in the last minute and 100 ms otherwise;
	 * once remaining time is at or below zero it posts nothing, which ends the loop.
	 */
	private Runnable mUpdateTimeTask = new Runnable()  //serve per far ciclizzare il cron
	{ 
	public void run() {

			if (isEnded()){
				// The end block runs only if the clock is still active, visible and no more than
				// 10 s past zero; while the layout is hidden the loop stops here without siren or
				// endOfShot.
				if (cronisactive & isVisble() & timeIsEnded()){ 
					if (scoreboard.isVisible()) device.suonaSirena(Buzzer);
					scoreboard.eventHistory.updateScoreboardData();
					stopCrono();
					if (scoreboard!=null) scoreboard.endOfShot();
				}
			}else{
				if (isLastMinute()) mHandler.postDelayed(this, 17);else mHandler.postDelayed(this, 100);
			    // Measuring from mStartTime rather than adding the post delay keeps cron tied to
			    // real time even when ticks arrive late.
			    long millis = System.currentTimeMillis() - mStartTime;
			    cron=cron+millis;
			    mStartTime = System.currentTimeMillis();
			}	
			
	    refresh();	
	}
	};
	private int Buzzer;
	protected Scoreboard scoreboard;
	private Device device;
	protected ElementChronometer editedChronometer;
	protected DialogChrono dialogCrono;
	protected long oldChrono;
	

	// ------------------------------------------------------------------------------------------------------**** CONSTRUCTOR
	public ElementChronometer(LinearLayout lay , int ActiveSec, int Buzzer , Scoreboard scoreboard) {
		this.scoreboard=scoreboard;
		this.ActiveSec=ActiveSec;
		this.Buzzer=Buzzer;
		this.lay = lay;
		mHandler = new Handler();
		lay.setOnClickListener(this);
		lay.setOnLongClickListener(this);
		device=new Device((AppCompatActivity) lay.getContext());
		// Children 0 to 4 are read as tens of minutes, units of minutes, colon, tens, units. All
		// five are assigned only if child 0 is an ImageView, and refresh() needs them.
		if (lay.getChildAt(0) instanceof ImageView)this.elementCifraTime4=new ElementCifra( (ImageView) lay.getChildAt(0) );
		if (lay.getChildAt(0) instanceof ImageView)this.elementCifraTime3=new ElementCifra( (ImageView) lay.getChildAt(1) );
		if (lay.getChildAt(0) instanceof ImageView)this.imDuePunti=(ImageView)  lay.getChildAt(2);
		if (lay.getChildAt(0) instanceof ImageView)this.elementCifraTime2=new ElementCifra( (ImageView) lay.getChildAt(3) );
		if (lay.getChildAt(0) instanceof ImageView)this.elementCifraTime1=new ElementCifra( (ImageView) lay.getChildAt(4) );
		// mHandler must exist before this call, since reset() clears the handler and redraws.
		reset();
		
	}
	
	protected boolean timeIsEnded() {
		return remainingMillis()>=-10000;
	}

	public void reset() {
		    cron=0;
			stopCrono();
		
	}
	
	public void reset(int ActiveSec) {
		this.ActiveSec=ActiveSec;
	    reset();
	}

	public void touch() {
		if (isActive()){
			stopCrono();
		}else{
			// A stopped clock with no time left stays stopped.
			if (remainingMillis()>=0) startCrono();
		}
		
		scoreboard.eventHistory.updateScoreboardData();
	}

	public long getChrono() {
		return cron;
	}
	public void setChrono(long newCron) {
		cron=newCron;
		refresh();
	}

	
	public long remainingMillis() {
		return (getActiveSec()*1000)-getChrono();
	}

	public int getActiveSec() {
		return ActiveSec;
	}
	public void setActiveSec(int newActiveSec) {
		ActiveSec=newActiveSec;
		refresh();
	}

	// formatted as mm:ss:cc
	public String getChronoString(long millis) {
		int centes = 0;
		int seconds = 0;
		if (millis>=0){
			// Example: 83456 ms gives 8345 hundredths and 83 s, so "01:23:45"; negative input
			// prints "00:00:00".
			centes = (int) (millis / 10);
			seconds = centes/100;
		}
		int minutes = seconds/60;
		int secs = seconds%60;
		int cents = centes%100;
		
		return "" + minutes/10 + minutes%10 + ":" + secs/10 + secs%10 + ":" + cents/10 + cents%10;
		       
	}
	public String getChronoString() {
		return getChronoString(remainingMillis());
	}
	public String getChronoStringTrascorso() {
		return getChronoString(getChrono());
	}

	public void stopCrono() {
		cronisactive=false;
		mHandler.removeCallbacks(mUpdateTimeTask);
		refresh();
	}

	public void startCrono() {
		mStartTime = System.currentTimeMillis();
		mHandler.removeCallbacks(mUpdateTimeTask);
		if (isLastMinute()) mHandler.postDelayed(mUpdateTimeTask, 7);else mHandler.postDelayed(mUpdateTimeTask, 100);	
		// Each start adds 1 ms to cron, so a started clock never shows exactly zero elapsed.
		cron=cron+1;
		cronisactive=true;
		refresh();
	}

	public boolean isActive() {
		return cronisactive;
	}
	public boolean isVisble() {
		return lay.getVisibility()==View.VISIBLE;
	}
	
	public boolean isEnded() {
		return remainingMillis()<=0;
	}

	public boolean isLastMinute() {
		int centes = 0;
		int seconds = 0;
		if (remainingMillis()>=0){
			centes = (int) (remainingMillis() / 10);
			seconds = centes/100;
		}
		// True under 60 whole seconds and for any negative remaining time. For example, 59999 ms
		// gives 59 s (true), and 60000 ms gives 60 (false).
		return seconds<60;
	}

	private Runnable getmUpdateTimeTask() {
		return mUpdateTimeTask;
	}
	private void setmUpdateTimeTask(Runnable mUpdateTimeTask) {
		this.mUpdateTimeTask = mUpdateTimeTask;
	}
	
	// ------------------------------------------------------------------- Listener
	@Override
	public void onClick(View v) {
		if (v.getId()==lay.getId()){
		touch();
		}
		
	}
	
	@Override
	public boolean onLongClick(View v) {
		
		editedChronometer=this;
		
		oldChrono=getChrono();
		
		if (v.getId() == lay.getId()) {
			
			// Stopping first freezes the time the dialog edits; on dismiss the scoreboard gets the
			// dialog's value and the elapsed time from before editing.
			stopCrono();
			dialogCrono = new DialogChrono(lay.getContext(),remainingMillis());
			dialogCrono.setOnDismissListener(
	                new DialogInterface.OnDismissListener() {
	                    public void onDismiss(DialogInterface dialog) {
	                            scoreboard.onChronoManualChange(editedChronometer,dialogCrono.getChronoInMillis(),oldChrono);
	                    }
	                }
	        );
			dialogCrono.show();
		}
		// Returning true consumes the long press, so Android does not also deliver onClick and the
		// clock is not toggled.
		return true;
		
	}

	
	
	// shows mm:ss, or ss:cc during the last minute
	public void refresh() {
		
		int centes = 0;
		int seconds = 0;
		if (remainingMillis()>=0){
			centes = (int) (remainingMillis() / 10);
			seconds = centes/100;
		}
		// Example above a minute: 754000 ms remaining is 754 s, drawn 12:34. In the last minute,
		// 42370 ms is drawn 42:37, as seconds then hundredths.
		if (!isLastMinute()){
		int minutes = seconds/60;
		int ugsec=(seconds%60) % 10;  
	    int decsec=(seconds%60)/10;	
		int uminut=minutes % 10;  
		int dminut=minutes / 10; 
		
		elementCifraTime1.setCifra(ugsec, ElementCifra.COLOR_GREEN);
		elementCifraTime2.setCifra(decsec, ElementCifra.COLOR_GREEN);
		elementCifraTime3.setCifra(uminut, ElementCifra.COLOR_GREEN);
		elementCifraTime4.setCifra(dminut, ElementCifra.COLOR_GREEN);
		// The colon is green while running and red while stopped.
		if (isActive()){
		   imDuePunti.setImageResource(R.drawable.greenpoint2); 
		}else{
		   imDuePunti.setImageResource(R.drawable.redpoint2); 
		}
		}else{
		int secondsUG= seconds%60;
		int ugdec=(centes%100)%10;
		int decdec=(centes%100)/10;	
		int secondsugsec=secondsUG%10;  
	    int secondsdecsec=secondsUG/10;	
	    elementCifraTime1.setCifra(ugdec, ElementCifra.COLOR_GREEN);
		elementCifraTime2.setCifra(decdec, ElementCifra.COLOR_GREEN);
		elementCifraTime3.setCifra(secondsugsec, ElementCifra.COLOR_GREEN);
		elementCifraTime4.setCifra(secondsdecsec, ElementCifra.COLOR_GREEN);
		if (isActive()){
			   imDuePunti.setImageResource(R.drawable.greenpoint2); 
			}else{
			   imDuePunti.setImageResource(R.drawable.redpoint2); 
			}
		
		}
		
	}
	
	public void setBuzzer(int newBuzz) {
		Buzzer=newBuzz;
	}
	
	public void hide() {
		// INVISIBLE keeps the layout's space and makes isVisble() false, which skips the
		// end-of-time block in the update task.
		lay.setVisibility(View.INVISIBLE);
	}
	
	public void show() {
		lay.setVisibility(View.VISIBLE);
	}
	
	
}
