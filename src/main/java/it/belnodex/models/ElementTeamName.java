/*
 * Shows a team name in a TextView that gives way to an EditText while editing. A long press on the
 * layout enters edit mode, which hides the label and shows the editor and the scoreboard's retro
 * panel. Leaving edit mode writes the editor text to both widgets, records an event under
 * eventAction with value 0, hides the panel and refreshes the scoreboard. The keyboard's Done or
 * enter action leaves edit mode.
 */
package it.belnodex.models;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ElementTeamName implements View.OnLongClickListener, TextView.OnEditorActionListener {

    /**
     * setMode takes these flags: MODE_EDIT (true) shows the editor and MODE_VIEW (false) shows the
     * label.
     */
    public static boolean MODE_VIEW = false, MODE_EDIT = true;

    private LinearLayout lay;
    private ScoreboardBasic scoreboardBasic;

    //console
    private EventHistory eventHistory;
    private String eventAction;

    private EditText editText;
    /**
     * Found by scanning the layout's children. EditText is tested first because EditText is a
     * subclass of TextView, and the editor would otherwise match this branch. If several children
     * match, the last one of each kind is kept.
     */
    TextView textView;

    public ElementTeamName(LinearLayout lay, ScoreboardBasic scoreboardBasic, EventHistory eventHistory, String eventAction) {
        this.lay = lay;

        this.scoreboardBasic = scoreboardBasic;
        this.eventHistory = eventHistory;
        this.eventAction = eventAction;

        lay.setOnLongClickListener(this);
        for (int child = 0; child < lay.getChildCount(); child++) {
            if (lay.getChildAt(child)instanceof EditText) {
                editText = (EditText) lay.getChildAt(child);
                editText.setOnEditorActionListener(this);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }else if (lay.getChildAt(child)instanceof TextView) {
                textView = (TextView) lay.getChildAt(child);
            }
        }
    }

    /**
     * When writeEvent is true, the event is recorded before either widget is updated.
     */
    public void setName(CharSequence name, Boolean writeEvent) {
        if (writeEvent) eventHistory.addEvento(eventAction, 0);
        textView.setText(name);
        editText.setText(name);
    }

    public CharSequence getName() {
        return editText.getText();
    }

    public void setMode(boolean mode) {
        if(mode) {
            textView.setVisibility(View.GONE);
            scoreboardBasic.retroPanel(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
        } else {
            // The editor text is committed and recorded before the label becomes visible again and
            // the scoreboard is refreshed.
            setName(getName(),true);
            textView.setVisibility(View.VISIBLE);
            scoreboardBasic.retroPanel(View.GONE);
            editText.setVisibility(View.GONE);
            scoreboardBasic.refresh();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == lay.getId()) {
            setMode(MODE_EDIT);
        } else {
            setMode(MODE_VIEW);
        }
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // IME_DONE comes from the soft keyboard's Done key, set in the constructor, and IME_NULL
        // comes from an enter key.
        if ((actionId == EditorInfo.IME_ACTION_DONE) | (actionId == EditorInfo.IME_NULL)) {
            setMode(MODE_VIEW);
            // After the name is committed, the soft keyboard's shown state is toggled through
            // InputMethodManager.
            setName(getName(), true);
            ((InputMethodManager)(editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))).toggleSoftInput(0,0);
            handled = true;
        }
        // Returning true consumes the action; other action ids are left to the default handling.
        return handled;
    }

}
