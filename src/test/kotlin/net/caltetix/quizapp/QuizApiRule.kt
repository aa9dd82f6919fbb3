package net.caltetix.quizapp

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import quizapi.QuizApiServer
import java.nio.file.Paths

/**
 * Serves stubs/quiz-api/data.json on 127.0.0.1 and points the app at it through quizapp.base_url.
 */
class QuizApiRule : ExternalResource() {
    lateinit var server: QuizApiServer

    override fun before() {
        server = QuizApiServer.start(Paths.get("stubs/quiz-api/data.json"), 0)
        System.setProperty("quizapp.base_url", "http://127.0.0.1:${server.port()}/")
    }

    override fun after() {
        server.stop()
        System.clearProperty("quizapp.base_url")
    }
}

/**
 * Runs the main looper until [done] holds: answers from the io() threads arrive there.
 */
fun waitUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}
