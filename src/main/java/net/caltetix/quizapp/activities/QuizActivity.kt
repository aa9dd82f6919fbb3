/*
 * Runs one quiz screen. It reads a quiz slug, titles and a connection flag from the launch extras
 * or from values stored by utilities, fetches the questions through apiInterface and shows them
 * one MCQFragment at a time. Answers and back steps come from the fragments over the shared
 * MCQQuizCommunicator streams, which move the active index and fill answerList. After the last
 * question a ResultFragment gets the counts, and its reload, next and random actions call back
 * here; next and random start a new QuizActivity with the fetched slug. Subscriptions are kept in
 * compositeDisposable and disposed in onDestroy, and onPause stores the quiz fields for a later
 * start.
 */
package net.caltetix.quizapp.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.gms.ads.interstitial.InterstitialAd

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.Random

import javax.inject.Inject

import net.caltetix.quizapp.R
import net.caltetix.quizapp.fragments.MCQFragment
import net.caltetix.quizapp.fragments.ResultFragment
import net.caltetix.quizapp.http.ApiInterface
import net.caltetix.quizapp.http.SlugResponse
import net.caltetix.quizapp.http.model.Mcq
import net.caltetix.quizapp.http.model.QuizResult
import net.caltetix.quizapp.interfaces.MCQQuizCommunicator
import net.caltetix.quizapp.interfaces.QuizActivityCommunicatorInterface
import net.caltetix.quizapp.root.MyApplication
import net.caltetix.quizapp.utilities.Utilities

class QuizActivity : BaseActivity(), QuizActivityCommunicatorInterface {
    /**
     * Zero-based index of the question on screen. The answer and back streams move it by one, and
     * a reload sets it back to 0.
     */
    private var active = 0
    override var mInterstitialAd: InterstitialAd? = null

    @Inject
    lateinit var utilities: Utilities

    @Inject
    lateinit var apiInterface: ApiInterface

    /**
     * Holds every network and stream subscription so that onDestroy can cancel them together.
     */
    private var compositeDisposable = CompositeDisposable()
    private lateinit var mcqQuestionList: MutableList<Mcq>
    /**
     * One Boolean per answered question, true for a correct answer, indexed in the same order as
     * mcqQuestionList.
     */
    private lateinit var answerList: MutableList<Boolean>

    private var quizSlug: String? = null
    private var quizTitle: String? = null
    private var quizTitleHindi: String? = null
    private var defaultConnection: Boolean = false

    /**
     * Order matters here. The lists must exist before the stream subscriptions and the fetch use
     * them, and injection must come before getIntentExtras, which reads utilities.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)

        mcqQuestionList = ArrayList()
        answerList = ArrayList()
        initializeDagger()
        initViews()
        setUpCurrentCountCommunication()
        getIntentExtras(savedInstanceState)

        if (quizSlug !== null) {
            clearAllData()
            getQuiz()
        }

        loadAds(applicationContext,null)
    }

    private fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.app_toolBar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * On a fresh start each field comes from the extras and falls back to the stored value when
     * the key is missing. After recreation the extras are skipped and only the stored values
     * written in onPause are used. Bundle.getBoolean returns false for a missing key, so the
     * stored connection flag is used only when there are no extras at all.
     */
    private fun getIntentExtras(savedInstanceState: Bundle?) {
        val extras: Bundle? = if (savedInstanceState == null) {
            intent.extras
        } else {
            null
        }

        quizSlug = if (savedInstanceState == null) {
            extras?.getString(getString(R.string.quiz_slug)) ?: utilities.getStringValue(getString(R.string.quiz_slug)).toString()
        } else {
            utilities.getStringValue(getString(R.string.quiz_slug)).toString()
        }

        quizTitle = if (savedInstanceState == null) {
            extras?.getString(getString(R.string.quiz_title)) ?: utilities.getStringValue(getString(R.string.quiz_title)).toString()
        } else {
            utilities.getStringValue(getString(R.string.quiz_title)).toString()
        }

        quizTitleHindi = if (savedInstanceState == null) {
            extras?.getString(getString(R.string.quiz_title_hindi)) ?: utilities.getStringValue(getString(R.string.quiz_title_hindi)).toString()
        } else {
            utilities.getStringValue(getString(R.string.quiz_title_hindi)).toString()
        }

        defaultConnection = if (savedInstanceState == null) {
            extras?.getBoolean(getString(R.string.default_connection)) ?: utilities.getBooleanValue(getString(R.string.default_connection))
        } else {
            utilities.getBooleanValue(getString(R.string.default_connection))
        }
    }



    /**
     * The flag is sent to the server as a DefaultConnection header with the text true or false,
     * and the response feeds mcqQuizObserver.
     */
    private fun getQuiz() {
        Log.e("DEF CONN quiz act",""+defaultConnection)
        val header = HashMap<String,String>()
        header["DefaultConnection"] = if(defaultConnection) "true" else "false"

        apiInterface.getQuiz(quizSlug,header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(mcqQuizObserver)
    }

    /**
     * This is a getter, so each subscription gets a new observer. Its Disposable goes into
     * compositeDisposable so that onDestroy can cancel a fetch that is still running.
     */
    private val mcqQuizObserver: Observer<List<Mcq>>
        get() = object : Observer<List<Mcq>> {
            override fun onSubscribe(disposable: Disposable) {
                compositeDisposable.add(disposable)
                showProgressBar(true)
            }

            // Questions are appended and display starts at the current index, which is 0 on a
            // fresh activity; a quiz without questions shows none.
            override fun onNext(mcqQuestions: List<Mcq>) {
                showProgressBar(false)
                mcqQuestionList.addAll(mcqQuestions)
                if (active < mcqQuestionList.size) showMcqQuestionFragment(active)
            }

            override fun onError(e: Throwable) {
                Log.e("Error", e.toString())
                showProgressBar(false)
                e.printStackTrace()
                Toast.makeText(applicationContext, applicationContext.getString(R.string.unable_to_conect_internet), Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                Log.e("Complete", "On Complete")
            }
        }

    /**
     * Stamps the question with the total and its zero-based position before handing it to a new
     * MCQFragment. For example, the third of five questions gets totalCount 5 and currentCount 2.
     */
    private fun showMcqQuestionFragment(currentIndex: Int) {
        // This throws if the index is outside the list; callers keep it inside.
        val mcq = mcqQuestionList[currentIndex]
        mcq.totalCount = mcqQuestionList.size
        mcq.currentCount = currentIndex
        showFragment(MCQFragment.newInstance(mcq))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar's up arrow behaves like back, so it also shows the ad and closes the screen.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        }
        else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setUpCurrentCountCommunication() {
        val communicator  = MCQQuizCommunicator.instanceOf()

        // Answers from the question fragment arrive through this shared stream and advance the
        // quiz by one question each time; another quiz screen's questions are left to it.
        compositeDisposable.add(communicator?.getMcq()?.filter { isShowing(it) }?.subscribe({ mcq ->
            mcqQuestionList[active] = mcq
            // The answer is stored at the position of the current question (replacing the earlier
            // one when the user went back), so the list holds one entry per answered question in
            // question order, and the correct and wrong counts are derived from it.
            if (active < answerList.size) answerList[active] = mcq.correct!! else answerList.add(mcq.correct!!)
            active++

            Log.e("abc",""+active+" "+mcqQuestionList.size)
            // With three questions, the answer to index 2 makes active 3, so the result screen is
            // built instead of a fourth question.
            if(active<mcqQuestionList.size) {
                showMcqQuestionFragment(active)
            } else {
                Log.e("Show result","maybe")
                val result = QuizResult().apply {
                    this.quizName = quizTitle
                    this.slug = quizSlug
                    // Each correct answer scores one mark, so the score equals correctQuestions.
                    this.marksPerQuestion = 1
                    this.totalQuestions = mcqQuestionList.size
                    this.correctQuestions = getCorrectAnswers()
                    this.wrongQuestions = getWrongAnswers()
                }

                // The tag ends in a number from 0 to 9, for example ResultFragment_7.
                val nextInt: Int = Random().nextInt(10)
                showFragment(ResultFragment.newInstance(result),"ResultFragment_$nextInt")


            }
        },
                { throwable -> Log.e("Log", "error receiving updated mcq", throwable) })!!)

        // Back step: the index drops by one and the earlier question is shown again. Its old
        // answer stays in answerList until it is answered again, when it is overwritten in place.
        // Only an index inside the list shows a question.
        compositeDisposable.add(communicator?.getMcqPrev()?.filter { isShowing(it) }?.subscribe({ mcq ->
            active--
            if (active < mcqQuestionList.size && active >= 0) {
                showMcqQuestionFragment(active)
            }
        },
                { throwable -> Log.e("Log", "error receiving updated prev mcq", throwable) })!!)
    }

    /**
     * Matches by id against the question at the active index; getOrNull gives null when the index
     * is outside the list.
     */
    private fun isShowing(mcq: Mcq) = mcq.id == mcqQuestionList.getOrNull(active)?.id

    /**
     * For answers [true, false, true] this returns 1 and getCorrectAnswers returns 2, against
     * totalQuestions of 3.
     */
    private fun getWrongAnswers(): Int {
        return answerList.filter {item -> item == false}.size
    }

    private fun getCorrectAnswers(): Int {
        return answerList.filter {item -> item == true}.size
    }
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }


    /**
     * Stores the quiz fields so that getIntentExtras can read them back after recreation or when a
     * start lacks some extras.
     */
    override fun onPause() {
        super.onPause()
        utilities.saveStringValue(getString(R.string.quiz_slug), quizSlug)
        utilities.saveStringValue(getString(R.string.quiz_title), quizTitle)
        utilities.saveStringValue(getString(R.string.quiz_title_hindi), quizTitleHindi)
        utilities.saveBooleanValue(getString(R.string.default_connection), defaultConnection)
    }

    private fun initializeDagger() {
        (applicationContext as MyApplication).applicationComponent?.inject(this)
    }


    /**
     * Replaces whatever fragment is in the container, so only one question or result is shown at a
     * time.
     */
    fun showFragment(fragment: Fragment, fragmentTag:String = "NewFragmentTag") {
        val transaction = supportFragmentManager.beginTransaction()
        Log.e("launching fragment,", "is empty ${transaction.isEmpty} ")
        transaction.replace(R.id.rootRelativeLayout, fragment, fragmentTag)
        // An answer that arrives after the screen was left still shows when it comes back.
        transaction.commitAllowingStateLoss()
    }

    private fun clearAllData() {
        mcqQuestionList.clear()
    }


    /**
     * Adds a slide animation for screens started from here, such as the next quiz; finish plays
     * the reverse.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out)
    }

    /**
     * Back does not step to the previous question. It shows the interstitial, if one is set, and
     * closes the screen.
     */
    override fun onBackPressed() {
        Log.e("on back", "pressed")

        showAdvertisement()
        finish()
    }

    private fun showAdvertisement() {
        mInterstitialAd?.show(this@QuizActivity)
    }

    /**
     * When a result fragment is attached, the ad is shown and this activity is passed to the
     * fragment through onStartNextQuiz. Other fragments are ignored.
     */
    override fun onAttachFragment(fragment: Fragment) {

        when(fragment) {
            is ResultFragment -> {
                showAdvertisement()
                fragment.onStartNextQuiz(this)
                Log.e("On Start next ","Quiz")
            }

        }
    }

    private fun launchInterstitialAds() {
    }

    /**
     * Asks for the quiz after the given slug, using the same DefaultConnection header as getQuiz;
     * slugObserver then opens it in a new screen.
     */
    override fun onClickNextQuiz(slug:String) {
        Log.e("DEF CONN on click next",""+defaultConnection)
        val header = HashMap<String,String>()
        header["DefaultConnection"] = if(defaultConnection) "true" else "false"

        apiInterface.getNextQuiz(slug,header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(slugObserver)
    }

    /**
     * Sends no connection header. The slug it returns is opened the same way as a next quiz.
     */
    override fun onClickRandomQuiz() {
        apiInterface.getRandomQuiz()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(slugObserver)
    }

    /**
     * Replays the loaded questions without fetching them again. The index and answers are cleared,
     * and each question gets resetMcq with the total count before the first one is shown.
     */
    override fun onClickReloadQuiz() {
        Log.e("on click ","reload")
        active = 0
        answerList.clear()
        mcqQuestionList.forEach { mcq -> mcq.resetMcq(mcqQuestionList.size) }
        launchInterstitialAds()
        showMcqQuestionFragment(active)
    }

    /**
     * The progress bar and the fragment container are never visible together; both views are
     * looked up again on each call.
     */
    fun showProgressBar(show:Boolean) {
        if(show) {
            findViewById<ProgressBar>(R.id.quizProgressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rootRelativeLayout).visibility = View.GONE
        }
        else {
            findViewById<ProgressBar>(R.id.quizProgressBar).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rootRelativeLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Shared by the next and random requests. On failure only a toast appears, and the result
     * screen stays.
     */
    private val slugObserver: Observer<SlugResponse>
        get() = object : Observer<SlugResponse> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
                showProgressBar(true)
            }

            override fun onNext(slugResponse: SlugResponse) {
                showProgressBar(false)
                launchQuizActivity(slugResponse.slug.toString())
            }

            override fun onError(e: Throwable) {
                showProgressBar(false)
                e.printStackTrace()
                Toast.makeText(applicationContext, applicationContext.getString(R.string.no_next_quiz_found), Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                Log.e("Complete", "On Complete")
            }
        }

    /**
     * Only the slug is passed. The new screen therefore takes its titles from the stored values
     * and reads its connection flag as false from the extras.
     */
    private fun launchQuizActivity(slug: String) {
        val quizIntent = Intent(applicationContext, QuizActivity::class.java)
        quizIntent.putExtra(getString(R.string.quiz_slug), slug)
        startActivity(quizIntent)
    }
}
