/*
 * Dialog that collects a live comment on the game shown by an ActivityScoreboard and passes it to
 * ServicePFP. The constructor restores the last chosen team from preferences to fill the "comment
 * for" label, and shows the current period and elapsed time. On confirm, non-blank text is stamped
 * with the time, timer, period and overtime from the activity's scoreboard and handed to
 * servicePFP.addComment. The dialog closes whether or not anything was sent.
 */
package it.belnodex.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import it.belnodex.lib.LayoutTypeface;
import it.belnodex.models.Comment;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

public class DialogAddComment extends Dialog {
    private final ActivityScoreboard activityScoreboard;
    private final TextView textViewCommentFor;
    private final TextView textViewPeriod;
    private Scoreboard scoreboard;
    private Comment comment;
    private ServicePFP servicePFP;

    public DialogAddComment(Context context, final ServicePFP servicePFP) {
        super(context, R.style.PFP_dialog_material);
        // The context must be an ActivityScoreboard; any other context throws ClassCastException
        // here.
        this.activityScoreboard = (ActivityScoreboard) context;
        this.servicePFP = servicePFP;
        //Impostazioni base
        setContentView(R.layout.dialog_add_comment);
        LayoutTypeface.adjustViewGroupTypeface((ViewGroup) getWindow().getDecorView(), "Roboto-Light.ttf", "Roboto-Bold.ttf");
        setTitle(context.getString(R.string.dialog_add_comment_title));

        //Trovo i componenti a schermo
        Button buttonPositive = (Button) findViewById(R.id.buttonPositive);
        final EditText editTextComment = (EditText) findViewById(R.id.editTextComment);
        textViewCommentFor = (TextView) findViewById(R.id.textViewCommentFor);
        textViewPeriod = (TextView) findViewById(R.id.textViewPeriod);
        // One Comment per dialog: the team is set now, and the other fields are filled on confirm.
        comment = new Comment();
        //Ripristino la squadra dell'ultimo commento e la visualizzo nella label
        if (servicePFP.preferences.getPFP_CurrentTeamForComment().length() > 0) {
            comment.setUserTeam(servicePFP.preferences.getPFP_CurrentTeamForComment());
            StringBuilder sb = new StringBuilder();
            if (comment.getUserTeam().equalsIgnoreCase("X")) {
                sb.append(getContext().getString(R.string.label_neutral_comment));
            } else {
                sb.append(getContext().getString(R.string.label_comment_for));
                sb.append(" ");
                if (comment.getUserTeam().equalsIgnoreCase("1")) {
                    sb.append(activityScoreboard.scoreboard.getNameA());
                } else {
                    sb.append(activityScoreboard.scoreboard.getNameB());
                }
            }
            textViewCommentFor.setText(sb);
        } else { // di default il commento è neutrale
            comment.setUserTeam("X");
        }

        //Eventi degli oggetti
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A comment made only of spaces is not sent, but the stored text is the untrimmed
                // input.
                if (editTextComment.getText().toString().trim().length() > 0) {
                    comment.setText(editTextComment.getText().toString());
                    comment.setCommented_at(System.currentTimeMillis());
                    comment.setTimer(activityScoreboard.scoreboard.getChronoStringTrascorso());
                    // The first period with a chrono of 0 is recorded as period 0. Every other
                    // moment records getElementPeriod().
                    if (activityScoreboard.scoreboard.elementPeriod.getPeriod() == 1 && activityScoreboard.scoreboard.getChrono() == 0) {
                        comment.setElementPeriod(0);
                    } else {
                        comment.setElementPeriod(activityScoreboard.scoreboard.getElementPeriod());
                    }
                    comment.setOvertime(activityScoreboard.scoreboard.elementPeriod.isOvertime());

                    servicePFP.addComment(comment);
                    //mostro il commento tramite il toast
                    Toast.makeText(context, textViewCommentFor.getText() + " - " + comment.getText(), Toast.LENGTH_SHORT).show();
                    FlurryAgent.logEvent("Added comment");
                }
                // Runs for both branches, so an empty comment simply closes the dialog.
                dismiss();
            }
        });

        // The first ":" in the elapsed time becomes ' and the second becomes ''. For example,
        // "05:30" becomes "05'30", and "01:05:30" becomes "01'05''30".
        textViewPeriod.setText(activityScoreboard.scoreboard.elementPeriod.getPeriodString()
                + " - " + activityScoreboard.scoreboard.getChronoStringTrascorso().replaceFirst(":", "\'").replaceFirst(":", "\'\'"));
    }

    /**
     * Neither the constructor nor the click handler reads this field; both use
     * activityScoreboard.scoreboard.
     */
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }
}
