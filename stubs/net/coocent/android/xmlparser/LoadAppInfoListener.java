// Stand-in for the cross-promotion SDK's callback for a loaded app list.
package net.coocent.android.xmlparser;

import java.util.ArrayList;

public interface LoadAppInfoListener {
	void onAppInfoLoaded(ArrayList<GiftEntity> entities);
}
