// Stand-in for Google Mobile Ads 19.x (not served with this API here): fills every request at once with a plain
// placeholder ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * This does nothing here.
     */
    public static void initialize(Context context) {
    }
}
