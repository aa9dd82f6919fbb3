/*
 * Checks CategoriesActivity while QuizApiRule is active: listing and paging a main category,
 * keeping rows through recreation, an empty category, and which screen each item opens. start
 * passes the slug and coming_from extras and runs the activity through setup. loaded waits for an
 * item count and lays the list out in a 480 by 300 window, so only the top rows get view holders.
 * tap clicks one of those rows and returns the intent it started.
 */
package net.caltetix.quizapp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.caltetix.quizapp.activities.CategoriesActivity
import net.caltetix.quizapp.activities.QuizActivity
import net.caltetix.quizapp.activities.SectionActivity
import net.caltetix.quizapp.http.model.QuestionType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class CategoriesActivityTest {
    @get:Rule
    val api = QuizApiRule()

    private val app = RuntimeEnvironment.getApplication()

    private fun start(slug: String, comingFrom: String): ActivityController<CategoriesActivity> {
        val intent = Intent(app, CategoriesActivity::class.java)
            .putExtra(app.getString(R.string.category_slug), slug)
            .putExtra(app.getString(R.string.coming_from), comingFrom)
        // setup takes the activity through create, start and resume, so the first fetch is already
        // underway when start returns.
        return Robolectric.buildActivity(CategoriesActivity::class.java, intent).setup()
    }

    private fun launch(slug: String, comingFrom: String) = start(slug, comingFrom).get()

    /** Leaves for a child screen and comes back, giving a fetch that should not run time to land. */
    private fun returnTo(controller: ActivityController<CategoriesActivity>) {
        // This cycle passes through onRestart, onStart and onResume, each a place where a fetch
        // could start again.
        controller.pause().stop().restart().start().resume()
        Thread.sleep(300)
        // idle delivers whatever the background work posted, so a repeated fetch would change the
        // list before the next assertion reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun title(activity: CategoriesActivity) =
        activity.findViewById<TextView>(R.id.categoriesTitleTv).text.toString()

    /** Waits for [count] items and lays the list out in a window that shows a few rows. */
    private fun loaded(activity: CategoriesActivity, count: Int): RecyclerView {
        waitUntil { activity.categories.size == count }
        val list = activity.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        // A 300 pixel tall window shows only the first rows, so reaching the last item takes a
        // real scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 300)
        return list
    }

    /** Taps the row of [position] and returns the intent it starts. */
    private fun tap(activity: CategoriesActivity, position: Int): Intent {
        val list = activity.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        // findViewHolderForAdapterPosition returns null for rows outside the laid-out window, so
        // only rows near the top can be tapped this way.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun listsAMainCategoryAndLoadsTheNextPageAtTheEnd() {
        val controller = start("haryana-gk", "main_category")
        val activity = controller.get()
        loaded(activity, 5)
        assertEquals("Haryana GK", title(activity))
        returnTo(controller)
        val page1 = listOf("History", "Geography", "Essays", "Culture", "Economy")
        // After returning, the first page is unchanged and not doubled, so no second fetch ran.
        assertEquals(page1, activity.categories.map { it.title })
        val list = loaded(activity, 5)
        // a row of Culture, which has no Hindi title, shows the Hindi title when reused
        val holder = list.adapter!!.createViewHolder(list, 0)
        list.adapter!!.bindViewHolder(holder, 3)
        assertEquals(View.GONE, holder.itemView.findViewById<TextView>(R.id.textViewTitleHindi).visibility)
        list.adapter!!.bindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<TextView>(R.id.textViewTitleHindi).visibility)

        // a next page that failed to load is the one asked for on the next scroll to the end
        api.server.stop()
        // With the server stopped, the request for page 2 fails; waiting until loading ends makes
        // sure the failure is handled before the server comes back.
        list.scrollBy(0, 10_000)
        waitUntil { !activity.isLoading }
        api.serve()
        // The list already sits at its end, so it is moved up and back down to give the scroll
        // listener a fresh scroll to the end.
        list.scrollBy(0, -100)
        list.scrollBy(0, 10_000)
        // Page 2 adds Polity and Sports, giving 5 + 2 = 7 items.
        waitUntil { activity.categories.size == 7 }
        returnTo(controller)
        assertEquals(page1 + listOf("Polity", "Sports"), activity.categories.map { it.title })
        // currentPage is 2 and not 3, so the failed attempt did not advance the page count.
        assertEquals(2, activity.currentPage)
    }

    @Test
    fun aRecreatedMainCategoryListShowsTheSameRowsAndTitle() {
        val controller = start("haryana-gk", "main_category")
        loaded(controller.get(), 5)
        // recreate destroys the activity and builds a new one, so the second wait checks that the
        // rows come back in the new instance.
        controller.recreate()
        loaded(controller.get(), 5)
        assertEquals("Haryana GK", title(controller.get()))
    }

    @Test
    fun anEmptyCategorySaysNoResults() {
        // An empty category puts the no-results text into the title view.
        val activity = launch("culture", "category")
        waitUntil { title(activity) == activity.getString(R.string.no_results_found) }
    }

    @Test
    fun itemsOpenByTypeAndQuestionType() {
        val main = launch("haryana-gk", "main_category")
        loaded(main, 5)
        // Position 0, History, opens another CategoriesActivity with coming_from set to
        // "category".
        val category = tap(main, 0)
        assertEquals(CategoriesActivity::class.java.name, category.component!!.className)
        assertEquals("history", category.getStringExtra(main.getString(R.string.category_slug)))
        assertEquals("category", category.getStringExtra(main.getString(R.string.coming_from)))

        // Position 2, Essays, opens SectionActivity with question type ESSAY and its slug as the
        // section slug.
        val essays = tap(main, 2)
        assertEquals(SectionActivity::class.java.name, essays.component!!.className)
        assertEquals(QuestionType.ESSAY, essays.getSerializableExtra(main.getString(R.string.question_type)))
        assertEquals("essays", essays.getStringExtra(main.getString(R.string.section_slug)))

        val history = launch("history", "category")
        loaded(history, 2)
        // A category's title is its breadcrumbs joined by " > ".
        assertEquals("Haryana GK > History", title(history))
        // History's first item opens QuizActivity with its slug passed as quiz_slug.
        val quiz = tap(history, 0)
        assertEquals(QuizActivity::class.java.name, quiz.component!!.className)
        assertEquals("history-quiz-1", quiz.getStringExtra(main.getString(R.string.quiz_slug)))
    }
}
