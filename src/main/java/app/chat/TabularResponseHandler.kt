/*
 * Applies a tabular chat response to the tabular items already held for the same response id.
 * Matching info items are copied, and their children's drop-down values are filled from the
 * response. The parsed value item then either replaces the values of an existing value item or is
 * inserted next to the info item. Any exception ends handling silently.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.ChatResponse
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class TabularResponseHandler(
    private val viewModel: ChatViewModel,
    private val json: String
) {
    fun handle() {
        try {
            val response = Gson().fromJson(json, ChatResponse::class.java)
            // Session data, when present, goes to SessionSaver on a Default-dispatcher coroutine
            // that is not awaited.
            response.sessionObj?.let {
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    SessionSaver(viewModel, it).run()
                }
            }

            // A missing or non-string responseId ends handling, since every match below compares
            // against it.
            val responseIdVal = response.responseId as? String ?: return
            // All four lists are scanned as one; if several items match, the last one found wins
            // for targetInfo and for targetValue.
            val currentItems =
                viewModel.greetingItems + viewModel.pendingItems + viewModel.historyItems + viewModel.chatItems

            var targetInfo: ITabularInfoItem? = null
            var targetValue: IChatItem? = null
            for (item in currentItems) {
                if (item is ITabularInfoItem && responseIdVal == item.responseId) {
                    val infoCopy = item.makeACopy() as ITabularInfoItem
                    val childItems = infoCopy.childItems
                    if (childItems != null) {
                        for (child in childItems) {
                            val heading = child.enHeading
                            if (heading != null) {
                                val mapper = viewModel.chatResponseMapper
                                // Only tabular_info responses carry the per-heading values.
                                val childValues =
                                    if ("tabular_info" == response.responseType && response.response is LinkedTreeMap<*, *>) {
                                        mapper.buildDropDownItems(heading, response.response as LinkedTreeMap<String, Any>)
                                    } else {
                                        null
                                    }
                                // A list of one value or fewer leaves the child unchanged; with
                                // three values the child gets all three, selects index 0 and stops
                                // loading. The copy is pushed after each qualifying child.
                                if (childValues != null && childValues.size > 1) {
                                    child.items = childValues
                                    child.selectedPosition = 0
                                    child.isLoading = false
                                    viewModel.updateChatItem(infoCopy)
                                }
                            }
                        }
                    }
                    targetInfo = infoCopy
                }
                if (item is ITabularValueItem && responseIdVal == item.responseId) {
                    targetValue = item
                }
            }

            // Parsed from the raw response field, stamped with the current time and tagged with
            // the response id; null skips everything below.
            val incomingValueItem =
                viewModel.chatResponseMapper.parseTabularValueItem(response.response, Date(), responseIdVal)
            if (incomingValueItem != null) {
                val sourceInfo = targetInfo
                // Only an info item that has a date gets its date and loading flag cleared and is
                // pushed again.
                val needsDateReset = sourceInfo?.date != null
                if (sourceInfo != null && needsDateReset) {
                    sourceInfo.date = null
                    sourceInfo.isLoading = false // the answer ends Submit's loading (it can come before LoadingIndicatorToggler resets it)
                    viewModel.updateChatItem(sourceInfo)
                }

                val sourceValue = targetValue as? ITabularValueItem
                if (sourceValue != null) {
                    sourceValue.values = incomingValueItem.values
                    viewModel.updateChatItem(sourceValue)
                } else if (sourceInfo != null) {
                    viewModel.insertTabularValue(incomingValueItem, sourceInfo, viewModel.historyItems)
                    viewModel.insertTabularValue(incomingValueItem, sourceInfo, viewModel.chatItems)
                    viewModel.addChatItems(false)
                }
            }
        } catch (e: Exception) {
            // Responses that cannot be parsed or handled are ignored.
        }
    }
}
