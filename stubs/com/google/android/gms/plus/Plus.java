// Stand-in for Play services' Plus API (sign-in is not rebuilt): the API and scope the client asks for.
package com.google.android.gms.plus;

public final class Plus {
	public static final Object API = "Plus.API";
	public static final Object SCOPE_PLUS_LOGIN = "plus.login";
}
