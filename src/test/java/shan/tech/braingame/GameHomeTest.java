/*
 * Plays GameHome under Robolectric: the deal of eight pairs over sixteen tiles, the timed preview,
 * turns, moves, matches, the end-of-round dialog, settings and presets, and the home, share, rate,
 * quit and banner buttons. Each test starts from setUp's fresh activity, and time moves only when
 * idle advances the paused main looper, so every wait is explicit. Tiles are found by id names
 * made of a letter and a position from 1 to 16: y is the face whose tag carries the image, z the
 * back shown while the face is gone, and x a view that each new deal replaces.
 */
package shan.tech.braingame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
// Instrumented, so that the game's clock reads the looper's time.
@Config(instrumentedPackages = "shan.tech.braingame")
public class GameHomeTest {
	/**
	 * The store page, shared as text and opened in a browser when the market scheme finds no app.
	 */
	static final String LINK = "http://play.google.com/store/apps/details?id=shan.tech.braingame";
	GameHome home;

	@Before
	public void setUp() {
		// Clearing the flag makes this launch read the settings from the preferences rather than
		// keep values another test left in App's static fields.
		App.settingsLoaded = false;
		// Runs every AsyncTask body at once on the calling thread, so its results are in place
		// before launch returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		home = launch(new Intent(Intent.ACTION_MAIN));
	}

	static GameHome launch(Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible.
		GameHome activity = Robolectric.buildActivity(GameHome.class, intent).setup().get();
		// Runs only the tasks already due at the current looper time, without moving the clock.
		idle(0);
		return activity;
	}

	static void idle(double seconds) {
		// Seconds become whole milliseconds, so idle(4.9) moves the clock by 4900 ms and runs
		// every task that falls due within that span.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	int id(String name, String type) {
		// Looks up an id by name at run time; getIdentifier gives 0 when no resource has that
		// name.
		return home.getResources().getIdentifier(name, type, home.getPackageName());
	}

	View tile(String part, int position) {
		// For example, part "y" and position 16 look up the id named y16.
		return home.findViewById(id(part + position, "id"));
	}

	int image(int position) {
		// The image number is the second comma-separated field of the face's tag; the first test
		// shows that it runs from 1 to 8.
		return Integer.parseInt(("" + tile("y", position).getTag()).split(",")[1]);
	}

	static void tap(View view) {
		// Only a down event is sent, never an up, so the view's touch listener sees it but no
		// click is produced.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** Taps the side of the tile that shows and waits until input is taken again. */
	void tapTile(int position) {
		View face = tile("y", position);
		tap(face.getVisibility() == View.VISIBLE ? face : tile("z", position));
		// Each call adds 1.2 seconds to the game clock, and the timer checks below rely on that.
		idle(1.2);
	}

	String text(int viewId) {
		return ((TextView) home.findViewById(viewId)).getText().toString();
	}

	Dialog openSettings() {
		home.findViewById(R.id.adt).performClick();
		return ShadowDialog.getLatestDialog();
	}

	Intent nextStarted() {
		// Removes and returns the oldest intent still queued, or null when nothing was started.
		return shadowOf(home).getNextStartedActivity();
	}

	/** The next activity started, which must be GameHome again. */
	Intent restarted() {
		Intent intent = nextStarted();
		assertEquals(GameHome.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void startDealsEachImageTwiceFaceUpThenHidesThem() {
		// Index 0 stays unused; each image number from 1 to 8 must be counted exactly twice.
		int[] count = new int[9];
		for (int k = 1; k <= 16; k++) count[image(k)]++;
		for (int n = 1; n <= 8; n++) assertEquals(2, count[n]);
		// While the preview runs, the status shows pwot and no move has been counted.
		assertEquals(home.getString(R.string.pwot), text(R.id.n1));
		assertEquals("000", text(R.id.tm2));
		// Four seconds is the default preview length, after which the status turns to gsn.
		idle(4);
		assertEquals(home.getString(R.string.gsn), text(R.id.n1));
	}

	@Test
	public void previewAsksToWaitThenTurnsEveryTileAndRestartsTheClock() {
		// A tap during the preview turns nothing and only asks the player to wait.
		tap(tile("y", 1));
		assertEquals(home.getString(R.string.otpw), text(R.id.n1));
		idle(5);
		for (int k = 1; k <= 16; k++) {
			assertEquals(View.GONE, tile("y", k).getVisibility());
			assertEquals(View.VISIBLE, tile("z", k).getVisibility());
		}
		// The preview ends at 4 s and the clock restarts there, so at 5 s it shows one second.
		assertEquals("00:00:01", text(R.id.tt2));
	}

	@Test
	public void tapTurnsTheTileAndCountsAMoveWhileTheClockTicks() {
		idle(5);
		tapTile(3);
		assertEquals(View.VISIBLE, tile("y", 3).getVisibility());
		assertEquals("001", text(R.id.tm2));
		tapTile(3);
		assertEquals(View.GONE, tile("y", 3).getVisibility());
		assertEquals("002", text(R.id.tm2));
		// The preview ends at 4 s. Then idle(5) and two taps of 1.2 s each bring the looper to 7.4
		// s, which is 3.4 s after the restart and shows as 00:00:03.
		assertEquals("00:00:03", text(R.id.tt2));
	}

	/**
	 * True when two tiles of one image sit at positions a < b and the decimal text of b contains
	 * that of a, such as 2 and 12.
	 */
	boolean hasPairWhosePositionsShareDigits() {
		for (int a = 1; a <= 16; a++)
			for (int b = a + 1; b <= 16; b++)
				if (image(a) == image(b) && ("" + b).contains("" + a)) return true;
		return false;
	}

	@Test
	public void everyPairIsFoundAndATileOfAnotherImageChangesNothing() {
		idle(5);
		// Deal until a pair stands at positions such as 1 and 16, which a compare of text mixes up.
		for (int deal = 0; !hasPairWhosePositionsShareDigits(); deal++) {
			// Stops the test after 40 deals rather than looping forever on unlucky shuffles.
			assertTrue(deal < 40);
			// After the preview, p1 deals again in place, and the new preview must finish before
			// any tile can be turned.
			home.findViewById(R.id.p1).performClick();
			idle(5);
		}
		int other = 1;
		while (image(other) == image(16)) other++;
		tapTile(16);
		tapTile(other);
		// A mismatch shows n1, and p_matchCount keeps the image of tile 16, which stays up waiting
		// for its partner.
		assertEquals(home.getString(R.string.n1), text(R.id.n1));
		assertEquals(image(16), home.p_matchCount);
		// Turning the mismatched tile down again leaves tile 16 up and waiting, so the loop below
		// starts without tapping it.
		tapTile(other);
		// Walks b down from 16 and pairs it with a, the lowest other position holding the same
		// image; when a > b, that pair was already matched while its higher position was b.
		for (int b = 16; b >= 1; b--) {
			int a = 1;
			while (a == b || image(a) != image(b)) a++;
			if (a > b) continue;
			if (b != 16) tapTile(b);
			tapTile(a);
			assertEquals(home.getString(R.string.gsn), text(R.id.n1));
			// A match leaves both faces up, resets p_matchCount to 0 and records the first tapped
			// position, a comma, then the second, such as "16,1".
			assertEquals(b + "," + a, home.p_placeholder);
			assertEquals(0, home.p_matchCount);
			assertEquals(View.VISIBLE, tile("y", a).getVisibility());
			assertEquals(View.VISIBLE, tile("y", b).getVisibility());
		}
	}

	@Test
	public void turningTheWaitingTileUpAgainEndsTheRoundAndAnyTapOpensTheDialog() {
		idle(5);
		// Tile 1 goes up, down and up again; each turn counts, which gives 003 moves.
		tapTile(1);
		tapTile(1);
		tapTile(1);
		assertEquals(home.getString(R.string.n3), text(R.id.n1));
		// Once the round is over, a tap turns nothing and counts no move; it opens the dialog with
		// go1 and go2.
		tapTile(5);
		assertEquals("003", text(R.id.tm2));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(home.getString(R.string.go1), ((TextView) dialog.findViewById(R.id.t1)).getText().toString());
		assertEquals(home.getString(R.string.go2), ((TextView) dialog.findViewById(R.id.m1)).getText().toString());
		// A touch down on ci alone closes the dialog.
		tap(dialog.findViewById(R.id.ci));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void newGameRestartsDuringThePreviewAndDealsAgainAfterIt() {
		// During the preview, p1 starts GameHome again instead of dealing.
		home.findViewById(R.id.p1).performClick();
		restarted();
		idle(5);
		tapTile(1);
		View old = tile("x", 1);
		// After the preview, p1 rebuilds the grid in this activity: no activity starts, four rows
		// of four new tile views appear and the preview starts over.
		home.findViewById(R.id.p1).performClick();
		assertNull(nextStarted());
		for (int i = 0; i < 4; i++) assertEquals(4, ((ViewGroup) home.findViewById(id("row" + i, "id"))).getChildCount());
		assertNotSame(old, tile("x", 1));
		assertEquals(home.getString(R.string.pwot), text(R.id.n1));
		assertEquals("000", text(R.id.tm2));
	}

	@Test
	public void shuffleReachesTheMiddleSlots() {
		Set<Integer> seen = new HashSet<>();
		for (int deal = 0; deal < 20; deal++) {
			seen.add(image(8));
			// Waiting out the preview makes each p1 redeal in place rather than start a new
			// activity.
			idle(5);
			home.findViewById(R.id.p1).performClick();
		}
		assertEquals(2, seen.size());
	}

	@Test
	public void settingsShowEveryChoiceCheckedAtTheCurrentValue() {
		// The groups follow the order of App's fields: orientation, background, foreground, button
		// style, image set and preview time.
		int[] groups = {R.id.rg1, R.id.rg2, R.id.rg3, R.id.rg4, R.id.rg5, R.id.rg6};
		int[] sizes = {2, 16, 16, 2, 8, 10};
		// The first five indexes equal the defaults 0 13 4 1 3 that the first preset restores, so
		// a stored value checks the button at that index; the 4-second preview checks index 2.
		int[] checked = {0, 13, 4, 1, 3, 2};
		Dialog dialog = openSettings();
		for (int i = 0; i < 6; i++) {
			RadioGroup group = dialog.findViewById(groups[i]);
			assertEquals(sizes[i], group.getChildCount());
			assertEquals(group.getChildAt(checked[i]).getId(), group.getCheckedRadioButtonId());
		}
		tap(dialog.findViewById(R.id.ci));
		assertFalse(dialog.isShowing());
		App.previewSeconds = 7;
		RadioGroup times = openSettings().findViewById(R.id.rg6);
		assertEquals(times.getChildAt(2).getId(), times.getCheckedRadioButtonId());
	}

	@Test
	public void applySavesTheCheckedValuesAndTheNextScreenUsesThem() {
		Dialog dialog = openSettings();
		// Each id names a group and an index, here landscape, background 5, foreground 12, button
		// style 0, image set 5 and preview 4; ply then saves them and restarts.
		for (String choice : new String[] {"po1", "bc5", "fc12", "bs0", "is5", "ot4"})
			dialog.findViewById(id(choice, "id")).performClick();
		dialog.findViewById(R.id.ply).performClick();
		idle(0);
		// The restart intent is launched by hand, and the flag is cleared so that this launch
		// reads the saved values.
		App.settingsLoaded = false;
		home = launch(restarted());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
		assertEquals(Color.RED, ((ColorDrawable) home.findViewById(R.id.hl).getBackground()).getColor());
		assertEquals(home.getColor(R.color.cred4), home.statusText.getCurrentTextColor());
		assertEquals(R.drawable.p0, shadowOf(((ImageView) home.findViewById(R.id.p1)).getDrawable()).getCreatedFromResId());
		// Image set 5 names each face drawable c5 followed by its image number.
		assertEquals(id("c5" + image(1), "drawable"), shadowOf(tile("y", 1).getBackground()).getCreatedFromResId());
		// Preview choice 4 lasts 8 seconds: the status still reads pwot at 7.9 s and has turned to
		// gsn by 8.1 s.
		idle(7.9);
		assertEquals(home.getString(R.string.pwot), text(R.id.n1));
		idle(0.2);
		assertEquals(home.getString(R.string.gsn), text(R.id.n1));
	}

	@Test
	public void presetsSaveTheirThemeAndRestartAndTheFirstRestoresTheDefaults() {
		SharedPreferences prefs = home.getSharedPreferences("sbraingame", 0);
		// Each row holds a preset button and the four values it must save under sbgclr, sfgclr,
		// sbtimg and spyimg.
		int[][] themes = {{R.id.b2, 15, 4, 1, 1}, {R.id.b3, 0, 4, 0, 0}, {R.id.b4, 4, 0, 0, 6}, {R.id.b5, 4, 0, 0, 7}};
		for (int[] theme : themes) {
			openSettings().findViewById(theme[0]).performClick();
			idle(0);
			restarted();
			assertEquals(theme[1], prefs.getInt("sbgclr", -1));
			assertEquals(theme[2], prefs.getInt("sfgclr", -1));
			assertEquals(theme[3], prefs.getInt("sbtimg", -1));
			assertEquals(theme[4], prefs.getInt("spyimg", -1));
		}
		openSettings().findViewById(R.id.b1).performClick();
		idle(0);
		restarted();
		// b1 removes every saved key, and App's fields return to the defaults 0 13 4 1 3 4.
		assertTrue(prefs.getAll().isEmpty());
		assertEquals("0 13 4 1 3 4", App.orientation + " " + App.backgroundColor + " " + App.foregroundColor + " " + App.buttonStyle + " " + App.imageSet + " " + App.previewSeconds);
	}

	@Test
	public void homeShareRateAndQuitButtons() {
		home.findViewById(R.id.h1).performClick();
		Intent intent = restarted();
		// Home restarts GameHome in a new, cleared task; only these three flags are checked.
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		assertEquals(flags, intent.getFlags() & flags);

		home.findViewById(R.id.ast).performClick();
		intent = nextStarted();
		// Share opens a chooser around a plain-text send that carries the app name and LINK.
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(home.getString(R.string.aname), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));

		home.findViewById(R.id.art).performClick();
		// Rate first tries the market scheme; at this point nothing checks whether any app handles
		// it.
		assertEquals("market://details?id=shan.tech.braingame", nextStarted().getDataString());
		// From here on, a start that no activity resolves throws, so the market intent fails and
		// rate falls back to LINK, which the registered browser resolves.
		shadowOf(home.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)), browser);
		home.findViewById(R.id.art).performClick();
		assertEquals(LINK, nextStarted().getDataString());

		home.findViewById(R.id.q1).performClick();
		assertTrue(home.isFinishing());
		// Once destroyed, the clock stops and leaves nothing waiting on the looper.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(home);
		idle(10);
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void bannerIsRequestedAfterFiveSecondsAndResumeLogsTheEvent() {
		AdView ad = home.findViewById(R.id.adView);
		idle(4.9);
		// AdView keeps the last request it was given, so null means no ad has been requested yet.
		assertNull(ad.request);
		idle(0.2);
		assertTrue(ad.request != null);
		// The analytics logger writes events under the FA tag; its first entry must be the
		// share_image event logged on resume, with both parameters.
		String logged = ShadowLog.getLogsForTag("FA").get(0).msg;
		assertTrue(logged, logged.contains("share_image") && logged.contains("image_name=my_brain_img")
				&& logged.contains("full_text=my_brain_txt"));
	}
}
