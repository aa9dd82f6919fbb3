/*
 * Shows one onboarding page whose layout is chosen by its page number. newInstance stores the
 * number in the arguments bundle, and onCreate reads it back. onCreateView then inflates the
 * matching layout, and onViewCreated paints the background view of that layout.
 */
package net.caltetix.quizapp.modules.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.caltetix.quizapp.R

class OnboardingFragment : Fragment() {

    private var page: Int = 0
    private var backgroundColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must already be set, as newInstance does; a fragment built without them throws
        // here.
        backgroundColor = arguments!!.getInt(BACKGROUND_COLOR)
        page = arguments!!.getInt(PAGE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Any page other than 0 or 1 falls back to the first layout.
        val layout = when (page) {
            0 -> R.layout.fragment_layout_01
            1 -> R.layout.fragment_layout_02
            else -> R.layout.fragment_layout_01
        }
        val v = activity!!.layoutInflater.inflate(layout, container, false)
        v.tag = page
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both layouts need a view with this id, or this call throws.
        view.findViewById<View>(R.id.onboarding_fragment_bg).setBackgroundColor(backgroundColor)
    }

    companion object {

        private const val PAGE = "page"
        private const val BACKGROUND_COLOR = "background_color"

        fun newInstance(page: Int): OnboardingFragment {
            val f = OnboardingFragment()
            val bundle = Bundle()
            bundle.putInt(PAGE, page)
            f.arguments = bundle
            return f
        }
    }
}
