/*
 * Form for naming the two teams and the competition details before a game is published, prefilled
 * from per-sport preferences once the service is bound. onCreate wires views and listeners, and
 * onBound then fills the form and shows or hides the category and phase fields from the official
 * checkbox. Team fields are checked when they lose focus and again on publish. A valid publish
 * writes every field to preferences keyed by the current sport number and returns RESULT_OK.
 * Tapping the header opens a localized site address.
 */
package it.belnodex.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.lib.ActivityWithService;
import it.belnodex.lib.LayoutTypeface;
import it.belnodex.lib.Tools;
import it.belnodex.models.PersonPFP;
import it.belnodex.puntibasket.R;

import java.util.UUID;

public class ActivityPFP extends ActivityWithService implements View.OnFocusChangeListener, View.OnTouchListener,
        View.OnClickListener {
    /**
     * Public request code, presumably passed by callers that start this activity for a result.
     */
    public static final int INTENT_PFP = 6;

    private EditText etTeamA, etTeamB, etCompetitionName, etCategory, etPhase;
    private TextView tvAlias, tvMail;
    private CheckBox isOfficial;
    private Button btnPublish;
    private boolean isNewGame;
    /**
     * Ids accepted by validateForm(int) to check a single team field.
     */
    public final static int FIELD_TEAM_A = 1;
    public final static int FIELD_TEAM_B = 2;
    private LinearLayout layHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the launching intent to carry extras with a NewGame flag, echoed back in the
        // result intent on publish.
        isNewGame = getIntent().getExtras().getBoolean("NewGame");

        setContentView(R.layout.activity_pfp);

        LayoutTypeface.adjustViewGroupTypeface((ViewGroup) getWindow().getDecorView(), "Roboto-Light.ttf", "Roboto-Bold.ttf");

        layHeader = (LinearLayout) findViewById(R.id.LayHeader);
        layHeader.setOnClickListener(this);

        btnPublish = (Button) findViewById(R.id.buttonPFPPublish);
        btnPublish.setOnTouchListener(this);
        btnPublish.setOnFocusChangeListener(this);

        tvMail = (TextView) findViewById(R.id.textViewEmail);
        tvAlias = (TextView) findViewById(R.id.textViewUser);

        etTeamA = (EditText) findViewById(R.id.ETTeamA);
        etTeamA.setOnFocusChangeListener(this);

        etTeamB = (EditText) findViewById(R.id.ETTeamB);
        etTeamB.setOnFocusChangeListener(this);

        etCategory = (EditText) findViewById(R.id.ETCategory);
        etCompetitionName = (EditText) findViewById(R.id.ETCompetitionName);
        etPhase = (EditText) findViewById(R.id.ETPhase);
        isOfficial = (CheckBox) findViewById(R.id.isOfficial);
        isOfficial.setOnClickListener(this);
        isOfficial.setOnFocusChangeListener(this);
    }

    @Override
    protected void onBound() {
        super.onBound();
        fillForm();
        adjustFields();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Publishing fires on ACTION_DOWN rather than on release, and false is returned so the
        // button still handles the rest of the touch.
        boolean isPublishClicked = v.getId() == btnPublish.getId();
        boolean isButtonPressed = event.getAction() == MotionEvent.ACTION_DOWN;


        if (isPublishClicked & isButtonPressed) {
            if (validateForm()) {
                preferences.setPFP_IsPublishedOnPFP(service.getCurrentSportNum(), true);
                setPrefs();

                Intent output = new Intent();
                // The result carries the NewGame flag as the action string, "true" or "false", for
                // the caller to read.
                output.setAction(String.valueOf(isNewGame));
                setResult(RESULT_OK, output);

                finish();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The view found here is the isOfficial checkbox, so each toggle re-runs the show or hide
        // logic for category and phase.
        if (v == findViewById(R.id.isOfficial))
            adjustFields();

        if (v.getId() == layHeader.getId()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Tools.localize(getString(R.string._Site))));
            startActivity(intent);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Leaving a team field validates it at once, so an error marker appears before publish is
        // pressed.
        if (v.getId() == etTeamA.getId() & !hasFocus)
            validateForm(FIELD_TEAM_A);

        if (v.getId() == etTeamB.getId() & !hasFocus)
            validateForm(FIELD_TEAM_B);

        // Focus moving to the checkbox or the publish button hides the soft keyboard left open by
        // the previous text field.
        if (v.getId() == isOfficial.getId() & hasFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        boolean isPublishSelected = v.getId() == btnPublish.getId();

        if (isPublishSelected & hasFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Shows category and phase with a 300 ms fade-in when official is checked, otherwise fades
     * them out and removes them from layout afterwards.
     */
    private void adjustFields() {
        Handler handler = new Handler();

        Runnable endAction = new Runnable() {

            @Override
            public void run() {
                // Checks the box again when the delayed hide runs, so re-checking within the 300
                // ms keeps the fields visible.
                if (isOfficial.isChecked()) return;
                etCategory.setVisibility(View.GONE);
                etPhase.setVisibility(View.GONE);
            }
        };

        if (isOfficial.isChecked()) {
            etCategory.setVisibility(View.VISIBLE);
            etPhase.setVisibility(View.VISIBLE);
            // Alpha animation is used only above HONEYCOMB; older devices just switch visibility.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                etCategory.animate().alpha(1).setDuration(300);
                etPhase.animate().alpha(1).setDuration(300);
            }
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                etCategory.animate().alpha(0).setDuration(300);
                etPhase.animate().alpha(0).setDuration(300);
                handler.postDelayed(endAction, 300);
            } else {
                // With no fade, the hide still goes through the handler, after 1 ms.
                handler.postDelayed(endAction, 1);
            }
        }
    }

    protected void fillForm() {
        // A stored name equal to the default name for team A, ignoring case, is shown as empty so
        // the user types a real one.
        if (preferences.getKilledNameA(service.getCurrentSportNum()).
                equalsIgnoreCase(getString(R.string.NomeSquadraA)))
            etTeamA.setText("");
        else
            etTeamA.setText(preferences.getKilledNameA(service.getCurrentSportNum()));

        if (preferences.getKilledNameB(service.getCurrentSportNum())
                .equalsIgnoreCase(getString(R.string.NomeSquadraB)))
            etTeamB.setText("");
        else
            etTeamB.setText(preferences.getKilledNameB(service.getCurrentSportNum()));


        // Alias and email come from the current user held by AppInfo, not from preferences.
        PersonPFP player = AppInfo.getInstance().currentUser;


        tvAlias.setText(player.getName());
        tvMail.setText(player.getEmail());

        isOfficial.setChecked(preferences.isPFP_Official(service.getCurrentSportNum()));
        etCategory.setText(preferences.getPFP_Category(service.getCurrentSportNum()));
        etCompetitionName.setText(preferences.getPFP_CompetitionName(service.getCurrentSportNum()));
        etPhase.setText(preferences.getPFP_Phase(service.getCurrentSportNum()));

        etTeamA.requestFocus();
    }

    private void setPrefs() {
        // A game id is generated only while the stored one is empty, so publishing again keeps the
        // same UUID.
        if (preferences.getPFP_GameUUID(service.getCurrentSportNum()).compareTo("") == 0)
            preferences.setPFP_GameUUID(service.getCurrentSportNum(), UUID.randomUUID().toString());

        preferences.setKilledNameA(service.getCurrentSportNum(), etTeamA.getText().toString());
        preferences.setKilledNameB(service.getCurrentSportNum(), etTeamB.getText().toString());
        preferences.setPFP_Official(service.getCurrentSportNum(), isOfficial.isChecked());
        preferences.setPFP_Category(service.getCurrentSportNum(), etCategory.getText().toString());
        preferences.setPFP_CompetitionName(service.getCurrentSportNum(), etCompetitionName.getText().toString());
        preferences.setPFP_Phase(service.getCurrentSportNum(), etPhase.getText().toString());

        preferences.setPFP_IsPublishedOnPFP(service.getCurrentSportNum(), true);
    }

    //validation methods
    public boolean validateForm() {
        // The non-short-circuit & runs okTeam on both fields: with A empty and B valid, A gets an
        // error and B's old error is still cleared, giving false.
        return okTeam(etTeamA) & okTeam(etTeamB);
    }

    public boolean validateForm(int FormValidationId) {
        switch (FormValidationId) {
            case FIELD_TEAM_A:
                return okTeam(etTeamA);
            case FIELD_TEAM_B:
                return okTeam(etTeamB);
            default:
                // Unknown field ids count as valid.
                return true;
        }
    }

    private boolean okTeam(EditText etField) {
        // Writes the trimmed text back into the field, so "  " becomes "" and is then rejected as
        // empty.
        etField.setText(etField.getText().toString().trim());

        boolean bRet=true;

        // bRet marks an invalid name: starting from true, it is true when the text equals either
        // default team name, ignoring case, or is empty.
        bRet = bRet & etField.getText().toString().compareToIgnoreCase(getString(R.string.NomeSquadraA))==0;
        bRet = bRet | etField.getText().toString().compareToIgnoreCase(getString(R.string.NomeSquadraB))==0;
        bRet = bRet | etField.getText().toString().compareTo("")==0;

        if (bRet){
            etField.setError(getString(R.string.PFPErrorTeam));
        } else {
            etField.setError(null);
        }

        // The return value is read back from the error marker just set, so a name shows an error
        // exactly when this returns false.
        bRet = etField.getError()==null;

        return bRet;
    }
}
