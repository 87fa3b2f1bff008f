// Stand-in for the cross-promotion SDK's promoted app entry.
package net.coocent.android.xmlparser;

public class GiftEntity {
}
