/*
 * Shows one multiple-choice question, lets the user pick options, then reveals the correct ones
 * along with sharing, bookmarking and reporting actions. newInstance stores the Mcq in the
 * arguments, onCreateView binds the five option cards and reads the Mcq back, and onViewCreated
 * fills in the text, wires every click to onClick and redraws any answers already marked. Option
 * clicks go through checkAnswer, which records letters in the Mcq's markedAnswers and, once
 * showAnswers is satisfied, sets finished and correct on that same object. Navigation hands that
 * updated Mcq to MCQQuizCommunicator, while report and explanation submissions run through
 * apiInterface on RxJava.
 */
package net.caltetix.quizapp.fragments

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

import net.caltetix.quizapp.R
import net.caltetix.quizapp.http.ApiInterface
import net.caltetix.quizapp.http.GeneralResponse
import net.caltetix.quizapp.http.model.Mcq
import net.caltetix.quizapp.http.model.QuestionType
import net.caltetix.quizapp.http.model.ReportExplanation
import net.caltetix.quizapp.http.model.ReportMistake
import net.caltetix.quizapp.interfaces.MCQQuizCommunicator
import net.caltetix.quizapp.root.MyApplication
import net.caltetix.quizapp.utilities.Utilities

/**
 * The fragment is its own click listener, so every card and button set up in onViewCreated ends up
 * in the single onClick dispatcher.
 */
class MCQFragment : BaseFragment(), View.OnClickListener {

    /**
     * The question being shown. It is changed in place (markedAnswers, finished, correct), and the
     * same object is passed on for next and previous navigation.
     */
    private var mcqQuestion: Mcq? = null


    /**
     * Filled by initializeDagger. Reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiInterface: ApiInterface

    @Inject
    lateinit var utilities: Utilities
    /**
     * Collects the subscriptions from report submissions. They are disposed in onDestroy so their
     * callbacks stop once the fragment is destroyed.
     */
    private val compositeDisposable = CompositeDisposable()


    lateinit var optionACardView: CardView
    lateinit var optionBCardView: CardView
    lateinit var optionCCardView: CardView
    lateinit var optionDCardView: CardView
    lateinit var optionECardView: CardView
    /**
     * Together with answerTextViewMap this turns an answer letter into its card: "c" maps to index
     * 2, which is optionCCardView. A letter with no entry in the map makes the `!!` lookups below
     * throw.
     */
    private val answerCardViews = mutableListOf<CardView>()
    private val answerTextViewMap = mutableMapOf<String, Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_mcq_quiz, container, false)
        optionACardView = view.findViewById(R.id.optionACardView)
        optionBCardView = view.findViewById(R.id.optionBCardView)
        optionCCardView = view.findViewById(R.id.optionCCardView)
        optionDCardView = view.findViewById(R.id.optionDCardView)
        optionECardView = view.findViewById(R.id.optionECardView)
        // Must run after the five cards are bound, because it copies those references into
        // answerCardViews in a to e order.
        initAnswerDataMap()
        // Injection happens here, before any click can reach apiInterface or utilities.
        initializeDagger()
        if (arguments != null) {
            // Stays null if no arguments were set. Most code below dereferences it with `!!`, so
            // the fragment has to be created through newInstance.
            mcqQuestion = arguments!!.getSerializable(MCQ_QUESTION_KEY) as Mcq?
        }
        return view
    }

    private fun initAnswerDataMap() {
        answerCardViews.add(optionACardView)
        answerCardViews.add(optionBCardView)
        answerCardViews.add(optionCCardView)
        answerCardViews.add(optionDCardView)
        answerCardViews.add(optionECardView)

        answerTextViewMap["a"] = 0
        answerTextViewMap["b"] = 1
        answerTextViewMap["c"] = 2
        answerTextViewMap["d"] = 3
        answerTextViewMap["e"] = 4
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadAds()
        val leftInAnimation: Animation =
            AnimationUtils.loadAnimation(activity, R.anim.from_left_in)
        val rightInAnimation: Animation =
            AnimationUtils.loadAnimation(activity, R.anim.from_right_in)
        // currentCount is zero-based (it is shown plus one below), so the previous button appears
        // only from the second question onward. A null count throws here.
        if (mcqQuestion?.currentCount!! > 0) {
            requireView().findViewById<FloatingActionButton>(R.id.iconPrev).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.iconPrev).visibility = View.GONE
        }

        // The question and the option cards slide in from alternating sides.
        requireView().findViewById<CardView>(R.id.questionCardView).startAnimation(leftInAnimation)
        optionACardView.startAnimation(rightInAnimation)
        optionBCardView.startAnimation(leftInAnimation)
        optionCCardView.startAnimation(rightInAnimation)
        optionDCardView.startAnimation(leftInAnimation)
        optionECardView.startAnimation(rightInAnimation)

        requireView().findViewById<TextView>(R.id.questionTv).text =
            mcqQuestion!!.getCombinedTitle()
        requireView().findViewById<TextView>(R.id.optionA).text =
            mcqQuestion!!.getCombinedOptionA(" / ")
        requireView().findViewById<TextView>(R.id.optionB).text =
                mcqQuestion!!.getCombinedOptionB(" / ")
        requireView().findViewById<TextView>(R.id.optionC).text =
            mcqQuestion!!.getCombinedOptionC(" / ")
        requireView().findViewById<TextView>(R.id.optionD).text =
            mcqQuestion!!.getCombinedOptionD(" / ")

        requireView().findViewById<TextView>(R.id.optionE).text =
            mcqQuestion!!.getCombinedOptionE(" / ")

        requireView().findViewById<TextView>(R.id.breadcrumnsTitleTv).text = mcqQuestion?.getBreadCrumbsText()
        // The E card is only switched to VISIBLE here; otherwise it keeps whatever visibility the
        // layout gives it.
        if (mcqQuestion?.getCombinedOptionE() != null) {
            optionECardView.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.optionE).text =
                mcqQuestion?.getCombinedOptionE()
        }

        // For example, a currentCount of 4 displays 5.
        requireView().findViewById<TextView>(R.id.currentQuestionTv).text = (mcqQuestion!!.currentCount?.plus(1)).toString()
        requireView().findViewById<TextView>(R.id.questionNoTv).text = (mcqQuestion!!.currentCount?.plus(1)).toString()
        requireView().findViewById<TextView>(R.id.totalQuestionsTv).text = mcqQuestion!!.totalCount.toString()

        optionACardView.setOnClickListener(this)
        optionBCardView.setOnClickListener(this)
        optionCCardView.setOnClickListener(this)
        optionDCardView.setOnClickListener(this)
        optionECardView.setOnClickListener(this)
        requireView().findViewById<Button>(R.id.addExplanationTv).setOnClickListener(this)

        requireView().findViewById<FloatingActionButton>(R.id.iconNext).setOnClickListener(this)
        requireView().findViewById<FloatingActionButton>(R.id.iconPrev).setOnClickListener(this)

        requireView().findViewById<FloatingActionButton>(R.id.iconWhatsapp).setOnClickListener(this)
        requireView().findViewById<FloatingActionButton>(R.id.iconBookmark).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.reportMistakeTv).setOnClickListener(this)
        // Hides the explanation, next and WhatsApp controls until the question is answered.
        showIcons(false)
        requireView().findViewById<FloatingActionButton>(R.id.iconShare).setOnClickListener(this)

        // When the Mcq arrives with answers already marked, the colours are restored. Marked cards
        // turn orange for multi-answer questions and red for single-answer ones.
        if (mcqQuestion?.markedAnswers?.size!! > 0) {
            showIcons(true)
            if(supportsMultipleOptions()){
                mcqQuestion?.markedAnswers?.forEach {
                    val textViewIndex = answerTextViewMap[it]!!
                    answerCardViews[textViewIndex].setCardBackgroundColor(resources.getColor(R.color.orange))
                }
            }else{
                mcqQuestion?.markedAnswers?.forEach {
                    val textViewIndex = answerTextViewMap[it]!!
                    answerCardViews[textViewIndex].setCardBackgroundColor(resources.getColor(R.color.red))
                }
            }
            // Green is painted after orange or red, so a marked card that is also correct ends up
            // green.
            selectCorrectAnswerTextView()
        }
    }


    private fun initializeDagger() {
        // If there is no activity, injection is skipped and the lateinit fields stay unset.
        if (activity != null) (activity!!.application as MyApplication).applicationComponent?.inject(
            this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }


    override fun onClick(view: View) {
        val viewId = view.id
        if (viewId == R.id.iconPrev) {
            Log.e("icon", "prev clicked")
            // Going back is allowed whether or not the question is finished.
            mcqQuestion?.let { MCQQuizCommunicator.instanceOf()?.setUpdatedMcqPrev(it) }
        }
        if (viewId == R.id.addExplanationTv) {
            showAddExplanationDialog()
        }
        // Option clicks are accepted only while the question is unfinished, and next and WhatsApp
        // act only after it is finished. A null finished throws here.
        if (!mcqQuestion?.finished!!) {
            when (viewId) {
                R.id.optionACardView -> checkAnswer("a")
                R.id.optionBCardView -> checkAnswer("b")
                R.id.optionCCardView -> checkAnswer("c")
                R.id.optionDCardView -> checkAnswer("d")
                R.id.optionECardView -> checkAnswer("e")
                else -> {}
            }
        }else{
            if (viewId == R.id.iconNext) {
                Log.e("icon", "next clicked")
                MCQQuizCommunicator.instanceOf()?.setUpdatedMcq(mcqQuestion!!)
            } else if (viewId == R.id.iconWhatsapp) {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent, which the catch turns into a
                // toast.
                sendIntent.setPackage("com.whatsapp")
                sendIntent.putExtra(Intent.EXTRA_TEXT, getShareBody())
                try {
                    activity!!.startActivity(sendIntent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        activity,
                        "Whatsapp is not installed.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        if (viewId == R.id.iconBookmark) {
            val savedBookmarkedQuestions = utilities.bookMarkedQuestions
            // Bookmarks are matched by id, so the same question is not saved twice.
            val filterList = savedBookmarkedQuestions.filter { it.id == mcqQuestion?.id }
            if (filterList.isEmpty()) {
                utilities.saveBookmarkedQuestion(mcqQuestion!!)
            }
            // The star icon is set even when the question was already bookmarked.
            requireView().findViewById<FloatingActionButton>(R.id.iconBookmark)
                .setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_star))
        }
        else if (viewId == R.id.iconShare) {
            shareTextUsing(getShareBody())
        } else if (viewId == R.id.reportMistakeTv) {
            showReportMistakeDialog()
        }



    }


    private fun getShareBody(): String {
        val optionEText =
            if (mcqQuestion!!.getCombinedOptionE() == null) System.lineSeparator() else "Option E: " + mcqQuestion!!.getCombinedOptionE(
                " / "
            ) + System.lineSeparator() + System.lineSeparator()
        return "Question " +
                mcqQuestion?.id +
                ": " +
                mcqQuestion!!.getCombinedTitle() +
                System.getProperty("line.separator") +
                System.lineSeparator() +
                System.lineSeparator() +
                "Option A: " + mcqQuestion!!.getCombinedOptionA(" / ") + System.lineSeparator() +
                "Option B: " + mcqQuestion!!.getCombinedOptionB(" / ") + System.lineSeparator() +
                "Option C: " + mcqQuestion!!.getCombinedOptionC(" / ") + System.lineSeparator() +
                "Option D: " + mcqQuestion!!.getCombinedOptionD(" / ") + System.lineSeparator() +
                optionEText +
                "Checkout the answer on " +
                System.lineSeparator() +
                System.lineSeparator() +
                mcqQuestion!!.webLink + System.lineSeparator() + System.lineSeparator() +
                "Or Download the app from the link: " + System.lineSeparator() +
                "https://play.google.com/store/apps/details?id=com.example.quizapp"
    }

    private fun shareTextUsing(shareBody: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mcqQuestion!!.getCombinedTitle())
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        // Wrapping the intent in a chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.share_using)))
    }

    private fun showIcons(show: Boolean) {
        if (show) {
            // Shows the explanation card when one exists and otherwise offers the add-explanation
            // button. The hide branch leaves that button untouched.
            if (mcqQuestion?.getCombinedExplanation() != null) {
                requireView().findViewById<CardView>(R.id.explinationView).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.addExplanationTv).visibility = View.GONE
            } else {
                requireView().findViewById<Button>(R.id.addExplanationTv).visibility = View.VISIBLE
            }
            requireView().findViewById<FloatingActionButton>(R.id.iconNext).visibility = View.VISIBLE
            requireView().findViewById<FloatingActionButton>(R.id.iconWhatsapp).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.explinationView).visibility = View.GONE
            requireView().findViewById<FloatingActionButton>(R.id.iconNext).visibility = View.GONE
            requireView().findViewById<FloatingActionButton>(R.id.iconWhatsapp).visibility = View.GONE
        }
    }


    private fun selectCorrectAnswerTextView() {
        // The try catches a letter outside a to e (the `!!` lookup throws) or a null Mcq, and
        // shows a toast instead. Cards coloured before the failure stay green.
        try {
            val correctAnswers = getCorrectAnswers()
            correctAnswers?.forEach {
                        Log.e("element is", it)
                val textViewIndex =  answerTextViewMap[it]!!
                answerCardViews[textViewIndex].setCardBackgroundColor(resources.getColor(R.color.green))
            }
            requireView().findViewById<TextView>(R.id.explinationTextView).text =
                mcqQuestion!!.getCombinedExplanation()
        } catch (ex: Exception) {
            Toast.makeText(activity, "Cannot get Answer", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs on every view creation, so the ads SDK is initialised each time a question is shown.
     */
    private fun loadAds() {
        //init the mob ads sdk
        MobileAds.initialize(activity) { initializationStatus ->
            Log.e(
                "Admob Init Status",
                initializationStatus.toString()
            )
        }

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    private fun supportsMultipleOptions():Boolean{
        val correctAnswers = getCorrectAnswers()
        // Requires a non-null correctAnswer. For "A,C" the list has two entries, so the question
        // counts as multi-answer.
        return correctAnswers!!.size > 1
    }

    private fun getCorrectAnswers() : List<String>?{
        val correctAnswers = mcqQuestion?.correctAnswer
        if(correctAnswers==null) return null
        // For example, "A,C" becomes ["a","c"]. Entries are not trimmed, so "A, C" yields " c",
        // which has no card mapping.
        return correctAnswers.split(',').map { it.lowercase(Locale.getDefault()) }
    }

    private fun showAnswers():Boolean{
        if(supportsMultipleOptions()){
            // A multi-answer question is complete once as many letters are marked as there are
            // correct ones. For example, with correct "a,c", one click gives false and a second
            // distinct click gives true.
            if(mcqQuestion?.markedAnswers?.size == getCorrectAnswers()?.size)
                return true
        }
        // A single-answer question is complete after any one mark.
        if(!supportsMultipleOptions() && mcqQuestion?.markedAnswers?.size!! > 0) return true
        return false
    }
    private fun checkAnswer(answer : String){
            if(!showAnswers()){
                // Skips a letter that is already marked, so clicking it again does not count
                // toward the required number.
                if(mcqQuestion?.markedAnswers?.find { it === answer } == null){
                    mcqQuestion?.markedAnswers?.add(answer)
                }
                if(supportsMultipleOptions()){
                    val textViewIndex = answerTextViewMap[answer]!!
                    answerCardViews[textViewIndex].setCardBackgroundColor(resources.getColor(R.color.orange))
                }else{
                    val textViewIndex =  answerTextViewMap[answer]!!
                    answerCardViews[textViewIndex].setCardBackgroundColor(resources.getColor(R.color.red))
                }
            }
            // Re-checks after the new mark so the click that completes the set reveals the
            // answers. The finished flag ensures the reveal happens only once.
            if(showAnswers() && !mcqQuestion?.finished!!){
                mcqQuestion?.finished = true
                showIcons(true)
                selectCorrectAnswerTextView()
                // correct is true only if the marked set equals the correct set. For example,
                // marking c then a against "a,c" sorts to [a,c] and matches.
                mcqQuestion?.correct = compareAnswers()
                Log.e("given answers are ", compareAnswers().toString())
            }
        Log.e("marked correct answers",mcqQuestion?.markedAnswers.toString())
    }

    private fun compareAnswers() : Boolean{
        // Both lists are cast to ArrayList, so the Mcq's own markedAnswers must be one. Sorting
        // reorders that stored list too; the second call from checkAnswer finds both lists already
        // sorted.
        val correctAnswers = getCorrectAnswers() as ArrayList<String>
        val markedAnswers = mcqQuestion?.markedAnswers as ArrayList<String>
        // Both lists are sorted in place before comparing
        correctAnswers.sort()
        markedAnswers.sort()
        return areArraysEqual(correctAnswers, markedAnswers)
    }

    /**
     * Returns true when both lists are null or hold equal strings in the same order, and false
     * when only one is null or the sizes differ.
     */
    fun areArraysEqual(first: ArrayList<String>?, second: ArrayList<String>?): Boolean {
        if (first == second) return true
        if (first == null || second == null) return false
        if (first.size != second.size) return false

        for (i in first.indices) {
            if (first[i] != second[i]) return false
        }

        return true
    }

    private fun showReportMistakeDialog() {
        // The dialog is not cancelable, so it closes only through the two buttons or a successful
        // submit.
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.report_mistake_dialog_layout)
        val positiveBtn = dialog.findViewById<Button>(R.id.yesBtn)
        val negativeBtn = dialog.findViewById<Button>(R.id.noBtn)
        val emailEt: EditText = dialog.findViewById(R.id.emailEt)
        val correctionEt: EditText = dialog.findViewById(R.id.correctionEt)
        positiveBtn.setOnClickListener { view ->
            val reportMistake = ReportMistake()
            reportMistake.questionId = mcqQuestion?.id
            reportMistake.email = emailEt.text.toString()
            reportMistake.mistake = correctionEt.text.toString()
            reportMistake.questionType = QuestionType.MCQ
            // An invalid email shows this toast and then the generic one below, and the dialog
            // stays open for correction.
            if (!isValidEmail(reportMistake.email)) {
                Toast.makeText(context, "Invalid Email", Toast.LENGTH_SHORT).show()
            }
            if (reportMistake.mistake!!.isEmpty() || !isValidEmail(reportMistake.email)) {
                Toast.makeText(context, "Please Enter Valid Data", Toast.LENGTH_SHORT).show()
            } else {
                // The dialog closes right after the request is started. The outcome arrives later
                // as a toast from the observer.
                apiInterface.storeReportMistake(reportMistake)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(reportMistakeObserver)
                dialog.dismiss()
            }
        }
        negativeBtn.setOnClickListener { view -> dialog.dismiss() }
        dialog.show()
    }

    private fun showAddExplanationDialog() {
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.add_explanation_dialog_layout)
        val positiveBtn = dialog.findViewById<Button>(R.id.yesBtn)
        val negativeBtn = dialog.findViewById<Button>(R.id.noBtn)
        val emailEt: EditText = dialog.findViewById(R.id.emailEt)
        val explanationEt: EditText = dialog.findViewById(R.id.explanationEt)
        positiveBtn.setOnClickListener { view ->
            val reportExplanation = ReportExplanation()
            reportExplanation.questionId = mcqQuestion?.id
            reportExplanation.email = emailEt.text.toString()
            reportExplanation.explanation = explanationEt.text.toString()
            reportExplanation.questionType = QuestionType.MCQ
            if (!isValidEmail(reportExplanation.email)) {
                Toast.makeText(context, "Invalid Email", Toast.LENGTH_SHORT).show()
            }
            if (reportExplanation.explanation!!.isEmpty() || !isValidEmail(reportExplanation.email)) {
                Toast.makeText(context, "Please Enter Valid Data", Toast.LENGTH_SHORT).show()
            } else {
                // The explanation submit reuses reportMistakeObserver, so success also reads
                // "Reported successfully".
                apiInterface.storeReportExplanation(reportExplanation)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(reportMistakeObserver)
                dialog.dismiss()
            }
        }
        negativeBtn.setOnClickListener { view -> dialog.dismiss() }
        dialog.show()
    }

    fun isValidEmail(email: CharSequence?): Boolean {
        // A null or empty value returns false before the platform email pattern is applied.
        return !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Being a getter, this builds a new observer on every access, so each submission gets its own
     * instance.
     */
    private val reportMistakeObserver: Observer<GeneralResponse>
        get() = object : Observer<GeneralResponse> {
            override fun onSubscribe(d: Disposable) {
                // Registering the disposable ties the request to compositeDisposable, which
                // onDestroy disposes.
                compositeDisposable.add(d)
            }

            override fun onNext(reportedMistake: GeneralResponse) {
                Toast.makeText(context, "Reported successfully", Toast.LENGTH_LONG).show()
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                Log.e("error is", e.toString())
                Toast.makeText(context, "Error reporting, Please try again", Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                Log.e("LOG_TAG", "Completed")
            }
        }

    companion object {
        private const val MCQ_QUESTION_KEY = "mcq_question_key"
        /**
         * The Mcq travels as a Serializable argument, which onCreateView reads back under the same
         * key.
         */
        fun newInstance(mcqQuestion: Mcq): MCQFragment {
            val fragment = MCQFragment()
            val args = Bundle()
            args.putSerializable(MCQ_QUESTION_KEY, mcqQuestion)
            fragment.arguments = args
            return fragment
        }
    }
}
