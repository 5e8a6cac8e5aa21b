/*
 * Builds a modal help dialog: the constructor inflates the shared text layout, sets the help title
 * and text, and wires the OK button to close it, but the caller still has to call show().
 */
package it.belnodex.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import it.belnodex.puntibasket.R;

/**
 * Shows how to use the scoreboard.
 */
public class DialogHelp extends Dialog {

    public DialogHelp(Context context) {
        super(context, R.style.PFP_dialog_material);
        setContentView(R.layout.dialog_text);
        setTitle(R.string.MenuHelp);
        ((TextView) findViewById(R.id.textViewDialogText)).setText(R.string.dlg_help_text);
        // The OK button only dismisses the dialog, and nothing is saved.
        findViewById(R.id.buttonDialogOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
