// Stand-in for the sign-in API's Scope, which ships only inside an AAR; nothing calls a member.
package com.google.android.gms.common.api;

/**
 * The Play services Scope wraps a scope URI string given to its constructor; this stub holds
 * nothing.
 */
public final class Scope {
}
