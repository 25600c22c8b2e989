// Stand-in for the payment SDK's logger.
package com.razorpay;

import android.util.Log;

public final class d_2 {
    public static void h(String className, String method, String message) {
        Log.e(className, method + ": " + message);
    }
}
