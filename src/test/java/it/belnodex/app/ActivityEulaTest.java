/*
 * Drives the launcher screen through a refused licence check under Robolectric. It builds and
 * shows the activity, then drains the main looper so the check's result and its dialog can arrive.
 * It prints the visible texts for a human reader, then checks the status text, the re-check button
 * and the dialog body. The positive button must open this package's store page and start nothing
 * else. The negative button must finish the activity.
 */
package it.belnodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import it.belnodex.puntibasket.R;

/** The start: the launcher checks the licence; the stand-in refuses, so the screen says so and offers Buy / Quit. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEulaTest {

	@Test
	public void startRefusesTheLicenceAndOffersBuyOrQuit() {
		ActivityEula activity = Robolectric.buildActivity(ActivityEula.class).setup().get();
		// The licence result and its dialog are delivered through posted messages, so the looper
		// is drained before anything is read.
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("== ActivityEula shows:");
		print(activity.getWindow().getDecorView());
		System.out.println("== dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() + " ["
				+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
				+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");

		TextView status = activity.findViewById(R.id.status_text);
		assertEquals(activity.getString(R.string.lic_dont_allow), status.getText().toString());
		assertTrue(activity.findViewById(R.id.check_license_button).isEnabled());
		assertEquals(activity.getString(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage().toString());

		// Buy must start exactly one activity, a view intent ending in details?id=<package>. The
		// null check after it proves no second screen, such as a scoreboard, was launched.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertTrue(buy.getDataString().endsWith("details?id=" + activity.getPackageName()));
		assertNull("nothing passes the check", shadowOf(activity).getNextStartedActivity());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Prints every visible non-empty TextView, depth first. An invisible view returns before its
	 * children are visited, so its whole subtree is skipped.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
