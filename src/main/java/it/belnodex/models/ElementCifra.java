/*
 * Drives one ImageView as a single digit drawn from a green or a red set of ten drawables. The
 * digit is chosen with setCifra, and the stored value lets setColor redraw the same digit in the
 * other color. Every image change goes through setImageResource, which records the drawable id so
 * that repeated identical updates are skipped.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;

import it.belnodex.puntibasket.R;

public class ElementCifra {
	 private ImageView imageView;
	 /**
	  * Starts at 0, so the first setCifra call always sets an image.
	  */
	 private int currentDrawableID;
	 protected int value;
	 /**
	  * Only COLOR_GREEN is tested for, so any other color value, not just COLOR_RED, selects the
	  * red set.
	  */
	 public static int COLOR_GREEN=2;
	 public static int COLOR_RED=1;

	public ElementCifra(ImageView imageView) {
		this.imageView=imageView;
	}
	public void setCifra(int value, int color) {
		this.value=value;
		int drawableID;
		if(color==COLOR_GREEN) drawableID= oKimageGreen(value);else drawableID=oKimageRed(value);
		// Skips the view update when the digit and color already match what is shown.
		if (drawableID!=currentDrawableID){
			try{
				setImageResource(drawableID);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Leaves value unchanged, so a later setColor redraws the previous digit rather than the off
	 * image.
	 */
	public void setCifraOff() {
		setImageResource(R.drawable.off8);
    }
	
	public int getCifra() {
		return this.value;
	}
	
	public void setColor(int color) {
		if(color==COLOR_GREEN) setImageResource(oKimageGreen(getCifra())) ;else setImageResource(oKimageRed(getCifra()));
	}
	
	public void hide() {
		imageView.setVisibility(View.GONE);
	}
	
	public void show() {
		imageView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Updates the cached id before the view so that the comparison in setCifra matches what is
	 * displayed.
	 */
	public void setImageResource(int drawableID){
		currentDrawableID=drawableID;
		imageView.setImageResource(currentDrawableID);
	}
	
	/**
	 * Values outside 0 to 9 fall to the zero image, so 12 or -1 both show green0.
	 */
	private int oKimageGreen(int value){
		switch (value) {
		case 0:
			return R.drawable.green0;

		case 1:
			return R.drawable.green1;

		case 2:
			return R.drawable.green2;

		case 3:
			return R.drawable.green3;

		case 4:
			return R.drawable.green4;

		case 5:
			return R.drawable.green5;

		case 6:
			return R.drawable.green6;

		case 7:
			return R.drawable.green7;

		case 8:
			return R.drawable.green8;

		case 9:
			return R.drawable.green9;

		default:
			return R.drawable.green0;
		}
	}
	
	private int oKimageRed(int value){
		switch (value) {
		case 0:
			return R.drawable.red0;

		case 1:
			return R.drawable.red1;

		case 2:
			return R.drawable.red2;

		case 3:
			return R.drawable.red3;

		case 4:
			return R.drawable.red4;

		case 5:
			return R.drawable.red5;

		case 6:
			return R.drawable.red6;

		case 7:
			return R.drawable.red7;

		case 8:
			return R.drawable.red8;

		case 9:
			return R.drawable.red9;

		default:
			return R.drawable.red0;
		}
	}
	
	
	
	
}
