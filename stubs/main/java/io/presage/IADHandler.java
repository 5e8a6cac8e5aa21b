// Stand-in for the Presage ads SDK (not available here): the events of an ad request.
package io.presage;

public interface IADHandler {
    void onAdAvailable();

    void onAdNotAvailable();

    void onAdLoaded();

    void onAdDisplayed();

    void onAdClosed();

    void onAdError(int errorCode);
}
