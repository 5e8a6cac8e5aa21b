/*
 * Holds a user's profile as plain string fields with getters and setters, plus a friends list. One
 * constructor leaves everything null and the other seeds only the e-mail. setPerson copies just
 * the Google+ person id into user_id.
 */
package it.belnodex.models;

import com.google.android.gms.plus.model.people.Person;

import it.belnodex.app.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user of PlayFairPlay (kept in the preferences as JSON).
 */
public class PersonPFP {

    private String email;
    private String name;
    private String motto;
    private String country;
    private String language;
    private String deviceId;
    private String user_id;
    private String token;
    private String phone;
    private String avatar_url;
    private String cover_url;
    private String created_source;
    /**
     * It is set at declaration, so getUser_friends never returns null for objects made by either
     * constructor. Callers get the list itself and can change it in place.
     */
    private List<String> user_friends = new ArrayList<>();

    public PersonPFP() {
    }

    // account: the e-mail of the (old) Google account
    public PersonPFP(String account) {
        this.email = account;
    }

    /**
     * Only the id is taken from the Person, and every other profile field stays as it was.
     */
    public void setPerson(Person person) {
        this.user_id = person.getId();
    }

    public List<String> getUser_friends() {
        return user_friends;
    }

    public boolean hasAvatar_url() {
        // Returns true only when avatar_url holds text that Utils.isNullOrWhiteSpaces rejects as
        // blank, so a null or whitespace URL gives false.
        return !Utils.isNullOrWhiteSpaces(avatar_url);
    }

    public String getEmail() {
        // Unlike the other getters, this one turns a null email into an empty string, so callers
        // can compare or concatenate without a null check.
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    /**
     * created_source has no setter, so nothing in this class ever assigns it.
     */
    public String getCreated_source() {
        return created_source;
    }
}
