package com.appspot.playfairplay2015.scoreboardApi.model;

/**
 * Model definition for ModelsApiRispostaApp.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the scoreboardApi. For a detailed explanation see:
 * <a href="https://developers.google.com/api-client-library/java/google-http-java-client/json">https://developers.google.com/api-client-library/java/google-http-java-client/json</a>
 * </p>
 *
 * @author Google, Inc.
 */
@SuppressWarnings("javadoc")
public final class ModelsApiRispostaApp extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String message;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getMessage() {
    return message;
  }

  @Override
  public ModelsApiRispostaApp set(String fieldName, Object value) {
    return (ModelsApiRispostaApp) super.set(fieldName, value);
  }

  @Override
  public ModelsApiRispostaApp clone() {
    return (ModelsApiRispostaApp) super.clone();
  }

}
