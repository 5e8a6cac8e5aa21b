/*
 * Shows an integer score as a row of digit images taken from the ImageView children of a layout,
 * right-aligned so the last image holds the units. In click mode a tap adds a fixed step and a
 * long press resets to zero, and each reports the actual change to the event history under the
 * undo key. View mode ignores gestures. Values are capped at a maximum, and reaching it switches
 * the digit colour. setMax, setType and setParamProgression do not redraw, while the other setters
 * do.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ElementScore  implements View.OnClickListener, View.OnLongClickListener {

    public static final int TYPE_CLICK = 0, TYPE_VIEW = 1;

    private LinearLayout lay;

    /**
     * By default the cap is 999999999, both colours are red, two digits are visible and each tap
     * adds 1.
     */
    private int normalProgression, color, max, max_color, value, type, cifreVisibili;
    private Boolean isOn;

    //console
    private EventHistory eventHistory;
    private String undo;

    protected ArrayList<ElementCifra> cifraArrayList = new ArrayList<>();

    public ElementScore(LinearLayout lay) {
        this.type = TYPE_CLICK;
        this.value = 0;
        this.normalProgression = 1;
        this.cifreVisibili = 2;
        this.color = ElementCifra.COLOR_RED;
        this.max = 999999999;
        this.max_color = ElementCifra.COLOR_RED;
        this.isOn = true;

        this.lay = lay;
        lay.setOnClickListener(this);
        lay.setOnLongClickListener(this);
        // Only ImageView children become digits, kept in layout order, and other children are
        // skipped.
        for (int numChild = 0; numChild< lay.getChildCount(); numChild++) {
            if (lay.getChildAt(numChild) instanceof ImageView) {
                cifraArrayList.add(new ElementCifra((ImageView) lay.getChildAt(numChild)));
            }
        }
    }

    public ElementScore(LinearLayout lay, EventHistory eventHistory, String undo) {
        this.type = TYPE_CLICK;
        this.value = 0;
        this.normalProgression = 1;
        this.cifreVisibili = 2;
        this.color = ElementCifra.COLOR_RED;
        this.max = 999999999;
        this.max_color = ElementCifra.COLOR_RED;
        this.isOn = true;

        this.lay = lay;
        lay.setOnClickListener(this);
        lay.setOnLongClickListener(this);
        this.eventHistory = eventHistory;
        this.undo = undo;
        for (int numChild = 0; numChild< lay.getChildCount(); numChild++) {
            if (lay.getChildAt(numChild) instanceof ImageView) {
                cifraArrayList.add(new ElementCifra((ImageView) lay.getChildAt(numChild)));
            }
        }
    }

    public void setParamProgression(int Normalprog) {
        this.normalProgression = Normalprog;
    }

    public void setType(int gestione){ this.type = gestione;}

    public void setParamCifreVisibili(int cifreVisibili) {
        this.cifreVisibili = cifreVisibili;
        refresh();
    }

    public void setIsOn(Boolean isOn){
        this.isOn = isOn;
        refresh();
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int newValue) {
        this.value = newValue;
        if(this.value>this.max) {
            this.value=this.max;
        }
        refresh();
    }

    public void add(int add){
        this.value = this.value + add;
        if(this.value>this.max) {
            this.value=this.max;
        }
        refresh();
    }

    public void refresh() {
        int cifre = this.value;
        // Walks from the last image to the first and divides the remaining value by 10 at every
        // step, hidden images included, so each image keeps its own decimal position.
        for (int x = (this.cifraArrayList.size()-1); x >= 0; x--) {
            if (this.cifraArrayList.get(x) != null) {
                // Only the rightmost cifreVisibili images show. With 3 images and 2 visible, 57
                // shows 5 and 7 and the first image is hidden. Visible positions past the value's
                // length show 0, so 7 appears as 07.
                if ((this.cifraArrayList.size() - x) <= this.cifreVisibili) {
                    this.cifraArrayList.get(x).show();
                    if (this.isOn) {
                        // A non-positive remainder, including any negative value, is drawn as 0.
                        if (cifre > 0) {
                            this.cifraArrayList.get(x).setCifra(cifre % 10, getColor());
                        } else {
                            this.cifraArrayList.get(x).setCifra(0, getColor());
                        }
                    } else {
                        this.cifraArrayList.get(x).setCifraOff();
                    }
                } else {
                    this.cifraArrayList.get(x).hide();
                }
            }
            cifre /= 10;
        }
    }

    protected int getColor() {
        // The max colour applies once the value equals or exceeds max.
        if(this.value <this.max) {
            return this.color;
        } else {
            return this.max_color;
        }
    }

    public void setColor(int newColor) {
        this.color=newColor;
        refresh();
    }

    @Override
    public void onClick(View v) {
        if ((v.getId() == this.lay.getId()) & (this.type == TYPE_CLICK)) {
            int oldValue = getValue();
            // The change is logged after clamping. With max 25, value 24 and step 2, the value
            // becomes 25 and 1 is recorded, so undoing returns exactly to 24.
            add(this.normalProgression);
            eventHistory.addEvento(undo, getValue() - oldValue);
            refresh();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if ((v.getId() == this.lay.getId()) & (this.type == TYPE_CLICK)) {
            int undoValue = getValue();
            setValue(0);
            // Records minus the old value so the reset can be reversed.
            eventHistory.addEvento(undo, undoValue*-1);
            refresh();
        }
        return true;
    }

    public void setMax(int valore, int coloreMax) {
        max = valore;
        max_color = coloreMax;
    }

    public void show() {
        lay.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // INVISIBLE keeps the layout's space, so neighbouring views do not shift.
        lay.setVisibility(View.INVISIBLE);
    }

}
