// Stand-in for the cross-promotion SDK's callback that shows the app's exit ad.
package net.coocent.android.xmlparser;

public interface ShowExitAdListener {
	void showExitAdListener();
}
