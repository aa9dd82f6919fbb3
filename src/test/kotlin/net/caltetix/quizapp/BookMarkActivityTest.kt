/*
 * Opens a quiz screen while QuizApiRule is active and taps the bookmark star on the MCQ fragment
 * it shows. It then closes that screen and opens the bookmark list in a new activity. That list
 * can only come from storage, so the test checks that exactly one entry was saved, its detail
 * dialog, and that it can be removed.
 */
package net.caltetix.quizapp

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import net.caltetix.quizapp.activities.BookMarkActivity
import net.caltetix.quizapp.activities.QuizActivity
import net.caltetix.quizapp.fragments.MCQFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 12: MCQFragment's star saves a question once; BookMarkActivity shows and removes it. */
@RunWith(RobolectricTestRunner::class)
class BookMarkActivityTest {
    @get:Rule
    val api = QuizApiRule()

    @Test
    fun starSavesOnceAndBookmarksShowTheQuestionAndRemoveIt() {
        val app = RuntimeEnvironment.getApplication()
        val quiz = Robolectric.buildActivity(QuizActivity::class.java, Intent(app, QuizActivity::class.java)
            .putExtra(app.getString(R.string.quiz_slug), "history-quiz-1")).setup()
        // The MCQ fragment appears only after the quiz fetch answers, so the star is looked up
        // once the fragment is in place.
        waitUntil { quiz.get().supportFragmentManager.findFragmentById(R.id.rootRelativeLayout) is MCQFragment }
        val star = quiz.get().supportFragmentManager.findFragmentById(R.id.rootRelativeLayout)!!
            .requireView().findViewById<View>(R.id.iconBookmark)
        // After three taps exactly one entry must be stored, which the item count below checks.
        repeat(3) { star.performClick() }
        // Destroying the quiz first means the bookmark screen has only what was written to
        // storage.
        quiz.pause().stop().destroy()

        val bookmarks = Robolectric.buildActivity(BookMarkActivity::class.java).setup()
        val list = bookmarks.get().findViewById<RecyclerView>(R.id.bookmarkQuestionRecycleView)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        // The row title is the English and Hindi question joined by the platform line separator.
        val title = "In which year was Haryana formed?${System.lineSeparator()}हरियाणा का गठन किस वर्ष हुआ?"
        assertEquals(title, row.findViewById<TextView>(R.id.textViewTitle).text.toString())

        row.performClick()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // Each expected piece only has to appear somewhere in the dialog message; it is passed as
        // the assertion message, so a failure names the missing piece.
        listOf("Q) $title", "C) 1966", "Correct Ans -> c", "Explanation -> Haryana was carved out of Punjab")
            .forEach { assertTrue(it, it in message) }
        val primary = app.getColor(R.color.colorPrimary)
        // The dialog buttons are tinted with colorPrimary, both the negative button here and the
        // confirm button below.
        assertEquals(primary, (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).currentTextColor)
        ShadowDialog.getLatestDialog().dismiss()

        // A long press asks for confirmation. Once it is confirmed and the main looper runs its
        // pending work, the list is empty.
        row.performLongClick()
        val ok = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(primary, ok.currentTextColor)
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.adapter!!.itemCount)
        bookmarks.pause().stop().destroy()
    }
}
