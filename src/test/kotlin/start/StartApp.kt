/*
 * Runs the app under Robolectric as a program rather than as a test suite. StartMain starts
 * ApiServer, runs StartApp through JUnitCore, prints any failure traces and exits with 0 on
 * success or 1 otherwise. StartApp builds the splash screen and waits until Global's notification
 * and tunnel list both report ok. It then idles the main looper for two seconds so the splash
 * starts its next activity, and builds that intent as MainActivity. Once Global.connectionState
 * reaches 4, it prints the main screen's texts and saves a screenshot of the decor view.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fool.android.R
import com.github.shadowsocks.MainActivity
import com.github.shadowsocks.SplashActivity
import com.github.shadowsocks.database.Global
import com.github.shadowsocks.waitUntil
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.ApiServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

/** The program's start (not a test): the stand-in servers, then the app from its launcher activity. */
object StartMain {
    @JvmStatic
    fun main(args: Array<String>) {
        // ApiServer must be running before JUnitCore starts the Robolectric runner.
        ApiServer.start()
        val result = JUnitCore.runClasses(StartApp::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("splash: signing in by uuid and loading the lines")
        waitUntil { Global.notification.value!!.ok && Global.tunnelLists.value!!.ok }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitUntil { Global.connectionState.value == 4 }
        fun text(id: Int) = main.findViewById<TextView>(id).text
        println("main screen (${next.component!!.className}):")
        println("  account: ${text(R.id.drawable_uid)}, ${text(R.id.drawable_endTime)}, ${text(R.id.drawable_version)}")
        println("  remaining: ${text(R.id.main_pay)}")
        println("  tunnel: ${text(R.id.connect_state)}")
        println("  line: ${text(R.id.txtServer)}")
        val hot = main.findViewById<RecyclerView>(R.id.home_hot_line)
        // Only hot-line rows that the RecyclerView has laid out as children are listed, not every
        // item in its adapter.
        println("  hot lines: " + (0 until hot.childCount).joinToString { hot.getChildAt(it).findViewById<TextView>(R.id.recycler_hot_line_name).text })
        val root: View = main.window.decorView
        // The qualifiers w360dp-h640dp-xhdpi give 2 px per dp, so the screen is about 720 by 1280
        // pixels. NATIVE graphics mode makes draw render real pixels into the bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path comes from the shot.path system property, falling back to
        // target/main-screen.png relative to the working directory. PNG is lossless, so the
        // quality value of 100 has no effect.
        val out = File(System.getProperty("shot.path", "target/main-screen.png"))
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${root.width}x${root.height} -> $out")
    }
}
