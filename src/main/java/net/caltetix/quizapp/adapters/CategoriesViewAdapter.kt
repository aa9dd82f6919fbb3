/*
 * Lists Category items in a RecyclerView, one card per category, showing its English and Hindi
 * titles and hiding whichever one is null. A tap on the card passes the bound Category to the
 * listener. The adapter reads the list it was given on each bind and count, so changes to that
 * list appear only after the RecyclerView is notified.
 */
package net.caltetix.quizapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.caltetix.quizapp.R
import net.caltetix.quizapp.http.model.Category
import net.caltetix.quizapp.interfaces.OnCategoryItemClick

class CategoriesViewAdapter(
    private val quizSubCategories: List<Category>,
    private val onCategoryItemClick: OnCategoryItemClick
) :
    RecyclerView.Adapter<CategoriesViewAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_category_recycler_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val quizCategory = quizSubCategories[position]

        // Each title is handled on its own, so a category may show only one of the two, or
        // neither, while the card stays clickable.
        if (quizCategory.title != null) {
            holder.textViewTitle.text = quizCategory.title
            holder.textViewTitle.visibility = View.VISIBLE
        } else {
            // A recycled holder hidden here is shown again above when bound to a category that has
            // a title.
            holder.textViewTitle.visibility = View.GONE
        }

        if (quizCategory.titleHindi != null) {
            holder.textViewTitleHindi.text = quizCategory.titleHindi
            holder.textViewTitleHindi.visibility = View.VISIBLE
        } else {
            // Same rule as the title.
            holder.textViewTitleHindi.visibility = View.GONE
        }

        // The listener is replaced on each bind, so a recycled card never reports the category it
        // held before.
        holder.cardView.setOnClickListener {
            onCategoryItemClick.onClick(quizCategory)
        }
    }

    override fun getItemCount(): Int {
        return quizSubCategories.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        var textViewTitleHindi: TextView = itemView.findViewById(R.id.textViewTitleHindi)
        var cardView: View = itemView.findViewById(R.id.cardView)
    }
}
