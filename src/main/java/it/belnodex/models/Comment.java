/*
 * Mutable holder for one comment entry: text, team, source, timer string, period number, overtime
 * flag, timestamp and id. Each field has a plain getter and setter with no validation or defaults
 * beyond Java's zero, false and null.
 */
package it.belnodex.models;

public class Comment {
	/**
	 * A long whose unit this class does not fix. The getter and setter keep the underscore of the
	 * field name.
	 */
	private long commented_at;
	private int elementPeriod;
	private String source;
	private String text;
	private String timer;
	private String userTeam;
    private String uid;
	private boolean overtime;

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getUserTeam() {
		return userTeam;
	}
	public void setUserTeam(String userTeam) {
		this.userTeam = userTeam;
	}
	
	public long getCommented_at() {
		return commented_at;
	}
	public void setCommented_at(long commented_at) {
		this.commented_at = commented_at;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getTimer() {
		return timer;
	}
	public void setTimer(String timer) {
		this.timer = timer;
	}
	
	public int getElementPeriod() {
		return elementPeriod;
	}
	public void setElementPeriod(int elementPeriod) {
		this.elementPeriod = elementPeriod;
	}
	public boolean isOvertime() {
		return overtime;
	}
	public void setOvertime(boolean overtime) {
		this.overtime = overtime;
	}
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
	

}
