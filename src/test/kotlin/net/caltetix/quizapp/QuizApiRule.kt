package net.caltetix.quizapp

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import quizapi.QuizApiServer
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Serves stubs/quiz-api/data.json on 127.0.0.1 and points the app at it through quizapp.base_url.
 */
class QuizApiRule : ExternalResource() {
    lateinit var server: QuizApiServer
    /**
     * Zero until the first server starts; afterwards serve() reuses the recorded port.
     */
    private var port = 0

    override fun before() {
        serve()
        port = server.port()
        // The trailing slash is part of the base URL the app reads.
        System.setProperty("quizapp.base_url", "http://127.0.0.1:$port/")
    }

    /** Serves [data] on the app's port, in place of a server that was stopped. */
    fun serve(data: Path = Paths.get("stubs/quiz-api/data.json")) {
        server = QuizApiServer.start(data, port)
    }

    override fun after() {
        server.stop()
        // Cleared so the URL cannot leak into a test run without this rule.
        System.clearProperty("quizapp.base_url")
    }
}

/**
 * Runs the main looper until [done] holds: answers from the io() threads arrive there.
 */
fun waitUntil(done: () -> Boolean) {
    // A ten-second cap per wait.
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        // Gives the io() threads time to post their answers.
        Thread.sleep(10)
    }
    // Checked once more, so a condition met right at the deadline still passes.
    assertTrue("timed out", done())
}
