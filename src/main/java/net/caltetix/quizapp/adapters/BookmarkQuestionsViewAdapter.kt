/*
 * Shows bookmarked Mcq items in a RecyclerView, reusing the category row layout to display each
 * question's combined title. A tap and a long press on a row's card each call onClick on their own
 * listener, passing the Mcq bound to that row.
 */
package net.caltetix.quizapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.caltetix.quizapp.R
import net.caltetix.quizapp.http.model.Mcq
import net.caltetix.quizapp.interfaces.OnBookmarkQuestionClick

class BookmarkQuestionsViewAdapter(private val mcqQuestions: ArrayList<Mcq>, private val onBookmarkQuestionClick: OnBookmarkQuestionClick,private val onBookmarkQuestionLongClick: OnBookmarkQuestionClick) :
    RecyclerView.Adapter<BookmarkQuestionsViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_category_recycler_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mcqQuestion = mcqQuestions[position]
        holder.textViewTitle.text =mcqQuestion.getCombinedTitle()
        holder.cardView.setOnClickListener {
            onBookmarkQuestionClick.onClick(mcqQuestion)
        }
        // Both listeners are set again on every bind, so a recycled card reports the question it
        // now shows. Returning true consumes the long press, so the tap listener does not also
        // fire for it.
        holder.cardView.setOnLongClickListener {
            onBookmarkQuestionLongClick.onClick(mcqQuestion)
            true
        }
    }

    override fun getItemCount(): Int = mcqQuestions.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        var cardView: View = itemView.findViewById(R.id.cardView)
    }
}
