/*
 * Shows a tennis game score instead of the raw point count unless tie-break mode is on.
 */
package it.belnodex.sportlib;

import android.widget.LinearLayout;

import it.belnodex.models.ElementScore;
import it.belnodex.models.EventHistory;

public class ElementScoreTennis extends ElementScore {
	
	private boolean TieBreak = false;
	
	public ElementScoreTennis(LinearLayout layscore)
	{
		super(layscore);
	}
	
	public ElementScoreTennis(LinearLayout layscore, EventHistory eventHistory, String undo)
	{
		super(layscore, eventHistory, undo);
	}
	
	@Override
	public void refresh()
	{
		// In a tie break the base class draws the plain count.
		if (TieBreak)
			super.refresh();
		else
		{
			// Values 0, 1 and 2 draw 00, 15 and 30; any other value, including 3 and above, draws
			// 40, so at least two digits must exist.
			switch (getValue())
			{
			case 0:
				cifraArrayList.get(0).setCifra(0, getColor());
				cifraArrayList.get(1).setCifra(0, getColor());
				break;
			case 1:
				cifraArrayList.get(0).setCifra(1, getColor());
				cifraArrayList.get(1).setCifra(5, getColor());
				break;
			case 2:
				cifraArrayList.get(0).setCifra(3, getColor());
				cifraArrayList.get(1).setCifra(0, getColor());
				break;
			default:
				cifraArrayList.get(0).setCifra(4, getColor());
				cifraArrayList.get(1).setCifra(0, getColor());
				break;
			}
		}
		
	}
	
	public void setTieBreak(boolean value)
	{
		TieBreak = value;
	}
}
