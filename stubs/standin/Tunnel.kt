// Stand-in for the device-level VPN tunnel (the service that runs the proxy on a device), which is not rebuilt
// here. Started with a profile it reports connecting (1) then connected (2); stopped, stopping (3) then
// stopped (4). Listeners hear each state on the main thread.
package standin

import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.database.Profile
import java.util.concurrent.CopyOnWriteArrayList

object Tunnel {
    private const val STEP_MS = 500L

    var state = 4
        private set
    var profile: Profile? = null
        private set
    private val listeners = CopyOnWriteArrayList<(Int) -> Unit>()
    private var run = 0

    fun addListener(listener: (Int) -> Unit) = listeners.add(listener)

    fun removeListener(listener: (Int) -> Unit) = listeners.remove(listener)

    /** Starts, or restarts, the tunnel with [profile]; without one there is nothing to run. */
    fun start(profile: Profile?) {
        if (profile == null) return
        this.profile = profile
        step(1, 2)
    }

    fun stop() {
        if (state == 4) return
        step(3, 4)
        profile = null
    }

    private fun step(now: Int, next: Int) {
        val current = ++run
        report(now)
        Handler(Looper.getMainLooper()).postDelayed({ if (run == current) report(next) }, STEP_MS)
    }

    private fun report(newState: Int) {
        state = newState
        listeners.forEach { listener -> Handler(Looper.getMainLooper()).post { listener(newState) } }
    }
}
