/*
 * Shows which side, A or B, holds the service by lighting one of two images and dimming the other.
 * A tap on either image swaps the side while clicks are enabled.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;

import it.belnodex.puntibasket.R;

public class ElementServiceGame implements View.OnClickListener {

    private ImageView imgServiceA, imgServiceB;
    private String serviceAorB;
    private boolean ClickEnabled = true;

    public ElementServiceGame(ImageView A, ImageView B,String serviceAorB) {
        imgServiceA = A;
        imgServiceA.setOnClickListener(this);
        imgServiceB = B;
        imgServiceB.setOnClickListener(this);
        // A null start defaults to A. Any string other than A, in any letter case, starts on B.
        if (serviceAorB == null) serviceAorB = "A";
        if (serviceAorB.equalsIgnoreCase("A")) setServiceA();
        else setServiceB();
    }

    @Override
    public void onClick(View v) {
        // Disabling clicks blocks only taps, and changeSide still works when called directly.
        if (ClickEnabled) {changeSide();}
    }

    public void changeSide() {
        if (getService().equalsIgnoreCase("B")) {
            setServiceA();
        } else {
            setServiceB();
        }
    }

    public void setServiceA() {
        imgServiceA.setImageResource(R.drawable.redpoint);
        imgServiceB.setImageResource(R.drawable.offpoint);
        serviceAorB = "A";
    }

    public void setServiceB() {
        imgServiceA.setImageResource(R.drawable.offpoint);
        imgServiceB.setImageResource(R.drawable.redpoint);
        serviceAorB = "B";
    }

    public String getService() {
        // Always returns the side as an upper-case letter.
        if (serviceAorB.equalsIgnoreCase("A")) {
            return "A";
        } else {
            return "B";
        }
    }

    public void setClickEnabled (boolean clickEnabled){
        this.ClickEnabled = clickEnabled;
    }

}
