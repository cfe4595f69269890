/*
 * Rebuilds the FAQ suggestion panel from a list of autocomplete items. Each item becomes a
 * clickable row followed by a divider. The panel is hidden when the list is null or empty.
 */
package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.view.customviews.HorizontalDividerView
import android.view.View
import app.chat.form.FaqConflictChildView

class FaqListRenderer(private val activity: BotChatActivity) : (List<IFaqAutoCompleteItem>?) -> Unit {
  override fun invoke(faqList: List<IFaqAutoCompleteItem>?) {
    val faqView = activity.binding.faqAutoCompleteView
    if (!faqList.isNullOrEmpty()) {
      // Old rows are removed first, so each call replaces the suggestions instead of appending to
      // them.
      faqView.binding?.container?.removeAllViews()
      for (item in faqList) {
        val faqItem = FaqConflictChildView(faqView.context)
        faqItem.setData(item.question)
        // The item is stored as the tag, which lets the one click listener shared by all rows
        // reach the tapped item.
        faqItem.tag = item
        faqItem.setOnClickListener(activity)
        faqView.binding?.container?.addView(faqItem)
        val divider = HorizontalDividerView(faqView.context)
        faqView.binding?.container?.addView(divider)
      }
      faqView.visibility = View.VISIBLE
      faqView.updateVisibility()
    } else {
      faqView.visibility = View.GONE
    }
  }
}
