/*
 * Abstract base with no members; FacebookInterstitial extends it.
 */
package com.github.shadowsocks.ads

abstract class FacebookInterstitialBase {

}
