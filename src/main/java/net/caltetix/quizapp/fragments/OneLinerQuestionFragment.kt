/*
 * Shows the OneLiner items passed in its arguments in a RecyclerView, with a banner ad above or
 * below it from the layout. newInstance stores the list under ONE_LINER_QUESTION_KEY and
 * onCreateView reads it back. onViewCreated loads the banner and builds
 * OneLinerQuestionsViewAdapter. It calls its own no-argument loadAds, not BaseFragment's
 * interstitial loader, so the inherited interstitial slot is never filled here.
 */
package net.caltetix.quizapp.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import net.caltetix.quizapp.R
import net.caltetix.quizapp.adapters.OneLinerQuestionsViewAdapter
import net.caltetix.quizapp.http.model.OneLiner

class OneLinerQuestionFragment : BaseFragment() {

    private lateinit var oneLinerQuestionsViewAdapter: OneLinerQuestionsViewAdapter
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Must be set through newInstance arguments; if it is still null, the !! in onViewCreated
     * throws.
     */
    private var mOneLinerQuestionList : List<OneLiner>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_one_liner_questions, container, false)

        if (arguments != null) {
            // The !! throws if the arguments lack this key.
            mOneLinerQuestionList = (requireArguments().getSerializable(ONE_LINER_QUESTION_KEY) as List<OneLiner>?)!!
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadAds()


        layoutManager = LinearLayoutManager(activity)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.oneLinerQuestionRecyclerView)
        recyclerView.layoutManager = layoutManager
        oneLinerQuestionsViewAdapter = OneLinerQuestionsViewAdapter(mOneLinerQuestionList!!)
        recyclerView.adapter = oneLinerQuestionsViewAdapter
    }

    /**
     * Loads a banner into the layout's adView and initializes Mobile Ads again on every view
     * creation.
     */
    private fun loadAds() {
        MobileAds.initialize(activity
        ) { initializationStatus -> Log.e("Admob Init Status", "$initializationStatus") }

        val adRequest = AdRequest.Builder().build()
        val adView = requireView().findViewById<AdView>(R.id.adView)
        adView.loadAd(adRequest)
    }

    companion object {
        private const val ONE_LINER_QUESTION_KEY = "one_liner_question_key"

        /**
         * Stores the list as a parcelable ArrayList under the key that onCreateView reads.
         */
        fun newInstance(oneLinerQuestionList: ArrayList<OneLiner>): OneLinerQuestionFragment {
            val oneLinerQuestionFragment = OneLinerQuestionFragment()

            val args = Bundle()
            args.putParcelableArrayList(ONE_LINER_QUESTION_KEY, oneLinerQuestionList)
            oneLinerQuestionFragment.arguments = args

            return oneLinerQuestionFragment
        }
    }
}
