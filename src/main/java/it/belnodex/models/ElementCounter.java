/*
 * Shows one digit as a green image between a plus image and a minus image, and changes it on taps,
 * wrapping between 0 and a top value. The constructors store the start value and the top value,
 * then init connects the three child views and draws the start digit. addOne and minusOne change
 * the number and redraw it, and getCifra returns the current number.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.puntibasket.R;

public class ElementCounter implements View.OnClickListener {

    private LinearLayout lay;

    /**
     * max is the top value before wrapping back to 0; the two-argument constructor sets it to 9.
     */
    private int number,max;
    private ImageView bPlus, bMinus;
    private ImageView iNumber;

    public ElementCounter(LinearLayout lay, int start) {
        this.lay = lay;
        this.number = start;
        this.max = 9;

        init();
    }

    public ElementCounter(LinearLayout lay, int start, int max) {
        this.lay = lay;
        this.number = start;
        this.max = max;

        init();
    }

    private void init() {
        // The layout must hold the plus image at child 0, the digit image at child 1 and the minus
        // image at child 2, because each cast fails on any other view type.
        bPlus = (ImageView) lay.getChildAt(0);
        bPlus.setOnClickListener(this);
        iNumber = (ImageView) lay.getChildAt(1);
        bMinus = (ImageView) lay.getChildAt(2);
        bMinus.setOnClickListener(this);
        iNumber.setImageResource(oKimageGreen(number));
    }

    public void addOne() {
        number++;
        // Going past the top wraps to 0: with max 9, the value 9 becomes 10 and then 0.
        if (number == (max+1)) number = 0;
        iNumber.setImageResource(oKimageGreen(number));
    }

    public void minusOne() {
        number--;
        // Going below zero wraps to the top: with max 9, the value 0 becomes -1 and then 9.
        if (number == -1) number = max;
        iNumber.setImageResource(oKimageGreen(number));
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so the plus and minus images need different ids.
        if(v.getId() == bPlus.getId()) addOne();
        if(v.getId() == bMinus.getId()) minusOne();
    }

    public int getCifra() {
        return number;
    }

    /**
     * Maps each digit from 0 to 9 to its green drawable; any other value returns 0.
     */
    private int oKimageGreen(int Cifra) {
        int Numero = 0;
        switch (Cifra) {
            case 0:
                Numero = R.drawable.green0;
                break;
            case 1:
                Numero = R.drawable.green1;
                break;
            case 2:
                Numero = R.drawable.green2;
                break;
            case 3:
                Numero = R.drawable.green3;
                break;
            case 4:
                Numero = R.drawable.green4;
                break;
            case 5:
                Numero = R.drawable.green5;
                break;
            case 6:
                Numero = R.drawable.green6;
                break;
            case 7:
                Numero = R.drawable.green7;
                break;
            case 8:
                Numero = R.drawable.green8;
                break;
            case 9:
                Numero = R.drawable.green9;
                break;
        }
        return Numero;
    }
}
