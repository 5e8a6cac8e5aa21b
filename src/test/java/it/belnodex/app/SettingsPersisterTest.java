/*
 * Checks that the settings held by AppInfo survive a restart: changes made through setters are
 * written to a cache file by background tasks, and a newly built AppInfo reads them back through
 * loadPersisters. The singleton is cleared by reflection to imitate the restart, and a paused
 * executor lets each test decide when queued writes and loads run. Unreadable file contents must
 * leave the default values, and the property-change callbacks and Utils.copyProperties are checked
 * on their own.
 */
package it.belnodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.databinding.Observable;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;

import it.belnodex.models.Settings;

/** Settings persisted to a file: AppInfo.loadPersisters -> Persister (load, then every change written). */
@RunWith(RobolectricTestRunner.class)
public class SettingsPersisterTest {
	/**
	 * Queued AsyncTask work waits here until runAll, so the test can see the file before and after
	 * each write.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private final Context context = RuntimeEnvironment.getApplication();
	private final File file = new File(context.getCacheDir(), "persisterSettings");

	@Before
	public void runTasksOnDemand() {
		// Installed before every test, so each AsyncTask goes to the paused executor, including
		// those started inside loadPersisters.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@Test
	public void changedSettingsAreWrittenAndLoadedByAFreshAppInfo() {
		Settings settings = freshAppInfoLoaded();
		assertEquals("", settings.getSearchString());
		// Loading alone creates no file; only a change does.
		assertFalse(file.exists());

		Calendar start = Calendar.getInstance();
		start.set(2017, Calendar.MARCH, 4, 18, 30, 0);
		settings.setSearchString("finale");
		settings.setNotificationTokenOK(true);
		settings.setSearchStartDate(start);
		// The three setters only queue work; the file appears once the executor runs it.
		executor.runAll();
		assertTrue(file.exists());

		Settings loaded = freshAppInfoLoaded();
		assertEquals("finale", loaded.getSearchString());
		assertTrue(loaded.isNotificationTokenOK());
		// Calendar.set leaves the current milliseconds in start, so the times are compared in
		// whole seconds.
		assertEquals(start.getTimeInMillis() / 1000, loaded.getSearchStartDate().getTimeInMillis() / 1000);

		// A change made on the reloaded settings is persisted as well, as the final fresh load
		// shows.
		loaded.setSearchString("semifinale");
		executor.runAll();
		assertEquals("semifinale", freshAppInfoLoaded().getSearchString());
	}

	@Test
	public void badContentLeavesTheDefaults() {
		// A non-JSON string, an array holding a number and an array of two empty objects: each is
		// written over the file and then loaded.
		for (String content : new String[] {"not json", "[1]", "[{}, {}]"}) {
			Utils.writeFile(context, content, file.getName(), null, true);
			Settings settings = freshAppInfoLoaded();
			assertEquals("", settings.getSearchString());
			assertFalse(settings.isNotificationTokenOK());
		}
	}

	@Test
	public void observersAndCopiesGetTheNewValues() {
		Settings settings = new Settings();
		// A one-element array, so the anonymous callback can store into it.
		long[] seen = {0};
		settings.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			public void onPropertyChanged(Observable sender, int propertyId) {
				seen[0] = settings.getTabHomeLastSync();
			}
		});
		settings.setTabHomeLastSync(1234);
		assertEquals(1234, seen[0]);

		Span from = new Span(), to = new Span();
		from.setOffset(7);
		Utils.copyProperties(from, to);
		// The property name offset contains "set", and the copy still reaches it.
		assertEquals("a name holding \"set\"", 7, to.getOffset());
	}

	/**
	 * Bean with one int property whose name contains "set", used to exercise copyProperties.
	 */
	public static class Span {
		private int offset;

		public int getOffset() {
			return offset;
		}

		public void setOffset(int offset) {
			this.offset = offset;
		}
	}

	/** A new AppInfo (as after a restart) whose settings have been loaded through loadPersisters. */
	private Settings freshAppInfoLoaded() {
		try {
			// Clearing the static ourInstance makes getInstance build a new AppInfo, as after a
			// process restart.
			Field instance = AppInfo.class.getDeclaredField("ourInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		AppInfo appInfo = AppInfo.getInstance();
		final boolean[] loaded = {false};
		appInfo.loadPersisters(context, new AppInfo.onLoadPersisterListener() {
			public void onSettingsLoaded() {
				loaded[0] = true;
			}

			public void onPersisterLoaded() {
			}
		});
		// The order matters: the executor runs the background load, the main looper then delivers
		// its result, and a second runAll runs any task queued by that delivery.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		executor.runAll();
		// Fails if onSettingsLoaded was never called.
		assertTrue(loaded[0]);
		return appInfo.settings;
	}
}
