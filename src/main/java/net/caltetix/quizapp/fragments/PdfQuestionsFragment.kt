/*
 * Shows a list of Pdf entries passed in through the fragment arguments and gives each row two
 * actions that both start from the row's URL. newInstance stores the list in a Bundle under a
 * private key, and onCreateView reads it back. onViewCreated then builds the adapter from that
 * list with one callback for each action, so newInstance must run before the fragment is shown.
 * Both callbacks do nothing when the URL is null.
 */
package net.caltetix.quizapp.fragments

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.caltetix.quizapp.R
import net.caltetix.quizapp.adapters.PdfQuestionsViewAdapter
import net.caltetix.quizapp.http.model.Pdf
import net.caltetix.quizapp.interfaces.OnPdfQuestionClick

/**
 * Lists PDFs; "open" views the link and "download" hands it to the system's DownloadManager.
 */
class PdfQuestionsFragment : BaseFragment() {

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var pdfQuestionsViewAdapter: PdfQuestionsViewAdapter? = null

    /**
     * Set from the arguments in onCreateView; stays null when the fragment was made without the
     * Bundle that newInstance builds.
     */
    private var mPdfQuestionList: List<Pdf>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pdf_questions, container, false)

        if (arguments != null) {
            mPdfQuestionList = requireArguments().getParcelableArrayList<Pdf>(PDF_QUESTIONS_KEY)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // loadAds is BaseFragment's; activity is attached by the time onViewCreated runs, so
        // activity!! has a value here.
        loadAds(activity!!)

        layoutManager = LinearLayoutManager(activity)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.pdfQuestionRecyclerView)
        recyclerView.layoutManager = layoutManager
        // The first callback calls openPdf and the second calls downloadPdf; the !! needs the list
        // that onCreateView read from the arguments.
        pdfQuestionsViewAdapter = PdfQuestionsViewAdapter(mPdfQuestionList!!, object : OnPdfQuestionClick {
            override fun onClick(url: String?) {
                url?.let { openPdf(it) }
            }
        }, object : OnPdfQuestionClick {
            override fun onClick(url: String?) {
                url?.let { downloadPdf(it) }
            }
        })
        recyclerView.adapter = pdfQuestionsViewAdapter
    }

    private fun openPdf(url: String) {
        // ACTION_VIEW lets the system choose an app for the URL; startActivity throws
        // ActivityNotFoundException when no installed app can handle it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun downloadPdf(url: String) {
        val uri = Uri.parse(url)
        // The last path segment is both the title and the file name in Downloads: a URL ending in
        // /files/q1.pdf is saved as q1.pdf, and a URL with no path gives a null segment.
        val request = DownloadManager.Request(uri)
            .setTitle(uri.lastPathSegment)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment)
        val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The id that enqueue returns is not kept, so nothing here follows the download; the
        // system notification reports it while it runs and when it completes.
        downloadManager.enqueue(request)
    }

    companion object {
        private const val PDF_QUESTIONS_KEY = "pdf_questions_key"

        fun newInstance(pdfQuestionList: ArrayList<Pdf>): PdfQuestionsFragment {
            val pdfQuestionsFragment = PdfQuestionsFragment()

            val args = Bundle()
            // Pdf must be Parcelable to go into the Bundle, and onCreateView reads it back under
            // the same key.
            args.putParcelableArrayList(PDF_QUESTIONS_KEY, pdfQuestionList)
            pdfQuestionsFragment.arguments = args

            return pdfQuestionsFragment
        }
    }
}
