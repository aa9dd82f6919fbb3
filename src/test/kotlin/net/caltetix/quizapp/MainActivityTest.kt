/*
 * Drives MainActivity under Robolectric against the quiz API served by QuizApiRule, covering the
 * category grid, the drawer, the dialogs, back handling and onboarding. Most tests start from
 * launch(), which drops the onboarding intent. Started intents are then read off the activity's
 * shadow queue one at a time, so each assertion sees only what the last action started. Network
 * results reach the main looper asynchronously, so checks that depend on them go through
 * waitUntil, while drawer and dialog actions are checked at once or after an explicit idle of the
 * main looper.
 */
package net.caltetix.quizapp

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import net.caltetix.quizapp.activities.BookMarkActivity
import net.caltetix.quizapp.activities.MainActivity
import net.caltetix.quizapp.activities.QuizActivity
import net.caltetix.quizapp.modules.onboarding.OnboardingActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The rule starts the server and sets quizapp.base_url before each test, so the activity built
     * in the test already points at it.
     */
    @get:Rule
    val api = QuizApiRule()

    /** Starts MainActivity and takes the onboarding intent of a first launch out of the way. */
    private fun launch(): MainActivity {
        // setup() runs the activity through create, start and resume, so a first launch has
        // already queued its onboarding intent by the time this returns.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).nextStartedActivity
        return activity
    }

    /**
     * The categories arrive from the API off the main thread, so the grid only holds loaded data
     * once its adapter is set.
     */
    private fun loaded(activity: MainActivity): GridView {
        val grid = activity.findViewById<GridView>(R.id.mainCategoryGridView)
        waitUntil { grid.adapter != null }
        return grid
    }

    /**
     * Fires the navigation menu item as if it were tapped and returns the next started intent, or
     * null when the item started no activity, for instance when it opened a dialog.
     */
    private fun drawerItem(activity: MainActivity, id: Int): Intent? {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun showsTheMainCategoriesOfTheApiWithDrawerToolbarAndAds() {
        val activity = launch()
        val grid = loaded(activity)
        // The progress bar is hidden once the categories are in.
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressMain).visibility)
        // The served data gives three main categories; position 0 is Haryana GK and position 2 has
        // no Hindi title.
        assertEquals(3, grid.adapter.count)
        val cell = grid.adapter.getView(0, null, grid)
        assertEquals("Haryana GK", cell.findViewById<TextView>(R.id.grid_title).text.toString())
        assertEquals("हरियाणा सामान्य ज्ञान", cell.findViewById<TextView>(R.id.grid_title_hindi).text.toString())
        assertNotNull(cell.findViewById<ImageView>(R.id.grid_image).drawable)
        // a cell of Current Affairs, which has no Hindi title, shows the Hindi title when reused
        val bare = grid.adapter.getView(2, null, grid)
        assertEquals(View.GONE, bare.findViewById<TextView>(R.id.grid_title_hindi).visibility)
        assertEquals(View.VISIBLE, grid.adapter.getView(0, bare, grid).findViewById<TextView>(R.id.grid_title_hindi).visibility)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(toolbar.navigationIcon is DrawerArrowDrawable)
        // The first ImageButton child of the toolbar is the navigation button carrying the drawer
        // icon, and clicking it asks the DrawerLayout to open.
        toolbar.children.first { it is ImageButton }.performClick()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer slides open over time: idling a second, then computeScroll, then a last idle
        // lets the settle finish so isDrawerOpen reads true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(6, activity.findViewById<NavigationView>(R.id.nav_view).menu.size())
        // The interstitial is already set by this point, with no click needed.
        assertNotNull(activity.mInterstitialAd)

        // Position 0 is the Haryana GK cell, so the started intent must carry its slug and the
        // main_category origin.
        grid.performItemClick(cell, 0, 0)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("haryana-gk", intent.getStringExtra(activity.getString(R.string.category_slug)))
        assertEquals("main_category", intent.getStringExtra(activity.getString(R.string.coming_from)))
    }

    @Test
    fun unreachableApiShowsTheConnectionToast() {
        // Replaces the address the rule set, so requests go to a port the rule's server does not
        // listen on; the rule's after() clears the property again.
        System.setProperty("quizapp.base_url", "http://127.0.0.1:9/")
        val activity = launch()
        val message = activity.getString(R.string.unable_to_conect_internet)
        // The failure reaches the main looper asynchronously, so the toast is waited for rather
        // than checked at once.
        waitUntil { ShadowToast.getTextOfLatestToast() == message }
        // The progress bar is hidden on failure as well as on success.
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressMain).visibility)
    }

    @Test
    fun onboardingShowsUntilItIsLeft() {
        // Built by hand rather than with launch(), because the onboarding intent is what this test
        // checks.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = shadowOf(first).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, intent.component!!.className)

        // The onboarding screen is started with the very intent that MainActivity queued.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        assertEquals(2, onboarding.findViewById<ViewPager>(R.id.onboardingViewPager).adapter!!.count)
        onboarding.findViewById<Button>(R.id.onboardingDoneBtn).performClick()
        // Whatever the Done button records outlives the onboarding activity: a second MainActivity
        // in the same test starts nothing.
        assertTrue(onboarding.isFinishing)

        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(shadowOf(second).nextStartedActivity)
    }

    @Test
    fun randomQuizButtonOpensTheQuizTheApiNames() {
        val activity = launch()
        loaded(activity)
        // The fab makes its own API request for a quiz, so the started intent is waited for rather
        // than read at once.
        activity.findViewById<FloatingActionButton>(R.id.randomQuizFab).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(QuizActivity::class.java.name, intent.component!!.className)
        // Either quiz slug in the served data is accepted, since the pick is random.
        assertTrue(intent.getStringExtra(activity.getString(R.string.quiz_slug)) in setOf("history-quiz-1", "history-quiz-2"))
    }

    @Test
    fun askQuestionIsCheckedThenPosted() {
        val activity = launch()
        // The returned intent is ignored: this item opens a dialog, which is then taken as the
        // latest dialog shown.
        drawerItem(activity, R.id.nav_ask_question)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.emailEt).setText("not an email")
        dialog.findViewById<EditText>(R.id.explanationEt).setText("Which is the largest district?")
        // An invalid email is refused with a toast and the dialog stays open for correction.
        dialog.findViewById<Button>(R.id.yesBtn).performClick()
        assertEquals("Please Enter Valid Data", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.emailEt).setText("reader@example.com")
        // A valid email with an empty question is refused too, and the dialog still shows.
        dialog.findViewById<EditText>(R.id.explanationEt).setText("")
        dialog.findViewById<Button>(R.id.yesBtn).performClick()
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.explanationEt).setText("Which is the largest district?")
        dialog.findViewById<Button>(R.id.yesBtn).performClick()
        // Only this third submission is valid; its success toast comes after the server answers,
        // hence the wait.
        waitUntil { ShadowToast.getTextOfLatestToast() == "We will get back to you soon" }
        // single() fails unless exactly one question was posted, which also shows that the two
        // refused attempts sent nothing.
        val posted = api.server.posted("asked-questions").single()
        assertEquals("reader@example.com", posted.get("email").asString)
        assertEquals("Which is the largest district?", posted.get("question").asString)
    }

    @Test
    fun drawerAndMenuItemsOpenTheirScreens() {
        val activity = launch()
        assertEquals(BookMarkActivity::class.java.name, drawerItem(activity, R.id.nav_bookmarked_question)!!.component!!.className)

        // Share goes through a chooser that wraps the send intent, and the wrapped intent's text
        // carries the app's store link.
        val chooser = drawerItem(activity, R.id.nav_share)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id="))

        // About starts no activity; it shows an AlertDialog with the version line and a positive
        // button tinted colorPrimary.
        assertNull(drawerItem(activity, R.id.nav_about))
        val about = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(about.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Version: 2.2"))
        assertEquals(activity.getColor(R.color.colorPrimary), about.getButton(DialogInterface.BUTTON_POSITIVE).currentTextColor)

        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
            drawerItem(activity, R.id.nav_more_apps)!!.dataString)

        // Privacy policy opens the page and also puts the same address on the clipboard as the
        // first clip item.
        val policy = "https://www.quiz-site.example/haryana/privacy-policy"
        assertEquals(policy, drawerItem(activity, R.id.nav_privacy_policy)!!.dataString)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(policy, clipboard.primaryClip!!.getItemAt(0).text)

        // action_info sits in the options menu rather than the drawer, so it is clicked through
        // the shadow activity.
        shadowOf(activity).clickMenuItem(R.id.action_info)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun backAsksForSupportBeforeLeaving() {
        val activity = launch()
        // Back does not leave at once; it shows an AlertDialog first.
        activity.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button opens the app's store page and keeps the activity alive; idling lets
        // the click's work run before the checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("https://play.google.com/store/apps/details"))
        assertTrue(!activity.isFinishing)

        activity.onBackPressed()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A second back shows the dialog again, and its negative button finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
