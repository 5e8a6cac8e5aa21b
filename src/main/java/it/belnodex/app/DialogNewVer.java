/*
 * Builds a dialog that shows the changes in the running version, on the same text layout as the
 * help dialog, with an OK button that closes it.
 */
package it.belnodex.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import it.belnodex.lib.Device;
import it.belnodex.puntibasket.R;

/**
 * Shows what is new in this version.
 */
public class DialogNewVer extends Dialog {

    public DialogNewVer(Context context) {
        super(context, R.style.PFP_dialog_material);
        setContentView(R.layout.dialog_text);
        // The title is the format string dlg_newver_title filled with the version name from
        // Device.getVersionName, read once when the dialog is built.
        setTitle(context.getString(R.string.dlg_newver_title, Device.getVersionName(context)));
        ((TextView) findViewById(R.id.textViewDialogText)).setText(R.string.dlg_newver_text);
        // Dismissing is the only action, and the caller must call show().
        findViewById(R.id.buttonDialogOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
