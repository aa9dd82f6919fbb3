/*
 * Shows the outcome of a finished quiz as a two-slice pie chart of correct versus wrong
 * percentages, the correct and wrong counts, the score and the question total. The result comes in
 * only through newInstance, which stores it in the argument bundle. onCreateView reads it back and
 * onViewCreated draws from it, so a fragment built any other way fails in onViewCreated. The three
 * buttons forward to the callback, so it must be set through onStartNextQuiz before any tap, or
 * the lateinit access throws.
 */
package net.caltetix.quizapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import lecho.lib.hellocharts.model.PieChartData
import lecho.lib.hellocharts.model.SliceValue
import lecho.lib.hellocharts.view.PieChartView
import net.caltetix.quizapp.R
import net.caltetix.quizapp.http.model.QuizResult
import net.caltetix.quizapp.interfaces.QuizActivityCommunicatorInterface

class ResultFragment : BaseFragment() {

    /**
     * The same list serves every view this instance creates, which is why onViewCreated empties it
     * before adding slices.
     */
    private var pieData: MutableList<SliceValue> = ArrayList()
    private var quizResult: QuizResult? = null
    internal lateinit var callback: QuizActivityCommunicatorInterface
    lateinit var playAgainButtonTv: TextView
    lateinit var randomQuizButton: TextView
    lateinit var nextQuizButton: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_quiz_result, container, false)
        playAgainButtonTv = view.findViewById(R.id.playAgainButtonTv)
        nextQuizButton = view.findViewById(R.id.nextQuizButton)
        randomQuizButton = view.findViewById(R.id.randomQuizButton)

        playAgainButtonTv.setOnClickListener {
            callback.onClickReloadQuiz()
            mInterstitialAd?.show(activity)
        }

        nextQuizButton.setOnClickListener {
            // This throws if the result or its slug is null, so it relies on onCreateView having
            // read the arguments.
            callback.onClickNextQuiz(quizResult?.slug!!)
        }

        randomQuizButton.setOnClickListener {
            callback.onClickRandomQuiz()
            mInterstitialAd?.show(activity)
        }

        // Get data from arguments
        arguments?.let {
            // The cast yields null when the key is absent, which leaves quizResult null for the !!
            // uses that follow.
            quizResult = it.getSerializable(QUIZ_RESULT_KEY) as QuizResult?
        }

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated can run again on the same instance when its view is rebuilt, and without
        // clearing, each run would add two more slices.
        pieData.clear()
        // Each slice takes the same percentage as both its value and its label, so a percentage of
        // 70 becomes a slice of 70f labelled "70% ".
        pieData.add(
            SliceValue(
                quizResult!!.getCorrectQuestionsPercentage().toFloat(),
                resources.getColor(R.color.lightGreen)
            ).setLabel("${quizResult!!.getCorrectQuestionsPercentage()}% ")
        )
        pieData.add(
            SliceValue(
                quizResult!!.getWrongQuestionsPercentage().toFloat(),
                resources.getColor(R.color.lightRed)
            ).setLabel("${quizResult!!.getWrongQuestionsPercentage()}%")
        )

        val pieChartData = PieChartData(pieData)
        pieChartData.setHasLabels(true)

        val pieChartView: PieChartView = requireView().findViewById(R.id.chart)
        pieChartView.setPieChartData(pieChartData)

        val correctTv: TextView = requireView().findViewById(R.id.correctTV)
        correctTv.text = quizResult!!.correctQuestions.toString()

        val wrongTv: TextView = requireView().findViewById(R.id.wrongTv)
        wrongTv.text = quizResult!!.wrongQuestions.toString()

        val totalScore: TextView = requireView().findViewById(R.id.totalScore)
        totalScore.text = "Total Score: ${quizResult!!.getObtainedMarks()} Out Of: ${quizResult!!.getTotalMarks()}"

        val totalQuestions: TextView = requireView().findViewById(R.id.totalQuestions)
        totalQuestions.text = "Total Questions: ${quizResult!!.totalQuestions}"

        // This throws if the fragment is no longer attached to an activity.
        loadAds(activity!!)
    }

    fun onStartNextQuiz(callback: QuizActivityCommunicatorInterface) {
        this.callback = callback
        // show is called only when mInterstitialAd is not null.
        mInterstitialAd?.show(activity)
    }

    companion object {

        private const val QUIZ_RESULT_KEY = "quiz_result_key"

        fun newInstance(quizResult: QuizResult): ResultFragment {
            val fragment = ResultFragment()
            // bundleOf accepts the result only because QuizResult can be stored as Serializable,
            // the same form getSerializable reads back.
            fragment.arguments = bundleOf(QUIZ_RESULT_KEY to quizResult)
            return fragment
        }
    }
}
