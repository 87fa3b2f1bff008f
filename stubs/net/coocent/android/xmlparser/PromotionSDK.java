// Stand-in for the cross-promotion SDK (its promotion server is not reached): an empty app list,
// an interstitial that loads at once, and the exit flow handed back to the activity.
package net.coocent.android.xmlparser;

import android.app.Activity;

import java.util.ArrayList;

public class PromotionSDK {
	private static Activity sActivity;
	private static LoadAppInfoListener sListener;
	private static ArrayList<GiftEntity> sAppInfoList;

	public static void Init(Activity activity, LoadAppInfoListener listener) {
		sActivity = activity;
		sListener = listener;
	}

	public static void starAppInfoLoadTask() {
		sListener.onAppInfoLoaded(new ArrayList<GiftEntity>());
	}

	public static void InitAppInfoList(ArrayList<GiftEntity> entities) {
		sAppInfoList = entities;
	}

	public static void UpdateNewcount() {
	}

	public static void LoadIntersitialAd() {
		IntersitialAdXmlParseTask.isLoadIntersitialAd = true;
	}

	public static void showLocationIntersitialAd() {
	}

	public static void showIntersitialAd() {
		System.out.println("promotion interstitial shown");
	}

	public static void showPromoationApp() {
		System.out.println("promotion apps shown: " + sAppInfoList.size());
	}

	public static void exitWithRateOrIterstitialAd() {
		((ShowExitAdListener) sActivity).showExitAdListener();
	}

	public static void exitWithProgress() {
		sActivity.finish();
	}

	public static void onPause() {
		System.out.println("promotion: pause");
	}

	public static void onDes() {
	}
}
