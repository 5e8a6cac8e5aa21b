package it.belnodex.lib;

/**
 * Callback receiving the outcome of an operation.
 */
public interface ResultInterface {
    void onResult(boolean result, Object resultObject, String resultMessage);
}
