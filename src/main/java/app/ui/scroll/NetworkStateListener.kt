/*
 * Receives the network type when NetworkMonitor sees the network return.
 */
package app.ui.scroll

import com.zalderia.android.im.bean.NetType

interface NetworkStateListener {
    fun onNetworkChanged(type: NetType?)
}
