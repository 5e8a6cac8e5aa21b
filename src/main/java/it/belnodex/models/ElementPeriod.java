/*
 * Tracks the current game period or set number on a layout whose first two children are a label
 * and a number view, and keeps those views in step with the count. A tap advances the period and a
 * long press resets it to 1. Each gesture reports its change to the event history under the undo
 * key, and both act only in period mode. Once the count passes the number of regular periods, the
 * label switches to overtime and the number restarts from 1.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.puntibasket.R;

public class ElementPeriod  implements View.OnClickListener, View.OnLongClickListener {

    public static final int TYPE_PERIOD = 0, TYPE_SET = 1;

    private int numPeriod;
    /**
     * This default is high enough that overtime never shows until setNumOfPeriods is called.
     */
    private int activeNumOfPeriod = 99999;
    private int typePeriod = TYPE_PERIOD; // 0=Period 1=Set

    private LinearLayout lay;
    private TextView textPeriod, textNumPeriod;

    //console
    private EventHistory eventHistory;
    private String undo;

    public ElementPeriod(LinearLayout lay, EventHistory eventHistory, String undo) {
        this.lay = lay;
        lay.setOnClickListener(this);
        lay.setOnLongClickListener(this);
        // Index 0 must be the label TextView and index 1 the number TextView, or these casts fail.
        textPeriod = (TextView) lay.getChildAt(0);
        textNumPeriod = (TextView) lay.getChildAt(1);
        //console
        this.eventHistory = eventHistory;
        this.undo = undo;
    }

    public void setType(int tipo) {
        this.typePeriod = tipo;
        refresh();
    }

    public int getPeriod() {return numPeriod;}

    public void setPeriod(int period) {
        this.numPeriod = period;
        refresh();
    }

    public void addPeriod() {
        numPeriod = numPeriod + 1;
        refresh();
    }

    /**
     * This does not refresh, so the label changes only on the next count change or refresh call.
     */
    public void setNumOfPeriods(int activeNumOfPeriod){
        this.activeNumOfPeriod = activeNumOfPeriod;
    }

    @Override
    public void onClick(View v) {
        if ((v.getId() == this.lay.getId()) & (this.typePeriod == TYPE_PERIOD)) {
            addPeriod();
            eventHistory.addEvento(undo,1);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if ((v.getId() == this.lay.getId()) & (this.typePeriod == TYPE_PERIOD)) {
            int undoValue = getPeriod();
            setPeriod(1);
            // The recorded delta is 1 minus the old period. From 5 it is -4, which when added back
            // to 1 gives 5 again.
            eventHistory.addEvento(undo, undoValue*-1 +1);
        }
        return true;
    }

    public void refresh (){
        switch (typePeriod){
            case TYPE_PERIOD:
                if (!isOvertime()) {
                    textPeriod.setText(R.string.PeriodoName);
                } else {
                    textPeriod.setText(R.string.OverTime);
                }
                textNumPeriod.setText(Integer.toString(displayPeriod()));
                break;
            // Sets show the raw count with no overtime handling, and taps are ignored in this
            // mode.
            case TYPE_SET:
                textPeriod.setText(R.string.SetName);
                textNumPeriod.setText(Integer.toString(numPeriod));
                break;
        }
    }

    public int displayPeriod(){
        int period;
        if(!isOvertime()) {
            period = numPeriod;
        } else {
            // Overtime periods count from 1. With 4 regular periods, a count of 6 shows 2.
            period = (numPeriod - activeNumOfPeriod);
        }
        return period;
    }

    public boolean isOvertime() {
        return (numPeriod > activeNumOfPeriod);
    }

    public String getPeriodString() {return textPeriod.getText()+" "+textNumPeriod.getText();}

}
