// Stand-in for Play services' connection result (sign-in is not rebuilt): a failed connection whose
// resolution, when it has one, is the sign-in screen.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";
	private final Intent resolution;

	public ConnectionResult(Intent resolution) {
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(resolution, requestCode);
	}
}
