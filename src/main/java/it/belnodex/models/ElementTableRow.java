/*
 * Wraps one table row whose first child is a label and whose other children each become a green
 * ElementScore in view type that shows two digits. Values are written and stepped through 1-based
 * positions and read through a 0-based index. updateUi lights a run of cells starting from the
 * left, and reset zeroes every cell and turns them all off.
 */
package it.belnodex.models;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ElementTableRow {

    private ArrayList<ElementScore> elementScoreArrayList = new ArrayList<>();
    private TextView TextRow;

    public ElementTableRow(LinearLayout layout) {
        // Child 0 must be a TextView or the cast fails.
        TextRow = (TextView) layout.getChildAt(0);
        // Starting at 1 skips the label, so the score at list index i comes from child i+1.
        for (int i = 1; i < layout.getChildCount(); i++ ) {
            ElementScore elementScore = new ElementScore((LinearLayout) layout.getChildAt(i));
            elementScore.setColor(ElementCifra.COLOR_GREEN);
            elementScore.setType(ElementScore.TYPE_VIEW);
            elementScoreArrayList.add(elementScore);
            elementScore.setParamCifreVisibili(2);
        }
    }

    public ArrayList<ElementScore> getElementScoreArrayList() {
        return elementScoreArrayList;
    }

    public void setElementScoreArrayList(ArrayList<ElementScore> elementScoreArrayList) {
        this.elementScoreArrayList = elementScoreArrayList;
    }

    public void reset () {
        for (ElementScore element : elementScoreArrayList) {
            if (element!=null) {
                element.setValue(0);
            }
        }
        updateUi(0);
    }

    /**
     * number is 1-based: 1 addresses list index 0. A value of 0 asks ArrayList for index -1, which
     * throws IndexOutOfBoundsException.
     */
    public void set(int number, int set) {
        if(elementScoreArrayList.get(number-1)!=null) elementScoreArrayList.get(number-1).setValue(set);
    }

    public void add1(int number) {
        if(elementScoreArrayList.get(number-1)!=null) elementScoreArrayList.get(number-1).add(1);
    }

    public void sub1(int number) {
        if(elementScoreArrayList.get(number-1)!=null) elementScoreArrayList.get(number-1).add(-1);
    }

    /**
     * Unlike set, add1 and sub1, this index is 0-based, and negative values are clamped to 0.
     */
    public int get(int number) {
        if (number < 0) number = 0;
        return elementScoreArrayList.get(number).getValue();
    }

    public void updateUi(int column) {
        int element = 0;
        while (element < elementScoreArrayList.size()) {
            // With five cells and column 3, indices 0, 1 and 2 are on and 3 and 4 are off. Column
            // 0 turns every cell off.
            if (element+1 <= column) {
                elementScoreArrayList.get(element).setIsOn(true);
            } else {
                elementScoreArrayList.get(element).setIsOn(false);
            }
            element++;
        }
    }

    public void setText(String Text){
        if (TextRow != null) TextRow.setText(Text);
    }
}
