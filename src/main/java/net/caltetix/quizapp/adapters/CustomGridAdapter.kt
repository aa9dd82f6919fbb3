/*
 * Supplies grid cells for MainCategory items to an AdapterView such as a GridView. Each cell shows
 * the English and Hindi titles, hiding a null one, and an icon loaded with Picasso from the
 * category's icon path. Cells handed back as convertView are reused rather than inflated again.
 */
package net.caltetix.quizapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import net.caltetix.quizapp.R
import net.caltetix.quizapp.http.model.MainCategory

class CustomGridAdapter(private val mContext: Context, private val items: List<MainCategory>) : BaseAdapter() {

     override fun getCount(): Int {
          return items.size
     }

     override fun getItem(position: Int): Any? {
          return null
     }

     override fun getItemId(position: Int): Long {
          return 0
     }

     override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
          var convertView = convertView
          // Inflation happens only when there is no recycled cell to reuse.
          if (convertView == null) {
               val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
               convertView = inflater.inflate(R.layout.grid_single, null)
          }
          val category = items[position]
          // convertView is non-null here, either passed in for reuse or inflated just above.
          val titleTextView = convertView!!.findViewById<TextView>(R.id.grid_title)
          val titleHindiTextView = convertView.findViewById<TextView>(R.id.grid_title_hindi)
          val imageView = convertView.findViewById<ImageView>(R.id.grid_image)

          if (category.title!= null) {
               titleTextView.text = category.title
               titleTextView.visibility = View.VISIBLE
          } else {
               // A recycled cell hidden here is shown again above for a category with a title.
               titleTextView.visibility = View.GONE
          }

          if (category.titleHindi != null) {
               titleHindiTextView.text = category.titleHindi
               titleHindiTextView.visibility = View.VISIBLE
          } else {
               // Same rule as the title: a recycled cell hidden here is shown again when its
               // category has a Hindi title.
               titleHindiTextView.visibility = View.GONE
          }

          // fit() sizes the image to the ImageView and centerCrop() fills it, cropping the
          // overflow; ic_pen shows until the load completes. Calling into() on a recycled
          // ImageView replaces any earlier request made for it, so an old icon cannot land in a
          // reused cell.
          Picasso.with(mContext)
               .load(category.iconPath)
               .fit()
               .centerCrop()
               .placeholder(R.drawable.ic_pen)
               .into(imageView)
          return convertView
     }
}
