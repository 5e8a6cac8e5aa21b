/*
 * Turns the countdown into a count-up clock. It passes a five-million-second duration to the
 * parent, so remaining time stays positive for about 58 days of running. It draws elapsed time as
 * mm:ss and turns the digits red once RedSec seconds have passed. Inherited ticking and tap
 * handling are unchanged; only the display, the meaning of setActiveSec and the value given to the
 * edit dialog differ.
 */
package it.belnodex.models;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import it.belnodex.app.DialogChrono;
import it.belnodex.puntibasket.R;

public class ElementChronometerForward extends ElementChronometer {
	protected int RedSec;

	
// ------------------------------------------------------------------------------------------------------**** CONSTRUCTOR

	public ElementChronometerForward(LinearLayout lay, int RedSec, int ignoreThis, Scoreboard scoreboard) {
			// ignoreThis is unused and the buzzer is 0. With so much time left, the parent always
			// ticks at 100 ms. reset() in the parent constructor calls this refresh() before
			// RedSec is assigned, so that first draw compares against 0.
			super(lay, 5000000, 0 , scoreboard);
			this.RedSec=RedSec;
	}
		
// ------------------------------------------------------------------------------------------------------**** METODI
	@Override
	public void setActiveSec(int newActiveSec) {
			// Sets the red threshold; the parent's ActiveSec stays at five million.
			RedSec=newActiveSec;
			refresh();
	}
		
		
		
		
	// shows elapsed mm:ss, red once RedSec is reached
	@Override
	public void refresh() {
			long Millis=getChrono();
		
			long decimillis = 0;
			long sec = 0;
			
			decimillis  = (Millis / 10);
			sec = ((int) decimillis)/100;
			
			int minut = ((int) sec)/60;
			int ugsec=(((int) sec)%60) % 10;  
		    int decsec=(((int)sec)%60)/10;	
		    int unminut=minut % 10;
		    int dinminut=minut / 10;
			
		    // Example: 125300 ms elapsed is 125 s, drawn 02:05, and red if RedSec is 125 or less.
		    if (getChrono()/1000>=RedSec){
				elementCifraTime1.setCifra(ugsec, ElementCifra.COLOR_RED);
				elementCifraTime2.setCifra(decsec, ElementCifra.COLOR_RED);
				elementCifraTime3.setCifra(unminut, ElementCifra.COLOR_RED);
				elementCifraTime4.setCifra(dinminut, ElementCifra.COLOR_RED);
		    }else{
				elementCifraTime1.setCifra(ugsec, ElementCifra.COLOR_GREEN);
				elementCifraTime2.setCifra(decsec, ElementCifra.COLOR_GREEN);
				elementCifraTime3.setCifra(unminut, ElementCifra.COLOR_GREEN);
				elementCifraTime4.setCifra(dinminut, ElementCifra.COLOR_GREEN);
		    }
			if (isActive()){
				imDuePunti.setImageResource(R.drawable.greenpoint2);
			}else{
				imDuePunti.setImageResource(R.drawable.redpoint2);
			}
			
		}
	
	@Override
	public boolean onLongClick(View v) {
			
			editedChronometer=this;
			
			oldChrono=getChrono();
			
			if (v.getId() == lay.getId()) {
				
				stopCrono();
				// The dialog gets elapsed time here, where the parent passes remaining time.
				dialogCrono = new DialogChrono(lay.getContext(),getChrono());
				dialogCrono.setOnDismissListener(
		                new DialogInterface.OnDismissListener() {
		                    public void onDismiss(DialogInterface dialog) {
		                            scoreboard.onChronoManualChange(editedChronometer,dialogCrono.getChronoInMillis(),oldChrono);
		                    }
		                }
		        );
				dialogCrono.show();
			}
			return true;
			
		}


	
}
