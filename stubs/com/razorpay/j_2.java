// Stand-in for the payment SDK's error source: one shared instance with a plain description.
package com.razorpay;

import org.json.JSONObject;

public final class j_2 {
    private static final j_2 INSTANCE = new j_2();

    public static j_2 m() {
        return INSTANCE;
    }

    public String q() {
        return "Payment failed";
    }

    public static String s(String description) {
        return "{\"error\":{\"description\":" + JSONObject.quote(description) + "}}";
    }
}
