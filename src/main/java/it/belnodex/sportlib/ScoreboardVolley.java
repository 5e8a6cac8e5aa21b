/*
 * Volleyball scoreboard built on ScoreboardTable. A tap on either score panel first gives the
 * serve to that team, then passes the tap to the superclass for scoring. resultStringLong builds a
 * result text from the finished sets in the table plus the current set, counting a set as finished
 * when one side reaches maxPoints() with a lead of two or more. A new match starts with team A
 * serving, and undoService restores the serve from the last "SA" or "SB" history action.
 */
package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.models.ScoreboardTable;
import it.belnodex.puntibasket.R;

public class ScoreboardVolley extends ScoreboardTable implements View.OnClickListener{

	public ScoreboardVolley(LinearLayout layScoreA, LinearLayout layScoreB,
			LinearLayout layNameA, LinearLayout layNameB,
			LinearLayout layTable,LinearLayout retroPanel,ImageView menubutton, ActivityScoreboard activity) {
		super(layScoreA, layScoreB, layNameA, layNameB, layTable, retroPanel,menubutton, activity);
		
		this.layScoreA=layScoreA;
		this.layScoreB=layScoreB;
		this.layTable=layTable;
	}
	
	//risultato finale in formato stringa
	@Override
	public String resultStringLong() {
		String s = "";
		int setA = 0;
		int setB = 0;
		int A , B, a, b;
		boolean parentesi = false;

		// Every period before the current one is a finished row of the table; a tied row counts
		// for B.
		for (int i = 1; i < getElementPeriod(); i++) {
			
			A = getTable(0, i - 1);
			B = getTable(1, i - 1);
			if (A > B)
				setA++;
			else
				setB++;
		}

		//set appena concluso, non ancora in tabella
		if(
				((getPuntiA()>=maxPoints() || getPuntiB()>=maxPoints())) &
				((getPuntiA()-getPuntiB()>1 || getPuntiB()-getPuntiA()>1))
		  )
		{
			// The set that has just ended is not yet in the table, so its winner is counted here;
			// for example, points 26-24 pass both tests and add one set to A.
			if (getPuntiA() > getPuntiB())
				setA++;
			else
				setB++;
		}

		s += getNameA()+" - "+getNameB()+": " + setA + " - " + setB;

		// The bracket opens only when there is at least one finished set to list, either in the
		// table or just ended.
		if(getElementPeriod()>1 ||
		(((getPuntiA()>=maxPoints() || getPuntiB()>=maxPoints())) &
		((getPuntiA()-getPuntiB()>1 || getPuntiB()-getPuntiA()>1)))
		){

		s += " (";
		parentesi = true;
		for (int i = 1; i < getElementPeriod(); i++) {
			a = getTable(0, i - 1);
			b = getTable(1, i - 1);
			s += a + "-" + b;
			if (i < getElementPeriod()- 1) s+=", ";
		}
		}
		if(
				((getPuntiA()>=maxPoints() || getPuntiB()>=maxPoints())) &
				((getPuntiA()-getPuntiB()>1 || getPuntiB()-getPuntiA()>1))
		  )
	{
		// A comma is needed only if earlier sets were already printed.
		if (getElementPeriod()>1) s+=", ";
		s += getPuntiA() + "-" + getPuntiB();
	}
		if (parentesi) s+=")";

		
		//set in corso: stampo il punteggio attuale
		if ( (getPuntiA() + getPuntiB()!=0) & !(
				((getPuntiA()>=maxPoints() || getPuntiB()>=maxPoints())) &
				((getPuntiA()-getPuntiB()>1 || getPuntiB()-getPuntiA()>1))
			 ))
			s = s
					+ "\n"+layScoreA.getContext().getString(R.string.SetName)+" " + getElementPeriod() + " " + layScoreA.getContext().getString(R.string.CurrentScore)+": "
					+ getPuntiA() + " - " + getPuntiB();
		s=s+"\n\n"+layScoreA.getContext().getString(R.string._Site);
		
		return s;
	}
	
	
	public void undoService(){
		// Only these two actions change the serve; any other back action leaves it as it is.
		if(eventHistory.getBackAction().equalsIgnoreCase("SA") ) elementServiceGame.setServiceA();
		if(eventHistory.getBackAction().equalsIgnoreCase("SB") ) elementServiceGame.setServiceB();
		
	}
	
	@Override
	public void onClick(View v) {
		//modifico il servizio
		if( v.getId() == layScoreA.getId() )   elementServiceGame.setServiceA();
		if( v.getId() == layScoreB.getId() )   elementServiceGame.setServiceB();
		super.onClick(v);
	}
	
	@Override
	public void newGame(){
	    elementServiceGame.setServiceA();			//modifico il servizio
		super.newGame();
	}

	@Override
	public int getPrefsResource() {
		return R.xml.volleyprefs;
	}
}
