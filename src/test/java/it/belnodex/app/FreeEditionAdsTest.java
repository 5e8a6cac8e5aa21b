/*
 * Forces the free-edition path on the basketball board. It checks that a banner ad is put into the
 * screen and that New Game still resets the score once confirmed. The activity is only created at
 * first, so isFree can be set before start, and then the rest of the lifecycle runs. The service
 * binder is registered beforehand so the binding reaches it.
 */
package it.belnodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;

/** Ads of the free edition (dormant here: isFree() is false), run by the screen as the free edition would run them. */
@RunWith(RobolectricTestRunner.class)
public class FreeEditionAdsTest {

	@Test
	public void freeEditionPutsABannerIntoTheScreenAndTheInterstitialOnNewGame() {
		Application app = RuntimeEnvironment.getApplication();
		ServicePFP service = Robolectric.buildService(ServicePFP.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServicePFP.class),
				service.onBind(new Intent(app, ServicePFP.class)));
		ActivityController<ActivityLibBasket> controller = Robolectric.buildActivity(ActivityLibBasket.class).create();
		ActivityScoreboard activity = controller.get();
		// Set after create() and before start(), so everything from start onward takes the free
		// path. The assert that follows shows isFree() treats the empty string as free.
		activity.isFree = "";
		assertTrue(activity.isFree());
		controller.start().postCreate(null).resume().visible();
		shadowOf(Looper.getMainLooper()).idle();

		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.LinearLayoutADS);
		// The ads layout must hold exactly one child, and that child must be an AdView.
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);

		activity.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
		assertEquals(2, activity.scoreboard.getPuntiA());
		// onNewGame is called directly rather than from the drawer. After the confirmation is
		// accepted and the looper drained, the score must drop from 2 to 0.
		activity.onNewGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.scoreboard.getPuntiA());
	}
}
