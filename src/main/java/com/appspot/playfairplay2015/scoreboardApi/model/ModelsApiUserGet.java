package com.appspot.playfairplay2015.scoreboardApi.model;

/**
 * Model definition for ModelsApiUserGet.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the scoreboardApi. For a detailed explanation see:
 * <a href="https://developers.google.com/api-client-library/java/google-http-java-client/json">https://developers.google.com/api-client-library/java/google-http-java-client/json</a>
 * </p>
 *
 * @author Google, Inc.
 */
@SuppressWarnings("javadoc")
public final class ModelsApiUserGet extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ModelsApiUserApi user;

  /**
   * @return value or {@code null} for none
   */
  public ModelsApiUserApi getUser() {
    return user;
  }

  @Override
  public ModelsApiUserGet set(String fieldName, Object value) {
    return (ModelsApiUserGet) super.set(fieldName, value);
  }

  @Override
  public ModelsApiUserGet clone() {
    return (ModelsApiUserGet) super.clone();
  }

}
