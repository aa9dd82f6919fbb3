/*
 * Shows OneLiner items in a RecyclerView, with each row displaying the question's combined title
 * and its combined answer together. Rows have no click handling, so the list is for reading only.
 */
package net.caltetix.quizapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.caltetix.quizapp.R
import net.caltetix.quizapp.http.model.OneLiner

class OneLinerQuestionsViewAdapter(private val oneLinerQuestions: List<OneLiner>) :
    RecyclerView.Adapter<OneLinerQuestionsViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =LayoutInflater.from(parent.context).inflate(R.layout.row_one_liner_questions, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both text views are set on every bind, so a recycled row never keeps text from its
        // previous item.
        val oneLiner = oneLinerQuestions[position]
        // Bind data to views
        holder.questionTextView.text = oneLiner.getCombinedTitle()
        holder.answerTextView.text = oneLiner.getCombinedAnswer()

    }

    override fun getItemCount(): Int {
        // Return the total number of items
        return oneLinerQuestions.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var questionTextView: TextView = itemView.findViewById(R.id.questionTextView)
        var answerTextView: TextView = itemView.findViewById(R.id.answerTextView)
    }
}
