/*
 * Drives QuizActivity under Robolectric through whole quizzes from the served data: showing and
 * marking answers, the result screen and its buttons, sharing, and the report dialogs. open()
 * builds the activity for a quiz slug and waits until its questions load into an MCQFragment. The
 * small helpers then read and tap views of whichever fragment sits in rootRelativeLayout, idling
 * the main looper after each tap. controller holds one activity at a time, and close() tears it
 * down both before each open() and after each test. Answers are given as letter strings, where an
 * empty string picks nothing on that question.
 */
package net.caltetix.quizapp

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import io.reactivex.plugins.RxJavaPlugins
import lecho.lib.hellocharts.view.PieChartView
import net.caltetix.quizapp.activities.QuizActivity
import net.caltetix.quizapp.fragments.MCQFragment
import net.caltetix.quizapp.fragments.ResultFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 8, 9, 10, 13, 14 and 19 on QuizActivity, then the answer, result and report rules. */
@RunWith(RobolectricTestRunner::class)
class QuizActivityTest {
    /**
     * Serves the quiz data and points quizapp.base_url at it for each test; a test that stops the
     * server can serve other data on the same port through it.
     */
    @get:Rule
    val api = QuizApiRule()

    /**
     * Null when no quiz is open, in which case close() does nothing.
     */
    private var controller: ActivityController<QuizActivity>? = null
    /**
     * Throws when no quiz is open, so every helper below needs open() or a set controller first.
     */
    private val activity get() = controller!!.get()
    /**
     * The question view shows the English and Hindi text on separate lines, joined by the platform
     * separator.
     */
    private val nl = System.lineSeparator()
    /**
     * Maps the answer letters used by pick() to their option cards; a letter outside a to e makes
     * getValue throw.
     */
    private val cards = mapOf('a' to R.id.optionACardView, 'b' to R.id.optionBCardView,
        'c' to R.id.optionCCardView, 'd' to R.id.optionDCardView, 'e' to R.id.optionECardView)

    /** MCQQuizCommunicator is process-wide: a live activity would keep reacting in later tests. */
    @After
    fun close() {
        // The safe calls let a test that never opened a quiz pass through with nothing to tear
        // down.
        controller?.pause()?.stop()?.destroy()
        controller = null
    }

    private fun build(slug: String): ActivityController<QuizActivity> {
        val app = RuntimeEnvironment.getApplication()
        // The slug travels under the key named by the quiz_slug string resource.
        val intent = Intent(app, QuizActivity::class.java).putExtra(app.getString(R.string.quiz_slug), slug)
        return Robolectric.buildActivity(QuizActivity::class.java, intent)
    }

    private fun open(slug: String) {
        close()
        controller = build(slug).setup()
        // Questions arrive from the API asynchronously, so the quiz only counts as open once an
        // MCQFragment sits in the container.
        waitUntil { screen() is MCQFragment }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Every lookup below goes through the fragment currently in rootRelativeLayout, so after the
     * last next the same helpers read the result screen.
     */
    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.rootRelativeLayout)
    private fun view(id: Int): View = screen()!!.requireView().findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private fun shown(id: Int) = view(id).visibility == View.VISIBLE
    /**
     * Idles after each click so that UI work the click posts to the main looper has run before the
     * next check.
     */
    private fun tap(id: Int) = view(id).performClick().also { idle() }
    private fun pick(letters: String) = letters.forEach { tap(cards.getValue(it)) }
    /**
     * The card background is a color state list, and its default color is the one the answer
     * marking set.
     */
    private fun color(letter: Char) = (view(cards.getValue(letter)) as CardView).cardBackgroundColor.defaultColor
    private fun res(color: Int) = ContextCompat.getColor(activity, color)

    /** Picks each question's letters and goes on; the last next leads to the result. */
    private fun play(vararg picks: String): ResultFragment {
        // The cast fails unless the last next lands on the result screen, so the number of picks
        // must match the number of questions.
        picks.forEach { pick(it); tap(R.id.iconNext) }
        return screen() as ResultFragment
    }

    private fun ResultFragment.shows(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * Waits because the next or random quiz is looked up through the API before anything starts,
     * then checks that the started screen is another QuizActivity.
     */
    private fun startedSlug(): String? {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(QuizActivity::class.java.name, started.component!!.className)
        return started.getStringExtra(activity.getString(R.string.quiz_slug))
    }

    /**
     * Fills the latest dialog's email and the given body field, then presses yes; bodyId picks the
     * correction or the explanation field.
     */
    private fun submitDialog(email: String, body: String, bodyId: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.emailEt).setText(email)
        dialog.findViewById<EditText>(bodyId).setText(body)
        dialog.findViewById<View>(R.id.yesBtn).performClick()
        idle()
    }

    // job 8
    @Test
    fun quizShowsQuestionsMarksPicksAndMovesNextAndBack() {
        open("history-quiz-1")
        assertEquals("In which year was Haryana formed?${nl}हरियाणा का गठन किस वर्ष हुआ?", text(R.id.questionTv))
        assertEquals("1966", text(R.id.optionC))
        assertEquals("1 3", text(R.id.currentQuestionTv) + " " + text(R.id.totalQuestionsTv))
        // Before any pick, the first question shows four options, no previous or next icon and no
        // explanation.
        assertFalse(shown(R.id.optionECardView) || shown(R.id.iconPrev) || shown(R.id.iconNext) || shown(R.id.explinationView))

        // b is wrong for question 1, so b turns red, the right answer c turns green, and the
        // explanation and next icon appear.
        pick("b")
        assertEquals(res(R.color.red), color('b'))
        assertEquals(res(R.color.green), color('c'))
        assertTrue(shown(R.id.explinationView) && shown(R.id.iconNext))
        assertTrue(text(R.id.explinationTextView).startsWith("Haryana was carved out of Punjab"))

        tap(R.id.iconNext)
        assertEquals("2", text(R.id.currentQuestionTv))
        // Question 2 has a fifth option, and prev appears from the second question on.
        assertTrue(shown(R.id.optionECardView) && shown(R.id.iconPrev))
        assertEquals("None of these", text(R.id.optionE))

        tap(R.id.iconPrev)
        assertEquals("1", text(R.id.currentQuestionTv))
        // Going back shows question 1 still marked as it was answered.
        assertEquals(res(R.color.red), color('b'))
        assertEquals(res(R.color.green), color('c'))
    }

    // job 9, and the marks rule: 2 of 3 right is 2 marks of 3, 67% and 33%
    @Test
    fun resultShowsCountsScoreAndPieChart() {
        open("history-quiz-1")
        // c, a, a gets two questions right and one wrong: 2 marks out of 3, and the pie slices 2/3
        // = 66.7 and 1/3 = 33.3 round to 67 and 33.
        val result = play("c", "a", "a").requireView()
        assertEquals("2", result.findViewById<TextView>(R.id.correctTV).text.toString())
        assertEquals("1", result.findViewById<TextView>(R.id.wrongTv).text.toString())
        assertEquals("Total Score: 2 Out Of: 3", result.findViewById<TextView>(R.id.totalScore).text.toString())
        assertEquals("Total Questions: 3", result.findViewById<TextView>(R.id.totalQuestions).text.toString())
        val slices = result.findViewById<PieChartView>(R.id.chart).pieChartData.values
        assertEquals(listOf(67f, 33f), slices.map { it.value })
    }

    // job 10
    @Test
    fun resultButtonsOpenNextOrRandomQuizAndPlayAgainWithoutRefetching() {
        open("history-quiz-2")
        // history-quiz-2 is the last quiz, so next finds none and shows the toast once the lookup
        // returns.
        play("ac", "b", "d").requireView().findViewById<View>(R.id.nextQuizButton).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.no_next_quiz_found) }

        open("history-quiz-1")
        val result = play("c", "a", "a").requireView()
        result.findViewById<View>(R.id.nextQuizButton).performClick()
        // From history-quiz-1, next starts history-quiz-2.
        assertEquals("history-quiz-2", startedSlug())
        // the next quiz, answered and left, does not take this screen's answers
        val first = controller
        // open() calls close(), which would destroy the first screen; clearing controller first
        // keeps that screen alive while the other quiz runs.
        controller = null
        open("history-quiz-2")
        play("ac", "b", "d")
        close()
        // Back on the first result screen, whose buttons are still reachable through result.
        controller = first
        result.findViewById<View>(R.id.randomQuizButton).performClick()
        assertTrue(startedSlug() in setOf("history-quiz-1", "history-quiz-2"))

        // With the server stopped, play again has to reuse the questions already loaded; the last
        // check shows that no connection toast appeared.
        api.server.stop()
        result.findViewById<View>(R.id.playAgainButtonTv).performClick()
        idle()
        assertEquals("1", text(R.id.currentQuestionTv))
        assertFalse(shown(R.id.iconNext))
        // Play again clears the marks of the previous round.
        assertFalse(color('c') == res(R.color.green))
        // c, a, b are the right answers to all three questions of history-quiz-1, so the fresh
        // round scores 3 of 3.
        assertEquals("Total Score: 3 Out Of: 3", play("c", "a", "b").shows(R.id.totalScore))
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.unable_to_conect_internet)))
    }

    @Test
    fun aQuizRecreatedMidwayLoadsAgainAndGoesOn() {
        open("history-quiz-1")
        pick("c")
        tap(R.id.iconNext)
        // recreate() builds a new activity, which loads the quiz again and starts at question 1
        // rather than where the old one stood.
        controller!!.recreate()
        waitUntil { text(R.id.currentQuestionTv) == "1" }
        pick("c")
        tap(R.id.iconNext)
        assertEquals("2", text(R.id.currentQuestionTv))
    }

    @Test
    fun aQuizLeftWhileItLoadsShowsItsFirstQuestionOnReturn() {
        // The activity is paused, has its state saved and is stopped straight after creation, so
        // the load can complete while it is stopped.
        controller = build("history-quiz-1").create().start().resume().pause().saveInstanceState(Bundle()).stop()
        waitUntil { screen() is MCQFragment }
        // On return it must show the first question of the quiz that loaded meanwhile.
        controller!!.restart().start().resume()
        assertEquals("1", text(R.id.currentQuestionTv))
    }

    @Test
    fun aQuizWithoutQuestionsShowsNone() {
        // Stops the rule's server and serves a temporary file on the same port, holding one MCQ
        // section whose items list is empty.
        api.server.stop()
        val data = File.createTempFile("quiz", ".json").apply { deleteOnExit() }
        data.writeText("""{"main_categories": [{"slug": "main", "title": "Main", "categories": [
            {"type": "SECTION", "question_type": "MCQ", "slug": "empty-quiz", "title": "Empty", "items": []}]}]}""")
        api.serve(data.toPath())
        // what onNext throws would end the app; here RxJava hands it to this handler
        val crashes = mutableListOf<Throwable>()
        // Errors reaching RxJava's global handler are collected here instead of being rethrown.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        try {
            controller = build("empty-quiz").setup()
            waitUntil { activity.findViewById<View>(R.id.quizProgressBar).visibility == View.GONE }
        } finally {
            // Reset in finally, so the handler does not carry into later tests even if the wait
            // times out.
            RxJavaPlugins.reset()
        }
        // No error reached the handler, and no question fragment was added for the empty quiz.
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(null, screen())
    }

    // job 13
    @Test
    fun shareStartsChooserAndWhatsappNeedsAFinishedQuestion() {
        open("history-quiz-1")
        // Share works before any answer; the chooser's text holds the question's id, its text, the
        // right option and the question's page address.
        tap(R.id.iconShare)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shareText = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shareText.startsWith("Question 1001: In which year was Haryana formed?"))
        assertTrue("Option C: 1966" in shareText && "https://www.quiz-site.example/haryana/questions/1001" in shareText)

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // registered activity resolves, which is the case the app reports as not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // no WhatsApp on this device
        tap(R.id.iconWhatsapp)
        // Before the question is answered, this icon shows no toast at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        pick("c")
        tap(R.id.iconWhatsapp)
        assertEquals("Whatsapp is not installed.", ShadowToast.getTextOfLatestToast())
    }

    // job 14
    @Test
    fun reportMistakeIsPostedOnlyWhenValid() {
        open("history-quiz-1")
        tap(R.id.reportMistakeTv)
        // A bad email shows two toasts, Invalid Email and then Please Enter Valid Data, and the
        // dialog stays open.
        submitDialog("not-an-email", "The year is wrong", R.id.correctionEt)
        assertTrue(ShadowToast.showedToast("Invalid Email"))
        assertEquals("Please Enter Valid Data", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        submitDialog("reader@example.com", "The year is wrong", R.id.correctionEt)
        // A valid report closes the dialog at once, while the success toast waits for the server.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Reported successfully" }
        val report = api.server.posted("report-mistakes").single()
        // The report names question 1001, the question on screen.
        assertEquals(1001, report["question_id"].asInt)
        assertEquals("reader@example.com", report["email"].asString)
        assertEquals("The year is wrong", report["mistake"].asString)
    }

    // job 19 (part)
    @Test
    fun backPressWithLoadedInterstitialFinishes() {
        open("history-quiz-1")
        // Back is pressed only once the ad has loaded, which is the case this test covers.
        waitUntil { activity.mInterstitialAd != null }
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    // answer checking

    @Test
    fun singleAnswerCountsOnlyTheFirstPick() {
        open("history-quiz-1")
        // On a single-answer question only the first pick counts: b marks it wrong and the later c
        // changes nothing.
        pick("bc")
        assertEquals(res(R.color.red), color('b'))
        assertEquals("Total Score: 2 Out Of: 3",
            play("", "a", "b").shows(R.id.totalScore))
    }

    @Test
    fun severalAnswersNeedAsManyDistinctPicksAsCorrectOnes() {
        open("history-quiz-2")
        // Question 1 of history-quiz-2 has two right answers, a and c; picking a twice is one
        // distinct pick, so a shows orange and the question stays open.
        pick("aa")
        assertEquals(res(R.color.orange), color('a'))
        assertFalse(shown(R.id.iconNext) || shown(R.id.explinationView))
        // The second distinct pick settles it: both right cards turn green and next appears.
        pick("c")
        assertEquals(res(R.color.green), color('a'))
        assertEquals(res(R.color.green), color('c'))
        assertTrue(shown(R.id.iconNext))
        // b and d are right for the other two questions, so all three count as correct.
        assertEquals("3", play("", "b", "d").shows(R.id.correctTV))
    }

    @Test
    fun oneWrongPickOfTwoMakesTheAnswerWrong() {
        open("history-quiz-2")
        // a is right but b is wrong, so the second pick settles the question as wrong, with b
        // orange and the missed c green.
        pick("ab")
        assertEquals(res(R.color.orange), color('b'))
        assertEquals(res(R.color.green), color('c'))
        assertEquals("1", play("", "b", "d").shows(R.id.wrongTv))
    }

    // result marks

    @Test
    fun goingBackAndOnCountsAQuestionOnce() {
        open("history-quiz-1")
        pick("c")
        tap(R.id.iconNext)
        // The question answered before going back is left alone with an empty string; it must
        // still count once, giving one wrong and 2 of 3.
        tap(R.id.iconPrev)
        val result = play("", "a", "a").requireView()
        assertEquals("1", result.findViewById<TextView>(R.id.wrongTv).text.toString())
        assertEquals("Total Score: 2 Out Of: 3", result.findViewById<TextView>(R.id.totalScore).text.toString())
    }

    // report dialog validation

    @Test
    fun explanationDialogRejectsEmptyTextAndBadEmail() {
        open("history-quiz-2")
        pick("ac")
        tap(R.id.iconNext)
        pick("b")
        // Question 2 of history-quiz-2, answered right, shows the add-explanation link and no
        // explanation view.
        assertTrue(shown(R.id.addExplanationTv) && !shown(R.id.explinationView))
        tap(R.id.addExplanationTv)
        // An empty explanation with a valid email is refused without any complaint about the
        // email.
        submitDialog("reader@example.com", "", R.id.explanationEt)
        assertTrue(ShadowToast.showedToast("Please Enter Valid Data") && !ShadowToast.showedToast("Invalid Email"))
        // reader@example is refused as an invalid email, and the dialog stays open.
        submitDialog("reader@example", "Karnal is older", R.id.explanationEt)
        assertTrue(ShadowToast.showedToast("Invalid Email"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        submitDialog("reader@example.com", "Karnal is older", R.id.explanationEt)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Reported successfully" }
        // The post goes to the explanations for question 1005, and nothing goes to the mistake
        // reports.
        val explanation = api.server.posted("report-explanations").single()
        assertEquals(1005, explanation["question_id"].asInt)
        assertEquals("Karnal is older", explanation["explanation"].asString)
        assertTrue(api.server.posted("report-mistakes").isEmpty())
    }
}
