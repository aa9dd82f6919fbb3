/*
 * Shows a paged, scrollable list of categories fetched from the API and opens the next screen for
 * whichever row is tapped. onCreate injects dependencies, builds the list and reads the slug,
 * connection flag and origin from the intent or from values stored by onPause, and onResume then
 * requests the first page. Each response is appended to the categories list that the adapter
 * draws. Scrolling to the last row increments currentPage and requests the next page, while
 * isLoading stops the scroll listener from starting another request before the pending one ends.
 * Tapped rows open another CategoriesActivity, a QuizActivity or a SectionActivity, depending on
 * their type and question type.
 */
package net.caltetix.quizapp.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_categories.*

import net.caltetix.quizapp.R
import net.caltetix.quizapp.adapters.CategoriesViewAdapter
import net.caltetix.quizapp.http.ApiInterface
import net.caltetix.quizapp.http.model.Category
import net.caltetix.quizapp.http.model.CategoryPaginated
import net.caltetix.quizapp.http.model.CategoryType
import net.caltetix.quizapp.http.model.QuestionType
import net.caltetix.quizapp.interfaces.OnCategoryItemClick
import net.caltetix.quizapp.root.MyApplication
import net.caltetix.quizapp.utilities.Utilities

class CategoriesActivity : BaseActivity() {


    /**
     * Filled in by initializeDagger, so it must not be touched before onCreate has run that step.
     */
    @Inject
    lateinit var apiInterface: ApiInterface
    private var categorySlug: String? = null
    /**
     * Passed to the adapter in initAdapter; onNext only ever appends to it, so rows from earlier
     * pages stay in place.
     */
    var categories = mutableListOf<Category>()
    private var categoriesViewAdapter: CategoriesViewAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Page to request next: starts at 1, is incremented by the scroll listener, overwritten with
     * the server's page number in onNext, and decremented in onError after a failed next-page
     * request.
     */
    var currentPage = 1
    /**
     * Set by the scroll listener when it starts a page request and cleared by each observer
     * callback.
     */
    var isLoading = false
    /**
     * Sent as the DefaultConnection request header and forwarded to every screen this one opens.
     */
    private var defaultConnection = false
    /**
     * The value "main_category" selects getMCategories. Nested screens are launched with
     * "category", so they call getCategories instead.
     */
    private var comingFrom: String? = "main_category"

    @Inject
    lateinit var utilities: Utilities

    /**
     * Holds every request subscription so that onDestroy can cancel them all at once.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * The order matters here. The synthetic view references need setContentView, and
     * getIntentExtras reads utilities, which exists only after initializeDagger.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)
        initializeDagger()
        // The content stays hidden behind the full-screen spinner until the first response or
        // error arrives.
        containerLinearLayout.visibility = View.GONE
        progressBarSubCategory.visibility = View.VISIBLE
        initViews()

        initAdapter()
        getIntentExtras(savedInstanceState)

        mAdView = findViewById(R.id.adView)
        loadAds(applicationContext, mAdView)
    }

    private fun initAdapter() {
        // Rows of type CATEGORY open a nested list. SECTION rows open a quiz for MCQ and a
        // SectionActivity for PDF, ESSAY and ONE_LINER. Any other combination does nothing.
        categoriesViewAdapter = CategoriesViewAdapter(categories, object : OnCategoryItemClick {
            override fun onClick(category: Category) {

                Log.e("type", "${category.type}")
                Log.e("question_type", "${category.questionType}")
                Log.e("slug", "${category.slug}")

                if (category.type == CategoryType.CATEGORY) {
                    Log.e("category type is ", "category")
                    launchCategoriesActivity(category)
                } else if (category.type == CategoryType.SECTION) {
                    Log.e("category type is ", "section")
                    when (category.questionType) {
                        QuestionType.MCQ -> launchQuizActivity(category)


                        QuestionType.PDF -> {

                            Log.e("question type is ", "pdf")
                            launchSectionActivity(category)
                        }
                        QuestionType.ESSAY -> {
                            Log.e("question type is ", "essay")
                            launchSectionActivity(category)
                        }
                        QuestionType.ONE_LINER -> {
                            Log.e("question type is ", "one liner")
                            launchSectionActivity(category)
                        }
                        else -> {
                        }
                    }


                }
            }
        })
        layoutManager = LinearLayoutManager(applicationContext)
        categoriesRecyclerView.layoutManager = layoutManager
        categoriesRecyclerView.adapter = categoriesViewAdapter

        // Triggers the next page when the last loaded row is fully visible. For example, with 20
        // rows loaded, the request starts once index 19 is completely on screen, and currentPage
        // goes from 1 to 2.
        categoriesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoading && layoutManager != null) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == categories.size - 1) {
                        // Set before the request starts, so further onScrolled calls during the
                        // same fling fail the isLoading check and send no duplicate request.
                        isLoading = true
                        recyclerViewProgressBar.visibility = View.VISIBLE
                        currentPage++
                        getCategories()
                        Log.e("Last reached", "dx $dx dy, $dy")
                    }
                }
            }
        })
    }

    private fun launchQuizActivity(category: Category) {
        // The extras are keyed by string resources: the quiz's slug, both titles and the
        // connection flag.
        val openQuizActivity = Intent(applicationContext, QuizActivity::class.java)
        openQuizActivity.putExtra(getString(R.string.quiz_slug), category.slug)
        openQuizActivity.putExtra(getString(R.string.quiz_title), category.title)
        openQuizActivity.putExtra(getString(R.string.quiz_title_hindi), category.titleHindi)
        openQuizActivity.putExtra(
            getString(R.string.default_connection),
            category.defaultConnection
        )
        startActivity(openQuizActivity)
    }

    private fun launchSectionActivity(category: Category) {
        val openQuizActivity = Intent(applicationContext, SectionActivity::class.java)
        Log.e("puttin question type =", "${category.questionType}")
        // Unlike the quiz launch, this one also passes the row's question type.
        openQuizActivity.putExtra(getString(R.string.question_type), category.questionType)
        openQuizActivity.putExtra(getString(R.string.section_slug), category.slug)
        openQuizActivity.putExtra(getString(R.string.section_title), category.title)
        openQuizActivity.putExtra(getString(R.string.section_title_hindi), category.titleHindi)
        openQuizActivity.putExtra(
            getString(R.string.default_connection),
            category.defaultConnection
        )
        startActivity(openQuizActivity)
    }

    private fun launchCategoriesActivity(category: Category) {
        // The child list gets this row's slug and the origin "category". That choice routes its
        // fetches through getCategories, which is what lets categories nest to any depth.
        val openCatsActivity = Intent(applicationContext, CategoriesActivity::class.java)
        openCatsActivity.putExtra(getString(R.string.category_slug), category.slug)
        openCatsActivity.putExtra(getString(R.string.coming_from), "category")
        openCatsActivity.putExtra(
            getString(R.string.default_connection), category
                .defaultConnection
        )
        startActivity(openCatsActivity)
    }

    override fun onResume() {
        Log.e("EXex", "On Resume")
        super.onResume()
        // The first page is fetched on the first resume after onCreate; returning from a child
        // screen keeps the rows already loaded instead of appending the current page again.
        if (categories.isEmpty() && categorySlug != null && comingFrom != null) {
            getCategories()
        } else {
            Log.e("Cat", "Cat id zero")
        }
    }

    private fun getIntentExtras(savedInstanceState: Bundle?) {
        val catSlug: String
        val isDefault: Boolean
        val isFrom: String


        // A null savedInstanceState means a fresh launch. Bundle.getString returns null for a
        // missing key, which falls back to the stored value. Bundle.getBoolean returns false
        // instead, so the stored flag is used only when the intent has no extras at all.
        if (savedInstanceState == null) {
            val extras = intent.extras
            catSlug = extras?.getString(getString(R.string.category_slug))
                ?: "${utilities.getStringValue(getString(R.string.category_slug))}"
            isDefault = extras?.getBoolean(getString(R.string.default_connection))
                ?: utilities.getBooleanValue(getString(R.string.default_connection))
            isFrom = extras?.getString(getString(R.string.coming_from))
                ?: "${utilities.getStringValue(getString(R.string.coming_from))}"
        } else {

            // All three values are the ones onPause wrote.
            catSlug = "${utilities.getStringValue(getString(R.string.category_slug))}"
            isDefault = utilities.getBooleanValue(getString(R.string.default_connection))
            isFrom = "${utilities.getStringValue(getString(R.string.coming_from))}"
        }
        // The string templates make both strings non-null, so onResume's null checks pass once
        // this method has run.
        categorySlug = catSlug
        defaultConnection = isDefault
        comingFrom = isFrom
    }

    // Create the observable and observer
    private fun getCategories() {

        // The header always carries the flag as the text "true" or "false".
        val headers: HashMap<String, String> = HashMap()
        Log.e("DEF CONN cat act", "$defaultConnection")
        if (defaultConnection) {
            headers["DefaultConnection"] = true.toString()

        } else {
            headers["DefaultConnection"] = false.toString()
        }
        // The same slug and page go to one of two endpoints, chosen by where this screen was
        // opened from.
        val categoriesObservable = if (comingFrom == "main_category") {
            apiInterface.getMCategories(categorySlug, currentPage, headers)
        } else {
            apiInterface.getCategories(categorySlug, currentPage, headers)
        }


        // The network call runs on the IO scheduler, and results are delivered on the main thread,
        // because the observer updates views.
        categoriesObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(getCategoriesObserver())
    }

    private fun getCategoriesObserver(): Observer<CategoryPaginated> {

        return object : Observer<CategoryPaginated> {
            override fun onSubscribe(d: Disposable) {

                // Registered here so that onDestroy can dispose a request that is still running.
                compositeDisposable.add(d)
            }

            override fun onNext(quizCategoriesPaginated: CategoryPaginated) {
                isLoading = false
                recyclerViewProgressBar.visibility = View.GONE
                // New rows are appended rather than replaced, so page 2 lands below page 1.
                categories.addAll(quizCategoriesPaginated.data)
                categoriesViewAdapter?.notifyDataSetChanged()
                // The page number from the response replaces the local counter, which the next
                // scroll then increments.
                currentPage = quizCategoriesPaginated.currentPage
                // This happens only on the first response: it swaps the full-screen spinner for
                // the content.
                if (containerLinearLayout.visibility == View.GONE) {

                    containerLinearLayout.visibility = View.VISIBLE
                    progressBarSubCategory.visibility = View.GONE
                }


                // The title comes from the first row's breadcrumbs. An empty result leaves only
                // the "no results" text.
                if (categories.size > 0) {
                    categoriesTitleTv.text = categories[0].breadCrumbsText
                } else {
                    categoriesTitleTv.text = getString(R.string.no_results_found)
                }

            }

            override fun onError(e: Throwable) {
                e.printStackTrace()

                Toast.makeText(
                    applicationContext, applicationContext.getString(
                        R.string.unable_to_conect_internet
                    ), Toast.LENGTH_SHORT
                ).show()

                // The content is shown even on failure, and a failed next page gives its number back
                // and clears isLoading so that scrolling retries that page.
                if (isLoading) currentPage--
                containerLinearLayout.visibility = View.VISIBLE
                progressBarSubCategory.visibility = View.GONE
                isLoading = false
                recyclerViewProgressBar.visibility = View.GONE


            }

            /**
             * This repeats the UI reset, so the spinners are hidden and loading is cleared even
             * when no onNext arrived.
             */
            override fun onComplete() {
                Log.e("LOG_TAG", "Completed")

                containerLinearLayout.visibility = View.VISIBLE
                progressBarSubCategory.visibility = View.GONE
                isLoading = false
                recyclerViewProgressBar.visibility = View.GONE
            }
        }

    }

    private fun setAdapterData(quizCategoryList: CategoryPaginated) {
    }


    private fun initViews() {
        // The toolbar becomes the action bar with a back arrow, which onOptionsItemSelected
        // handles as the home item.
        val toolbar = findViewById<Toolbar>(R.id.app_toolBar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar arrow behaves exactly like the system back button, including the
                // closing animation that finish adds.
                onBackPressed()
                true

            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Persisted so that recreation with a saved state can recover them in getIntentExtras.
        utilities.saveStringValue(getString(R.string.category_slug), categorySlug)
        utilities.saveStringValue(getString(R.string.coming_from), comingFrom)
        utilities.saveBooleanValue(getString(R.string.default_connection), defaultConnection)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still in flight, so no callback touches views after the activity is
        // gone.
        compositeDisposable.dispose()
    }

    private fun initializeDagger() {

        val mApplication = this.applicationContext as MyApplication

        // If applicationComponent is null, nothing is injected, and the first use of apiInterface
        // or utilities throws.
        mApplication.applicationComponent?.inject(this)

    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        // Applies to every launch from this screen, including the three launch helpers, so each
        // new screen slides in.
        overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out)
    }

    override fun finish() {
        super.finish()
        // Plays the reverse slide whenever this screen closes.
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out)
    }
}
