/*
 * Shows a countdown on digit images, computing the remaining whole seconds from getActiveSec() and
 * the elapsed milliseconds in getChrono(). A layout with four image children shows one minute
 * digit, a colon and two second digits. Otherwise it shows a colon and two second digits. A tap
 * resets the count and keeps it running or stopped as before. A long press stops it and pushes the
 * elapsed time far past the limit. Both actions then ask the scoreboard's event history to update.
 */
package it.belnodex.models;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.puntibasket.R;

public class ElementCountdown extends ElementChronometer implements View.OnClickListener, View.OnLongClickListener {
	
	// ------------------------------------------------------------------------------------------------------**** ATTRIBUTI
	private final int TYPE_SECONDS=3;
	private final int TYPE_MINUTES=4;
    private LinearLayout lay;
    /**
     * Stays in seconds mode unless the constructor finds four image children.
     */
    private int TypeOf=TYPE_SECONDS;
    private ElementCifra elementCifraTime1;
	private ElementCifra elementCifraTime2;

	private ElementCifra elementCifraTime3;
	private ImageView imDuePunti;
	
	
// ------------------------------------------------------------------------------------------------------**** CONSTRUCTOR

public ElementCountdown(LinearLayout lay, int ActiveSec, int Buzzer, Scoreboard scoreboard) {
	super(lay, ActiveSec, Buzzer , scoreboard);
	this.lay = lay;
	lay.setOnClickListener(this);
	lay.setOnLongClickListener(this);
	// with a label in front, the digits are in the second child
	if (lay.getChildAt(0) instanceof TextView || ( lay.getChildAt(0) instanceof ViewGroup && ((ViewGroup) lay.getChildAt(0)).getChildAt(0) instanceof TextView ) ) {
		// Only the local parameter is reassigned, so the field lay still holds the outer layout
		// that receives clicks and that onLongClick compares ids against.
		lay = (LinearLayout) lay.getChildAt(1);
	}
		
	if (lay.getChildCount()==4){
		TypeOf=TYPE_MINUTES;
		elementCifraTime1=new ElementCifra( (ImageView) lay.getChildAt(0) );
		imDuePunti=(ImageView)  lay.getChildAt(1);
		elementCifraTime2=new ElementCifra( (ImageView) lay.getChildAt(2) );
		elementCifraTime3=new ElementCifra( (ImageView) lay.getChildAt(3) );
	}else{
		imDuePunti=(ImageView)  lay.getChildAt(0);
		elementCifraTime2=new ElementCifra( (ImageView) lay.getChildAt(1) );
		elementCifraTime3=new ElementCifra( (ImageView) lay.getChildAt(2) );
	}
	// Draws the initial digits and applies the current running state.
	reset();
	
}


@Override
public void refresh() {
long StartMills=(getActiveSec()*1000);
long diminMillis=getChrono();
// Adding 900 before dividing rounds partial seconds up. For example, with 24 s active and 23200 ms
// elapsed, 1700/1000 gives 1, and only below 100 ms left does it show 0.
long leftsec=(StartMills-diminMillis+900)/1000;	


	int val10=0;
	int val1=0;
	if (TypeOf==TYPE_MINUTES) {
		// For 95 seconds left, the minute digit is 1 and 35 seconds remain for the two second
		// digits.
		val10 = (int) ((leftsec)/60);
		leftsec=leftsec-(val10*60);
		// A minute count of 10 or more, or below zero, is shown as 0.
		if (val10 < 0 | val10 > 9) val10=0;
		if (elementCifraTime1!=null)elementCifraTime1.setCifra(val10, ElementCifra.COLOR_GREEN);
	}
	
	// val10 holds the ones digit for elementCifraTime3 and val1 holds the tens digit for
	// elementCifraTime2.
	val10 = (int) (leftsec % 10);
	val1 = (int) (leftsec / 10);
	// A negative remaining time or a tens value of 10 or more clamps to 0, so the display reads 00
	// at the end.
	if(val10 < 0 | val10 > 9) val10=0;
	if(val1 < 0 | val1 > 9) val1=0;
	if (elementCifraTime3!=null)elementCifraTime3.setCifra(val10, ElementCifra.COLOR_GREEN);
	if (elementCifraTime2!=null)elementCifraTime2.setCifra(val1, ElementCifra.COLOR_GREEN);
	
	if (imDuePunti!=null){
		// The colon is green while running and red while stopped.
		if (isActive()){
			imDuePunti.setImageResource(R.drawable.greenpoint2);
		}else{
			imDuePunti.setImageResource(R.drawable.redpoint2);
		}
	}
}

@Override
public void reset() {
	// The running state is read before super.reset() so that the same state can be restored after
	// it.
	boolean started= isActive();
	super.reset();
	
	if (started){
		startCrono();
	}else{
		stopCrono();
	}
	
}

@Override
public void touch() {
	reset();
	scoreboard.eventHistory.updateScoreboardData();
}
@Override
public boolean onLongClick(View v) {
	if (v.getId()==lay.getId()){
		stopCrono();
		// 10000000 ms elapsed makes the remaining time negative for any shorter limit, so every
		// digit shows 0.
		setChrono(10000000);
		scoreboard.eventHistory.updateScoreboardData();
		}
	// Returning true consumes the long press, so no click, and therefore no reset, follows it.
	return true;
}




}
