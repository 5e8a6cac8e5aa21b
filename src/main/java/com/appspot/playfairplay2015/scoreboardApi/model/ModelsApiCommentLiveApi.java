package com.appspot.playfairplay2015.scoreboardApi.model;

/**
 * Model definition for ModelsApiCommentLiveApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the scoreboardApi. For a detailed explanation see:
 * <a href="https://developers.google.com/api-client-library/java/google-http-java-client/json">https://developers.google.com/api-client-library/java/google-http-java-client/json</a>
 * </p>
 *
 * @author Google, Inc.
 */
@SuppressWarnings("javadoc")
public final class ModelsApiCommentLiveApi extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("commented_at")
  private com.google.api.client.util.DateTime commentedAt;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean overtime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer period;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String text;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String timer;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("user_team")
  private java.lang.String userTeam;

  /**
   * @param commentedAt commentedAt or {@code null} for none
   */
  public ModelsApiCommentLiveApi setCommentedAt(com.google.api.client.util.DateTime commentedAt) {
    this.commentedAt = commentedAt;
    return this;
  }

  /**
   * @param overtime overtime or {@code null} for none
   */
  public ModelsApiCommentLiveApi setOvertime(java.lang.Boolean overtime) {
    this.overtime = overtime;
    return this;
  }

  /**
   * @param period period or {@code null} for none
   */
  public ModelsApiCommentLiveApi setPeriod(java.lang.Integer period) {
    this.period = period;
    return this;
  }

  /**
   * @param text text or {@code null} for none
   */
  public ModelsApiCommentLiveApi setText(java.lang.String text) {
    this.text = text;
    return this;
  }

  /**
   * @param timer timer or {@code null} for none
   */
  public ModelsApiCommentLiveApi setTimer(java.lang.String timer) {
    this.timer = timer;
    return this;
  }

  /**
   * @param userTeam userTeam or {@code null} for none
   */
  public ModelsApiCommentLiveApi setUserTeam(java.lang.String userTeam) {
    this.userTeam = userTeam;
    return this;
  }

  @Override
  public ModelsApiCommentLiveApi set(String fieldName, Object value) {
    return (ModelsApiCommentLiveApi) super.set(fieldName, value);
  }

  @Override
  public ModelsApiCommentLiveApi clone() {
    return (ModelsApiCommentLiveApi) super.clone();
  }

}
