/*
 * Drives the BubbleDragon activity under Robolectric through its static bridge calls and checks
 * the results in the lines the stubbed SDKs print to a captured standard output, and in the static
 * state of GoogleApiClient and Games. Each test starts from a fresh launch. Most calls post work
 * to the main looper, so tests idle it before they assert. printed() counts over everything
 * written since the redirect, so every count includes the ad loads made during setup.
 */
package com.kx.game.BubbleDragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.regex.Pattern;

import net.coocent.android.xmlparser.IntersitialAdXmlParseTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BubbleDragonTest {
	/**
	 * Captures every println from the stubs and the activity; printed() counts matches in the
	 * whole buffer, not just in the latest output.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private ActivityController<BubbleDragon> controller;
	private BubbleDragon activity;

	@Before
	public void launch() {
		// Stub statics outlive the previous test's activity in the same JVM, so they are reset
		// before the new activity is built.
		GoogleApiClient.player = null;
		Games.unlocked.clear();
		Games.bestScores.clear();
		// Redirected before setup so that the ad loads done during launch are counted. Autoflush
		// makes each println reach the buffer at once.
		System.setOut(new PrintStream(out, true));
		// setup() also resumes the activity, which is why pauseAndResumeReachAnalyticsAndPromotion
		// expects two resume lines.
		controller = Robolectric.buildActivity(BubbleDragon.class).setup();
		activity = controller.get();
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	private static void idle() {
		// Runs the tasks already posted to the main looper, such as the stub ad closings and the
		// GoogleApiClient connect results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int printed(String line) {
		// Pattern.quote makes regex characters in the line literal, and limit -1 keeps trailing
		// empty pieces. For example, "a x b x" split on "x" gives three pieces, so the count is 2.
		return out.toString().split(Pattern.quote(line), -1).length - 1;
	}

	/** The next activity started, waited for since share and comment start theirs from a thread. */
	private Intent started() throws InterruptedException {
		// Tries 100 times with a 50 ms pause, about five seconds. A null result then makes the
		// caller fail with a NullPointerException.
		for (int i = 0; i < 100; i++) {
			idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private AdView banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The stub activity's own FrameLayout is child 0, so the banner is expected to be the next
		// child of the content view.
		return (AdView) content.getChildAt(1);
	}

	private void signedInLeaderboard() {
		// With a player set, the stub connect reports success, so no sign-in screen is started.
		GoogleApiClient.player = "player";
		BubbleDragon.ShowLeaderboards();
		idle();
	}

	private void updateLeaderboards(int stars) {
		BubbleDragon.UpdateLeaderboards(stars);
		idle();
	}

	private int savedScore() {
		// The -2 default tells a key that was never written apart from the -1 expected after a
		// signed-in submit.
		return PreferenceManager.getDefaultSharedPreferences(activity).getInt("BublleDog_Star_Number", -2);
	}

	@Test
	public void launchAddsBannerLoadsAdsAndListensForEveryAction() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner().getLayoutParams();
		assertEquals(Gravity.CENTER | Gravity.BOTTOM, params.gravity);
		for (String ad : new String[] {"BANNER", "EXIT_INTERSTITIAL", "PAUSE_INTERSTITIAL",
				"PASS_INTERSTITIAL", "MAP_INTERSTITIAL"}) {
			assertEquals(1, printed("ad loaded: YOUR_" + ad + "_AD_UNIT_ID"));
		}
		// The activity's receiver is expected to be the first one registered with the application,
		// with 11 actions in its filter.
		assertEquals(11, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()
				.get(0).getIntentFilter().countActions());
	}

	@Test
	public void bannerHidesAndShowsWithNewRequest() {
		BubbleDragon.DismissBanner();
		idle();
		assertEquals(View.INVISIBLE, banner().getVisibility());
		BubbleDragon.ShowBanner();
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		// One load comes from the launch and one from ShowBanner's new request.
		assertEquals(2, printed("ad loaded: YOUR_BANNER_AD_UNIT_ID"));
	}

	@Test
	public void pauseAdShowsAndReloadsAfterClosing() {
		BubbleDragon.ShowInterstitialPause();
		idle();
		BubbleDragon.ShowInterstitialPause();
		idle();
		// The stub shows an ad only while it is loaded and unloads it on show. The second show
		// works only because the closing, run by idle(), reloaded it.
		assertEquals(2, printed("ad shown: YOUR_PAUSE_INTERSTITIAL_AD_UNIT_ID"));
	}

	@Test
	public void passAdFallsBackToPromotionThenToNothing() {
		IntersitialAdXmlParseTask.isLoadIntersitialAd = false;
		BubbleDragon.ShowInterstitialPass();
		// Runs after the first call has shown the pass ad and before its closing reloads it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				IntersitialAdXmlParseTask.isLoadIntersitialAd = true;
			}
		});
		BubbleDragon.ShowInterstitialPass();
		idle();
		assertEquals(1, printed("ad shown: YOUR_PASS_INTERSTITIAL_AD_UNIT_ID"));
		// First call: the pass ad shows and its closing is queued. Then the flag becomes true.
		// Second call: the pass ad is not loaded, so the promotion interstitial shows. After that,
		// the closing reloads the pass ad.
		assertEquals(1, printed("promotion interstitial shown"));

		IntersitialAdXmlParseTask.isLoadIntersitialAd = false;
		BubbleDragon.ShowInterstitialPass();
		BubbleDragon.ShowInterstitialPass();
		idle();
		assertEquals(2, printed("ad shown: YOUR_PASS_INTERSTITIAL_AD_UNIT_ID"));
		assertEquals(1, printed("promotion interstitial shown"));
		// The third call shows the reloaded pass ad. The fourth finds it unloaded with the flag
		// false, so nothing shows. The three loads are: one at launch, plus one after each
		// closing.
		assertEquals(3, printed("ad loaded: YOUR_PASS_INTERSTITIAL_AD_UNIT_ID"));
	}

	@Test
	public void mapAdShowsOnceAndIsNotReloaded() {
		BubbleDragon.ShowInterstitialMap();
		idle();
		BubbleDragon.ShowInterstitialMap();
		idle();
		// The second call finds the ad already shown and not reloaded, so nothing more is printed.
		assertEquals(1, printed("ad shown: YOUR_MAP_INTERSTITIAL_AD_UNIT_ID"));
	}

	@Test
	public void rateDialogSetsTheFlagsTheGameReads() {
		BubbleDragon.showRateDailog();
		idle();
		assertFalse(BubbleDragon.IsRate());
		assertTrue(BubbleDragon.getButtonState());
		// The button state stays true until setButtonState clears it.
		BubbleDragon.setButtonState();
		assertFalse(BubbleDragon.getButtonState());
		assertTrue(BubbleDragon.getIsShowPayIcon());
	}

	@Test
	public void removeAdOpensThePaidAppInTheStore() throws Exception {
		BubbleDragon.RemoveAD();
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=com.kx.game.BubbleDragonPay"), intent.getData());
	}

	@Test
	public void shareOffersTheShareText() throws Exception {
		BubbleDragon.share();
		// The started intent carries the ACTION_SEND intent inside EXTRA_INTENT, so the checks are
		// made on that inner intent.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.share_context), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void commentOpensThisAppInTheStore() throws Exception {
		BubbleDragon.comment();
		assertEquals(Uri.parse("market://details?id=com.kx.game.BubbleDragon"), started().getData());
	}

	@Test
	public void getBubbleDogShowsThePromotionAppList() {
		BubbleDragon.GetBubbleDog();
		idle();
		// The stub load task hands an empty app list back, hence 0.
		assertEquals(1, printed("promotion apps shown: 0"));
	}

	@Test
	public void exitShowsTheExitAdAndItsClosingFinishes() {
		BubbleDragon.ExitWithRate();
		idle();
		assertEquals(1, printed("ad shown: YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID"));
		// The stub PromotionSDK hands the exit back to the activity's showExitAdListener. The exit
		// ad's closing, run by idle(), is expected to finish the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leaderboardOpensAfterSignInAndAfterASuspendedConnection() {
		BubbleDragon.ShowLeaderboards();
		idle();
		IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ConnectionResult.ACTION_SIGN_IN, signIn.intent.getAction());
		assertEquals(9001, signIn.requestCode);
		// Set before the OK result so that the reconnect that follows succeeds and the leaderboard
		// opens with request code 5001.
		GoogleApiClient.player = "player";
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		idle();
		IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(activity.getString(R.string.leaderboard_star), board.intent.getStringExtra("leaderboard"));
		assertEquals(5001, board.requestCode);

		activity.onConnectionSuspended(1);
		idle();
		// The player is still set, so a suspension is expected to reconnect and show the
		// leaderboard again without a new sign-in.
		assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void refusedSignInShowsTheErrorAndOnlyANewRequestSignsInAgain() {
		BubbleDragon.ShowLeaderboards();
		idle();
		IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(activity.getString(R.string.signin_other_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		activity.onConnectionSuspended(1);
		idle();
		// After a refused sign-in, a suspension must not start the sign-in screen again.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		BubbleDragon.ShowLeaderboards();
		idle();
		assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void signedInScoreAndAchievementsAreSent() {
		signedInLeaderboard();
		updateLeaderboards(250);
		// Set equality ignores order. At 250 stars, these four achievements are expected.
		assertEquals(new LinkedHashSet<String>(Arrays.asList("achievement_small_squirrel",
				"achievement_little_squirrel", "achievement_medium_squirrel",
				"achievement_great_squirrel")), Games.unlocked);
		assertEquals(Long.valueOf(250), Games.bestScores.get("leaderboard_star"));
		assertEquals(-1, savedScore());
	}

	@Test
	public void signedOutBestScoreIsSavedAndRestoredAtNextLaunch() {
		updateLeaderboards(300);
		updateLeaderboards(200);
		// While signed out, only the higher score is kept: 300 survives the later 200.
		assertEquals(300, savedScore());

		// The first activity's process ends: its receiver goes with it.
		activity.unregisterReceiver(shadowOf(RuntimeEnvironment.getApplication())
				.getRegisteredReceivers().get(0).getBroadcastReceiver());
		// Preferences persist within the test's application, so the new launch's sign-in submits
		// the saved 300.
		activity = Robolectric.buildActivity(BubbleDragon.class).setup().get();
		signedInLeaderboard();
		assertEquals(Long.valueOf(300), Games.bestScores.get("leaderboard_star"));
	}

	@Test
	public void achievementsFollowTheThresholdsAndTheExactCounts() {
		signedInLeaderboard();
		updateLeaderboards(23);
		// At 23 stars, only one achievement is unlocked; 24 adds little_squirrel.
		assertEquals(1, Games.unlocked.size());
		updateLeaderboards(24);
		assertTrue(Games.unlocked.contains("achievement_little_squirrel"));
		updateLeaderboards(361);
		// 361 adds medium and great, for 4 in all, but not super. Super and ultimate come only at
		// exactly 357 and 360.
		assertEquals(4, Games.unlocked.size());
		updateLeaderboards(357);
		assertTrue(Games.unlocked.contains("achievement_super_squirrel"));
		assertFalse(Games.unlocked.contains("achievement_ultimate_squirrel"));
		updateLeaderboards(360);
		assertTrue(Games.unlocked.contains("achievement_ultimate_squirrel"));
	}

	@Test
	public void pauseAndResumeReachAnalyticsAndPromotion() {
		controller.pause();
		assertEquals(1, printed("analytics: pause"));
		assertEquals(1, printed("promotion: pause"));
		controller.resume();
		// One resume from setup and one from this call.
		assertEquals(2, printed("analytics: resume"));
	}
}
