// Stand-in for the payment SDK's checkout view: holds the Context that toasts show on.
package com.razorpay;

import android.content.Context;

public final class f1_2 {
    public final Context f;

    public f1_2(Context f) {
        this.f = f;
    }
}
