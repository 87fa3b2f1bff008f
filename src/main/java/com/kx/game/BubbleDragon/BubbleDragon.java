/*
 * Hosts the game activity: it loads the native library, puts a bottom banner, three reusable
 * interstitials and an exit interstitial on screen, and wires up a promotion SDK and Google Play
 * Games sign-in. The static methods only send broadcasts with fixed action strings.
 * mIntentReceiver is registered in onCreate and unregistered in onDestroy, and it maps each action
 * to an ad, a store page, a leaderboard or a PromotionSDK call. Star counts pass through
 * checkForAchievements and updateLeaderboards into an AccomplishmentsOutbox. pushAccomplishments
 * sends that outbox to Play Games when connected and otherwise saves only the score to default
 * shared preferences. Three sign-in flags are shared by onConnectionFailed, onActivityResult and
 * onShowLeaderboardsRequested.
 */
package com.kx.game.BubbleDragon;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;

import net.coocent.android.xmlparser.GiftEntity;
import net.coocent.android.xmlparser.IntersitialAdXmlParseTask;
import net.coocent.android.xmlparser.LoadAppInfoListener;
import net.coocent.android.xmlparser.PromotionSDK;
import net.coocent.android.xmlparser.ShowExitAdListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BubbleDragon extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LoadAppInfoListener,
		ShowExitAdListener {
	/**
	 * Returned by IsRate; receiving the rate-dialog action resets it to false.
	 */
	public static boolean isOKon = false;
	/**
	 * Set to true when the rate-dialog action arrives, cleared by setButtonState and read through
	 * getButtonState, so callers poll it rather than get a callback.
	 */
	public static boolean buttonState = false;
	public static boolean IS_SHOW_PAY_ICON = true;
	public static final String PREFERENCE_BASE_INFO = "APP_BASE_INFOS";
	public static final String PREFERENCE_KEY_RATE = "APP_RATE";

	/**
	 * Each action string must also be added to the IntentFilter in onCreate, or its broadcast
	 * never reaches mIntentReceiver; the receiver matches them with equals, so they only need to
	 * be distinct.
	 */
	public static String ACTION_SHOW_BANNER = "com.kx.game.BubbleDragon.ShowBanner";
	public static String ACTION_DISMISS_BANNER = "com.kx.game.BubbleDragon.DismissBanner";
	public static String ACTION_SHOW_INTERSTITIALAD_PAUSE = "com.kx.game.BubbleDragon.ShowInterstitialAd.pause";
	public static String ACTION_SHOW_INTERSTITIALAD_PASS = "com.kx.game.BubbleDragon.ShowInterstitialAd.pass";
	public static String ACTION_SHOW_INTERSTITIALAD_MAP = "com.kx.game.BubbleDragon.ShowInterstitialAd.map";
	public static String ACTION_SHOW_RATE_DAILOG = "com.kx.game.BubbleDragon.showRateDailog";
	public static String ACTION_REMOVE_AD = "com.kx.game.BubbleDragon.removead";
	public static String ACTION_GET_BUBBLE = "com.kx.game.BubbleDragon.get.bubble";
	public static String ACTION_EXIT = "com.kx.game.BubbleDragon.exit";
	public static String ACTION_SHOW_LEADERBOARDS = "com.kx.BubbleDog.show_leaderboards";
	public static String ACTION_UPDATE_LEADERBOARDS = "com.kx.BubbleDog.update_leaderboards";
	private AlertDialog dlg;
	private View v;
	static {
		// Runs once when the class is initialised, so the library is loaded before any native
		// method such as ChangeScene is resolved through JNI.
		System.loadLibrary("game");
	}

	// / Google Play Service ///
	private boolean mResolvingConnectionFailure = false;
	/**
	 * Set when a leaderboard request finds the client signed out; onConnectionFailed reads it to
	 * decide whether to start a resolution.
	 */
	private boolean mSignInClicked = false;
	/**
	 * Starts true so the first connection failure starts a resolution even without a click;
	 * onConnectionFailed clears it after that first try.
	 */
	private boolean mAutoStartSignInFlow = true;

	/**
	 * Request code matched in onActivityResult to recognise the result of the sign-in resolution.
	 */
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Request code for the leaderboard screen; onActivityResult ignores its result.
	 */
	private static final int RC_UNUSED = 5001;

	final boolean ENABLE_DEBUG = true;
	final String TAGC = "TagC";

	boolean mHardMode = false; // easy mode if false

	private GoogleApiClient mGoogleApiClient;
	/**
	 * Holds pending achievements and the best score until they can be pushed; onCreate fills the
	 * score from preferences.
	 */
	AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();
	private static final int RC_RESOLVE = 5000;
	private AdView bannerView;
	private InterstitialAd interstitialPause;
	private InterstitialAd interstitialPass;
	private InterstitialAd interstitialMap;
	/**
	 * Shown only through showExitAdListener; closing it hands control to
	 * PromotionSDK.exitWithProgress.
	 */
	InterstitialAd mExitInterstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The activity is passed twice because it implements LoadAppInfoListener and
		// ShowExitAdListener; the callbacks arrive in onAppInfoLoaded and showExitAdListener
		// below.
		PromotionSDK.Init(this, this);
		PromotionSDK.starAppInfoLoadTask();
		PromotionSDK.LoadIntersitialAd();
		FrameLayout.LayoutParams adParams =

		new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		// Full width, wrap-content height and bottom gravity lay the banner along the bottom edge;
		// addContentView adds it over the game view instead of replacing it.
		adParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
		bannerView = new AdView(BubbleDragon.this);
		bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		bannerView.setAdSize(AdSize.SMART_BANNER);
		addContentView(bannerView, adParams);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerView.loadAd(adRequest);

		mExitInterstitial = new InterstitialAd(BubbleDragon.this);
		mExitInterstitial.setAdUnitId("YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID");
		AdRequest exitAdRequest = new AdRequest.Builder().build();
		mExitInterstitial.loadAd(exitAdRequest);
		// Not reloaded on close, because closing this ad leads to the exit path.
		mExitInterstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				PromotionSDK.exitWithProgress();
			}
		});

		interstitialPause = new InterstitialAd(BubbleDragon.this);
		interstitialPause.setAdUnitId("YOUR_PAUSE_INTERSTITIAL_AD_UNIT_ID");
		final AdRequest pauseAdRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialPause.loadAd(pauseAdRequest);
		// Loading again with the same request on close means isLoaded can be true the next time
		// the receiver is asked to show this ad; otherwise later requests would be skipped.
		interstitialPause.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				interstitialPause.loadAd(pauseAdRequest);
				super.onAdClosed();
			}
		});


		interstitialPass = new InterstitialAd(BubbleDragon.this);
		interstitialPass.setAdUnitId("YOUR_PASS_INTERSTITIAL_AD_UNIT_ID");
		final AdRequest passAdRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialPass.loadAd(passAdRequest);
		interstitialPass.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				interstitialPass.loadAd(passAdRequest);
				super.onAdClosed();
			}
		});

		interstitialMap = new InterstitialAd(BubbleDragon.this);
		interstitialMap.setAdUnitId("YOUR_MAP_INTERSTITIAL_AD_UNIT_ID");
		final AdRequest mapAdRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialMap.loadAd(mapAdRequest);
		interstitialMap.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}
		});

		// Any action left out of this filter is never delivered, even though a static method still
		// broadcasts it.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_DISMISS_BANNER);
		filter.addAction(ACTION_SHOW_BANNER);
		filter.addAction(ACTION_SHOW_INTERSTITIALAD_MAP);
		filter.addAction(ACTION_SHOW_INTERSTITIALAD_PASS);
		filter.addAction(ACTION_SHOW_INTERSTITIALAD_PAUSE);
		filter.addAction(ACTION_SHOW_RATE_DAILOG);
		filter.addAction(ACTION_REMOVE_AD);
		filter.addAction(ACTION_GET_BUBBLE);
		filter.addAction(ACTION_EXIT);
		filter.addAction(ACTION_SHOW_LEADERBOARDS);
		filter.addAction(ACTION_UPDATE_LEADERBOARDS);
		// Paired with unregisterReceiver in onDestroy; the receiver lives as long as the activity.
		registerReceiver(mIntentReceiver, filter);
		/// ///////Google ////////////////////////////////////////////////////
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
				.addScope(Games.SCOPE_GAMES)
				.build();
		// Restores a score saved while signed out; if no score was stored, mEasyModeScore keeps
		// its default of -1, meaning nothing is pending.
		mOutbox.loadLocal(this);
		PromotionSDK.showLocationIntersitialAd();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the sign-in resolution result is handled; other request codes fall through.
		if (requestCode == RC_SIGN_IN) {
			// Clearing both flags lets a later connection failure start a fresh resolution instead
			// of being ignored.
			mSignInClicked = false;
			mResolvingConnectionFailure = false;
			if (resultCode == RESULT_OK) {
				// A successful resolution is followed by another connect, which leads to
				// onConnected.
				mGoogleApiClient.connect();
			} else {
				// Sign-in failed; show an error dialog to the user.
				BaseGameUtils
						.showActivityResultError(this, requestCode,
								resultCode, R.string.signin_other_error);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent session tracking is paired with the onPause call below.
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		PromotionSDK.onPause();

	}

	/**
	 * The receiver is unregistered before super.onDestroy; System.exit then ends the process, so
	 * static fields such as buttonState and mstars start from their defaults on the next launch.
	 */
	protected void onDestroy() {
		unregisterReceiver(mIntentReceiver);
		PromotionSDK.onDes();
		super.onDestroy();
		System.exit(0);
	}

	/**
	 * Goes through the receiver, which calls PromotionSDK.exitWithRateOrIterstitialAd.
	 */
	public static void ExitWithRate() {

		getContext().sendBroadcast(new Intent(ACTION_EXIT));
	}

	/**
	 * The chooser intent is built and started on a new thread, so the caller returns at once.
	 */
	public static void share() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "share");
				intent.putExtra(Intent.EXTRA_TEXT, getContext().getResources()
						.getString(R.string.share_context));
				getContext().startActivity(Intent.createChooser(intent, "share"));
			}
		}).start();
	}

	/**
	 * Opens the store page for this package.
	 */
	public static void comment() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Uri uri = Uri.parse("market://details?id="
						+ getContext().getPackageName());
				try {
					// If the store app is not installed, getLaunchIntentForPackage returns null
					// and setAction throws a NullPointerException; the catch then falls back to a
					// plain VIEW intent for the same market URI.
					Intent intent = getContext()
							.getPackageManager()
							.getLaunchIntentForPackage("com.android.vending")
							.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					getContext().startActivity(intent);
				} catch (Exception e) {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					getContext().startActivity(intent);
				}
			}
		}).start();

	}

	/**
	 * The receiver answers this action with PromotionSDK.showPromoationApp.
	 */
	public static void GetBubbleDog() {
		getContext().sendBroadcast(new Intent(ACTION_GET_BUBBLE));
	}

	// show banner
	public static void ShowBanner() {
		getContext().sendBroadcast(new Intent(ACTION_SHOW_BANNER));
	}

	// dismiss banner
	public static void DismissBanner() {
		getContext().sendBroadcast(new Intent(ACTION_DISMISS_BANNER));

	}

	//  interstialPause
	public static void ShowInterstitialPause() {
		getContext().sendBroadcast(new Intent(ACTION_SHOW_INTERSTITIALAD_PAUSE));

	}
	
	//  interstialPass
	public static void ShowInterstitialPass() {
		getContext().sendBroadcast(new Intent(ACTION_SHOW_INTERSTITIALAD_PASS));

	}

	//  showMap
	public static void ShowInterstitialMap() {
		getContext().sendBroadcast(new Intent(ACTION_SHOW_INTERSTITIALAD_MAP));
	}

	// showRateDailog
	public static void showRateDailog() {
		getContext().sendBroadcast(new Intent(ACTION_SHOW_RATE_DAILOG));
	}

	public static void RemoveAD() {

		getContext().sendBroadcast(new Intent(ACTION_REMOVE_AD));

	}

	/**
	 * Implemented natively and bound through JNI from a library loaded in this process.
	 */
	public static native void ChangeScene();

	// //Google Play Service///////

	public static void ShowLeaderboards() {
		getContext().sendBroadcast(new Intent(ACTION_SHOW_LEADERBOARDS));
	}

	/**
	 * mstars keeps the last value sent; the receiver falls back to it only when the "stars" extra
	 * is absent.
	 */
	public static void UpdateLeaderboards(int star) {
		// The star count travels with the broadcast, so each call's receiver reads its own value.
		mstars = star;
		getContext().sendBroadcast(new Intent(ACTION_UPDATE_LEADERBOARDS).putExtra("stars", star));
	}

	public static boolean IsRate() {
		return isOKon;
	}

	public static boolean getButtonState() {
		return buttonState;
	}

	public static boolean getIsShowPayIcon() {
		return IS_SHOW_PAY_ICON;
	}


	/**
	 * Clears the flag raised by the rate-dialog action once the caller has handled it.
	 */
	public static void setButtonState() {
		buttonState = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Nothing in onStart reconnects; a connection is only made on demand, by a leaderboard
		// request or after a sign-in result.
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	/**
	 * The null check covers calls made before onCreate builds the client.
	 */
	private boolean isSignedIn() {
		return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}

	public void onShowLeaderboardsRequested() {
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					mGoogleApiClient, getString(R.string.leaderboard_star)),
					RC_UNUSED);
		} else {
			// When signed out, the request counts as a sign-in click and connects. onConnected then
			// opens the leaderboard once the connection succeeds.
			mSignInClicked = true;
			mGoogleApiClient.connect();
		}
	}

	/**
	 * Keeps the maximum. With 40 pending, 35 leaves 40 and 52 replaces it. After a push the value
	 * is -1, so any non-negative score is taken.
	 */
	void updateLeaderboards(int finalScore) {
		if (mOutbox.mEasyModeScore < finalScore)
			mOutbox.mEasyModeScore = finalScore;

	}

	/**
	 * Thresholds are cumulative: 120 stars sets small, little and medium. The last two use
	 * equality, so 358 sets neither of them. Flags are only ever set to true here;
	 * pushAccomplishments clears them.
	 */
	void checkForAchievements(int stars) {
		if (stars > 0) {
			mOutbox.mSmallSquirrelAchievement = true;
		}
		if (stars >= 24) {
			mOutbox.mLittleSquirrelAchievement = true;
		}
		if (stars >= 100) {
			mOutbox.mMediumSquirrelAchievement = true;
		}
		if (stars >= 250) {
			mOutbox.mGreatSquirrelAchievement = true;
		}
		if (stars == 357) {
			mOutbox.mSuperSquirrelAchievement = true;
		}
		if (stars == 360) {
			mOutbox.mUltimateSquirrelAchievement = true;
		}
	}

	// //////写入Achievement
	void pushAccomplishments() {
		// When signed out, saveLocal writes only the score, so the achievement flags stay in
		// memory and are lost when the process ends.
		if (!isSignedIn()) {
			// can't push to the cloud, so save locally
			mOutbox.saveLocal(this);
			return;
		}
		// Each flag is cleared after its unlock call, so a set achievement is sent once per time
		// it is set.
		if (mOutbox.mSmallSquirrelAchievement) {
			Games.Achievements.unlock(mGoogleApiClient,
					getString(R.string.achievement_small_squirrel));
			mOutbox.mSmallSquirrelAchievement = false;
		}
		if (mOutbox.mLittleSquirrelAchievement) {
			Games.Achievements.unlock(mGoogleApiClient,
					getString(R.string.achievement_little_squirrel));
			mOutbox.mLittleSquirrelAchievement = false;
		}
		if (mOutbox.mMediumSquirrelAchievement) {
			Games.Achievements.unlock(mGoogleApiClient,
					getString(R.string.achievement_medium_squirrel));
			mOutbox.mMediumSquirrelAchievement = false;
		}
		if (mOutbox.mGreatSquirrelAchievement) {
			Games.Achievements.unlock(mGoogleApiClient,
					getString(R.string.achievement_great_squirrel));
			mOutbox.mGreatSquirrelAchievement = false;
		}
		if (mOutbox.mSuperSquirrelAchievement) {
			Games.Achievements.unlock(mGoogleApiClient,
					getString(R.string.achievement_super_squirrel));
			mOutbox.mSuperSquirrelAchievement = false;
		}
		if (mOutbox.mUltimateSquirrelAchievement) {
			Games.Achievements.unlock(mGoogleApiClient,
					getString(R.string.achievement_ultimate_squirrel));
			mOutbox.mUltimateSquirrelAchievement = false;
		}
		// A negative score means nothing is pending. After submitting, the score resets to -1.
		if (mOutbox.mEasyModeScore >= 0) {
			Games.Leaderboards.submitScore(mGoogleApiClient,
					getString(R.string.leaderboard_star), mOutbox.mEasyModeScore);
			mOutbox.mEasyModeScore = -1;
		}
		// Saving after the push stores -1, so after a restart loadLocal reads nothing pending and
		// the score is not submitted again.
		mOutbox.saveLocal(this);
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Games.Players.getCurrentPlayer(mGoogleApiClient);
		// Pushes only when an achievement flag or a score is waiting.
		if (!mOutbox.isEmpty()) {
			pushAccomplishments();

		}
		onShowLeaderboardsRequested();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects right away, whatever the suspension cause.
		mGoogleApiClient.connect();
	}

	/**
	 * Called when we are unable to sign in.
	 */

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Ignores further failures while a resolution is already in progress.
		if (mResolvingConnectionFailure) {
			return;
		}
		// Only the first automatic attempt or an explicit sign-in request starts a resolution;
		// other failures are dropped silently.
		if (mSignInClicked || mAutoStartSignInFlow) {
			mAutoStartSignInFlow = false;
			mSignInClicked = false;
			mResolvingConnectionFailure = true;
			// A false result means no resolution was started, so the flag is cleared and a later
			// failure can try again.
			if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
					connectionResult, RC_SIGN_IN,
					getString(R.string.signin_other_error))) {
				mResolvingConnectionFailure = false;
			}
		}
	}

	/**
	 * Queue of pending Play Games data. Each achievement flag means an unlock is still to be sent,
	 * and mEasyModeScore of -1 means no score is pending.
	 */
	class AccomplishmentsOutbox {
		boolean mSmallSquirrelAchievement = false;
		boolean mLittleSquirrelAchievement = false;
		boolean mMediumSquirrelAchievement = false;
		boolean mGreatSquirrelAchievement = false;
		boolean mSuperSquirrelAchievement = false;
		boolean mUltimateSquirrelAchievement = false;
		int mEasyModeScore = -1;

		/**
		 * A score of 0 counts as pending, since only a negative score counts as empty.
		 */
		boolean isEmpty() {
			return !mSmallSquirrelAchievement && !mLittleSquirrelAchievement
					&& !mMediumSquirrelAchievement && !mGreatSquirrelAchievement
					&& !mSuperSquirrelAchievement && !mUltimateSquirrelAchievement
					&& mEasyModeScore < 0;
		}

		/**
		 * Writes to the enclosing activity's default preferences rather than to ctx. Only the
		 * score is stored, and apply writes asynchronously.
		 */
		public void saveLocal(Context ctx) {
			SharedPreferences pm = PreferenceManager
					.getDefaultSharedPreferences(BubbleDragon.this);
			Editor editor = pm.edit();
			editor.putInt("BublleDog_Star_Number", mEasyModeScore);
			editor.apply();
		}

		public void loadLocal(Context ctx) {
			SharedPreferences pm = PreferenceManager
					.getDefaultSharedPreferences(BubbleDragon.this);
			// The current value is used as the default, so an absent key leaves the score
			// unchanged.
			mEasyModeScore = pm.getInt("BublleDog_Star_Number", mEasyModeScore);
		}
	}

	private static int mstars = 0;

	private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs before every action is dispatched, so any broadcast gives pending data another
			// chance to be pushed, or saved while signed out.
			pushAccomplishments();
			if (intent.getAction().equals(ACTION_SHOW_INTERSTITIALAD_PAUSE)) {
				if (interstitialPause.isLoaded()) {
					interstitialPause.show();
				} 
			} else if (intent.getAction().equals(ACTION_SHOW_INTERSTITIALAD_PASS)) {

				// nextInt(3) is 1 or 2 two times in three, and then the AdMob pass ad is shown if
				// loaded. On 0, or when that ad isn't ready, the promotion interstitial is tried,
				// and the AdMob ad is the last fallback.
				if (new Random().nextInt(3)!=0 && interstitialPass.isLoaded()){
					interstitialPass.show();
				} else if(IntersitialAdXmlParseTask.isLoadIntersitialAd) {
					PromotionSDK.showIntersitialAd();
				} else if(interstitialPass.isLoaded()) {
					interstitialPass.show();
				}
			} else if (intent.getAction().equals(
					ACTION_SHOW_INTERSTITIALAD_MAP)) {
				if (interstitialMap.isLoaded()) {
					interstitialMap.show();
				} 
			} else if (intent.getAction().equals(ACTION_SHOW_BANNER)) {
				// A fresh ad is requested each time the banner is shown again.
				AdRequest adRequest = new AdRequest.Builder().build();
				bannerView.loadAd(adRequest);
				bannerView.setVisibility(View.VISIBLE);
			} else if (intent.getAction().equals(ACTION_DISMISS_BANNER)) {
				try {
					bannerView.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
				}
			} else if (intent.getAction().equals(ACTION_SHOW_RATE_DAILOG)) {
				// Only flips the polled flags; no dialog is built here.
				isOKon = false;
				buttonState = true;
			} else if (intent.getAction().equals(ACTION_REMOVE_AD)) {

				// Opens the store page of a separate package, with the same null-launch-intent
				// fallback as comment().
				Uri uri = Uri.parse("market://details?id="
						+ "com.kx.game.BubbleDragonPay");
				try {
					Intent storeIntent = getContext()
							.getPackageManager()
							.getLaunchIntentForPackage("com.android.vending")
							.setAction(Intent.ACTION_VIEW);
					storeIntent.setData(uri);
					getContext().startActivity(storeIntent);
				} catch (Exception e) {
					Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
					getContext().startActivity(storeIntent);
				}
			} else if (intent.getAction().equals(ACTION_SHOW_LEADERBOARDS)) {
				onShowLeaderboardsRequested();
			} else if (intent.getAction().equals(ACTION_UPDATE_LEADERBOARDS)) {
				// Prefers the extra and falls back to mstars when it is absent.
				int stars = intent.getIntExtra("stars", mstars);
				checkForAchievements(stars);
				updateLeaderboards(stars);
				// Pushed again because the push at the top of onReceive ran before these stars
				// were recorded.
				pushAccomplishments();
			} else if(intent.getAction().equals(ACTION_GET_BUBBLE)) {
				PromotionSDK.showPromoationApp();
			} else if(intent.getAction().equals(ACTION_EXIT)) {
				PromotionSDK.exitWithRateOrIterstitialAd();
			}
		}

	};

	@Override
	public void onAppInfoLoaded(ArrayList<GiftEntity> entities) {
		// Passes the loaded promotion entries back to the SDK, then refreshes its count.
		PromotionSDK.InitAppInfoList(entities);
		PromotionSDK.UpdateNewcount();
	}

	@Override
	public void showExitAdListener() {
		// If the exit ad is ready, it is shown and its close listener finishes the exit; otherwise
		// the activity finishes and the process ends at once.
		if(mExitInterstitial.isLoaded()) {
			mExitInterstitial.show();
		} else {
			finish();
			System.exit(0);
		}

	}
}
