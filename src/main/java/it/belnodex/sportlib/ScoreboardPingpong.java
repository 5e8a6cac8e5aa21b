/*
 * Extends the table-based scoreboard with a forward-counting timer and a set-by-set result
 * summary. resultStringLong counts the sets won from the stored per-set table, adds the current
 * set once it is decided, and lists each set's score. A score tap starts the timer, except for the
 * first tap after newPeriod, which stops it.
 */
package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.models.ElementChronometer;
import it.belnodex.models.ElementChronometerForward;
import it.belnodex.models.ScoreboardTable;
import it.belnodex.puntibasket.R;

public class ScoreboardPingpong extends ScoreboardTable implements View.OnClickListener 
{
	
	private ElementChronometerForward expediteTimer;
	
	public ScoreboardPingpong(LinearLayout layScoreA, LinearLayout layScoreB,
                              LinearLayout layNameA, LinearLayout layNameB, LinearLayout layTable, LinearLayout retroPanel, ImageView menubutton, ActivityScoreboard activity) 
	{
		super(layScoreA, layScoreB, layNameA, layNameB, layTable, retroPanel, menubutton, activity);
		this.layScoreA = layScoreA;
		this.layScoreB = layScoreB;
		this.layTable = layTable;
	}
	
	@Override
	public String resultStringLong() 
	{	
		int setA = 0, setB = 0;
		int period=1;
		// Each completed set in table column period-1 goes to the side with more points, and a tie
		// counts for B. For example, with 11-8 and 9-11 at period 3, setA and setB are each 1.
		while (period<getElementPeriod())
		{
			if (getTable(0, period-1)>getTable(1, period-1))
				setA++;
			else 
                setB++;
			period++;
		}
		// The current set counts once a side has at least maxPoints and leads by two or more. With
		// maxPoints 11, a score of 11-5 adds a set for A, while 11-10 adds none.
		if (getPuntiA()>=maxPoints()||getPuntiB()>=maxPoints())
		if (getPuntiA()-getPuntiB()>1 || getPuntiB()-getPuntiA()>1)
		{
			if (getPuntiA()>getPuntiB())
				setA++;
			else
				setB++;
		}
		String res = getNameA()+" - "+getNameB()+": "+ setA +" - " +setB;
		
		// The list appears only when some set is complete; for the example it reads (11-8, 9-11,
		// 11-5).
		if ((getElementPeriod()>1) || ((getPuntiA()>=maxPoints()||getPuntiB()>=maxPoints())&(getPuntiA()-getPuntiB()>1 || getPuntiB()-getPuntiA()>1)) )
		{
		res += " (";
		for (int i=1;i<getElementPeriod();i++)
		{
			res += getTable(0,i-1) + "-" + getTable(1,i-1);
			
			if (i<getElementPeriod()-1)
				res += ", ";
		}
		if ((getPuntiA()>=maxPoints()||getPuntiB()>=maxPoints())&(getPuntiA()-getPuntiB()>1 || getPuntiB()-getPuntiA()>1)){
			if(getElementPeriod()>1)
            res += ", ";
		res+=getPuntiA() + "-" + getPuntiB();
		}
		res+= ")";
		}
		
		// current set not won yet
		boolean gamecontinue=false;
		// The current-set line appears only when points have been scored and the set is still
		// undecided.
		if ((getPuntiA()+getPuntiB())!=0) gamecontinue=true;
		else 
         gamecontinue=false;
		if(((getPuntiA()>=maxPoints()||getPuntiB()>=maxPoints())&(getPuntiA()-getPuntiB()>1 || getPuntiB()-getPuntiA()>1)))
		{gamecontinue=false;}; 
			if(gamecontinue)
			{
				res += "\n"+layScoreA.getContext().getString(R.string.SetName)+" " + getElementPeriod() + " "+ layScoreA.getContext().getString(R.string.CurrentScore) +": " + getPuntiA() +" - " +getPuntiB();
			}
	
		res += "\n\n"+layScoreA.getContext().getString(R.string._Site);
		return res;
	}

    @Override
    public int getPrefsResource() {
        return R.xml.pingpongprefs;

    }

    public void setParamExpediteTime(LinearLayout layExpedite, int reachSec)
    {

        // The timer is created only once; later calls change just its target seconds.
        if(expediteTimer == null)
            expediteTimer = new ElementChronometerForward(layExpedite, reachSec, 0, this);
        else
            expediteTimer.setActiveSec(reachSec);
    }

    public long getExpediteTime() {

        if(expediteTimer!=null)
            return expediteTimer.getChrono();

        return 0;
    }

    public void setExpediteTime(long time) {
        expediteTimer.setChrono(time);
    }


	@Override
    public void newPeriod()
    {
        // endset makes the next score tap stop the timer instead of starting it.
        endset = true;
        expediteTimer.setChrono(0);
		super.newPeriod();
	}

	@Override
	public void refresh()
    {
        if(expediteTimer !=null )
            expediteTimer.refresh();

		super.refresh();
	}

	@Override
	public void onClick(View v)
    {
		super.onClick(v);
		// This runs after the base handling and needs the timer created by setParamExpediteTime.
		if(v.getId()== layScoreA.getId() | v.getId()== layScoreB.getId()){
            if(endset){
                expediteTimer.stopCrono();
                endset = false;
            }else{
                expediteTimer.startCrono();
            }
            }
	}

	@Override
	public void onChronoManualChange( ElementChronometer elementChronometer, long newTime, long oldTime)
	{
		// The new time of the changed chronometer is copied into the timer, and the old time is
		// ignored.
		setExpediteTime(newTime);
	}

}
