package it.belnodex.lib;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.widget.WebDialog;

/**
 * Publishes a post on Facebook through the feed dialog of the Facebook SDK.
 * A null application id makes the SDK read com.facebook.sdk.ApplicationId from the manifest.
 */
public class FB {
	private final String applicationId;
	private final Activity activity;

	public FB(String applicationId, Activity activity) {
		this.applicationId = applicationId;
		this.activity = activity;
	}

	public void publish(String name, WebDialog.OnCompleteListener listener, String description, String link, String picture) {
		new WebDialog.FeedDialogBuilder(activity, applicationId, new Bundle())
				.setName(name)
				.setDescription(description)
				.setLink(link)
				.setPicture(picture)
				.setOnCompleteListener(listener)
				.build()
				.show();
	}
}
