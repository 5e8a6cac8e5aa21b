package com.appspot.playfairplay2015.scoreboardApi.model;

/**
 * Model definition for ModelsApiUserApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the scoreboardApi. For a detailed explanation see:
 * <a href="https://developers.google.com/api-client-library/java/google-http-java-client/json">https://developers.google.com/api-client-library/java/google-http-java-client/json</a>
 * </p>
 *
 * @author Google, Inc.
 */
@SuppressWarnings("javadoc")
public final class ModelsApiUserApi extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("avatar_url")
  private java.lang.String avatarUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String country;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("cover_url")
  private java.lang.String coverUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("family_name")
  private java.lang.String familyName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("first_name")
  private java.lang.String firstName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String language;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String motto;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String name;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getAvatarUrl() {
    return avatarUrl;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getCountry() {
    return country;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getCoverUrl() {
    return coverUrl;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getFamilyName() {
    return familyName;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getFirstName() {
    return firstName;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getLanguage() {
    return language;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getMotto() {
    return motto;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getName() {
    return name;
  }

  @Override
  public ModelsApiUserApi set(String fieldName, Object value) {
    return (ModelsApiUserApi) super.set(fieldName, value);
  }

  @Override
  public ModelsApiUserApi clone() {
    return (ModelsApiUserApi) super.clone();
  }

}
