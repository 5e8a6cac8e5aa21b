/*
 * Holds the points of each finished set for two teams, one list per team in set order.
 * getTableScore fills it, and Gson serializes it into the exported score.
 */
package it.belnodex.models;

import java.util.ArrayList;

public class TableScore {
    private ArrayList<Integer> team_a;
    private ArrayList<Integer> team_b;

    public TableScore(){
        team_a   = new ArrayList<>();
        team_b   = new ArrayList<>();
    }

    public ArrayList<Integer> getTeam_a() {
        return team_a;
    }

    public void setTeam_a(ArrayList<Integer> team_a) {
        this.team_a = team_a;
    }

    public ArrayList<Integer> getTeam_b() {
        return team_b;
    }

    public void setTeam_b(ArrayList<Integer> team_b) {
        this.team_b = team_b;
    }
}
