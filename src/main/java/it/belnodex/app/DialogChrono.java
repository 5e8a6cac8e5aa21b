package it.belnodex.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import it.belnodex.models.ElementCounter;
import it.belnodex.puntibasket.R;

/**
 * Lets the user set a clock (mm:ss) with four ElementCounter digit columns.
 * getChronoInMillis() gives back the time in the unit it got: the value set with OK,
 * or the value received if the dialog is closed without OK.
 */
public class DialogChrono extends Dialog {
    private final long millis;
    private final ElementCounter minTens, min, secTens, sec;
    private boolean confirmed = false;

    public DialogChrono(Context context, long millis) {
        super(context, R.style.PFP_dialog_material);
        this.millis = millis;
        setContentView(R.layout.dialog_chrono);
        setTitle(R.string.dlg_chrono_title);

        int seconds = (int) (millis / 1000);
        minTens = new ElementCounter((LinearLayout) findViewById(R.id.counterMinTens), (seconds / 600) % 10);
        min = new ElementCounter((LinearLayout) findViewById(R.id.counterMin), (seconds / 60) % 10);
        secTens = new ElementCounter((LinearLayout) findViewById(R.id.counterSecTens), (seconds % 60) / 10, 5);
        sec = new ElementCounter((LinearLayout) findViewById(R.id.counterSec), seconds % 10);

        findViewById(R.id.buttonChronoOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmed = true;
                dismiss();
            }
        });
    }

    public long getChronoInMillis() {
        if (!confirmed) return millis;
        return ((minTens.getCifra() * 10 + min.getCifra()) * 60 + secTens.getCifra() * 10 + sec.getCifra()) * 1000L;
    }
}
