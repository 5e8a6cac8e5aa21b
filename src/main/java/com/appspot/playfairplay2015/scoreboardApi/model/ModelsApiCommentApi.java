package com.appspot.playfairplay2015.scoreboardApi.model;

/**
 * Model definition for ModelsApiCommentApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the scoreboardApi. For a detailed explanation see:
 * <a href="https://developers.google.com/api-client-library/java/google-http-java-client/json">https://developers.google.com/api-client-library/java/google-http-java-client/json</a>
 * </p>
 *
 * @author Google, Inc.
 */
@SuppressWarnings("javadoc")
public final class ModelsApiCommentApi extends com.google.api.client.json.GenericJson {

  @Override
  public ModelsApiCommentApi set(String fieldName, Object value) {
    return (ModelsApiCommentApi) super.set(fieldName, value);
  }

  @Override
  public ModelsApiCommentApi clone() {
    return (ModelsApiCommentApi) super.clone();
  }

}
