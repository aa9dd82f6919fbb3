/*
 * Lists the Essay items passed in its arguments. Tapping one opens that item's string in an
 * EssayWebViewFragment dialog and shows a loaded interstitial if one is ready. newInstance stores
 * the list under ESSAY_QUESTIONS_KEY and onCreateView reads it back. onViewCreated then starts the
 * ad load from BaseFragment and wires the RecyclerView to EssayQuestionsViewAdapter with the click
 * callback.
 */
package net.caltetix.quizapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.caltetix.quizapp.R
import net.caltetix.quizapp.adapters.EssayQuestionsViewAdapter
import net.caltetix.quizapp.http.model.Essay
import net.caltetix.quizapp.interfaces.OnEssayQuestionClick

class EssayQuestionFragment : BaseFragment() {

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var essayQuestionsViewAdapter: EssayQuestionsViewAdapter? = null

    /**
     * Stays null when the fragment has no arguments, and is passed to the adapter as it is.
     */
    private var mEssayQuestionList: List<Essay>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_essay_questions, container, false)

        if (arguments != null) {
            // The cast is unchecked, so the element type is not verified here.
            mEssayQuestionList = requireArguments().getSerializable(ESSAY_QUESTIONS_KEY) as List<Essay>
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts when the view is created, so an ad can be ready by the first tap.
        loadAds(activity!!)


        layoutManager = LinearLayoutManager(activity)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.essayQuestionRecyclerView)
        recyclerView.layoutManager = layoutManager
        essayQuestionsViewAdapter = EssayQuestionsViewAdapter(mEssayQuestionList, object :
            OnEssayQuestionClick {
            override fun onClick(data: String?) {
                // The dialog is opened first and the ad, if any, is then shown over it.
                launchFragment(data)
                launchInterstitialAds()
            }
        })
        recyclerView.adapter = essayQuestionsViewAdapter
    }

    /**
     * Passes the string under "essay_data", the key EssayWebViewFragment reads. Does nothing once
     * the fragment is detached from its activity.
     */
    private fun launchFragment(url: String?) {
        if (activity != null) {
            val fragment = EssayWebViewFragment()
            val args = Bundle()
            args.putString("essay_data", url)
            fragment.arguments = args
            fragment.show(activity!!.supportFragmentManager, "dialog")
        }
    }

    /**
     * Without a loaded ad, a tap only opens the dialog.
     */
    private fun launchInterstitialAds() {
        // Nothing is shown until the load has delivered an ad; a shown ad is used up, so another
        // is loaded.
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(activity)
            mInterstitialAd = null
            loadAds(activity!!)
        }
    }

    companion object {
        private const val ESSAY_QUESTIONS_KEY = "essay_questions_key"

        /**
         * The list goes in as a parcelable ArrayList under the same key that onCreateView reads.
         */
        fun newInstance(essayQuestionList: ArrayList<Essay>): EssayQuestionFragment {
            val essayQuestionFragment = EssayQuestionFragment()

            val args = Bundle()
            args.putParcelableArrayList(ESSAY_QUESTIONS_KEY, essayQuestionList)
            essayQuestionFragment.arguments = args

            return essayQuestionFragment
        }
    }
}
