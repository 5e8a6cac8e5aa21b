/*
 * Counts used timeouts and shows them on up to ten dot images, red for used and off for unused.
 * The constructor collects ImageView children, including those one level down inside nested
 * LinearLayouts. It walks left to right for SX and right to left otherwise, so the first dot to
 * light is at the far left or the far right. A tap adds one timeout and records +1 under the undo
 * key. A long press clears the count and records minus the cleared amount, so the history holds
 * the change that undoes it.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.puntibasket.R;

public class ElementTimeout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Any side value other than SX takes the right-to-left path.
     */
    public static int SX = 1 , DX = 0;

    private int value = 0;
    /**
     * There are ten fixed slots. Slots beyond the number of images found stay null and refresh
     * skips them.
     */
    private ImageView[] puntini = new ImageView[10];
    private LinearLayout lay, lay2;

    //console
    private EventHistory eventHistory;
    private String undo;

    public ElementTimeout(LinearLayout lay, int side, EventHistory eventHistory, String undo) {
        this.lay = lay;
        lay.setOnClickListener(this);
        lay.setOnLongClickListener(this);

        //console
        this.eventHistory = eventHistory;
        this.undo = undo;

        // For children [A, layout(B, C), D], SX gives the order A, B, C, D, and the other side
        // gives D, C, B, A.
        if (side == SX){
            int ix =0;
            for (int numChild = 0; numChild< lay.getChildCount(); numChild++) {
                if(lay.getChildAt(numChild) instanceof ImageView) {
                    puntini[ix] = (ImageView) lay.getChildAt(numChild);
                    ix++;
                }
                if(lay.getChildAt(numChild) instanceof LinearLayout) {
                    // lay2 only holds the nested layout currently being scanned.
                    lay2 = (LinearLayout) lay.getChildAt(numChild);
                    for (int numChild2 = 0; numChild2< lay2.getChildCount(); numChild2++) {
                        if(lay2.getChildAt(numChild2) instanceof ImageView) {
                            puntini[ix] = (ImageView) lay2.getChildAt(numChild2);
                            ix++;
                        }
                    }
                }
            }
        } else { // lato destro
            int ix =0;
            for (int numChild = lay.getChildCount()-1; numChild >=0; numChild--) {
                if(lay.getChildAt(numChild) instanceof ImageView) {
                    puntini[ix] = (ImageView) lay.getChildAt(numChild);
                    ix++;
                }
                if(lay.getChildAt(numChild) instanceof LinearLayout) {
                    lay2 = (LinearLayout) lay.getChildAt(numChild);
                    for (int numChild2 = lay2.getChildCount()-1; numChild2 >=0; numChild2--) {
                        if(lay2.getChildAt(numChild2) instanceof ImageView) {
                            puntini[ix] = (ImageView) lay2.getChildAt(numChild2);
                            ix++;
                        }
                    }
                }
            }
        }
        refresh();
    }

    public int getValue() {
        return value;
    }

    /**
     * There is no range check here; refresh lights the first min(value, dots found) dots.
     */
    public void setValue(int valore) {
        this.value = valore;
        refresh();
    }

    public void add(int num) {
        this.value = this.value + num;
        refresh();
    }

    private void refresh() {
        for (int puntoT = 0; puntoT < puntini.length; puntoT++) {
            if(puntini[puntoT]!=null) {
                // With value 3, dots 0 to 2 are red and the rest are off.
                if (puntoT < value) {//se il t.o. è utilizzato
                    puntini[puntoT].setImageResource(R.drawable.redpoint);
                } else {//se il t.o non è utilizzato
                    puntini[puntoT].setImageResource(R.drawable.offpoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == this.lay.getId()) {
            // Taps stop counting once value reaches 10, the array length. Each tap that counts
            // records +1.
            if(value < puntini.length) {
                add(1);
                eventHistory.addEvento(undo, 1);
            }
            refresh();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == this.lay.getId()) {
            // With value 2, the event records -2, the change that restores the cleared count.
            int undoValue = getValue();
            setValue(0);
            eventHistory.addEvento(undo,undoValue*-1);
            refresh();
        }
        return true;
    }

    public void show() {
        lay.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // INVISIBLE keeps the layout's space, unlike GONE.
        lay.setVisibility(View.INVISIBLE);
    }

}
