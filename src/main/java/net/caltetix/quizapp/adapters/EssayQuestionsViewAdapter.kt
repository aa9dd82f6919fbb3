/*
 * Lists Essay items in a RecyclerView, each row showing the essay's combined title. Both the row's
 * open button and its card pass the essay's combined text to the same listener, so either tap
 * gives the same result. The list parameter is nullable, but the count and the bind both unwrap it
 * with !!, so it must be non-null once the adapter is attached.
 */
package net.caltetix.quizapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.caltetix.quizapp.R
import net.caltetix.quizapp.http.model.Essay
import net.caltetix.quizapp.interfaces.OnEssayQuestionClick

class EssayQuestionsViewAdapter(
    private val essayQuestionList: List<Essay>?,
    private val onEssayQuestionClick: OnEssayQuestionClick
) :
    RecyclerView.Adapter<EssayQuestionsViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =LayoutInflater.from(parent.context).inflate(R.layout.row_open_essay_questions, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val essayQuestion = essayQuestionList!![position]
        holder.titleTextView.text = essayQuestion.combinedTitle

        // Two targets share one action: the button and the whole card both open the essay, and
        // neither one is more specific.
        holder.openButton.setOnClickListener {
            onEssayQuestionClick.onClick(essayQuestion.combinedEssay)
        }
        holder.openCardView.setOnClickListener {
            onEssayQuestionClick.onClick(essayQuestion.combinedEssay)
        }
    }

    override fun getItemCount(): Int {
        // Return the total number of items
        return essayQuestionList!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTextView: TextView = itemView.findViewById(R.id.textViewTitle)
        var openCardView: View = itemView.findViewById(R.id.openCardView)
        var openButton: View = itemView.findViewById(R.id.openButton)

    }
}
