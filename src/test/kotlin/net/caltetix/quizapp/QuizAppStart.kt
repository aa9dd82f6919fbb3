/*
 * Starts the app the way a launcher would: it resolves the launch intent from the package manager,
 * builds whatever activity class that intent names and waits for the main grid to fill from the
 * served API data. It then prints the activity title and each cell's English and Hindi titles.
 * Last, it renders the window's decor view into a bitmap and writes it as a PNG under
 * target/screenshots.
 */
package net.caltetix.quizapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.GridView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, not a test: MyApplication, then the manifest's launcher activity, against the quiz
 * API stand-in. Prints the main screen's titles and saves target/screenshots/main.png.
 * Run with `mvn -B -q test -Dstart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuizAppStart {
    @get:Rule
    val api = QuizApiRule()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class comes from the manifest, so a different launcher activity is picked up with no
        // change here, as long as it holds mainCategoryGridView.
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        val grid = activity.findViewById<GridView>(R.id.mainCategoryGridView)
        waitUntil { grid.adapter != null }
        println("Main screen: ${activity.title}")
        for (i in 0 until grid.adapter.count) {
            val cell = grid.adapter.getView(i, null, grid)
            println("  " + cell.findViewById<TextView>(R.id.grid_title).text + " / " + cell.findViewById<TextView>(R.id.grid_title_hindi).text)
        }
        val root = activity.window.decorView
        // Native graphics mode lets the decor view, laid out by setup(), draw real pixels into
        // this bitmap at its full size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/main.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality argument of 100 has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $out")
    }
}
