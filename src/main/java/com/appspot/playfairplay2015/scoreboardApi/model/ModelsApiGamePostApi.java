package com.appspot.playfairplay2015.scoreboardApi.model;

/**
 * Model definition for ModelsApiGamePostApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the scoreboardApi. For a detailed explanation see:
 * <a href="https://developers.google.com/api-client-library/java/google-http-java-client/json">https://developers.google.com/api-client-library/java/google-http-java-client/json</a>
 * </p>
 *
 * @author Google, Inc.
 */
@SuppressWarnings("javadoc")
public final class ModelsApiGamePostApi extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String category;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String country;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("created_source")
  private java.lang.String createdSource;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("gameupdated_at")
  private com.google.api.client.util.DateTime gameupdatedAt;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String lat;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean live;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String lng;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String name;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean official;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String phase;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("sport_slug")
  private java.lang.String sportSlug;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("team_a")
  private java.lang.String teamA;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("team_b")
  private java.lang.String teamB;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String uid;

  /**
   * @param gameupdatedAt gameupdatedAt or {@code null} for none
   */
  public ModelsApiGamePostApi setGameupdatedAt(com.google.api.client.util.DateTime gameupdatedAt) {
    this.gameupdatedAt = gameupdatedAt;
    return this;
  }

  @Override
  public ModelsApiGamePostApi set(String fieldName, Object value) {
    return (ModelsApiGamePostApi) super.set(fieldName, value);
  }

  @Override
  public ModelsApiGamePostApi clone() {
    return (ModelsApiGamePostApi) super.clone();
  }

}
