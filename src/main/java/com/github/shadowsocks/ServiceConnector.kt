package com.github.shadowsocks

import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.aidl.ServiceInterface
import standin.Tunnel

/** Binds to the tunnel service and tells [callback] its state once bound and on every change. */
class ServiceConnector(private val callback: ServiceConnectorCallback) {
    interface ServiceConnectorCallback {
        fun onServiceStateChanged(service: ServiceInterface)
    }

    private val service = object : ServiceInterface {
        override val state get() = Tunnel.state
    }
    /**
     * Kept as one instance, so removeListener gets the same lambda that addListener did.
     */
    private val listener: (Int) -> Unit = { callback.onServiceStateChanged(service) }

    fun connect() {
        Tunnel.addListener(listener)
        // Reports the current state once, on a later main-loop pass, even if it never changes.
        Handler(Looper.getMainLooper()).post { listener(Tunnel.state) }
    }

    fun disconnect() {
        Tunnel.removeListener(listener)
    }
}
