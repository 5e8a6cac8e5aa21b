package com.appspot.playfairplay2015.scoreboardApi.model;

/**
 * Model definition for ModelsApiGameUpdateScoreApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the scoreboardApi. For a detailed explanation see:
 * <a href="https://developers.google.com/api-client-library/java/google-http-java-client/json">https://developers.google.com/api-client-library/java/google-http-java-client/json</a>
 * </p>
 *
 * @author Google, Inc.
 */
@SuppressWarnings("javadoc")
public final class ModelsApiGameUpdateScoreApi extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String advantage;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("exclusion_a1")
  @com.google.api.client.json.JsonString
  private java.lang.Long exclusionA1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("exclusion_a2")
  @com.google.api.client.json.JsonString
  private java.lang.Long exclusionA2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("exclusion_b1")
  @com.google.api.client.json.JsonString
  private java.lang.Long exclusionB1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("exclusion_b2")
  @com.google.api.client.json.JsonString
  private java.lang.Long exclusionB2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("fouls_a")
  private java.lang.Integer foulsA;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("fouls_b")
  private java.lang.Integer foulsB;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("gameupdated_at")
  private com.google.api.client.util.DateTime gameupdatedAt;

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
  private java.lang.String possession;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("score_a")
  private java.lang.Integer scoreA;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("score_b")
  private java.lang.Integer scoreB;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("shot_time")
  private java.lang.String shotTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("table_score")
  private java.lang.String tableScore;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("timeout_a")
  private java.lang.Integer timeoutA;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("timeout_b")
  private java.lang.Integer timeoutB;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String timer;

  /**
   * @param advantage advantage or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setAdvantage(java.lang.String advantage) {
    this.advantage = advantage;
    return this;
  }

  /**
   * @param exclusionA1 exclusionA1 or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setExclusionA1(java.lang.Long exclusionA1) {
    this.exclusionA1 = exclusionA1;
    return this;
  }

  /**
   * @param exclusionA2 exclusionA2 or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setExclusionA2(java.lang.Long exclusionA2) {
    this.exclusionA2 = exclusionA2;
    return this;
  }

  /**
   * @param exclusionB1 exclusionB1 or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setExclusionB1(java.lang.Long exclusionB1) {
    this.exclusionB1 = exclusionB1;
    return this;
  }

  /**
   * @param exclusionB2 exclusionB2 or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setExclusionB2(java.lang.Long exclusionB2) {
    this.exclusionB2 = exclusionB2;
    return this;
  }

  /**
   * @param foulsA foulsA or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setFoulsA(java.lang.Integer foulsA) {
    this.foulsA = foulsA;
    return this;
  }

  /**
   * @param foulsB foulsB or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setFoulsB(java.lang.Integer foulsB) {
    this.foulsB = foulsB;
    return this;
  }

  /**
   * @param gameupdatedAt gameupdatedAt or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setGameupdatedAt(com.google.api.client.util.DateTime gameupdatedAt) {
    this.gameupdatedAt = gameupdatedAt;
    return this;
  }

  /**
   * @param overtime overtime or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setOvertime(java.lang.Boolean overtime) {
    this.overtime = overtime;
    return this;
  }

  /**
   * @param period period or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setPeriod(java.lang.Integer period) {
    this.period = period;
    return this;
  }

  /**
   * @param possession possession or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setPossession(java.lang.String possession) {
    this.possession = possession;
    return this;
  }

  /**
   * @param scoreA scoreA or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setScoreA(java.lang.Integer scoreA) {
    this.scoreA = scoreA;
    return this;
  }

  /**
   * @param scoreB scoreB or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setScoreB(java.lang.Integer scoreB) {
    this.scoreB = scoreB;
    return this;
  }

  /**
   * @param shotTime shotTime or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setShotTime(java.lang.String shotTime) {
    this.shotTime = shotTime;
    return this;
  }

  /**
   * @param tableScore tableScore or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setTableScore(java.lang.String tableScore) {
    this.tableScore = tableScore;
    return this;
  }

  /**
   * @param timeoutA timeoutA or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setTimeoutA(java.lang.Integer timeoutA) {
    this.timeoutA = timeoutA;
    return this;
  }

  /**
   * @param timeoutB timeoutB or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setTimeoutB(java.lang.Integer timeoutB) {
    this.timeoutB = timeoutB;
    return this;
  }

  /**
   * @param timer timer or {@code null} for none
   */
  public ModelsApiGameUpdateScoreApi setTimer(java.lang.String timer) {
    this.timer = timer;
    return this;
  }

  @Override
  public ModelsApiGameUpdateScoreApi set(String fieldName, Object value) {
    return (ModelsApiGameUpdateScoreApi) super.set(fieldName, value);
  }

  @Override
  public ModelsApiGameUpdateScoreApi clone() {
    return (ModelsApiGameUpdateScoreApi) super.clone();
  }

}
