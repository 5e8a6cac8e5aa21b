/*
 * Wraps Google Mobile Ads for one activity. adsBanner builds a banner, adds it to a given layout
 * and loads it, while adsInterstitial loads a full-screen ad kept in a field until
 * adsInterstitialShow is called.
 */
package it.belnodex.lib;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ads of the free edition: a banner put into a layout, and an interstitial prepared and shown on demand.
 */
public class AdsManager {
	private final Activity activity;
	private InterstitialAd interstitialAd;

	public AdsManager(Activity activity) {
		this.activity = activity;
	}

	public void adsBanner(LinearLayout layout, AdSize adSize, String unitId) {
		AdView adView = new AdView(activity);
		adView.setAdSize(adSize);
		adView.setAdUnitId(unitId);
		layout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Each call replaces any interstitial prepared before.
	 */
	public void adsInterstitial(String unitId) {
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(unitId);
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void adsInterstitialShow() {
		// adsInterstitial must run first, or interstitialAd is null. Showing is skipped while the
		// ad has not loaded.
		if (interstitialAd.isLoaded()) interstitialAd.show();
	}
}
