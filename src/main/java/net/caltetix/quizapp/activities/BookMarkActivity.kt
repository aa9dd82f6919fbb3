/*
 * Lists the user's bookmarked multiple-choice questions. It can show any one of them with its
 * answer and explanation in a dialog, or remove its bookmark after the user confirms. onCreate
 * injects Utilities through Dagger, and this must happen before onResume reads
 * utilities.bookMarkedQuestions. That list rebuilds the adapter on every resume and after every
 * confirmed removal. Two OnBookmarkQuestionClick callbacks route each row's taps, one to the
 * detail dialog and one to the unbookmark confirmation. Going back shows an interstitial ad if one
 * is present, and starting or finishing screens plays slide animations.
 */
package net.caltetix.quizapp.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.caltetix.quizapp.R
import net.caltetix.quizapp.adapters.BookmarkQuestionsViewAdapter
import net.caltetix.quizapp.http.model.Mcq
import net.caltetix.quizapp.interfaces.OnBookmarkQuestionClick
import net.caltetix.quizapp.root.MyApplication
import net.caltetix.quizapp.utilities.Utilities

class BookMarkActivity : BaseActivity() {

    // defining adapter
    private lateinit var bookmarkQuestionsViewAdapter: BookmarkQuestionsViewAdapter

    // defining layoutManager
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Set by initializeDagger in onCreate; as a lateinit it throws
     * UninitializedPropertyAccessException if read before that.
     */
    @Inject
    lateinit var utilities: Utilities

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmark)

        // Must run before onResume, because getBookmarkedQuestions reads the injected utilities.
        initializeDagger()

        // The list container is shown and the spinner hidden at once, since the bookmarks are read
        // synchronously from utilities rather than loaded in the background.
        findViewById<LinearLayout>(R.id.containerLinearLayout).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressBarBookmarkActivity).visibility = View.GONE

        // setting up the recycler view
        initViews()

        mAdView = findViewById(R.id.adView)
        loadAds(applicationContext, mAdView)
    }

    /**
     * Builds a new adapter instead of updating the old one, so every call redraws all rows from
     * the given list. Both callbacks assert the Mcq is non-null with !!, so a null from the
     * adapter would throw.
     */
    private fun setAdapterData(mcqQuestionList: ArrayList<Mcq>) {

        // instantiate the adapter
        bookmarkQuestionsViewAdapter =
            BookmarkQuestionsViewAdapter(mcqQuestionList, object : OnBookmarkQuestionClick {
                override fun onClick(mcqQuestion: Mcq?) {
                    showMcqDialog(mcqQuestion!!)
                }
            }, object : OnBookmarkQuestionClick {
                override fun onClick(mcqQuestion: Mcq?) {
                    showConfirmBookmarkDialog(mcqQuestion!!)
                }
            })

        findViewById<RecyclerView>(R.id.bookmarkQuestionRecycleView).adapter =
            bookmarkQuestionsViewAdapter
    }

    /**
     * Reloading on every resume picks up any change to the stored bookmarks made while this screen
     * was not in front.
     */
    override fun onResume() {
        super.onResume()
        getBookmarkedQuestions()
    }

    private fun getBookmarkedQuestions() {
        setAdapterData(utilities.bookMarkedQuestions)
    }

    private fun initViews() {
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        layoutManager = LinearLayoutManager(applicationContext)

        findViewById<RecyclerView>(R.id.bookmarkQuestionRecycleView).layoutManager = layoutManager
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow goes through onBackPressed, so it also shows the interstitial.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed, which normally finishes this activity, so the ad
        // appears over the screen being left.
        mInterstitialAd?.show(this)
    }

    private fun showMcqDialog(mcqQuestion: Mcq) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            ContextThemeWrapper(
                this, // parent is reference to current activity class
                R.style.Dialog
            )
        )
        // Stays empty when option E is null, so a four-option question prints no E line: Q,
        // Options, A to D, Correct Ans, Explanation.
        var optionELine = ""

        if (mcqQuestion.getCombinedOptionE() != null) {
            optionELine = "E) " + mcqQuestion.getCombinedOptionE() + System.lineSeparator()
        }

        val message =(
                "Q) " + mcqQuestion.getCombinedTitle() + System.lineSeparator() +
                        "Options" + System.lineSeparator() +
                        "A) " + mcqQuestion.getCombinedOptionA() + System.lineSeparator() +
                        "B) " + mcqQuestion.getCombinedOptionB() + System.lineSeparator() +
                        "C) " + mcqQuestion.getCombinedOptionC() + System.lineSeparator() +
                        "D) " + mcqQuestion.getCombinedOptionD() + System.lineSeparator() + optionELine +
                        "Correct Ans -> " + mcqQuestion.correctAnswer + System.lineSeparator() +
                        "Explanation -> " + mcqQuestion.getCombinedExplanation()
                )

        builder.setTitle("Question")
            .setMessage(message)
            .setNegativeButton(
                R.string.ok,
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })

        builder.show()
    }

    private fun showConfirmBookmarkDialog(mcqQuestion: Mcq) {
        val alertDialogBuilder = AlertDialog.Builder(
            ContextThemeWrapper(
                this@BookMarkActivity,
                R.style.Dialog
            )
        )
        alertDialogBuilder.setTitle("Are you sure you want to unbookmark this?")
            .setMessage("")
            .setNegativeButton(
                "Cancel",
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            .setPositiveButton("Ok", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // Removes the bookmark and then re-reads the list, so the row disappears once
                    // the adapter is rebuilt.
                    utilities.removeBookmarkQuestion(mcqQuestion)
                    setAdapterData(utilities.bookMarkedQuestions)
                    dialog.dismiss()
                }
            })
        alertDialogBuilder.show()

    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    private fun initializeDagger() {
        (applicationContext as MyApplication).applicationComponent?.inject(this)
    }

    /**
     * Every screen launched from here slides in from the right; finish plays the reverse pair of
     * animations.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out)
    }
}
