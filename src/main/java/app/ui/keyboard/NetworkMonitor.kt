/*
 * One process-wide monitor registers a default-network callback on the first monitor() call, and
 * when a network becomes available after a loss it tells every listener whether it is Wi-Fi.
 * Listeners are keyed, so adding under an existing key replaces the old one. The map has its own
 * lock and is copied before the callbacks run.
 */
package app.ui.keyboard

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.ui.scroll.NetworkStateListener
import com.github.shadowsocks.App
import com.zalderia.android.im.bean.NetType

/** Watches the default network and tells the listeners when it is back after being lost. */
class NetworkMonitor private constructor() {
    private val listeners = LinkedHashMap<Any, NetworkStateListener>()
    private var started = false
    private var lost = false

    /** Starts watching, once, and returns the monitor. */
    @Synchronized
    fun monitor(): NetworkMonitor {
        // Repeated calls return at once, so the callback is registered only once.
        if (started) return this
        started = true
        val manager = App.app.getSystemService(ConnectivityManager::class.java)
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                lost = true
            }

            override fun onAvailable(network: Network) {
                // The callback reports the current network right after registering, with no loss
                // before it, so that report is ignored.
                if (!lost) return
                lost = false
                // When the capabilities are unknown (null), the network counts as AUTO rather than
                // WIFI.
                val wifi = manager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                synchronized(listeners) { listeners.values.toList() }
                    .forEach { it.onNetworkChanged(if (wifi) NetType.WIFI else NetType.AUTO) }
            }
        })
        return this
    }

    fun addListener(key: Any, listener: NetworkStateListener) = synchronized(listeners) { listeners[key] = listener }

    fun removeListener(key: Any) = synchronized(listeners) { listeners.remove(key) }

    companion object {
        val instance by lazy { NetworkMonitor() }
    }
}
