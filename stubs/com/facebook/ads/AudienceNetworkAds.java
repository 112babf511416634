// Stand-in for Facebook Audience Network (its jar loads a dex at run time and cannot run on the JVM): fills
// every request at once with a plain placeholder ad.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * This does nothing here. The real SDK starts its initialization.
     */
    public static void initialize(Context context) {
    }
}
