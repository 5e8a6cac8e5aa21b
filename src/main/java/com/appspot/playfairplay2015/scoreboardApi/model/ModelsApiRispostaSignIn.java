package com.appspot.playfairplay2015.scoreboardApi.model;

/**
 * Model definition for ModelsApiRispostaSignIn.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the scoreboardApi. For a detailed explanation see:
 * <a href="https://developers.google.com/api-client-library/java/google-http-java-client/json">https://developers.google.com/api-client-library/java/google-http-java-client/json</a>
 * </p>
 *
 * @author Google, Inc.
 */
@SuppressWarnings("javadoc")
public final class ModelsApiRispostaSignIn extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("already_exists")
  private java.lang.Boolean alreadyExists;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String token;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ModelsApiUserApi user;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getAlreadyExists() {
    return alreadyExists;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getToken() {
    return token;
  }

  /**
   * @return value or {@code null} for none
   */
  public ModelsApiUserApi getUser() {
    return user;
  }

  @Override
  public ModelsApiRispostaSignIn set(String fieldName, Object value) {
    return (ModelsApiRispostaSignIn) super.set(fieldName, value);
  }

  @Override
  public ModelsApiRispostaSignIn clone() {
    return (ModelsApiRispostaSignIn) super.clone();
  }

}
