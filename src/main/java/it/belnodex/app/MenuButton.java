/*
 * Turns an image view into a toggle: a click hides the support action bar if it is showing, and
 * otherwise calls the Device helper's setNoFullScreen. Before Honeycomb, a click calls that helper
 * and then opens the options menu. The show and hide methods change only the button's visibility.
 */
package it.belnodex.app;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import it.belnodex.lib.Device;

public class MenuButton implements View.OnClickListener {

    private final AppCompatActivity activity;
    private Device device;
    private ImageView pulsante;

    public MenuButton(ImageView pulsante, AppCompatActivity activity) {
        super();
        this.pulsante = pulsante;
        this.activity = activity;
        device = new Device(activity);
        if (pulsante != null)
            pulsante.setOnClickListener(this);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (activity.getSupportActionBar().isShowing())
                activity.getSupportActionBar().hide();
            else
                device.setNoFullScreen();

        } else {
            device.setNoFullScreen();
            activity.openOptionsMenu();
        }
    }

    public void show() {
        pulsante.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // INVISIBLE, unlike GONE, keeps the button's layout space, so the views around it do not
        // shift.
        pulsante.setVisibility(View.INVISIBLE);
    }

}
