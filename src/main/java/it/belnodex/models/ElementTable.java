/*
 * Treats a vertical layout as a table whose child layouts are rows, and builds one ElementTableRow
 * for each child. Calls that take an index pass through to the matching row. show(column) sets how
 * many cells are lit in every row, and show() and hide() change the visibility of the whole table.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ElementTable {


    private LinearLayout lay;

    private ArrayList<ElementTableRow> elementTableRowArrayList = new ArrayList<>();

    public ElementTable(LinearLayout lay) {
        this.lay = lay;
        // Every child must be a LinearLayout. The order of the children sets the row index,
        // starting at 0.
        for (int i = 0; i < lay.getChildCount(); i++ ) {
            elementTableRowArrayList.add(new ElementTableRow((LinearLayout) lay.getChildAt(i)));
        }
    }

    public ArrayList<ElementTableRow> getElementTableRowArrayList() {
        return elementTableRowArrayList;
    }

    public void setElementTableRowArrayList(ArrayList<ElementTableRow> elementTableRowArrayList) {
        this.elementTableRowArrayList = elementTableRowArrayList;
    }

    public void reset () {
        for (ElementTableRow element : elementTableRowArrayList) {
            if(element!=null) {
                element.reset();
            }
        }
    }

    /**
     * row is a 0-based list index. rowElement passes through unchanged, and the row treats it as
     * 1-based in set, add1 and sub1 but as 0-based in get.
     */
    public void set(int row, int rowElement, int set) {
        elementTableRowArrayList.get(row).set(rowElement, set);
    }

    public void add1(int row, int rowElement) {
        elementTableRowArrayList.get(row).add1(rowElement);
    }

    public void sub1(int row, int rowElement) {
        elementTableRowArrayList.get(row).sub1(rowElement);
    }

    public int get(int row, int rowElement) {
        return elementTableRowArrayList.get(row).get(rowElement);
    }

    /**
     * In each row, column cells are lit counting from the left. The overload with no argument only
     * changes visibility.
     */
    public void show (int column) {
        for (ElementTableRow element : elementTableRowArrayList) {
            element.updateUi(column);
        }
    }

    public void show () {
        lay.setVisibility(View.VISIBLE);
    }

    public void hide () {
        // GONE also removes the table from layout space.
        lay.setVisibility(View.GONE);
    }

    public void setText(int row, String text) {
        elementTableRowArrayList.get(row).setText(text);
    }

}
