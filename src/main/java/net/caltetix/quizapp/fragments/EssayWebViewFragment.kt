/*
 * Shows the HTML string from its "essay_data" argument in a WebView inside a full-screen dialog.
 * onCreate applies a light, untitled theme. onCreateView reads the string and turns off long
 * press. onViewCreated loads the HTML, or shows a toast and dismisses when the string is null or
 * empty. A dismissal is passed on to the host activity if that activity listens for it, and the
 * WebView is destroyed in onDestroy.
 */
package net.caltetix.quizapp.fragments

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import net.caltetix.quizapp.R

class EssayWebViewFragment : DialogFragment() {
    private var data: String? = null
    lateinit var webViewFrag: WebView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_web_view_dialog, container, false)

        webViewFrag = view.findViewById(R.id.web_view_frag)


        data = requireArguments().getString("essay_data")
        webViewFrag.setBackgroundColor(Color.TRANSPARENT)
        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, does not start.
        webViewFrag.setOnLongClickListener { true }
        webViewFrag.isLongClickable = false
        webViewFrag.isHapticFeedbackEnabled = false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (data != null && data != "") {
            // The string is rendered as UTF-8 HTML with empty base and history URLs.
            webViewFrag.loadDataWithBaseURL("", data!!, "text/html", "UTF-8", "")

            webViewFrag.settings.javaScriptEnabled = true

            webViewFrag.webViewClient = WebViewClient()
            val webViewProgressBar: ProgressBar =
                requireView().findViewById(R.id.webViewProgressBar)
            webViewProgressBar.visibility = View.VISIBLE
            webViewFrag.visibility = View.VISIBLE
            // The progress bar is hidden after a fixed 500 ms, whether or not the page has
            // finished rendering or the dialog has closed.
            Handler().postDelayed({
                webViewProgressBar.visibility = View.INVISIBLE
            }, 500)
            // Replaces the client set above with another plain one; with any WebViewClient set,
            // link taps load inside this WebView.
            webViewFrag.webViewClient = object : WebViewClient() {
            }
        } else {
            // Reached both when the argument is missing and when it is empty.
            Toast.makeText(activity, "Invalid Pdf Url", Toast.LENGTH_LONG).show()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Light_NoTitleBar
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val host: Activity? = activity
        // The host is notified only if it implements OnDismissListener.
        if (host is DialogInterface.OnDismissListener) {
            host.onDismiss(dialog)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView's resources once the fragment itself is destroyed.
        webViewFrag.destroy()
    }

}
