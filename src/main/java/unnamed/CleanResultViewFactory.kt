/*
 * Builds clean result cards: the factory creates a CleanResultView for its type, and bind fills in
 * the title, the description and one inflated row per item.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvaria.cleaner.R

// 【清理结果】卡片：标题、说明，以及最多两条建议
class CleanResultViewFactory(private val type: Int) {

    fun create(parent: ViewGroup): CleanResultView = CleanResultView(parent.context, type)

    /**
     * Inflates the card layout with attachToRoot true, so the card itself is the parent and
     * findViewById reaches the children directly.
     */
    class CleanResultView(context: Context, val type: Int) : LinearLayout(context) {
        init {
            orientation = VERTICAL
            LayoutInflater.from(context).inflate(R.layout.view_clean_result_card, this, true)
        }

        // The first of the pair becomes the styled title and the second becomes the description;
        // the type argument plays no part in binding.
        fun bind(text: Pair<SpannableStringBuilder, String>, items: ArrayList<CleanResultItem>, type: Int) {
            findViewById<TextView>(R.id.tv_clean_result_title).text = text.first
            findViewById<TextView>(R.id.tv_clean_result_desc).text = text.second
            val list = findViewById<LinearLayout>(R.id.ll_clean_result_items)
            // Clears earlier rows first, so binding the same card again does not stack rows from
            // the previous bind.
            list.removeAllViews()
            items.forEach { item ->
                val row = LayoutInflater.from(context).inflate(R.layout.item_clean_result, list, false)
                // An iconRes of 0 leaves the layout's default image in place.
                if (item.iconRes != 0) row.findViewById<ImageView>(R.id.iv_item_icon).setImageResource(item.iconRes)
                row.findViewById<TextView>(R.id.tv_item_title).text = item.title
                row.findViewById<TextView>(R.id.tv_item_sub_title).text = item.subTitle
                row.findViewById<TextView>(R.id.tv_item_button).text = item.buttonText
                list.addView(row)
            }
        }
    }
}
