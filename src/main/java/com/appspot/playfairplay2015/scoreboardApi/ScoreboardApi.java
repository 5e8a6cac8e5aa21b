package com.appspot.playfairplay2015.scoreboardApi;

/**
 * Service definition for ScoreboardApi (v1).
 *
 * <p>
 * This service uses {@link ScoreboardApiRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
@SuppressWarnings("javadoc")
public class ScoreboardApi extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  // Note: Leave this static initializer at the top of the file.
  static {
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION.intValue() == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION.intValue() >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the scoreboardApi library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://scoreboard-backend.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "scoreboardApi/v1/";

  /**
   * The default encoded base URL of the service.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport, which should normally be:
   *        <ul>
   *        <li>Google App Engine:
   *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
   *        <li>Android: {@code newCompatibleTransport} from
   *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
   *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
   *        </li>
   *        </ul>
   * @param jsonFactory JSON factory, which may be:
   *        <ul>
   *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
   *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
   *        <li>Android Honeycomb or higher:
   *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
   *        </ul>
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public ScoreboardApi(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  ScoreboardApi(Builder builder) {
    super(builder);
  }

  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * An accessor for creating requests from the Comment collection.
   *
   * @return the resource collection
   */
  public Comment comment() {
    return new Comment();
  }

  /**
   * The "comment" collection of methods.
   */
  public class Comment {

    /**
     * Create a request for the method "comment.post".
     *
     * This request holds the parameters needed by the scoreboardapi server.  After setting any
     * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
     *
     * @param gameId
     * @param deviceId
     * @param userId
     * @param token
     * @param content the {@link com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiCommentApi}
     * @return the request
     */
    public Post post(String gameId, String deviceId, String userId, String token, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiCommentApi content) throws java.io.IOException {
      Post result = new Post(gameId, deviceId, userId, token, content);
      initialize(result);
      return result;
    }

    public class Post extends ScoreboardApiRequest<com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaApp> {

      private static final String REST_PATH = "commentpost/{game_id}";

      /**
       * Create a request for the method "comment.post".
       *
       * This request holds the parameters needed by the the scoreboardApi server.  After setting any
       * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
       * <p> {@link
       * ScoreboardApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param gameId
       * @param deviceId
       * @param userId
       * @param token
       * @param content the {@link com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiCommentApi}
       */
      protected Post(String gameId, String deviceId, String userId, String token, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiCommentApi content) {
        super(ScoreboardApi.this, "POST", REST_PATH, content, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaApp.class);
        this.gameId = com.google.api.client.util.Preconditions.checkNotNull(gameId, "Required parameter gameId must be specified.");
        this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
      }

      @Override
      public Post setAlt(String alt) {
        return (Post) super.setAlt(alt);
      }

      @Override
      public Post setFields(String fields) {
        return (Post) super.setFields(fields);
      }

      @Override
      public Post setKey(String key) {
        return (Post) super.setKey(key);
      }

      @Override
      public Post setOauthToken(String oauthToken) {
        return (Post) super.setOauthToken(oauthToken);
      }

      @Override
      public Post setPrettyPrint(Boolean prettyPrint) {
        return (Post) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Post setQuotaUser(String quotaUser) {
        return (Post) super.setQuotaUser(quotaUser);
      }

      @Override
      public Post setUserIp(String userIp) {
        return (Post) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("game_id")
      private String gameId;

      public String getGameId() {
        return gameId;
      }

      public Post setGameId(String gameId) {
        this.gameId = gameId;
        return this;
      }

      @com.google.api.client.util.Key
      private String deviceId;

      public String getDeviceId() {
        return deviceId;
      }

      public Post setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @com.google.api.client.util.Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public Post setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @com.google.api.client.util.Key
      private String token;

      public String getToken() {
        return token;
      }

      public Post setToken(String token) {
        this.token = token;
        return this;
      }

      @Override
      public Post set(String parameterName, Object value) {
        return (Post) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the Commentlive collection.
   *
   * @return the resource collection
   */
  public Commentlive commentlive() {
    return new Commentlive();
  }

  /**
   * The "commentlive" collection of methods.
   */
  public class Commentlive {

    /**
     * Create a request for the method "commentlive.post".
     *
     * This request holds the parameters needed by the scoreboardapi server.  After setting any
     * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
     *
     * @param gameId
     * @param deviceId
     * @param userId
     * @param token
     * @param content the {@link com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiCommentLiveApi}
     * @return the request
     */
    public Post post(String gameId, String deviceId, String userId, String token, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiCommentLiveApi content) throws java.io.IOException {
      Post result = new Post(gameId, deviceId, userId, token, content);
      initialize(result);
      return result;
    }

    public class Post extends ScoreboardApiRequest<com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaApp> {

      private static final String REST_PATH = "commentlivepost";

      /**
       * Create a request for the method "commentlive.post".
       *
       * This request holds the parameters needed by the the scoreboardApi server.  After setting any
       * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
       * <p> {@link
       * ScoreboardApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param gameId
       * @param deviceId
       * @param userId
       * @param token
       * @param content the {@link com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiCommentLiveApi}
       */
      protected Post(String gameId, String deviceId, String userId, String token, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiCommentLiveApi content) {
        super(ScoreboardApi.this, "POST", REST_PATH, content, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaApp.class);
        this.gameId = com.google.api.client.util.Preconditions.checkNotNull(gameId, "Required parameter gameId must be specified.");
        this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
      }

      @Override
      public Post setAlt(String alt) {
        return (Post) super.setAlt(alt);
      }

      @Override
      public Post setFields(String fields) {
        return (Post) super.setFields(fields);
      }

      @Override
      public Post setKey(String key) {
        return (Post) super.setKey(key);
      }

      @Override
      public Post setOauthToken(String oauthToken) {
        return (Post) super.setOauthToken(oauthToken);
      }

      @Override
      public Post setPrettyPrint(Boolean prettyPrint) {
        return (Post) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Post setQuotaUser(String quotaUser) {
        return (Post) super.setQuotaUser(quotaUser);
      }

      @Override
      public Post setUserIp(String userIp) {
        return (Post) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("game_id")
      private String gameId;

      public String getGameId() {
        return gameId;
      }

      public Post setGameId(String gameId) {
        this.gameId = gameId;
        return this;
      }

      @com.google.api.client.util.Key
      private String deviceId;

      public String getDeviceId() {
        return deviceId;
      }

      public Post setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @com.google.api.client.util.Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public Post setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @com.google.api.client.util.Key
      private String token;

      public String getToken() {
        return token;
      }

      public Post setToken(String token) {
        this.token = token;
        return this;
      }

      @Override
      public Post set(String parameterName, Object value) {
        return (Post) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the Game collection.
   *
   * @return the resource collection
   */
  public Game game() {
    return new Game();
  }

  /**
   * The "game" collection of methods.
   */
  public class Game {

    /**
     * Create a request for the method "game.post".
     *
     * This request holds the parameters needed by the scoreboardapi server.  After setting any
     * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
     *
     * @param gameId
     * @param deviceId
     * @param userId
     * @param token
     * @param content the {@link com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiGamePostApi}
     * @return the request
     */
    public Post post(String gameId, String deviceId, String userId, String token, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiGamePostApi content) throws java.io.IOException {
      Post result = new Post(gameId, deviceId, userId, token, content);
      initialize(result);
      return result;
    }

    public class Post extends ScoreboardApiRequest<com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaApp> {

      private static final String REST_PATH = "gamepost/{game_id}";

      /**
       * Create a request for the method "game.post".
       *
       * This request holds the parameters needed by the the scoreboardApi server.  After setting any
       * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
       * <p> {@link
       * ScoreboardApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param gameId
       * @param deviceId
       * @param userId
       * @param token
       * @param content the {@link com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiGamePostApi}
       */
      protected Post(String gameId, String deviceId, String userId, String token, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiGamePostApi content) {
        super(ScoreboardApi.this, "POST", REST_PATH, content, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaApp.class);
        this.gameId = com.google.api.client.util.Preconditions.checkNotNull(gameId, "Required parameter gameId must be specified.");
        this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
      }

      @Override
      public Post setAlt(String alt) {
        return (Post) super.setAlt(alt);
      }

      @Override
      public Post setFields(String fields) {
        return (Post) super.setFields(fields);
      }

      @Override
      public Post setKey(String key) {
        return (Post) super.setKey(key);
      }

      @Override
      public Post setOauthToken(String oauthToken) {
        return (Post) super.setOauthToken(oauthToken);
      }

      @Override
      public Post setPrettyPrint(Boolean prettyPrint) {
        return (Post) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Post setQuotaUser(String quotaUser) {
        return (Post) super.setQuotaUser(quotaUser);
      }

      @Override
      public Post setUserIp(String userIp) {
        return (Post) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("game_id")
      private String gameId;

      public String getGameId() {
        return gameId;
      }

      public Post setGameId(String gameId) {
        this.gameId = gameId;
        return this;
      }

      @com.google.api.client.util.Key
      private String deviceId;

      public String getDeviceId() {
        return deviceId;
      }

      public Post setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @com.google.api.client.util.Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public Post setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @com.google.api.client.util.Key
      private String token;

      public String getToken() {
        return token;
      }

      public Post setToken(String token) {
        this.token = token;
        return this;
      }

      @Override
      public Post set(String parameterName, Object value) {
        return (Post) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "game.updateScore".
     *
     * This request holds the parameters needed by the scoreboardapi server.  After setting any
     * optional parameters, call the {@link UpdateScore#execute()} method to invoke the remote
     * operation.
     *
     * @param gameId
     * @param deviceId
     * @param userId
     * @param token
     * @param content the {@link
     * com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiGameUpdateScoreApi}
     * @return the request
     */
    public UpdateScore updateScore(String gameId, String deviceId, String userId, String token, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiGameUpdateScoreApi content) throws java.io.IOException {
      UpdateScore result = new UpdateScore(gameId, deviceId, userId, token, content);
      initialize(result);
      return result;
    }

    public class UpdateScore extends ScoreboardApiRequest<com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaApp> {

      private static final String REST_PATH = "gameupdate/{game_id}";

      /**
       * Create a request for the method "game.updateScore".
       *
       * This request holds the parameters needed by the the scoreboardApi server.  After setting any
       * optional parameters, call the {@link UpdateScore#execute()} method to invoke the remote
       * operation. <p> {@link
       * ScoreboardApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param gameId
       * @param deviceId
       * @param userId
       * @param token
       * @param content the {@link
       * com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiGameUpdateScoreApi}
       */
      protected UpdateScore(String gameId, String deviceId, String userId, String token, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiGameUpdateScoreApi content) {
        super(ScoreboardApi.this, "POST", REST_PATH, content, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaApp.class);
        this.gameId = com.google.api.client.util.Preconditions.checkNotNull(gameId, "Required parameter gameId must be specified.");
        this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
      }

      @Override
      public UpdateScore setAlt(String alt) {
        return (UpdateScore) super.setAlt(alt);
      }

      @Override
      public UpdateScore setFields(String fields) {
        return (UpdateScore) super.setFields(fields);
      }

      @Override
      public UpdateScore setKey(String key) {
        return (UpdateScore) super.setKey(key);
      }

      @Override
      public UpdateScore setOauthToken(String oauthToken) {
        return (UpdateScore) super.setOauthToken(oauthToken);
      }

      @Override
      public UpdateScore setPrettyPrint(Boolean prettyPrint) {
        return (UpdateScore) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UpdateScore setQuotaUser(String quotaUser) {
        return (UpdateScore) super.setQuotaUser(quotaUser);
      }

      @Override
      public UpdateScore setUserIp(String userIp) {
        return (UpdateScore) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("game_id")
      private String gameId;

      public String getGameId() {
        return gameId;
      }

      public UpdateScore setGameId(String gameId) {
        this.gameId = gameId;
        return this;
      }

      @com.google.api.client.util.Key
      private String deviceId;

      public String getDeviceId() {
        return deviceId;
      }

      public UpdateScore setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @com.google.api.client.util.Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public UpdateScore setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @com.google.api.client.util.Key
      private String token;

      public String getToken() {
        return token;
      }

      public UpdateScore setToken(String token) {
        this.token = token;
        return this;
      }

      @Override
      public UpdateScore set(String parameterName, Object value) {
        return (UpdateScore) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the User collection.
   *
   * @return the resource collection
   */
  public User user() {
    return new User();
  }

  /**
   * The "user" collection of methods.
   */
  public class User {

    /**
     * Create a request for the method "user.get".
     *
     * This request holds the parameters needed by the scoreboardapi server.  After setting any
     * optional parameters, call the {@link Get#execute()} method to invoke the remote operation.
     *
     * @param deviceId
     * @param userId
     * @param token
     * @return the request
     */
    public Get get(String deviceId, String userId, String token) throws java.io.IOException {
      Get result = new Get(deviceId, userId, token);
      initialize(result);
      return result;
    }

    public class Get extends ScoreboardApiRequest<com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiUserGet> {

      private static final String REST_PATH = "userget";

      /**
       * Create a request for the method "user.get".
       *
       * This request holds the parameters needed by the the scoreboardApi server.  After setting any
       * optional parameters, call the {@link Get#execute()} method to invoke the remote operation. <p>
       * {@link ScoreboardApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param deviceId
       * @param userId
       * @param token
       */
      protected Get(String deviceId, String userId, String token) {
        super(ScoreboardApi.this, "POST", REST_PATH, null, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiUserGet.class);
        this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
      }

      @Override
      public Get setAlt(String alt) {
        return (Get) super.setAlt(alt);
      }

      @Override
      public Get setFields(String fields) {
        return (Get) super.setFields(fields);
      }

      @Override
      public Get setKey(String key) {
        return (Get) super.setKey(key);
      }

      @Override
      public Get setOauthToken(String oauthToken) {
        return (Get) super.setOauthToken(oauthToken);
      }

      @Override
      public Get setPrettyPrint(Boolean prettyPrint) {
        return (Get) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Get setQuotaUser(String quotaUser) {
        return (Get) super.setQuotaUser(quotaUser);
      }

      @Override
      public Get setUserIp(String userIp) {
        return (Get) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private String deviceId;

      public String getDeviceId() {
        return deviceId;
      }

      public Get setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @com.google.api.client.util.Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public Get setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @com.google.api.client.util.Key
      private String token;

      public String getToken() {
        return token;
      }

      public Get setToken(String token) {
        this.token = token;
        return this;
      }

      @com.google.api.client.util.Key
      private String userIdToGet;

      public String getUserIdToGet() {
        return userIdToGet;
      }

      public Get setUserIdToGet(String userIdToGet) {
        this.userIdToGet = userIdToGet;
        return this;
      }

      @com.google.api.client.util.Key
      private String extra;

      public String getExtra() {
        return extra;
      }

      public Get setExtra(String extra) {
        this.extra = extra;
        return this;
      }

      @Override
      public Get set(String parameterName, Object value) {
        return (Get) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "user.post".
     *
     * This request holds the parameters needed by the scoreboardapi server.  After setting any
     * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
     *
     * @param deviceId
     * @param userId
     * @param token
     * @param phone
     * @param name
     * @return the request
     */
    public Post post(String deviceId, String userId, String token, String phone, String name) throws java.io.IOException {
      Post result = new Post(deviceId, userId, token, phone, name);
      initialize(result);
      return result;
    }

    public class Post extends ScoreboardApiRequest<com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaApp> {

      private static final String REST_PATH = "userpost";

      /**
       * Create a request for the method "user.post".
       *
       * This request holds the parameters needed by the the scoreboardApi server.  After setting any
       * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
       * <p> {@link
       * ScoreboardApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param deviceId
       * @param userId
       * @param token
       * @param phone
       * @param name
       */
      protected Post(String deviceId, String userId, String token, String phone, String name) {
        super(ScoreboardApi.this, "POST", REST_PATH, null, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaApp.class);
        this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
        this.phone = com.google.api.client.util.Preconditions.checkNotNull(phone, "Required parameter phone must be specified.");
        this.name = com.google.api.client.util.Preconditions.checkNotNull(name, "Required parameter name must be specified.");
      }

      @Override
      public Post setAlt(String alt) {
        return (Post) super.setAlt(alt);
      }

      @Override
      public Post setFields(String fields) {
        return (Post) super.setFields(fields);
      }

      @Override
      public Post setKey(String key) {
        return (Post) super.setKey(key);
      }

      @Override
      public Post setOauthToken(String oauthToken) {
        return (Post) super.setOauthToken(oauthToken);
      }

      @Override
      public Post setPrettyPrint(Boolean prettyPrint) {
        return (Post) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Post setQuotaUser(String quotaUser) {
        return (Post) super.setQuotaUser(quotaUser);
      }

      @Override
      public Post setUserIp(String userIp) {
        return (Post) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private String deviceId;

      public String getDeviceId() {
        return deviceId;
      }

      public Post setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @com.google.api.client.util.Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public Post setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @com.google.api.client.util.Key
      private String token;

      public String getToken() {
        return token;
      }

      public Post setToken(String token) {
        this.token = token;
        return this;
      }

      @com.google.api.client.util.Key
      private String phone;

      public String getPhone() {
        return phone;
      }

      public Post setPhone(String phone) {
        this.phone = phone;
        return this;
      }

      @com.google.api.client.util.Key
      private String name;

      public String getName() {
        return name;
      }

      public Post setName(String name) {
        this.name = name;
        return this;
      }

      @com.google.api.client.util.Key
      private java.util.List<String> preferences;

      public java.util.List<String> getPreferences() {
        return preferences;
      }

      public Post setPreferences(java.util.List<String> preferences) {
        this.preferences = preferences;
        return this;
      }

      @com.google.api.client.util.Key
      private String pushToken;

      public String getPushToken() {
        return pushToken;
      }

      public Post setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
      }

      @com.google.api.client.util.Key
      private String language;

      public String getLanguage() {
        return language;
      }

      public Post setLanguage(String language) {
        this.language = language;
        return this;
      }

      @com.google.api.client.util.Key
      private String extra;

      public String getExtra() {
        return extra;
      }

      public Post setExtra(String extra) {
        this.extra = extra;
        return this;
      }

      @com.google.api.client.util.Key
      private String country;

      public String getCountry() {
        return country;
      }

      public Post setCountry(String country) {
        this.country = country;
        return this;
      }

      @com.google.api.client.util.Key("created_source")
      private String createdSource;

      public String getCreatedSource() {
        return createdSource;
      }

      public Post setCreatedSource(String createdSource) {
        this.createdSource = createdSource;
        return this;
      }

      @com.google.api.client.util.Key("avatar_url")
      private String avatarUrl;

      public String getAvatarUrl() {
        return avatarUrl;
      }

      public Post setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
      }

      @com.google.api.client.util.Key("cover_url")
      private String coverUrl;

      public String getCoverUrl() {
        return coverUrl;
      }

      public Post setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
      }

      @com.google.api.client.util.Key
      private String motto;

      public String getMotto() {
        return motto;
      }

      public Post setMotto(String motto) {
        this.motto = motto;
        return this;
      }

      @Override
      public Post set(String parameterName, Object value) {
        return (Post) super.set(parameterName, value);
      }
    }

  }

  /**
   * Create a request for the method "signin".
   *
   * This request holds the parameters needed by the scoreboardapi server.  After setting any
   * optional parameters, call the {@link Signin#execute()} method to invoke the remote operation.
   *
   * @param deviceId
   * @param token
   * @param userId
   * @param createdSource
   * @return the request
   */
  public Signin signin(String deviceId, String token, String userId, String createdSource) throws java.io.IOException {
    Signin result = new Signin(deviceId, token, userId, createdSource);
    initialize(result);
    return result;
  }

  public class Signin extends ScoreboardApiRequest<com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaSignIn> {

    private static final String REST_PATH = "signin";

    /**
     * Create a request for the method "signin".
     *
     * This request holds the parameters needed by the the scoreboardApi server.  After setting any
     * optional parameters, call the {@link Signin#execute()} method to invoke the remote operation.
     * <p> {@link
     * ScoreboardApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
     * be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param deviceId
     * @param token
     * @param userId
     * @param createdSource
     */
    protected Signin(String deviceId, String token, String userId, String createdSource) {
      super(ScoreboardApi.this, "POST", REST_PATH, null, com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaSignIn.class);
      this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
      this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
      this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      this.createdSource = com.google.api.client.util.Preconditions.checkNotNull(createdSource, "Required parameter createdSource must be specified.");
    }

    @Override
    public Signin setAlt(String alt) {
      return (Signin) super.setAlt(alt);
    }

    @Override
    public Signin setFields(String fields) {
      return (Signin) super.setFields(fields);
    }

    @Override
    public Signin setKey(String key) {
      return (Signin) super.setKey(key);
    }

    @Override
    public Signin setOauthToken(String oauthToken) {
      return (Signin) super.setOauthToken(oauthToken);
    }

    @Override
    public Signin setPrettyPrint(Boolean prettyPrint) {
      return (Signin) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Signin setQuotaUser(String quotaUser) {
      return (Signin) super.setQuotaUser(quotaUser);
    }

    @Override
    public Signin setUserIp(String userIp) {
      return (Signin) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String deviceId;

    public String getDeviceId() {
      return deviceId;
    }

    public Signin setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    @com.google.api.client.util.Key
    private String token;

    public String getToken() {
      return token;
    }

    public Signin setToken(String token) {
      this.token = token;
      return this;
    }

    @com.google.api.client.util.Key
    private String userId;

    public String getUserId() {
      return userId;
    }

    public Signin setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    @com.google.api.client.util.Key("created_source")
    private String createdSource;

    public String getCreatedSource() {
      return createdSource;
    }

    public Signin setCreatedSource(String createdSource) {
      this.createdSource = createdSource;
      return this;
    }

    @com.google.api.client.util.Key
    private String language;

    public String getLanguage() {
      return language;
    }

    public Signin setLanguage(String language) {
      this.language = language;
      return this;
    }

    @com.google.api.client.util.Key
    private String extra;

    public String getExtra() {
      return extra;
    }

    public Signin setExtra(String extra) {
      this.extra = extra;
      return this;
    }

    @com.google.api.client.util.Key
    private String country;

    public String getCountry() {
      return country;
    }

    public Signin setCountry(String country) {
      this.country = country;
      return this;
    }

    @Override
    public Signin set(String parameterName, Object value) {
      return (Signin) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link ScoreboardApi}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport, which should normally be:
     *        <ul>
     *        <li>Google App Engine:
     *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
     *        <li>Android: {@code newCompatibleTransport} from
     *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
     *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
     *        </li>
     *        </ul>
     * @param jsonFactory JSON factory, which may be:
     *        <ul>
     *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
     *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
     *        <li>Android Honeycomb or higher:
     *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
     *        </ul>
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link ScoreboardApi}. */
    @Override
    public ScoreboardApi build() {
      return new ScoreboardApi(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link ScoreboardApiRequestInitializer}.
     */
    public Builder setScoreboardApiRequestInitializer(
        ScoreboardApiRequestInitializer scoreboardapiRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(scoreboardapiRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
