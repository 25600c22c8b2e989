// Stand-in for the payment SDK's checkout presenter: keeps what it is handed.
package com.razorpay;

import org.json.JSONObject;

public final class b0_2 {
    public String json;
    public JSONObject reply;
    public int errorCode;
    public String error;

    public static void E(b0_2 presenter, String json) {
        presenter.json = json;
    }

    public void Q(JSONObject reply) {
        this.reply = reply;
    }

    public void I(int code, String error) {
        this.errorCode = code;
        this.error = error;
    }
}
