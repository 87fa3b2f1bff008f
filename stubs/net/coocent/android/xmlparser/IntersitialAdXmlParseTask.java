// Stand-in for the cross-promotion SDK's interstitial loader: whether its interstitial is loaded.
package net.coocent.android.xmlparser;

public class IntersitialAdXmlParseTask {
	public static boolean isLoadIntersitialAd = false;
}
