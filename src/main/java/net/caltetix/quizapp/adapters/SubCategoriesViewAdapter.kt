/*
 * Shows a list of Mcq items as rows that display each item's title, and hands the tapped item to
 * the supplied OnSubCategoryItemClick callback.
 */
package net.caltetix.quizapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.caltetix.quizapp.R
import net.caltetix.quizapp.http.model.Mcq
import net.caltetix.quizapp.interfaces.OnSubCategoryItemClick

class SubCategoriesViewAdapter(
    private val mcqSubCategories: List<Mcq>,
    private val onSubCategoryItemClick: OnSubCategoryItemClick
) : RecyclerView.Adapter<SubCategoriesViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_category_recycler_view, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * The click listener is set again on every bind, so a recycled row reports the item it shows
     * now and not the one it was first bound to.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val quiz = mcqSubCategories[position]
        holder.textViewTitle.text = quiz.title
        holder.cardView.setOnClickListener {
            onSubCategoryItemClick.onClick(quiz)
        }
    }

    override fun getItemCount(): Int {
        return mcqSubCategories.size
    }

    /**
     * Both views are looked up once when the holder is built, so binding only sets text and a
     * listener.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        var cardView: View = itemView.findViewById(R.id.cardView)
    }
}
