/*
 * Home screen that injects its dependencies, subscribes to a push topic, shows onboarding on first
 * run, loads ads, and fetches the main categories into a tappable grid that opens a categories
 * screen. A floating button asks the server for a random quiz slug and opens the quiz screen with
 * it. Both requests run on the IO scheduler and deliver results on the main thread, so the
 * observers can touch views directly. Their subscriptions share one CompositeDisposable that is
 * released in onDestroy. Back press is replaced by a rating dialog that is the exit path.
 */
package net.caltetix.quizapp.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.messaging.FirebaseMessaging

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.caltetix.quizapp.R
import net.caltetix.quizapp.adapters.CustomGridAdapter
import net.caltetix.quizapp.http.ApiInterface
import net.caltetix.quizapp.http.SlugResponse
import net.caltetix.quizapp.http.model.MainCategory
import net.caltetix.quizapp.modules.onboarding.OnboardingActivity
import net.caltetix.quizapp.root.MyApplication
import net.caltetix.quizapp.utilities.Utilities

class MainActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener {

    @Inject
    lateinit var utilities: Utilities
    @Inject
    lateinit var apiInterface: ApiInterface

    /**
     * Holds the subscriptions of both observers; once disposed in onDestroy, any Disposable added
     * later is disposed immediately by RxJava.
     */
    val compositeDisposable = CompositeDisposable()

    var adapter: CustomGridAdapter? = null

    override var mInterstitialAd: InterstitialAd? = null

    /**
     * Starts empty and is replaced in onNext; the grid click listener indexes into this list by
     * position, so it must stay the same list the adapter was built from.
     */
    var mQuizMainCategories: List<MainCategory> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before utilities and apiInterface are read below; if they are still unset, the
        // lateinit reads throw UninitializedPropertyAccessException.
        initializeDagger()
        setContentView(R.layout.activity_main)
        this.subscribeToFCMNotifications()

        setupDrawerAndToolbarViews()

        findViewById<FloatingActionButton>(R.id.randomQuizFab).setOnClickListener(this)

        // A stored value equal to the empty string is treated as onboarding not yet shown;
        // onboarding is started on top while this screen keeps setting itself up underneath.
        if (utilities.getStringValue(getString(R.string.onboard_animation_shown)) == "") {
            val onboarding_intent = Intent(applicationContext, OnboardingActivity::class.java)
            startActivity(onboarding_intent)
        }

        mAdView = findViewById(R.id.adView)
        loadAds(applicationContext, mAdView)

        // The Disposable is not taken from subscribeWith's result but from onSubscribe, which adds
        // it to compositeDisposable.
        apiInterface.getMainCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(mainCategoriesObserver)

    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        super.onNavigationItemSelected(item)
        // Handle navigation view item clicks here.
        val id = item.itemId

        if (id == R.id.nav_ask_question) {
            super.showAskQuestionDialog(apiInterface, this)
        }

        return true
    }

    /**
     * The getter builds a new anonymous observer on each access; it is read only once, in
     * onCreate.
     */
    private val mainCategoriesObserver: Observer<List<MainCategory>>
        get() = object : Observer<List<MainCategory>> {

        override fun onSubscribe(d: Disposable) {
            // The subscription is registered before any view work so onDestroy can cancel the
            // request.
            compositeDisposable.add(d)
            findViewById<ProgressBar>(R.id.progressMain).visibility = View.VISIBLE
        }

        override fun onNext(quizMainCategories: List<MainCategory>) {
            Log.e("Main Categories", quizMainCategories.toString())
            mQuizMainCategories = quizMainCategories
            adapter = CustomGridAdapter(applicationContext, mQuizMainCategories)
            findViewById<GridView>(R.id.mainCategoryGridView).adapter = adapter
            // The listener reads mQuizMainCategories at click time, which is the list just
            // assigned above.
            findViewById<GridView>(R.id.mainCategoryGridView).onItemClickListener = object: AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    Log.e("Slug", mQuizMainCategories[position].slug.toString())
                    launchCategoriesActivity(mQuizMainCategories[position])
                }
            }
            findViewById<ProgressBar>(R.id.progressMain).visibility = View.GONE
        }

        // The progress bar is hidden but the grid stays empty, and nothing retries the request.
        override fun onError(e: Throwable) {
            e.printStackTrace()
            Log.e("error is", e.toString())
            Toast.makeText(
                applicationContext,
                applicationContext.getString(R.string.unable_to_conect_internet),
                Toast.LENGTH_SHORT
            ).show()

            findViewById<ProgressBar>(R.id.progressMain).visibility = View.GONE
        }

        override fun onComplete() {
            Log.e("LOG_TAG", "Completed")
        }
    }

    private fun subscribeToFCMNotifications() {
        FirebaseMessaging.getInstance().subscribeToTopic("all")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.randomQuizFab -> {
                apiInterface.getRandomQuiz()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(getSlugObserver())
            }
            else -> {
            }
        }

    }

    /**
     * Extra keys come from string resources, so the receiving activity must read the same keys;
     * coming_from tells it the slug is a main category.
     */
    internal fun launchCategoriesActivity(mainCategory: MainCategory) {
        Log.e("launching", mainCategory.toString())
        val intent = Intent(applicationContext, CategoriesActivity::class.java)
        intent.putExtra(getString(R.string.category_slug), mainCategory.slug.toString())
        intent.putExtra(getString(R.string.coming_from), "main_category")
        intent.putExtra(getString(R.string.default_connection), mainCategory.defaultConnection)
        startActivity(intent)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
        }
        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        return false
    }

    private fun setBackground(imageView: View?) {
        imageView!!.background = getDrawable(R.drawable.drop_shadow)
    }

    /**
     * The back-slide animation mirrors the forward one set in startActivity.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so back only shows this dialog; the activity leaves
        // only through the negative button.
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Show Your Support")
        builder.setIcon(R.mipmap.ic_launcher_foreground)
        builder.setMessage(
            applicationContext.getString(R.string.message_exit_hindi) + System.getProperty("line.separator")
                    + System.getProperty("line.separator")
                    + applicationContext.getString(R.string.message_exit_en)
        )
            .setCancelable(true)
            .setPositiveButton("Rate App Now", object: DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, i: Int) {
                    launchRatingIntent()
                    dialog.cancel()
                }
            })
            .setNegativeButton("Already Rated", object: DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface?, i: Int) {
                    // finishAffinity finishes this activity and those below it in the task with
                    // the same affinity.
                    finishAffinity();
                }
            })

        val alert: AlertDialog = builder.create()
        alert.show()

        // getButton returns the buttons only after show() has created the dialog, so this styling
        // must follow alert.show().
        val positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.isAllCaps = false

        val negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.isAllCaps = false

    }

    private fun initializeDagger() {
        val appContainer = (application as MyApplication).applicationComponent
        // If applicationComponent is null, injection is skipped and the later lateinit reads fail.
        appContainer?.inject(this)
    }

    /**
     * A fresh observer is built per click; each one's Disposable joins compositeDisposable, so
     * repeated taps add more subscriptions.
     */
    private fun getSlugObserver(): Observer<SlugResponse> {
        return object : Observer<SlugResponse> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
                // Hides the grid while the request is in flight, so the grid cannot be tapped
                // during that time.
                showProgressBar(true)
            }

            override fun onNext(slugResponse: SlugResponse) {
                // The grid is restored before the quiz screen opens, so it is visible again on
                // return.
                showProgressBar(false)
                launchQuizActivity(slugResponse.slug.toString())
            }

            override fun onError(e: Throwable) {
                showProgressBar(false)
                e.printStackTrace()
                Toast.makeText(applicationContext, applicationContext.getString(R.string.no_next_quiz_found), Toast.LENGTH_SHORT)
                    .show()
            }

            override fun onComplete() {
                Log.e("Complete", "On Complete")
            }
        }
    }

    private fun launchQuizActivity(slug: String) {
        val intent = Intent(applicationContext, QuizActivity::class.java)
        intent.putExtra(getString(R.string.quiz_slug), slug)
        startActivity(intent)
    }

    /**
     * Applies a common transition to every activity started from here.
     */
    override fun startActivity(intent: Intent) {
        // This override also covers the onboarding, categories and quiz launches made from this
        // class.
        super.startActivity(intent)
        overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out)
    }

    /**
     * Shows exactly one of the progress bar and the grid; the categories observer toggles only the
     * progress bar and leaves the grid visible.
     */
    private fun showProgressBar(show: Boolean) {
        if (show) {
            findViewById<ProgressBar>(R.id.progressMain).visibility = View.VISIBLE
            findViewById<GridView>(R.id.mainCategoryGridView).visibility = View.GONE
        } else {
            findViewById<ProgressBar>(R.id.progressMain).visibility = View.GONE
            findViewById<GridView>(R.id.mainCategoryGridView).visibility = View.VISIBLE
        }
    }

}
