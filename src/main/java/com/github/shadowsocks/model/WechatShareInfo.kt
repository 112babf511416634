/*
 * Holds share text and an image, either as a loaded Bitmap or as a URL.
 */
package com.github.shadowsocks.model

import android.graphics.Bitmap

class WechatShareInfo {

    var description: String? = null
    var image: Bitmap? = null
    var imageUrl: String? = null
    var title: String? = null
}
