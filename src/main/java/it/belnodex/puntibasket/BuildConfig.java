package it.belnodex.puntibasket;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.belnodex.puntihandball";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "handball";
  public static final int VERSION_CODE = 71480;
  public static final String VERSION_NAME = "7.14.80";
}
