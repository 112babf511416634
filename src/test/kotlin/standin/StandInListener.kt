package standin

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/** Starts the stand-in servers once, outside Robolectric's sandboxes, before the tests run. */
class StandInListener : RunListener() {
    /**
     * Runs once, before any test class, so one server serves every test's standIn calls.
     */
    override fun testRunStarted(description: Description?) = ApiServer.start()
}
