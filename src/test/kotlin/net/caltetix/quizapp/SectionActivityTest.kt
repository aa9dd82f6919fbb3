/*
 * Robolectric tests that open SectionActivity with the question type and section slug extras it
 * reads, wait until its list shows a first row, and then check which fragment is shown and what
 * clicks on rows do. Each test goes through build, start and open, in that order of wrapping, and
 * reads rows by adapter position. The last two tests drive the lifecycle instead: one recreates
 * the activity, the other stops it while it loads and then brings it back.
 */
package net.caltetix.quizapp

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import net.caltetix.quizapp.activities.SectionActivity
import net.caltetix.quizapp.fragments.EssayQuestionFragment
import net.caltetix.quizapp.fragments.EssayWebViewFragment
import net.caltetix.quizapp.fragments.OneLinerQuestionFragment
import net.caltetix.quizapp.fragments.PdfQuestionsFragment
import net.caltetix.quizapp.http.model.QuestionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SectionActivityTest {
    @get:Rule
    val api = QuizApiRule()

    private val app = RuntimeEnvironment.getApplication()

    /** Builds the section as CategoriesActivity opens it. */
    private fun build(type: QuestionType, slug: String) = Robolectric.buildActivity(SectionActivity::class.java,
        Intent(app, SectionActivity::class.java)
            .putExtra(app.getString(R.string.question_type), type)
            .putExtra(app.getString(R.string.section_slug), slug))

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so each
     * test begins from a shown activity.
     */
    private fun start(type: QuestionType, slug: String) = build(type, slug).setup()

    /** Opens the section and waits for its list to show. */
    private fun open(type: QuestionType, slug: String, listId: Int): Pair<SectionActivity, RecyclerView> {
        val activity = start(type, slug).get()
        // Waits for a laid-out view holder at position 0, not just an adapter, because the tests
        // read row views next; the safe call covers the time before the fragment's layout is
        // inflated.
        waitUntil { activity.findViewById<RecyclerView>(listId)?.findViewHolderForAdapterPosition(0) != null }
        return activity to activity.findViewById(listId)
    }

    /**
     * The activity must add its fragment under exactly this tag; any other tag gives null and
     * fails the type checks.
     */
    private fun shown(activity: SectionActivity): Fragment? =
        activity.supportFragmentManager.findFragmentByTag("NewFragmentTag")

    /**
     * The !! fails the test at once when the row at that position has not been laid out.
     */
    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun pdfSectionListsPdfsToOpenAndDownload() {
        val (activity, list) = open(QuestionType.PDF, "geography-notes", R.id.pdfQuestionRecyclerView)
        assertTrue(shown(activity) is PdfQuestionsFragment)
        assertEquals(2, list.adapter!!.itemCount)
        val link = "https://www.quiz-site.example/pdfs/rivers-of-haryana.pdf"
        assertTrue(row(list, 0).findViewById<TextView>(R.id.textViewTitle).text.isNotEmpty())

        row(list, 0).findViewById<android.view.View>(R.id.openButton).performClick()
        // Each started activity is taken once, so the open click must have started exactly this
        // VIEW intent carrying the row's link.
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(link, view.dataString)

        row(list, 0).findViewById<android.view.View>(R.id.downloadPdfButton).performClick()
        // The shadowed DownloadManager counts enqueued requests, so one click on the download
        // button must add exactly one request for the same link.
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals(link, shadowOf(downloads.getRequest(0)).uri.toString())
    }

    @Test
    fun essaySectionOpensTheEssayOrSaysItIsInvalid() {
        val (activity, list) = open(QuestionType.ESSAY, "essays", R.id.essayQuestionRecyclerView)
        assertTrue(shown(activity) is EssayQuestionFragment)
        row(list, 0).performClick()
        // Runs the main-looper work posted by the click so that the dialog fragment's transaction
        // is committed before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val essay = activity.supportFragmentManager.findFragmentByTag("dialog") as EssayWebViewFragment
        assertTrue(essay.dialog!!.isShowing)
        essay.dismiss()
        // closed before the spinner's 500 ms are up
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The test expects the second essay's link to be rejected, shown only as a toast with this
        // text.
        row(list, 1).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Invalid Pdf Url", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun oneLinerSectionShowsEachQuestionWithItsAnswer() {
        val (activity, list) = open(QuestionType.ONE_LINER, "physics-one-liners", R.id.oneLinerQuestionRecyclerView)
        assertTrue(shown(activity) is OneLinerQuestionFragment)
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(row(list, 0).findViewById<TextView>(R.id.answerTextView).text.startsWith("Newton"))
        assertTrue(row(list, 0).findViewById<TextView>(R.id.questionTextView).text.isNotEmpty())
    }

    @Test
    fun aRecreatedSectionShowsItsListAgain() {
        val controller = start(QuestionType.ONE_LINER, "physics-one-liners")
        // recreate destroys and rebuilds the activity, so the list with 3 items must come back
        // from the new instance.
        controller.recreate()
        waitUntil { controller.get().findViewById<RecyclerView>(R.id.oneLinerQuestionRecyclerView)?.adapter?.itemCount == 3 }
    }

    @Test
    fun aSectionLeftWhileItLoadsShowsItsListOnReturn() {
        // The state is saved before stop, as when a user leaves the section while its list is
        // still loading.
        val controller = build(QuestionType.ONE_LINER, "physics-one-liners").create().start().resume()
            .pause().saveInstanceState(Bundle()).stop()
        // Waits for a fragment to be added while the activity stays stopped, then resumes it to
        // check that the list appears.
        waitUntil { controller.get().supportFragmentManager.fragments.isNotEmpty() }
        controller.restart().start().resume()
        waitUntil { controller.get().findViewById<RecyclerView>(R.id.oneLinerQuestionRecyclerView)?.adapter?.itemCount == 3 }
    }
}
