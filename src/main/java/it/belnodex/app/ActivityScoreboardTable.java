/*
 * Adds per-set table persistence and undo-on-Back to the scoreboard activity. savePrefs stores
 * both sides' tables under keys A1..An and B1..Bn, where n is getMaxNumOfSets, plus the serving
 * side. resumeFromKill reads those keys back.
 */
package it.belnodex.app;

import android.os.Bundle;
import android.view.KeyEvent;

import it.belnodex.models.ScoreboardTable;

public class ActivityScoreboardTable extends ActivityScoreboard {

    protected ScoreboardTable scoreboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void savePrefs() {
        super.savePrefs();

        // Returns early when no preferences are available after the base save.
        if (preferences == null)
            return;

        // Keys count from 1 while getTable takes x - 1; with 3 sets, A1..A3 hold getTable(0,
        // 0..2).
        for (int x = 1; x <= preferences.getMaxNumOfSets(); x++) {
            preferences.setKilledTable("A" + x, scoreboard.getTable(0, x - 1));
            preferences.setKilledTable("B" + x, scoreboard.getTable(1, x - 1));
        }

        preferences.setKilledServiceGame(scoreboard.getService());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Repeat count 0 means holding Back undoes only once; Back never leaves this activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) ) {
            scoreboard.undo();
            scoreboard.refresh();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void resumeFromKill() {
        super.resumeFromKill();

        for (int x = 1; x <= preferences.getMaxNumOfSets(); x++) {
            scoreboard.setTable(0, x, preferences.getKilledTable("A" + x));
            scoreboard.setTable(1, x, preferences.getKilledTable("B" + x));
        }

        scoreboard.setService(preferences.getKilledServiceGame());
    }

    protected void createBaseScoreboard(){
        // Points the parent's scoreboard field at this subclass's object, so base-class code works
        // on the same table scoreboard.
        super.scoreboard = scoreboard;
    }
}
