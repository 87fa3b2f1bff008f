// Stand-in for the analytics SDK: records nothing remote, only prints what it is told.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
		System.out.println("analytics: resume");
	}

	public static void onPause(Context context) {
		System.out.println("analytics: pause");
	}
}
