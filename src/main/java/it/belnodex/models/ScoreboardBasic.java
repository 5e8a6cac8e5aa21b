/*
 * Runs a two-team scoreboard by tying click handling on the score and settings panels to per-team
 * score and name elements, all of which share one EventHistory. Callers change points, names and
 * the digit count through the public methods. Each point or name change then calls refresh, which
 * resizes both score displays to the digit count the larger score needs. undo reads the last
 * history entry and reverses it when it is a score event. The current result can also be exported
 * as share text or as a JSON object.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.app.MenuButton;
import it.belnodex.puntibasket.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreboardBasic implements View.OnClickListener {

    public ActivityScoreboard activityScoreboard;
    public MenuButton menubutton;
    public EventHistory eventHistory;

    /**
     * Minimum number of digits shown. activeCifreVisibili never returns fewer than this, even for
     * low scores.
     */
    private int cifreVisibili=2;
    protected LinearLayout retroPanel;

    protected LinearLayout layScoreA;
    protected LinearLayout layScoreB;
    protected ElementScore elementScoreA;
    protected ElementScore elementScoreB;

    private ElementTeamName NameA;
    private ElementTeamName NameB;

    public ScoreboardBasic(LinearLayout layScoreA,LinearLayout layScoreB,LinearLayout layNameA,LinearLayout layNameB,LinearLayout retroPanel,ImageView menubutton) {

        // Retropannello di controllo parametri live
        this.retroPanel = retroPanel;
        // The panel starts hidden. A click on the panel itself is handled in onClick, which hides
        // it again.
        this.retroPanel.setOnClickListener(this);
        this.retroPanel.setVisibility(View.GONE);

        // Punteggio squadra A
        this.layScoreA = layScoreA;
        this.layScoreA.setOnClickListener(this);

        // Punteggio squadra B
        this.layScoreB = layScoreB;
        this.layScoreB.setOnClickListener(this);

        // Main activity scoreboard
        activityScoreboard = (ActivityScoreboard) this.retroPanel.getContext();

        // history degli eventi
        eventHistory = new EventHistory(activityScoreboard.getService(),activityScoreboard.getSQLManager(),this);

        // contenitore per i punteggi
        elementScoreA = new ElementScore(this.layScoreA,eventHistory,"SA");
        elementScoreB = new ElementScore(this.layScoreB,eventHistory,"SB");

        // contenitore per i nomi
        NameA = new ElementTeamName(layNameA, this, eventHistory, EventHistory.TEAM_EVENT);
        NameB = new ElementTeamName(layNameB, this, eventHistory, EventHistory.TEAM_EVENT);

        // pulsante del menu
        this.menubutton = new MenuButton(menubutton, activityScoreboard);
    }

    public void setParamProgression(int v) {
        elementScoreA.setParamProgression(v);
        elementScoreB.setParamProgression(v);
    }

    /**
     * The value is stored as well as forwarded, because every later refresh reuses it as the lower
     * bound.
     */
    public void setParamCifreVisibili(int v) {
        cifreVisibili = v;
        elementScoreA.setParamCifreVisibili(v);
        elementScoreB.setParamCifreVisibili(v);
    }

    public int getPuntiA() {
        // Returns 0 while the element is null, so the name and digit helpers never dereference it.
        if(elementScoreA!=null) {
            return elementScoreA.getValue();
        }
        return 0;
    }

    public void setPuntiA(int value) {
        elementScoreA.setValue(value);
        refresh();
    }

    /**
     * value may be negative; undo relies on this to subtract a reversed amount.
     */
    public void addPuntiA(int value) {
        elementScoreA.add(value);
        refresh();
    }

    public int getPuntiB() {
        if(elementScoreB!=null) {
            return elementScoreB.getValue();
        }
        return 0;
    }

    public void setPuntiB(int value) {
        elementScoreB.setValue(value);
        refresh();
    }

    public void addPuntiB(int value) {
        elementScoreB.add(value);
        refresh();
    }

    /**
     * For example, if the last event is "SA" with value 3, addPuntiA(-3) runs and the entry is
     * cleared. When the last event is not a score event, such as a team name change, it stays in
     * the history and false is returned.
     */
    public boolean undo() {
        boolean exit = false;
        if(eventHistory.firstEmptyEvent()>0) {
            if (eventHistory.getBackAction().equalsIgnoreCase("SA")) {
                addPuntiA(eventHistory.getBackValue() * -1);
                exit = true;
            }
            if (eventHistory.getBackAction().equalsIgnoreCase("SB")) {
                addPuntiB(eventHistory.getBackValue() * -1);
                exit = true;
            }
        }

        // The scoreboard data is pushed to the history whether or not anything was reversed.
        eventHistory.updateScoreboardData();

        if(exit) {
            eventHistory.clearLast();
            return true;
        }
        return false;
    }

    public void clearHistory() {
        eventHistory.clear();
    }

    public void addEvento(String order, int oldvalue) {
        eventHistory.addEvento(order, oldvalue);
    }

    public void newGame(){
        // The history is emptied first, then both scores go to 0. Each setter triggers its own
        // refresh.
        eventHistory.clear();
        setPuntiA(0);
        setPuntiB(0);
    }

    public void firstGame(){
        newGame();
        // Besides resetting scores, the names revert to the localized default team names.
        String n = retroPanel.getContext().getString(R.string.NomeSquadraA);
        setNameA(n);
        n = retroPanel.getContext().getString(R.string.NomeSquadraB);
        setNameB(n);
    }

    /**
     * Worked example: with A=96 and B=40, max is 96, which passes the >95 check, so the result is
     * 3. With A=5 and B=0 the result is 1, which is raised to cifreVisibili (default 2).
     */
    private int activeCifreVisibili() {
        int result = 1;
        int max = getPuntiA();
        if(getPuntiB()>max)
            max = getPuntiB();
        if(max>9)
            result = 2;
        if(max>95)
            result = 3;
        if(max>990)
            result = 4;
        if(cifreVisibili>result)
            result = cifreVisibili;
        return result;
    }

    public String getNameA() {
        return NameA.getName().toString();
    }

    public void setNameA(String nome) {
        NameA.setName(nome,false);
        refresh();
    }

    public String getNameB() {
        return NameB.getName().toString();
    }

    public void setNameB(String nome) {
        NameB.setName(nome,false);
        refresh();
    }

    /**
     * Contains only the localized prefix, the two names and the localized "vs" word, without
     * scores.
     */
    public String resultStringShort(){
        return
                retroPanel.getContext().getString(R.string.ShareResult) + " " +
                        this.getNameA() + " " +
                        retroPanel.getContext().getString(R.string.ShareVs)  + " " +
                        this.getNameB();
    }

    /**
     * Produces "nameA scoreA - nameB scoreB" followed by a newline.
     */
    public String resultStringLong(){
        return  this.getNameA() + " " + this.getPuntiA()+ " - "+
                this.getNameB() + " " + this.getPuntiB()+ "\n";
    }

    public void refresh() {
        // Both displays receive the same value, so the A and B scores always show the same number
        // of digits.
        elementScoreA.setParamCifreVisibili(activeCifreVisibili());
        elementScoreB.setParamCifreVisibili(activeCifreVisibili());
    }

    /**
     * Processa il segnale di clic per gli oggetti
     * @param v Oggetto view
     */
    @Override
    public void onClick(View v) {
        // Controllo perdita del fuoco
        if (v.getId() == retroPanel.getId()) {
            // Clicking the panel closes it and puts both name elements back into view mode. A
            // click on a score layout only refreshes.
            retroPanel.setVisibility(View.GONE);
            NameA.setMode(ElementTeamName.MODE_VIEW);
            NameB.setMode(ElementTeamName.MODE_VIEW);
        }
        refresh();
    }

    /**
     * Controlla la visibilita' del pannello di controllo
     * @param visibility Indica la costante View.GONE - View.VISIBLE
     */
    public void retroPanel(int visibility) {
        retroPanel.setVisibility(visibility);
    }

    /**
     * If put throws, the stack trace is printed and the object is returned with only the fields
     * added so far. gameupdated_at is epoch milliseconds.
     */
    public JSONObject getJSONScore(String matchUID){
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid",matchUID);
            obj.put("score_a", getPuntiA());
            obj.put("score_b", getPuntiB());
            obj.put("gameupdated_at",System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public int getPrefsResource() {
        return 0;
    }

}
