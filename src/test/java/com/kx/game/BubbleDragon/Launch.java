package com.kx.game.BubbleDragon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: launches BubbleDragon under Robolectric as Android does, then plays the native game's
 * part, making the bridge calls given in -Dcalls (comma separated, UpdateLeaderboards:N for stars)
 * in order, and prints what each did.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void play() throws Exception {
		BubbleDragon activity = Robolectric.buildActivity(BubbleDragon.class).setup().get();
		for (String call : System.getProperty("calls", "").split(",")) {
			if (call.isEmpty()) {
				continue;
			}
			System.out.println("> " + call);
			String[] parts = call.split(":");
			if (parts.length > 1) {
				BubbleDragon.class.getMethod(parts[0], int.class).invoke(null, Integer.parseInt(parts[1]));
			} else {
				BubbleDragon.class.getMethod(parts[0]).invoke(null);
			}
			settle(activity);
			if (activity.isFinishing()) {
				System.out.println("activity finished");
				return;
			}
		}
	}

	/** Runs the main looper for half a second (share and comment start from threads of their own). */
	private static void settle(BubbleDragon activity) throws InterruptedException {
		ShadowActivity shadow = shadowOf(activity);
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
			if (started == null) {
				Thread.sleep(20);
				continue;
			}
			print(started.intent);
			if (ConnectionResult.ACTION_SIGN_IN.equals(started.intent.getAction())) {
				System.out.println("the player signs in");
				GoogleApiClient.player = "player";
				shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
			}
		}
	}

	private static void print(Intent intent) {
		System.out.println("started: " + intent.getAction() + " " + intent.getData() + " " + intent.getExtras());
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		if (inner != null) {
			print(inner);
		}
	}
}
