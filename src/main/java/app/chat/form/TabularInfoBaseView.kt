/*
 * Fills a card with labeled drop-down lists built from a tabular item and decides whether its
 * submit button is enabled. bindTabularInfo clears the container, then adds a spacer and a
 * TabularChildItemView for each child item. Each spinner is backed by a TabularDropDownAdapter and
 * reports changes through a TabularSpinnerListener. The submit button is bound with the item
 * wrapped in ISubmitTabularResponse and with the same click listener.
 */
package app.chat.form

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.common.ISubmitTabularResponse
import ai.lanromex.openbot.view.customviews.BotChatBubbleActionButtonView
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.card.MaterialCardView
import ai.lanromex.openbot.R

abstract class TabularInfoBaseView(context: Context) : FrameLayout(context) {
    fun bindTabularInfo(
        llTabularItems: LinearLayout?,
        tvTime: ItemMessageTimeView?,
        cvTabularItemCard: MaterialCardView?,
        choicePageActionButton: BotChatBubbleActionButtonView?,
        item: ITabularInfoItem?,
        optionTextColor: Int,
        optionBackgroundColor: Int,
        itemClickListener: View.OnClickListener,
    ) {
        // Submit starts enabled only if the item allows it, and the loop below turns it off when
        // any child is still at position 0.
        var responseInitiated = item?.enableSubmit == true

        // Clearing first lets the same container be rebound without duplicating rows.
        llTabularItems?.removeAllViews()
        item?.childItems?.forEach { tabularChildItem ->

            llTabularItems?.addView(VerticalSpaceView(context))
            TabularChildItemView(context).also { tabularChildItemView ->
                tabularChildItemView.binding?.label?.text = tabularChildItem?.heading
                tabularChildItemView.binding?.label?.setTextColor(optionTextColor)
                var isSelectedByDefault = false
                val firstItem = tabularChildItem?.items?.firstOrNull()
                // A first entry with neither value is treated as a prompt and gets the localized
                // select text. This is written into the model item itself, so a later bind sees it
                // filled and skips this step.
                if (firstItem != null && firstItem.enVal == null && firstItem.transVal == null) {
                    firstItem.enVal = tabularChildItemView.context.getString(R.string.select)
                    isSelectedByDefault = true
                }
                val items = tabularChildItem?.items

                if (tabularChildItem != null && items != null) {
                    TabularDropDownAdapter(items, tabularChildItemView, tabularChildItemView.context, R.layout.view_spinner_selected_item).also {
                        it.setDropDownViewResource(R.layout.view_spinner_dopdown_item)
                        tabularChildItemView.binding?.spinner?.adapter = it
                        // Restores the stored position before the listener is attached.
                        tabularChildItemView.binding?.spinner?.setSelection(tabularChildItem.selectedPosition, false)
                        if (isSelectedByDefault) {
                            TabularChildItemView.updateSelection(tabularChildItem.selectedPosition, tabularChildItemView.binding?.spinner?.selectedView)
                        }
                        tabularChildItemView.binding?.spinner?.onItemSelectedListener =
                            TabularSpinnerListener(
                                tabularChildItemView,
                                tabularChildItem,
                                item,
                                itemClickListener,
                            )
                    }
                }

                tabularChildItemView.binding?.progressBar?.visibility =
                    if (tabularChildItem?.isLoading == true) VISIBLE else GONE

                llTabularItems?.addView(tabularChildItemView)

                // Throws if a child entry is null; a child still on its first entry, such as the
                // select prompt, keeps submit disabled.
                if (tabularChildItem!!.selectedPosition == 0) {
                    responseInitiated = false
                }
            }
        }
        // With no children, only this spacer is added.
        llTabularItems?.addView(VerticalSpaceView(context))

        choicePageActionButton?.apply {
            val submitText = item?.responseParams?.submit
            val itemSubmitConfig =
                ISubmitTabularResponse(
                    iTabularInfoItem = item,
                )

            // The enabled state is the responseInitiated flag worked out above, and a null loading
            // flag counts as not loading.
            bindAction(
                submitText,
                itemSubmitConfig,
                responseInitiated,
                item?.isLoading ?: false,
                itemClickListener
            )
        }

        cvTabularItemCard?.setCardBackgroundColor(optionBackgroundColor)

        tvTime?.setTime(item?.date, false)
    }
}
