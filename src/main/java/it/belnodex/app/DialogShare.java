/*
 * Offers two ways to share a game: the classic button hands the short and long results to
 * ShareHelper, while the sign-in button flags the owning ActivityScoreboard and starts phone
 * sign-in. The constructor only wires the buttons. setScoreboard must be called before the classic
 * button is pressed, because that listener reads the scoreboard field, and it also fills the two
 * result labels.
 */
package it.belnodex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import it.belnodex.lib.CustomPhoneAuthButton;
import it.belnodex.lib.ShareHelper;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

/**
 * Share of a user not signed in: the result, the classic share, and the phone sign-in
 * that leads to publishing the game live (ActivityScoreboard.updateUI).
 */
public class DialogShare extends Dialog {
    private final Activity activity;
    private Scoreboard scoreboard;

    public DialogShare(Context context) {
        super(context, R.style.PFP_dialog_material);
        // The context is cast to Activity here and to ActivityScoreboard in the sign-in listener,
        // so the dialog must be created with that activity.
        this.activity = (Activity) context;
        setContentView(R.layout.dialog_share);
        setTitle(R.string.MenuShare);

        findViewById(R.id.buttonShareClassic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareHelper(activity, scoreboard.resultStringShort(), scoreboard.resultStringLong(),
                        activity.getString(R.string._Site), activity.getString(R.string._Url_Image)).share();
                dismiss();
            }
        });
        findViewById(R.id.buttonShareSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityScoreboard) activity).setIsLoggingFromDialog(true);
                CustomPhoneAuthButton.doLogin(activity);
                dismiss();
            }
        });
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
        ((TextView) findViewById(R.id.textViewShareResult)).setText(scoreboard.resultStringShort());
        ((TextView) findViewById(R.id.textViewShareResultLong)).setText(scoreboard.resultStringLong());
    }
}
