/*
 * Runs a set-based scoreboard on top of the base scoreboard. Score clicks add points until one
 * team reaches the set's target with a lead of at least two. The next click then writes both set
 * scores into a per-set table, clears the points and opens a new period. Each set end is logged as
 * an "SE" event, so undo can step back into the previous set. onClick relies on the table that
 * setParamTable creates, while refresh skips all table work until it exists.
 */
package it.belnodex.models;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.lib.Device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scoreboard with a per-set score table.
 */
public class ScoreboardTable extends Scoreboard implements View.OnClickListener, View.OnLongClickListener{

    protected Device device;
    protected LinearLayout layTable;
    protected ElementTable elementTableScore;
    protected ElementServiceGame elementServiceGame;

    /**
     * Number of sets in the match; a period equal to this value is the final set.
     */
    protected int ActiveNumOfSet;
    protected boolean endset = false;
    private int ActivePointPerLastSet;
    private int ActivePointPerSet;

    public ScoreboardTable(LinearLayout laya, LinearLayout layb, LinearLayout layana, LinearLayout laynab, LinearLayout laytable, LinearLayout retropannello, ImageView menubutton, ActivityScoreboard MainActivity) {
        super(laya, layb, layana, laynab, retropannello, menubutton, MainActivity);

        // contenitore per le tabelle
        layTable = laytable;
        // The table container's context must be an AppCompatActivity; the device sounds the buzzer
        // when a set is won.
        device = new Device((AppCompatActivity) layTable.getContext());
    }

    /**
     * Table Elements
     *
     * @param numberOfSets numero di set della partita
     * @param maxValue punti per set
     * @param lastSetvalue punti per l'ultimo set
     */
    public void setParamTable(int numberOfSets, int maxValue, int lastSetvalue) {
        ActiveNumOfSet = numberOfSets;
        ActivePointPerSet = maxValue;
        ActivePointPerLastSet = lastSetvalue;

        // The table is created only once, so a later call changes the set parameters but keeps the
        // recorded scores.
        if (elementTableScore == null)
            elementTableScore = new ElementTable(layTable);
    }

    /**
     * Service Elements
     *
     * @param lay contenitore con le icone del servizio e il periodo
     */
    public void setParamServiceGame(LinearLayout lay) {
        //Service
        ImageView si1 = (ImageView) lay.getChildAt(0);
        // Child 0 and child 2 are the service icons, and child 1 is the period container between
        // them.
        ImageView si2 = (ImageView) lay.getChildAt(2);
        elementServiceGame = new ElementServiceGame(si1, si2, null);
        //period
        LinearLayout layPeriod = (LinearLayout) lay.getChildAt(1);
        setParamPeriod(layPeriod);
    }

    public void onClick(View v) {
        // clic sui punteggi
        if ((v.getId() == layScoreA.getId()) || (v.getId() == layScoreB.getId())) {
            // The non-short-circuit & evaluates both checks. Once the match is decided, a score
            // click only stops publishing and leaves the points unchanged.
            if(isLastSet() & isEndOfSet()) {
                this.activity.onStopPublishing();
            }
            else {
                // A click after a set is won scores nothing; it closes the set instead.
                if (isEndOfSet()) {
                    // registro nella tabella verde il punteggio del parziale
                    elementTableScore.set(0, this.getElementPeriod(), this.getPuntiA());
                    elementTableScore.set(1, this.getElementPeriod(), this.getPuntiB());
                    // azzero i punteggi del set
                    int t1 = this.getPuntiA();
                    int t2 = this.getPuntiB();
                    this.setPuntiA(0);
                    this.setPuntiB(0);
                    // The table cells are written before newPeriod runs, so they land in the
                    // column of the set just finished.
                    this.newPeriod();
                    // registro l'evento per possibile ripristino
                    this.addEvento("SE", t1*100+t2);

                } else {
                    if (v.getId() == layScoreA.getId()) {
                        elementScoreA.onClick(v);
                    } else {
                        elementScoreB.onClick(v);
                    }

                    // This check is repeated after the point, so the buzzer sounds on the winning
                    // point itself.
                    if (this.isEndOfSet()) {
                        device.suonaSirena(Buzzer);
                        endset = true;
                        this.endOfShot();

                        // In the final set the table is filled at once, because no further click
                        // will close that set.
                        if (this.isLastSet()) {
                            // registro nella tabella verde il punteggio del parziale
                            this.elementTableScore.set(0, getElementPeriod(), getPuntiA());
                            this.elementTableScore.set(1, getElementPeriod(), getPuntiB());
                            this.elementTableScore.show(getElementPeriod());
                            // fine della partita
                            this.activity.onStopPublishing();
                        }
                    }
                }
            }
            refresh();
        }
        else
            super.onClick(v);
    }
    /**
     * Returns true when the current period equals the set count, or when a team already has a
     * majority of sets. For example, with 5 sets the majority is 3: if A won sets 1 and 2 and
     * leads 15-10 in set 3, GameA reaches 3.
     */
    private boolean isLastSet() {
        boolean subset=false;
        if(this.getElementPeriod() == this.ActiveNumOfSet) {
            subset = true;
        }

        // una squadra ha gia' vinto la maggioranza dei set
        if(!subset){
            int NumSet = (ActiveNumOfSet / 2) + 1;
            int GameA = 0;
            int GameB = 0;
            // Walks the finished periods 1 to period-1, reading the zero-based table column i-1. A
            // tied finished set counts for B, while a tied current set counts for neither team.
            for (int i = 1; i < this.getElementPeriod(); i++) {
                if(this.getTable(0,i-1)>this.getTable(1,i-1)) {
                    GameA++;
                }
                else {
                    GameB++;
                }
            }
            if(this.getPuntiA()>this.getPuntiB())
                GameA++;
            if(this.getPuntiA()<this.getPuntiB())
                GameB++;
            if((GameA>=NumSet) | (GameB>=NumSet))
                subset = true;
        }
        return subset;
    }

    /**
     * With a target of 25, a score of 25-23 ends the set, 25-24 does not, and 26-24 does.
     */
    private boolean isEndOfSet() {
        return (((this.getPuntiA() >= this.maxPoints()) | (this.getPuntiB() >= this.maxPoints())) &
                (((this.getPuntiA() - this.getPuntiB()) > 1) | ((this.getPuntiB() - this.getPuntiA() > 1))));
    }

    public void setTable(int squadra, int periodo, int value) {
        this.elementTableScore.set(squadra, periodo, value);
    }

    public void setPeriodType(int value) {
        this.elementPeriod.setType(value);
    }

    public int getTable(int squadra, int periodo) {
        return this.elementTableScore.get(squadra, periodo);
    }

    @Override
    public boolean undo() {
        boolean exit = false;
        if(eventHistory.firstEmptyEvent() > 0) {
            if (eventHistory.getBackAction().equalsIgnoreCase("SE")) {
                // torno indietro di 1 set
                this.elementPeriod.setPeriod(elementPeriod.getPeriod()-1);
                // setto  l'ultimo valore salvato nell'arraylist
                this.setPuntiA(eventHistory.getBackValue()/100);
                this.setPuntiB(eventHistory.getBackValue()%100);

               if (eventHistory.getBackValue() != 0) {
                    if (elementTimeoutA != null)
                        elementTimeoutA.setValue(eventHistory.getBackValue()/100000);
                    if (elementTimeoutB != null)
                        elementTimeoutB.setValue(eventHistory.getBackValue()%100000/10000);
                    if (FoulsA != null)
                        FoulsA.setValue(eventHistory.getBackValue()%10000/100);
                    if (FoulsB != null)
                        FoulsB.setValue(eventHistory.getBackValue()%100);
                }
               // reimposto e fermo il cronometro
                if(elementChronometer != null) {
                    // The chronometer is reset to chronoActiveSec() seconds, converted to
                    // milliseconds, and left stopped.
                    elementChronometer.setChrono(chronoActiveSec() * 1000);
                    this.stopChrono();
                }
                exit = true;
            }
            if(exit) {
                // History is cleared only when the event was handled here, because the base undo
                // manages its own history.
                eventHistory.clearLast();
                eventHistory.updateScoreboardData();
            }
            else
                exit = super.undo();
        }
        return exit;
    }

    public void newGame(){
        super.newGame();
        elementTableScore.reset();
    }

    /**
     * After the period is added, the table shows columns up to one less than the current period
     * number.
     */
    public void newPeriod(){
        this.addPeriod();
        elementTableScore.show(this.getElementPeriod() - 1);
    }

    @Override
    public void refresh() {
        if(elementTableScore!=null){
            // When the current set is won, its column is shown and both scores turn green.
            // Otherwise the scores are red and only earlier sets are shown.
            if(isLastSet() & isEndOfSet()) {
                this.elementTableScore.show(this.getElementPeriod());
                elementScoreA.setColor(ElementCifra.COLOR_GREEN);
                elementScoreB.setColor(ElementCifra.COLOR_GREEN);
            }
            else {
                if(isEndOfSet()){
                    this.elementTableScore.show(this.getElementPeriod());
                    elementScoreA.setColor(ElementCifra.COLOR_GREEN);
                    elementScoreB.setColor(ElementCifra.COLOR_GREEN);
                }
                else {
                    elementScoreA.setColor(ElementCifra.COLOR_RED);
                    elementScoreB.setColor(ElementCifra.COLOR_RED);
                }
                this.elementTableScore.show(this.getElementPeriod() - 1);
            }
            this.elementTableScore.setText(0,this.getNameA());
            this.elementTableScore.setText(1,this.getNameB());
        }
        super.refresh();
    }

    /**
     * The last-set target applies only when the period equals the set count. For example, with 5
     * sets, 25 points per set and 15 in the last, period 5 returns 15.
     */
    public int maxPoints() {
        if(this.getElementPeriod()==this.ActiveNumOfSet)
            return ActivePointPerLastSet;
        return ActivePointPerSet;
    }

    public String getService() {
        return elementServiceGame.getService();
    }

    /**
     * Any value other than "A", compared case-insensitively, gives service to B.
     */
    public void setService (String team){
        if(team.equalsIgnoreCase("A"))
            elementServiceGame.setServiceA();
        else
            elementServiceGame.setServiceB();
    }

    @Override
    public JSONObject getJSONScore(String matchUID){
        JSONObject obj = super.getJSONScore(matchUID);

        // A JSONException is ignored, and the object is returned without that field.
        try {
            // Gson produces a string, so the table is stored as a JSON text value rather than a
            // nested object.
            obj.put("TableScore", new Gson().toJson(this.getTableScore()));
        } catch (JSONException e) {
        }

        try {
            obj.put("possession", getService());
        } catch (JSONException e) {
        }

        return obj;
    }

    public TableScore getTableScore(){
        TableScore tb = new TableScore();

        // The current set is included only once it is won. For example, in period 3 with play
        // still open, only the columns for sets 0 and 1 are exported.
        int period = isEndOfSet()?this.getElementPeriod():this.getElementPeriod()-1;

        for(int i=0;i<period;i++){
            tb.getTeam_a().add(this.getTable(0,i));
            tb.getTeam_b().add(this.getTable(1,i));
        }
        return tb;
    }
}
