/*
 * Keeps a twenty-slot history of recent scoreboard actions and their values, and after each event
 * it publishes the score and saves the scoreboard preferences. addEvento does this work in the
 * background through an AsyncTask. Ordinary events are appended at the first free slot, and the
 * oldest entry is dropped when the history is full. The two marker events are not stored and only
 * trigger refreshes. getBackAction, getBackValue and clearLast work on the newest entry, which
 * they locate through firstEmptyEvent.
 */
package it.belnodex.models;

import android.os.AsyncTask;

import it.belnodex.app.ServicePFP;
import it.belnodex.app.SqlBase;
import it.belnodex.app.SqlManager;

public class EventHistory {
  public static final String EMPTY_EVENT = "Empty event - Used only for refreshing";
  public static final String TEAM_EVENT = "Team event - Used for refreshing GAME";

  private ServicePFP service;
  private ScoreboardBasic scoreboardbasic;
  /**
   * "XX" marks a free slot; filled slots stay packed from index 0, so the first "XX" ends the
   * history.
   */
  private String[] aBackAction =
      new String[] {"XX", "XX", "XX", "XX", "XX", "XX", "XX", "XX", "XX", "XX", "XX", "XX", "XX",
          "XX", "XX", "XX", "XX", "XX", "XX", "XX"};
  private int[] aBackValue = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

  public EventHistory(ServicePFP s, SqlManager sqlmanager, ScoreboardBasic scoreboard) {
    this.service = s;
    this.scoreboardbasic = scoreboard;
  }

  public void addEvento(final String EventAction, final int EventValue) {
    AsyncTask<Void, Void, Void> task =
        new AsyncTask<Void, Void, Void>() {
          @Override
          protected Void doInBackground(Void... params) {
          	if (!EventAction.equalsIgnoreCase(EMPTY_EVENT) && !EventAction.equalsIgnoreCase(TEAM_EVENT)) {
	            // When all 20 slots are full, entries shift left one place and the oldest drops
	            // out, leaving index 19 free for the new event.
	            if (firstEmptyEvent() == aBackAction.length) {
	              for (int i = 1; i < aBackAction.length; i++) {
	                aBackAction[i - 1] = aBackAction[i];
	                aBackValue[i - 1] = aBackValue[i];
	              }
	              aBackAction[aBackAction.length - 1] = "XX";
	              aBackValue[aBackAction.length - 1] = 0;
	            }
	            // The value goes in before the action because storing the action first would move
	            // firstEmptyEvent on, writing the value one slot too far.
	            aBackValue[firstEmptyEvent()] = EventValue;
	            aBackAction[firstEmptyEvent()] = EventAction;
          	}
          	if (EventAction.equalsIgnoreCase(TEAM_EVENT)) {
          		updateGameData();
          	}
            updateScoreboardData();
            return null;
          }
        };
    task.execute();
  }

  // Lowest index holding "XX", or the array length when the history is full
  public int firstEmptyEvent() {
    // The scan runs from the last index down to 0, and each match overwrites event, so the lowest
    // "XX" index is returned.
    int event = aBackAction.length;
    for (int i = 1; i < aBackAction.length + 1; i++) {
      if (aBackAction[(aBackAction.length - i)].equalsIgnoreCase("XX"))
        event = aBackAction.length - i;
    }
    return event;
  }

  public String getBackAction() {
    if (firstEmptyEvent() >= 1) return aBackAction[firstEmptyEvent() - 1];
    else return "";
  }

  public int getBackValue() {
    // Needs at least one stored event, otherwise the index is -1.
    return aBackValue[firstEmptyEvent() - 1];
  }

  public void setService(ServicePFP s) {
    this.service = s;
  }
  
  public void updateScoreboardData() {
  	// The game UUID for the current sport keys both the appended entry and the JSON score sent
  	// with it.
  	if (service != null && service.isPublishing()) {
  		service.appendPFP(SqlBase.TYPE_SCORE_UPDATE, service.preferences.getPFP_GameUUID(service.getCurrentSportNum()), scoreboardbasic.getJSONScore(service.preferences.getPFP_GameUUID(service.getCurrentSportNum())).toString());
      service.pushPFPData();
  	}
    if (scoreboardbasic != null) {
    	if (scoreboardbasic.activityScoreboard != null) {
        scoreboardbasic.activityScoreboard.savePrefs();
    	}
    }
  }
  
  public void updateGameData() {
  	if (service != null) {
  		service.preferences.setKilledNameA(service.getCurrentSportNum(), scoreboardbasic.getNameA());
  		service.preferences.setKilledNameB(service.getCurrentSportNum(), scoreboardbasic.getNameB());
  		service.publishGame(true);
  	}
  }

  public void clearLast() {
    // Value before action for the same reason as in addEvento; an empty history gives index -1.
    aBackValue[firstEmptyEvent() - 1] = 0;
    aBackAction[firstEmptyEvent() - 1] = "XX";
  }

  public void clear() {
    for (int i = 1; i <= aBackAction.length; i++) {
      aBackAction[i - 1] = "XX";
      aBackValue[i - 1] = 0;
    }
  }
}
