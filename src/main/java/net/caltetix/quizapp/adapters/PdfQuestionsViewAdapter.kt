/*
 * Lists Pdf items in a RecyclerView, each row showing a combined title with an open button and a
 * download button. Each button passes the item's link to its own listener. The adapter only
 * forwards the link and leaves viewing and downloading to those two listeners.
 */
package net.caltetix.quizapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.caltetix.quizapp.R
import net.caltetix.quizapp.http.model.Pdf
import net.caltetix.quizapp.interfaces.OnPdfQuestionClick

class PdfQuestionsViewAdapter(
    private val pdfQuestions: List<Pdf>,
    private val onPdfQuestionViewClick: OnPdfQuestionClick,
    private val onPdfQuestionDownloadClick: OnPdfQuestionClick
) :
    RecyclerView.Adapter<PdfQuestionsViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =LayoutInflater.from(parent.context).inflate(R.layout.row_open_pdf_questions, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pdfQuestion = pdfQuestions[position]
        holder.titleTextView.text = pdfQuestion.getCombinedTitle()

        // Both buttons pass the same link string. Only the choice of listener distinguishes
        // viewing from downloading, and the title is not passed.
        holder.openPdfButton.setOnClickListener {
            onPdfQuestionViewClick.onClick(pdfQuestion.link)
        }
        holder.downloadPdfButton.setOnClickListener {
            onPdfQuestionDownloadClick.onClick(pdfQuestion.link)
        }
    }

    override fun getItemCount(): Int {
        // Return the total number of items
        return pdfQuestions.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTextView: TextView = itemView.findViewById(R.id.textViewTitle)
        var openPdfButton: View = itemView.findViewById(R.id.openButton)
        var downloadPdfButton: View = itemView.findViewById(R.id.downloadPdfButton)
    }
}
