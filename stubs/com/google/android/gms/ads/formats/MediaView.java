// Stand-in for Google Mobile Ads 19.x (not served with this API here): fills every request at once with a plain
// placeholder ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The scale type is ignored.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
