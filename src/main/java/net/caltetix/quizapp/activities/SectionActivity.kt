/*
 * Shows one section's questions. It reads the question type, slug, titles and connection flag from
 * the launching intent or from values stored through Utilities, fetches the matching list from
 * ApiInterface, and swaps the matching fragment into the root layout. Each fetch runs on the io
 * scheduler and is observed on the main thread; each observer's onSubscribe adds its subscription
 * to the shared CompositeDisposable, which onDestroy disposes. onCreate must inject dependencies
 * before getIntentExtras reads through utilities, and it must read the extras before
 * loadSectionFragment uses them. onPause writes the current values back so a recreated activity
 * can restore them, and back navigation shows the interstitial before finishing with a reverse
 * slide.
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

import java.util.HashMap

import javax.inject.Inject

import net.caltetix.quizapp.R
import net.caltetix.quizapp.fragments.EssayQuestionFragment
import net.caltetix.quizapp.fragments.OneLinerQuestionFragment
import net.caltetix.quizapp.fragments.PdfQuestionsFragment
import net.caltetix.quizapp.fragments.ResultFragment
import net.caltetix.quizapp.http.ApiInterface
import net.caltetix.quizapp.http.SlugResponse
import net.caltetix.quizapp.http.model.Essay
import net.caltetix.quizapp.http.model.Mcq
import net.caltetix.quizapp.http.model.OneLiner
import net.caltetix.quizapp.http.model.Pdf
import net.caltetix.quizapp.http.model.QuestionType
import net.caltetix.quizapp.interfaces.MCQQuizCommunicator
import net.caltetix.quizapp.root.MyApplication
import net.caltetix.quizapp.utilities.Utilities

class SectionActivity : BaseActivity(){

    /**
     * Holds every subscription the observers below make, so that onDestroy can cancel all pending
     * deliveries in one call.
     */
    private val compositeDisposable = CompositeDisposable()

    @Inject
    lateinit var apiInterface: ApiInterface

    @Inject
    lateinit var utilities: Utilities

    /**
     * showAdvertisement does nothing while this is null.
     */
    override var  mInterstitialAd: InterstitialAd? = null
    private var questionType: QuestionType? = null
    private var sectionSlug: String? = null
    private var sectionTitle : String? = null
    private var sectionTitleHindi : String? = null
    /**
     * Sent to the server as the "DefaultConnection" query value.
     */
    private var defaultConnection: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_non_quiz)
        // Must run before getIntentExtras, which calls utilities; the lateinit fields throw if
        // they are read before injection has set them.
        initializeDagger()
        initViews()
        setUpCurrentCountCommunication()
        getIntentExtras(savedInstanceState)
        // Depends on questionType and sectionSlug, which the line above sets.
        loadSectionFragment()
        loadAds(applicationContext,null)

    }

    /**
     * Picks the endpoint by questionType. A null type, or any type the else branch catches, sends
     * no request and leaves the layout untouched.
     */
    private fun loadSectionFragment() {
        Log.e("DEF CONN section frag","${defaultConnection}")
        val map = HashMap<String, String>()
        // The flag travels as text, so true becomes "true" and false becomes "false".
        map["DefaultConnection"] = if(defaultConnection) "true" else "false"

        questionType?.let {
            when(it){
                QuestionType.PDF -> {
                    Log.e("question type is ","pdf $sectionSlug")
                    // The observer returned by subscribeWith is not kept; disposal relies on its
                    // onSubscribe having added the subscription to compositeDisposable.
                    apiInterface.getPdfs(sectionSlug, map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(getPdfObserver())
                }
                QuestionType.ESSAY -> {
                    Log.e("question type is ","essay")
                    apiInterface.getEssays(sectionSlug, map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(getEssayObserver())

                }
                QuestionType.ONE_LINER -> {
                    Log.e("question type is ","one liner")
                    apiInterface.getOneLiners(sectionSlug, map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(getOneLinerObserver())
                }
                else -> {}
            }
        }
    }

    /**
     * onSubscribe shows the progress bar and hides the content. onNext reverses that and places
     * the fragment built from the list into rootRelativeLayout.
     */
    private fun getPdfObserver(): Observer<List<Pdf>> {
        return object  : Observer<List<Pdf>>{
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
                findViewById<ProgressBar>(R.id.quizProgressBar).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rootRelativeLayout).visibility = View.GONE
            }

            override fun onNext(pdfQuestions: List<Pdf>) {
                findViewById<ProgressBar>(R.id.quizProgressBar).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rootRelativeLayout).visibility = View.VISIBLE
                // The fragment factory takes an ArrayList, so the received List is cast to one.
                showFragment(PdfQuestionsFragment.newInstance(pdfQuestions as ArrayList<Pdf>))
            }

            /**
             * Visibility is not touched here, so the progress bar shown in onSubscribe stays
             * visible and the content stays hidden; only the toast reports the failure.
             */
            override fun onError(e: Throwable) {
                Log.e("Error", e.toString())
                e.printStackTrace()
                Toast.makeText(applicationContext, applicationContext.getString(R.string.unable_to_conect_internet), Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                Log.e("Complete", "On Complete")
            }
        }
    }

    /**
     * Same flow as getPdfObserver, for essay lists.
     */
    private fun getEssayObserver(): Observer<List<Essay>> {
        return object  : Observer<List<Essay>>{
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
                findViewById<ProgressBar>(R.id.quizProgressBar).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rootRelativeLayout).visibility = View.GONE
            }

            override fun onNext(essayQuestions: List<Essay>) {
                findViewById<ProgressBar>(R.id.quizProgressBar).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rootRelativeLayout).visibility = View.VISIBLE
                showFragment(EssayQuestionFragment.newInstance(essayQuestions as ArrayList<Essay>))
            }
            override fun onError(e: Throwable) {
                Log.e("Error", e.toString())
                e.printStackTrace()
                Toast.makeText(applicationContext, applicationContext.getString(R.string.unable_to_conect_internet), Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                Log.e("Complete", "On Complete")
            }
        }
    }

    /**
     * Same flow as getPdfObserver, for one-liner lists.
     */
    private fun getOneLinerObserver(): Observer<List<OneLiner>> {
        return object  : Observer<List<OneLiner>>{
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
                findViewById<ProgressBar>(R.id.quizProgressBar).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rootRelativeLayout).visibility = View.GONE
            }

            override fun onNext(oneLinerQuestions: List<OneLiner>) {
                findViewById<ProgressBar>(R.id.quizProgressBar).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rootRelativeLayout).visibility = View.VISIBLE
                showFragment(OneLinerQuestionFragment.newInstance(oneLinerQuestions as ArrayList<OneLiner>))
            }
            override fun onError(e: Throwable) {
                Log.e("Error", e.toString())
                e.printStackTrace()
                Toast.makeText(applicationContext, applicationContext.getString(R.string.unable_to_conect_internet), Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                Log.e("Complete", "On Complete")
            }
        }
    }

    private fun initViews() {
        // The toolbar becomes the action bar with a back arrow, and taps on that arrow arrive in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(findViewById<Toolbar>(R.id.app_toolBar).apply { setNavigationIcon(R.drawable.ic_arrow_back) })
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * On a fresh start, each value comes from the intent extras when the key is present and from
     * the stored value otherwise.
     */
    private fun getIntentExtras(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val extras = intent.extras
            Log.e("getting type ","${extras?.get(getString(R.string.question_type))}")
            // Extras win over stored values; the stored question type is read back by its name.
            questionType = extras?.get(getString(R.string.question_type)) as QuestionType?
                ?: QuestionType.valueOf(utilities.getStringValue(getString(R.string.question_type)))
            // The string template turns a stored null into the text "null", so a slug missing from
            // both the extras and storage reaches the request as "null".
            sectionSlug = (extras?.get(getString(R.string.section_slug))
                ?: "${utilities.getStringValue(getString(R.string.section_slug))}") as String
            sectionTitle = (extras?.get(getString(R.string.section_title))
                ?: "${utilities.getStringValue(getString(R.string.section_title))}") as String
            sectionTitleHindi = (extras?.get(getString(R.string.section_title_hindi))
                ?: "${utilities.getStringValue(getString(R.string.section_title_hindi))}") as String

            // Bundle.getBoolean returns false for a missing key. The stored flag is therefore used
            // only when the intent has no extras at all.
            defaultConnection = extras?.getBoolean(getString(R.string.default_connection)) ?: utilities.getBooleanValue(getString(R.string.default_connection))
        } else {
            // On recreation the extras are ignored and everything comes from the values onPause
            // stored.
            questionType = QuestionType.valueOf(utilities.getStringValue(getString(R.string.question_type)))
            sectionSlug = "${utilities.getStringValue(getString(R.string.section_slug))}"
            sectionTitle = "${utilities.getStringValue(getString(R.string.section_title))}"
            sectionTitleHindi = "${utilities.getStringValue(getString(R.string.section_title_hindi))}"
            defaultConnection = utilities.getBooleanValue(getString(R.string.default_connection))
        }
    }

    private fun getQuiz() {
    }

    /**
     * On success it hands the returned slug to launchQuizActivity. On failure it hides the
     * progress bar and shows the no-next-quiz message.
     */
    private fun getSlugObserver(): Observer<SlugResponse> {
        return object : Observer<SlugResponse> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
                showProgressBar(true)
            }

            override fun onNext(slugResponse: SlugResponse) {
                showProgressBar(false)
                // The template turns a null slug into the text "null".
                launchQuizActivity("${slugResponse.slug}")
            }

            override fun onError(e: Throwable) {
                showProgressBar(false)
                e.printStackTrace()
                Toast.makeText(applicationContext,applicationContext.getString(R.string.no_next_quiz_found),Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                Log.e("Complete", "On Complete")
            }
        }
    }

    private fun getMcqQuizObserver(): Observer<List<Mcq>> {
        return object : Observer<List<Mcq>> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
                showProgressBar(true)
            }

            override fun onNext(mcqQuestions: List<Mcq>) {
                showProgressBar(false)
            }

            override fun onError(e: Throwable) {
                Log.e("Error", e.toString())
                showProgressBar(false)
                e.printStackTrace()
                Toast.makeText(applicationContext,applicationContext.getString(R.string.unable_to_conect_internet), Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                Log.e("Complete", "On Complete")
            }
        }
    }

    private fun setUpCurrentCountCommunication() {
        MCQQuizCommunicator.instanceOf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing after super cuts off any result still in flight, so no observer touches this
        // activity's views afterwards.
        compositeDisposable.dispose()
    }

    /**
     * These values are what getIntentExtras reads back on recreation, and also when the intent
     * lacks a key. The type is stored by its enum name so that QuestionType.valueOf can rebuild
     * it.
     */
    override fun onPause() {
        super.onPause()
        utilities.saveStringValue(getString(R.string.question_type), questionType?.name)
        utilities.saveStringValue(getString(R.string.section_slug), sectionSlug)
        utilities.saveStringValue(getString(R.string.section_title), sectionTitle)
        utilities.saveStringValue(getString(R.string.section_title_hindi), sectionTitleHindi)
        utilities.saveBooleanValue(getString(R.string.default_connection), defaultConnection)
    }

    /**
     * Starts through the overridden startActivity, so the forward slide animation plays.
     */
    private fun launchQuizActivity(slug : String) {
        val intent = Intent(applicationContext, SectionActivity::class.java)
        intent.putExtra(getString(R.string.quiz_slug), slug)
        startActivity(intent)
    }

    private fun initializeDagger() {
        val applicationComponent = (applicationContext as MyApplication).applicationComponent
        applicationComponent?.inject(this)
    }

    /**
     * A null fragment throws at the !! below. Replacing the content of rootRelativeLayout removes
     * whichever fragment was shown there, and every call without an explicit tag reuses the same
     * default tag.
     */
    fun showFragment(fragment: Fragment?, tag: String = "NewFragmentTag") {
        val transaction = supportFragmentManager.beginTransaction()
        Log.e("launching fragment,","is empty ${transaction.isEmpty} ")
        transaction.replace(R.id.rootRelativeLayout, fragment!!, tag)
        // An answer that arrives after the screen was left still shows when it comes back.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Every activity started from here, including the one from launchQuizActivity, slides in from
     * the right while this one slides out to the left.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.from_right_in,R.anim.from_left_out)
    }

    /**
     * The mirror of the startActivity animation, so leaving slides the other way.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.from_left_in,R.anim.from_right_out)
    }

    /**
     * Shows the interstitial, if one is loaded, and then finishes at once; super.onBackPressed is
     * not called, so the fragment back stack is not popped first.
     */
    override fun onBackPressed() {
        showAdvertisement()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routes the toolbar arrow through onBackPressed, so the ad and the exit animation
                // match the hardware back button.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showAdvertisement() {
        mInterstitialAd?.show(this)
    }

    private fun launchInterstitialAds() {
    }

    /**
     * The fragment manager calls this when a fragment attaches to this activity. Only a
     * ResultFragment triggers the interstitial.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if(fragment is ResultFragment) {
            showAdvertisement()
            Log.e("On Start next ", "Quiz")
        }
    }

    /**
     * Keeps exactly one of the progress bar and the content layout visible, the same toggle the
     * list observers perform inline.
     */
    fun showProgressBar(show: Boolean) {
        if (show) {
            findViewById<ProgressBar>(R.id.quizProgressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rootRelativeLayout).visibility = View.GONE
        } else {
            findViewById<ProgressBar>(R.id.quizProgressBar).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rootRelativeLayout).visibility = View.VISIBLE
        }
    }
}
