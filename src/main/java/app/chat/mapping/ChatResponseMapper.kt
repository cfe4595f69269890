/*
 * Converts chat payloads that Gson has already decoded into chat item objects for the UI. These
 * payloads come from history records, live bot replies, live-agent events and pre-chat forms.
 * Loosely typed parts (LinkedTreeMap, List, String) are written back to JSON with Gson and parsed
 * into typed response classes. The code then branches on string tags such as "Text", "Image",
 * "Form" or "Process_Tree". toChatItems is the central dispatcher, and getChatItems wraps a live
 * reply as a ChatData and sends it down the same path, so live and history replies yield the same
 * item shapes. Most builders append into a list the caller owns. Live-chat builders record the
 * uuids of the items they create on an ILiveChatForm through addChatItemsToRemove.
 */
package app.chat.mapping

import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.ChatResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.LiveChatResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.AdvancedUrlRespond
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.CarousalImagesData
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.ChatData
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.ConflictResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.ConversationalFormQuestion
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.CustomFormRespond
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.Dialogue
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.DialogueLiveChatResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.FaqResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.FileResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.FormRespond
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.ImageResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.PostEngage
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.Response
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.TabularDopDownItem
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.TabularInfoResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.TransVal
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.VideoResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.AgentConnectResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.AgentDetails
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.AgentUnavailableResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.MediaResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.QueuingMsg
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.ResponseXX
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.UserFeedbackResponse
import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle
import ai.lanromex.openbot.model.pojos.internal.chat.IAdvancedUrlItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictChildItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatCustomFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemOption
import ai.lanromex.openbot.model.pojos.internal.chat.IDialogueCarousalItem
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import ai.lanromex.openbot.model.pojos.internal.chat.IImageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IImageWithTextItem
import ai.lanromex.openbot.model.pojos.internal.chat.ILiveChatStatusItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularButton
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularDropDownItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoResponseParams
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import ai.lanromex.openbot.model.pojos.internal.chat.IUrlsItem
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import ai.lanromex.openbot.model.pojos.internal.chat.IYouTubeVideoItem
import ai.lanromex.openbot.model.pojos.internal.common.IOpenUrlData
import ai.lanromex.openbot.model.pojos.internal.common.ISendJourney
import ai.lanromex.openbot.model.pojos.internal.common.ISendQuickJourneyData
import ai.lanromex.openbot.model.pojos.internal.common.IViewImageData
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalButtonData
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalButtonVariable
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalData
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalDataContainer
import ai.lanromex.openbot.model.pojos.internal.history.IField
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemCheckableOption
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemsContainer
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackAdditionalQuestion
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap

import app.client.BackendUrl
import app.util2.normalizeText

import app.util2.decodeBase64Bitmap
import app.util2.parseDate
import app.util2.parseJson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no fields. Each method works only on its arguments and on BackendUrl, and creates a new
 * Gson wherever it needs one, so calls share no state with each other.
 */
class ChatResponseMapper {

    /**
     * Maps one ChatData record to chat items by responseType; the first matching branch of the
     * when wins. A type not listed here, or a Process_Tree whose build fails, yields null. The
     * "text" branch can return an empty list, while the other list branches turn empty into null.
     * isHistory becomes the isHistoryItem / hasDetails flag of the items, and label reaches only
     * the Process_Tree form path.
     */
    @Suppress("UNCHECKED_CAST")
    fun toChatItems(chatDataItem: ChatData, label: String?, isHistory: Boolean = true): ArrayList<IChatItem>? {
        val chatItems = ArrayList<IChatItem>()
        // A null, blank or unparseable resTime gives a null date instead of an error. Only the
        // first 23 characters are parsed, which is exactly the length the pattern produces
        // (4+1+2+1+2+1+2+1+2+1+2+1+3), so anything after the milliseconds is ignored. Parsing uses
        // the device's default locale and SimpleDateFormat's default time zone.
        val timeStamp = try { chatDataItem.resTime?.takeIf { it.isNotBlank() }?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).parse(it.take(23)) } } catch (e: Exception) { null }
        return when {
            // The map check comes before the unchecked cast. A Process_Tree whose response is not
            // a map matches no other branch and ends in the else, giving null. isHistory is passed
            // as hasDetails, and isConflict is always false from here.
            chatDataItem.responseType == "Process_Tree" && chatDataItem.response is LinkedTreeMap<*, *> -> toProcessTreeItems(chatDataItem.response as LinkedTreeMap<String, Any>, timeStamp, chatDataItem.resBy, label, isHistory, false)
            chatDataItem.responseType == "text" -> {
                // Only "bot" and "user" produce text. Any other sender leaves the list empty. A
                // user message is read from userInput, not response, and is added only when
                // normalizeText returns non-null.
                if (chatDataItem.resBy == "bot") {
                    // Bot text may be a single string or a list. Each non-blank string becomes its
                    // own IMessageItem bubble, and non-string list entries are ignored.
                    when (val response = chatDataItem.response) {
                        is String -> {
                            if (response.isNotBlank()) {
                                chatItems.add(IMessageItem(response, isBotItem = true, date = timeStamp, isHistoryItem = isHistory))
                            }
                        }

                        is List<*> -> {
                            for (text in response) {
                                if (text is String && text.isNotBlank()) {
                                    chatItems.add(IMessageItem(text, isBotItem = true, date = timeStamp, isHistoryItem = isHistory))
                                }
                            }
                        }
                    }
                } else if (chatDataItem.resBy == "user") {
                    (chatDataItem.userInput as? String)?.normalizeText()?.let { input ->
                        chatItems.add(IMessageItem(input, isBotItem = false, date = timeStamp, isHistoryItem = isHistory))
                    }
                }
                // Unlike the branches below, this returns the list even when it is empty, so a
                // caller can get an empty list instead of null for a text record.
                chatItems
            }

            // The `is` test in the condition smart-casts the response. toConflictItems never
            // returns null; it returns an empty list when the record lacks a message or FAQs.
            chatDataItem.responseType == "conflicts" && chatDataItem.response is LinkedTreeMap<*, *> -> toConflictItems(chatDataItem.response, timeStamp, isHistory)
            chatDataItem.responseType == "FAQ" && chatDataItem.response is List<*> -> toFaqItems(chatDataItem.response as List<*>, timeStamp, isHistory, false)
            chatDataItem.responseType == "tabular_info" && chatDataItem.response is LinkedTreeMap<*, *> -> toTabularItems(chatDataItem.response as LinkedTreeMap<String, Any>, timeStamp, isHistory, false)
            // Only these two types reach toLiveChatStatusItem from here, so the status is
            // CONNECTED or DISCONNECTED. A response that is not a string adds nothing, and the
            // branch returns null.
            chatDataItem.responseType == "live_connected" || chatDataItem.responseType == "live_disconnect" -> {
                toLiveChatStatusItem(chatDataItem.response, chatDataItem.responseType)?.let { chatItems.add(it) }
                chatItems.takeIf { it.isNotEmpty() }
            }

            chatDataItem.responseType == "media" -> {
                // For a user upload the media descriptor is in userInput; for the bot it is in
                // response. The same flag later chooses between an image-with-text item and a
                // plain image.
                val isUser = chatDataItem.resBy == "user"
                val response = if (isUser) chatDataItem.userInput else chatDataItem.response
                toMediaItem(response, isUser, timeStamp, isHistory)?.let { chatItems.add(it) }
                chatItems.takeIf { it.isNotEmpty() }
            }
            // Each list element is converted to ResponseXX. Only two pairings produce items: media
            // with "csat_media", and text with "csat_text". Other elements are skipped. These
            // items use the current time, not the record's timestamp, and are not given the
            // history flag.
            chatDataItem.responseType == "csat_response" && chatDataItem.response is List<*> -> {
                for (item in chatDataItem.response as List<*>) {
                    // The Gson round trip (object to JSON and back) turns the untyped
                    // LinkedTreeMap into a typed class; the same idiom is used throughout this
                    // class.
                    val csatItem = Gson().fromJson(Gson().toJson(item), ResponseXX::class.java)
                    if (csatItem.responseType == "media" && csatItem.csatResponse == "csat_media") {
                        addMediaItems(csatItem.response, chatItems)
                    } else if (csatItem.responseType == "text" && csatItem.csatResponse == "csat_text") {
                        (csatItem.response as? String)?.let {
                            chatItems.add(IMessageItem(it, isBotItem = true, date = Date()))
                        }
                    }
                }
                chatItems.takeIf { it.isNotEmpty() }
            }
            else -> null
        }
    }

    /**
     * Dialogue content is added before the field buttons, so the buttons come after the content
     * they follow. Any exception while parsing or building throws away the partial list and
     * returns null. An empty result is also null. resBy only decides whether the buttons are
     * marked as a bot item.
     */
    fun toProcessTreeItems(responseTree: LinkedTreeMap<String, Any>, timeStamp: Date?, resBy: String?, label: String?, hasDetails: Boolean, isConflict: Boolean): ArrayList<IChatItem>? {
        val chatItems = ArrayList<IChatItem>()
        try {
            val responseObject = Gson().fromJson(Gson().toJson(responseTree), Response::class.java)
            addResponseItems(responseObject, chatItems, timeStamp, label, hasDetails, isConflict)
            addButtonOptions(responseObject, chatItems, resBy, timeStamp, hasDetails)
        } catch (e: Exception) {
            return null
        }
        return chatItems.takeIf { it.isNotEmpty() }
    }

    /**
     * An item is added only when the conflict message is non-blank and the FAQ list is non-empty;
     * otherwise the list stays empty. Each FAQ becomes a child holding its question, FAQ id and
     * journey id, in payload order.
     */
    fun toConflictItems(response: Any?, timeStamp: Date?, hasDetails: Boolean): ArrayList<IChatItem> {
        val chatItems = ArrayList<IChatItem>()
        val conflictResponse = parseJson(Gson().toJson(response), ConflictResponse::class.java)
        if (!conflictResponse.conflictMessage.isNullOrBlank() && !conflictResponse.faqList.isNullOrEmpty())
            chatItems.add(IChatConflictItem(conflictResponse.conflictMessage!!, conflictResponse.faqList!!.mapTo(ArrayList(10)) { IChatConflictChildItem(it.question, it.fAQID, it.journeyID) }, timeStamp, true, hasDetails))
        return chatItems
    }

    /**
     * Each FaqResponse is checked against every respondWith tag in turn. Since a tag matches only
     * one check, each response adds at most one item. Resetting item to null after every add stops
     * the same item from being added again by the next `if (item != null)`. When toFaqResponses
     * finds nothing, the whole method returns null.
     */
    fun toFaqItems(response: List<*>, timeStamp: Date?, hasDetails: Boolean, isConflict: Boolean): ArrayList<IChatItem>? {
        val chatItems = ArrayList<IChatItem>()
        for (faqResponse in toFaqResponses(response) ?: return null) {
            var item: IChatItem? = null
            // Non-string entries are dropped. An all-non-string list still yields an IMessagesItem
            // with no messages, because this check has no emptiness filter.
            if (faqResponse.respondWith == "Text" && faqResponse.responseMsg is List<*>)
                item = IMessagesItem(messages = (faqResponse.responseMsg as List<*>).mapNotNullTo(ArrayList<String>()) { it as? String }, isBotItem = true, date = timeStamp, isHistoryItem = hasDetails)
            if (item != null) chatItems.add(item)
            item = null
            if (faqResponse.respondWith == "Image" && faqResponse.responseMsg is LinkedTreeMap<*, *>) {
                // The image URL is the file name under the dmp_backend path of the base that
                // BackendUrl.or returns, which is given a fixed fallback. A missing or blank name
                // gives no item.
                item = parseJson(Gson().toJson(faqResponse.responseMsg), FileResponse::class.java).takeIf { !it.name.isNullOrBlank() }?.let {
                    IImageItem(imageUrl = "${BackendUrl.or("https://backend.chatbot.example")}/dmp_backend/${it.name}", date = timeStamp, isBotItem = true, isHistoryItem = hasDetails)
                }
            }
            if (item != null) chatItems.add(item)
            item = null
            if (faqResponse.respondWith == "Video" && faqResponse.responseMsg is LinkedTreeMap<*, *>) {
                val videoResponse = parseJson(Gson().toJson(faqResponse.responseMsg), VideoResponse::class.java)
                item = toVideoChatItem(videoResponse, timeStamp, hasDetails)
            }
            if (item != null) chatItems.add(item)
            item = null
            if (faqResponse.respondWith == "File" && faqResponse.responseMsg is LinkedTreeMap<*, *>) {
                val fileResponse = parseJson(Gson().toJson(faqResponse.responseMsg), FileResponse::class.java)
                item = toFileItem(fileResponse, timeStamp, hasDetails)
            }
            if (item != null) chatItems.add(item)
            item = null
            // Unlike the Text case, a URL list with no string entries adds no item.
            if (faqResponse.respondWith == "URL" && faqResponse.responseMsg is List<*>) {
                item = (faqResponse.responseMsg as List<*>).mapNotNullTo(ArrayList<String>()) { it as? String }.takeIf { it.isNotEmpty() }?.let {
                    IUrlsItem(it, timeStamp, true, hasDetails)
                }
            }
            if (item != null) chatItems.add(item)
            item = null
            if (faqResponse.respondWith == "Carousel" && faqResponse.responseMsg is LinkedTreeMap<*, *>)
                item = toCarouselItem(faqResponse.responseMsg, timeStamp, hasDetails)
            if (item != null) chatItems.add(item)
            item = null
        }
        return chatItems.takeIf { it.isNotEmpty() }
    }

    /**
     * Expects a list of lists. Outer entries that are not lists are skipped, and inner entries are
     * flattened in order; for example [[a, b], "x", [c]] parses a, b, c. An exception stops
     * parsing but keeps what was already parsed. Returns null when nothing was parsed.
     */
    fun toFaqResponses(response: List<*>): ArrayList<FaqResponse>? {
        val faqItems = ArrayList<FaqResponse>()
        try {
            for (faqs in response.mapNotNull { it as? List<*> })
                for (it in faqs)
                    faqItems.add(Gson().fromJson(Gson().toJson(it), FaqResponse::class.java))
        } catch (e: Exception) {
        }
        return faqItems.takeIf { it.isNotEmpty() }
    }

    /**
     * Only map responses are read. The caller's responseId overwrites the parsed one before the
     * value item is built, so the item carries the id the caller supplies.
     */
    fun parseTabularValueItem(response: Any?, timeStamp: Date?, responseId: String): ITabularValueItem? {
        if ((response as? LinkedTreeMap<*, *>) != null) {
            val tabularInfoResponse = parseJson(Gson().toJson(response), TabularInfoResponse::class.java)
            tabularInfoResponse.responseId = responseId
            return toTabularValueItem(tabularInfoResponse, timeStamp)
        }
        return null
    }

    /**
     * Builds items in a fixed order: "before" dialogues, then the dropdown or button block, then
     * the submitted-values item, then "after" dialogues. Dialogues with any other respondPosition
     * are dropped. The raw map is still read for per-heading options and "value", keys the typed
     * response does not hold. Returns null when nothing was built.
     */
    fun toTabularItems(response: LinkedTreeMap<String, Any>, timeStamp: Date?, hasDetails: Boolean, isConflict: Boolean): ArrayList<IChatItem>? {
        val chatItems = ArrayList<IChatItem>()
        val tabularInfoResponse = parseJson(Gson().toJson(response), TabularInfoResponse::class.java)
        val dialogue = ArrayList<Dialogue>()
        // The dialogues arrive as a list of lists and are flattened so that both position filters
        // can scan one list.
        tabularInfoResponse.dialogues?.let { dialogues ->
            for (d in dialogues)
                for (it in d) dialogue.add(it)
        }
        for (it in dialogue.filter { it.respondPosition == "before" })
            addDialogueItems(it, chatItems, timeStamp, hasDetails, isConflict)
        // The value item is built before the when, so the dropdown item can leave out its date
        // when a value item follows; the value item then carries the timestamp.
        val tabularValueItem = toTabularValueItem(tabularInfoResponse, timeStamp)
        when (tabularInfoResponse.messageType) {
            "tab_info_dd" -> {
                if (!tabularInfoResponse.headings.isNullOrEmpty()) {
                    val items = ArrayList<ITabularInfoChildItem>()
                    // Headings pair with enHeadings by index only when both lists have the same
                    // size. Otherwise each heading serves as both label and option key; for
                    // example, 3 headings with 2 enHeadings takes this fallback. In the paired
                    // case the display text is headings[i], and enHeadings[i] is the key used to
                    // look up its options.
                    if (tabularInfoResponse.enHeadings.isNullOrEmpty() || tabularInfoResponse.headings!!.size != tabularInfoResponse.enHeadings!!.size)
                        for (heading in tabularInfoResponse.headings!!)
                            items.add(ITabularInfoChildItem(heading, heading, buildDropDownItems(heading, response)))
                    else
                        for (it in tabularInfoResponse.enHeadings!!.withIndex())
                            items.add(ITabularInfoChildItem(tabularInfoResponse.headings!![it.index], it.value, buildDropDownItems(it.value, response)))
                    // Latitude and longitude are parsed to Double only when isMapEnabled is true;
                    // text that does not parse becomes null. The boolean argument is true when
                    // history or final is explicitly false, and null counts as neither.
                    chatItems.add(ITabularInfoItem(ITabularInfoResponseParams(tabularInfoResponse.responseParams?.search, tabularInfoResponse.responseParams?.searchLocation, tabularInfoResponse.responseParams?.select, tabularInfoResponse.responseParams?.submit), items, tabularInfoResponse.inputId, tabularInfoResponse.isMapEnabled ?: false, tabularInfoResponse.journeyId, tabularInfoResponse.jrName, tabularInfoResponse.languageCode, tabularInfoResponse.messageType, tabularInfoResponse.msgId, tabularInfoResponse.responseId, if (tabularInfoResponse.isMapEnabled == true) tabularInfoResponse.latitude?.let { try { it.toDouble() } catch (e: Exception) { null } } else null, if (tabularInfoResponse.isMapEnabled == true) tabularInfoResponse.longitude?.let { try { it.toDouble() } catch (e: Exception) { null } } else null, tabularInfoResponse.history == false || tabularInfoResponse.final == false, if (tabularValueItem == null) timeStamp else null, isHistoryItem = hasDetails))
                }
            }

            "tab_info_btn" -> {
                // Button options come from the raw "value" list. Entries with a blank enVal are
                // skipped. The label shows transVal when present and otherwise enVal.
                // ITabularButton keeps both values.
                val options = ArrayList<IChatItemOption>()
                if (response.containsKey("value") && response["value"] is List<*>) {
                    for (it in response["value"] as List<*>) {
                        val dropDownItem = parseJson(Gson().toJson(it), TabularDopDownItem::class.java)
                        if (!dropDownItem.enVal.isNullOrBlank())
                            options.add(IChatItemOption(dropDownItem.transVal ?: dropDownItem.enVal, false, ITabularButton(dropDownItem.enVal, dropDownItem.transVal ?: dropDownItem.enVal)))
                    }
                }
                if (options.isNotEmpty())
                    // No block is added when every entry was skipped or "value" is missing or not
                    // a list.
                    chatItems.add(IMultipleOptionsItem(options, IOptionsStyle.BUTTON, null))
            }
        }
        tabularValueItem?.let { chatItems.add(it) }
        for (it in dialogue.filter { it.respondPosition == "after" })
            addDialogueItems(it, chatItems, timeStamp, hasDetails, isConflict)
        return chatItems.takeIf { it.isNotEmpty() }
    }

    /**
     * Returns null unless final or history is true. Only the first row of value is read. Entries
     * whose key or value is not a string are skipped, so numeric cells (which Gson decodes as
     * Double) are not shown. Yet the coordinates are read as Double from that same row. Any
     * exception gives null.
     */
    fun toTabularValueItem(tabularResponse: TabularInfoResponse, timeStamp: Date?): ITabularValueItem? {
        try {
            if (tabularResponse.final != true && tabularResponse.history != true)
                return null
            val values = (tabularResponse.value as? List<*>)?.takeIf { it.isNotEmpty() } ?: return null
            val firstValue = values.first() as? LinkedTreeMap<*, *> ?: return null
            // only entries with a text key and a text value are shown
            val tabularValues = LinkedTreeMap<String, String>()
            for (entry in firstValue.entries) {
                val key = entry.key as? String ?: continue
                val value = entry.value as? String ?: continue
                tabularValues[key] = value
            }
            if (tabularValues.isEmpty())
                return null
            var latitude: Double? = null
            var longitude: Double? = null
            try {
                if (tabularResponse.isMapEnabled == true) {
                    // Here latitude and longitude hold column names, not numbers. Each one is
                    // looked up in the first row, and a value that is not a Double gives null.
                    latitude = firstValue[tabularResponse.latitude] as? Double
                    longitude = firstValue[tabularResponse.longitude] as? Double
                }
            } catch (e: Exception) {
            }
            // toSortedMap orders the shown cells by key, not by their order in the payload.
            return ITabularValueItem(tabularValues.toSortedMap(), latitude, longitude, tabularResponse.responseId, date = timeStamp)
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * The list always starts with a (null, null) entry that acts as an empty first choice. A list
     * under the heading key appends one entry per element. A string under that key replaces
     * everything with one entry that uses the string as both values. A missing key, or any other
     * value type, leaves only the empty entry; a two-element list gives three entries.
     */
    fun buildDropDownItems(heading: String, response: LinkedTreeMap<String, Any>): ArrayList<ITabularDropDownItem> {
        val dropDownItems = ArrayList<ITabularDropDownItem>()
        dropDownItems.add(ITabularDropDownItem(null, null))
        if (response.containsKey(heading)) {
            when (val items = response[heading]) {
                is List<*> -> {
                    val dd = ArrayList<ITabularDropDownItem>(10)
                    for (item in items) {
                        val dropDownResponse = parseJson(Gson().toJson(item), TabularDopDownItem::class.java)
                        dd.add(ITabularDropDownItem(dropDownResponse.enVal, dropDownResponse.transVal))
                    }
                    dropDownItems.addAll(dd)
                }

                is String -> {
                    dropDownItems.clear()
                    dropDownItems.add(ITabularDropDownItem(items, items))
                }
            }
        }
        return dropDownItems
    }

    /**
     * Walks the nested dialogue lists, and returns at once when there are none. The when handles
     * Image, Text, Carousel and Form, and at most one of them applies. File, URL, Video and
     * Advanced URL are checked by the separate ifs that follow. Items are appended in dialogue
     * order.
     */
    fun addResponseItems(response: Response, chatItems: ArrayList<IChatItem>, timeStamp: Date?, label: String?, hasDetails: Boolean, isConflict: Boolean) {
        for (dialoguesList in (response.dialogues ?: return))
            for (dialogue in dialoguesList) {
                val responsesWith = dialogue.responds
                when {
                    // For images, responds is the stored file name, which is appended to the
                    // backend base and the dmp_backend path.
                    dialogue.respondType == "Image" && responsesWith is String -> {
                        chatItems.add(IImageItem(imageUrl = "${BackendUrl.or("https://backend.chatbot.example")}/dmp_backend/${responsesWith}", date = timeStamp, isBotItem = true, isHistoryItem = hasDetails))
                    }

                    // A list with no string entries adds nothing here.
                    dialogue.respondType == "Text" && responsesWith is List<*> -> {
                        responsesWith.mapNotNullTo(ArrayList<String>()) { it as? String }.takeIf { it.isNotEmpty() }?.let {
                            chatItems.add(IMessagesItem(messages = it, isBotItem = true, date = timeStamp, isHistoryItem = hasDetails))
                        }
                    }

                    // Each carousel element is converted separately; elements that are not maps
                    // are skipped by toCarouselItem.
                    dialogue.respondType == "Carousel" && responsesWith is List<*> -> {
                        for (carousalResponse in responsesWith) {
                            val carousel = toCarouselItem(carousalResponse, timeStamp, hasDetails)
                            carousel?.let { chatItems.add(it) }
                        }
                    }

                    dialogue.respondType == "Form" -> {
                        // Every form shares the ids, language, message id, node id and journey
                        // name of the top-level Response, not of the dialogue.
                        val textsInputId = response.inputId
                        val textsJourneyId = response.journeyId
                        val textsLanguageCode = response.languageCode
                        val textsMsgId = response.msgId
                        val textsNodeId = response.nodeId
                        val textsJourneyName = response.journeyName
                        if (dialogue.formType == "Normal" && responsesWith is List<*>) {
                            // Normal forms get the response type "Process_Tree" and submit through
                            // the API. The caller's label is passed on to the form item.
                            addFormItems(responsesWith, dialogue, hasDetails, chatItems, timeStamp, textsInputId, textsJourneyId, textsLanguageCode, "Process_Tree", textsMsgId, textsNodeId, label, textsJourneyName, IChatFormItem.SubmitType.API)
                        } else if (dialogue.formType == "Custom" && responsesWith is LinkedTreeMap<*, *>) {
                            val customForm = parseJson(Gson().toJson(responsesWith), CustomFormRespond::class.java)
                            val url = customForm.customFormData?.normalizeText()
                            if (customForm.customFormData != null && url != null) {
                                // Only the digits of the width are kept and treated as a
                                // percentage, capped at 1. For example, "50%" gives 0.5, "150px"
                                // gives 1.0, and a width with no digits fails toInt and gives 0.
                                val width = try {
                                    (customForm.customFormAttribute?.width?.replace("[^0-9]".toRegex(), "")?.toInt() ?: 0).div(100f).coerceAtMost(1f)
                                } catch (e: Exception) {
                                    0f
                                }
                                // showBox defaults to true when the attribute or its flag is
                                // missing. The item is added only when customFormData is present
                                // and normalizes to non-null.
                                chatItems.add(IChatCustomFormItem(url, width, customForm.customFormAttribute?.showBox ?: true, timeStamp, true, hasDetails))
                            }
                        } else if (dialogue.formType == "Conversational" && responsesWith is LinkedTreeMap<*, *>) {
                            // Conversational forms show only questions whose responseType is
                            // "text", as a plain bot message without the history flag.
                            val text = parseJson(Gson().toJson(responsesWith), ConversationalFormQuestion::class.java).takeIf {
                                it.responseType == "text"
                            }?.let { (it.response as? String) }
                            if (text != null)
                                chatItems.add(IMessageItem(text, isBotItem = true, date = timeStamp))
                        }
                    }
                }
                // Each map entry becomes a file item. Entries missing a name, format or size are
                // skipped by toFileItem.
                if (dialogue.respondType == "File" && responsesWith is List<*>) {
                    for (item in responsesWith) {
                        if (item is LinkedTreeMap<*, *>) {
                            val fileResponse = parseJson(Gson().toJson(item), FileResponse::class.java)
                            toFileItem(fileResponse, timeStamp, hasDetails)?.let { chatItems.add(it) }
                        }
                    }
                }
                if (dialogue.respondType == "URL" && responsesWith is List<*>) {
                    responsesWith.mapNotNullTo(ArrayList<String>()) { it as? String }.takeIf { it.isNotEmpty() }?.let { IUrlsItem(it, timeStamp, true, hasDetails) }?.let { chatItems.add(it) }
                }
                if (dialogue.respondType == "Video" && responsesWith is List<*>) {
                    for (it in responsesWith) {
                        if (it is LinkedTreeMap<*, *>) {
                            val videoResponse = parseJson(Gson().toJson(it), VideoResponse::class.java)
                            toVideoChatItem(videoResponse, timeStamp, hasDetails)?.let { chatItems.add(it) }
                        }
                    }
                }
                // Both the link and its display text must be non-blank, or no item is added.
                if (dialogue.respondType == "Advanced URL" && responsesWith is LinkedTreeMap<*, *>) {
                    val advancedUrlResponse = parseJson(Gson().toJson(responsesWith), AdvancedUrlRespond::class.java)
                    if (!advancedUrlResponse.uRLLink.isNullOrBlank() && !advancedUrlResponse.uRLText.isNullOrBlank())
                        chatItems.add(IAdvancedUrlItem(advancedUrlResponse.uRLLink, advancedUrlResponse.uRLText, timeStamp, true, hasDetails))
                }
            }
    }

    /**
     * Converts one tabular dialogue. It follows the same reset pattern as toFaqItems, so each
     * dialogue adds at most one item. Text and URL here take a single string, not a list. A
     * "Journey" string becomes a one-button options item whose ISendJourney receives that same
     * string for all three of its text arguments.
     */
    fun addDialogueItems(dialogue: Dialogue, chatItems: ArrayList<IChatItem>, timeStamp: Date?, hasDetails: Boolean, isConflict: Boolean) {
        with(dialogue) {
            var item: IChatItem? = null
            if (respondWith == "Text" && responseMsg is String)
                item = IMessagesItem(messages = arrayListOf(responseMsg as String), isBotItem = true, date = timeStamp, isHistoryItem = hasDetails)
            if (item != null) chatItems.add(item)
            item = null
            if (respondWith == "Image" && responseMsg is LinkedTreeMap<*, *>)
                item = parseJson(Gson().toJson(responseMsg), FileResponse::class.java).takeIf { !it.name.isNullOrBlank() }?.let { IImageItem(imageUrl = "${BackendUrl.or("https://backend.chatbot.example")}/dmp_backend/${it.name}", date = timeStamp, isBotItem = true, isHistoryItem = hasDetails) }
            if (item != null) chatItems.add(item)
            item = null
            if (respondWith == "Video" && responseMsg is LinkedTreeMap<*, *>) {
                val videoResponse = parseJson(Gson().toJson(responseMsg), VideoResponse::class.java)
                item = toVideoChatItem(videoResponse, timeStamp, hasDetails)
            }
            if (item != null) chatItems.add(item)
            item = null
            if (respondWith == "File" && responseMsg is LinkedTreeMap<*, *>) {
                val fileResponse = parseJson(Gson().toJson(responseMsg), FileResponse::class.java)
                item = toFileItem(fileResponse, timeStamp, hasDetails)
            }
            if (item != null) chatItems.add(item)
            item = null
            if (respondWith == "URL" && responseMsg is String)
                item = IUrlsItem(arrayListOf(responseMsg as String), timeStamp, true, hasDetails)
            if (item != null) chatItems.add(item)
            item = null
            if (respondWith == "Carousel" && responseMsg is LinkedTreeMap<*, *>)
                item = toCarouselItem(responseMsg, timeStamp, hasDetails)
            if (item != null) chatItems.add(item)
            item = null
            if (respondWith == "Journey" && responseMsg is String)
                item = IMultipleOptionsItem(arrayListOf(IChatItemOption(responseMsg as String, false, ISendJourney(responseMsg as String, responseMsg as String, true))), IOptionsStyle.BUTTON, null, timeStamp, isHistoryItem = hasDetails)
            if (item != null) chatItems.add(item)
        }
    }

    /**
     * A "file" video needs a name, which is served from the backend base. A "url" video needs a
     * filePath, which is passed unchanged to a YouTube item. Any other type or missing field gives
     * null.
     */
    fun toVideoChatItem(videoResponse: VideoResponse, timeStamp: Date?, hasDetails: Boolean): IChatItem? =
        when {
            videoResponse.videoType == "file" && !videoResponse.name.isNullOrBlank() -> IVideoItem(title = videoResponse.title, description = videoResponse.description, fileSize = videoResponse.fileSize, url = "${BackendUrl.or("https://backend.chatbot.example")}/dmp_backend/${videoResponse.name}", date = timeStamp, isBotItem = true, isHistoryItem = hasDetails)
            videoResponse.videoType == "url" && !videoResponse.filePath.isNullOrBlank() -> IYouTubeVideoItem(videoResponse.title, videoResponse.description, videoResponse.filePath, timeStamp, true, hasDetails)
            else -> null
        }

    /**
     * Stamped with the current time and never marked as history. A non-map response or a parse
     * failure gives null.
     */
    fun toVideoItem(response: Any?): IChatItem? =
        try {
            (response as? LinkedTreeMap<*, *>)?.let {
                val videoResponse = Gson().fromJson(Gson().toJson(it), VideoResponse::class.java)
                toVideoChatItem(videoResponse, Date(), false)
            }
        } catch (e: Exception) {
            null
        }

    /**
     * Needs a non-blank name, a non-blank format and a non-null size. The size is converted to
     * Long, and the stored name is used as both the path segment and the shown file name.
     */
    fun toFileItem(fileResponse: FileResponse, timeStamp: Date?, hasDetails: Boolean): IFileItem? =
        if (!fileResponse.name.isNullOrBlank() && !fileResponse.fileFormat.isNullOrBlank() && fileResponse.fileSize != null)
            IFileItem("${BackendUrl.or("https://backend.chatbot.example")}/dmp_backend/${fileResponse.name}", fileResponse.fileSize!!.toLong(), fileName = fileResponse.name!!, date = timeStamp, isBotItem = true, isHistoryItem = hasDetails)
        else
            null

    /**
     * Acts only when displayAs is "Button". Each label is translatedText, or else text, after
     * normalizeText; a field whose label ends up null is dropped. Each IField also carries the
     * response's input, journey, node and message ids, so a chosen button can be tied back to its
     * node. Buttons are marked as a bot item only when resBy is "bot".
     */
    fun addButtonOptions(response: Response, chatItems: ArrayList<IChatItem>, resBy: String?, timeItem: Date?, hasDetails: Boolean) {
        if ("Button" == response.fields?.displayAs) {
            val fields = response.fields?.fields?.mapNotNullTo(ArrayList<IChatItemOption>()) { field -> (field.translatedText ?: field.text)?.normalizeText()?.let { IChatItemOption(it, false, IField(field.translatedText, field.id, field.text, field.type, field.intent, field.entity, field.desc, response.inputId, response.journeyId, response.journeyName, response.nodeId, response.msgId, field.languageSelection == true, field.languageCode)) } }
            if (!fields.isNullOrEmpty())
                chatItems.add(IMultipleOptionsItem(fields, IOptionsStyle.BUTTON, null, timeItem, isBotItem = resBy == "bot", isHistoryItem = hasDetails))
        }
    }

    /**
     * queuingMsg must be a list, and non-map entries are skipped. Items are added without dates.
     * Any exception ends the loop quietly and keeps the items already added.
     */
    fun addQueuingMessages(agentConnectResponse: AgentConnectResponse, chatItems: ArrayList<IChatItem>) {
        try {
            if (agentConnectResponse.queuingMsg != null)
                for (queuingMsg in (agentConnectResponse.queuingMsg as? List<*>) ?: return) {
                    if (queuingMsg is LinkedTreeMap<*, *>) {
                        val parsedQueuingMsg = Gson().fromJson(Gson().toJson(queuingMsg), QueuingMsg::class.java)
                        when {
                            parsedQueuingMsg.respondType == "text" && parsedQueuingMsg.data is String ->
                                chatItems.add(IMessageItem(parsedQueuingMsg.data as String, isBotItem = true))

                            parsedQueuingMsg.respondType == "image" && parsedQueuingMsg.data is LinkedTreeMap<*, *> -> toQueuingImageItem(parsedQueuingMsg)?.let { chatItems.add(it) }
                            parsedQueuingMsg.respondType == "video" && parsedQueuingMsg.data is LinkedTreeMap<*, *> -> toVideoItem(parsedQueuingMsg.data)?.let { chatItems.add(it) }
                        }
                    }
                }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the image URL from the name in the message data; a missing name or a parse failure
     * gives null.
     */
    fun toQueuingImageItem(queuingMsg: QueuingMsg): IImageItem? =
        try {
            Gson().fromJson(Gson().toJson(queuingMsg.data), ImageResponse::class.java).name?.let {
                IImageItem("${BackendUrl.or("https://backend.chatbot.example")}/dmp_backend/".plus(it), true)
            }
        } catch (e: Exception) {
            null
        }

    /**
     * Converts a carousel map; any other input gives null. Each card's base64 image is decoded,
     * and the carousel-wide action decides every card's tap data. "Full Screen" views the image.
     * "Action" with a "journey" image type starts a quick journey, and "Action" with "URL" opens a
     * link. Anything else gives no tap data. Card buttons and their variables are copied field by
     * field.
     */
    fun toCarouselItem(carousalResponse: Any?, timeStamp: Date?, hasDetails: Boolean): IDialogueCarousalItem? =
        if (carousalResponse is LinkedTreeMap<*, *>) {
            val container = parseJson(Gson().toJson(carousalResponse), CarousalImagesData::class.java).run {
                val dataList = carouselData?.map {
                    // Decoded once, so the card and its full-screen action share the same bitmap.
                    val bitmap = it.imageData.decodeBase64Bitmap()
                    ICarousalData(
                        it.imageName,
                        bitmap,
                        when {
                            action == "Full Screen" -> IViewImageData(bitmap)
                            action == "Action" && it.imgData?.imageType == "journey" -> it.imgData?.data?.let { data -> ISendQuickJourneyData(data) }
                            action == "Action" && it.imgData?.imageType == "URL" -> it.imgData?.data?.let { data -> IOpenUrlData(data) }
                            else -> null
                        },
                        it.imageDetails,
                        it.buttonData?.map { button ->
                            ICarousalButtonData(
                                button.buttonName,
                                button.buttonType,
                                button.data,
                                button.variables?.map { variable -> ICarousalButtonVariable(variable.mapTo, variable.variable) }
                            )
                        }
                    )
                }
                ICarousalDataContainer(name, dataList, action)
            }
            IDialogueCarousalItem(container, timeStamp, true, hasDetails)
        } else null

    /**
     * Parses each map in responds as one form row and turns its children into typed fields by
     * type; unknown types add nothing. itemDataMap supplies the saved values through
     * selectedFieldsVal and decides whether a submit button appears. Exactly one IChatFormItem is
     * added, even when there are no rows. When liveChatForm is an ILiveChatForm, that item's uuid
     * is registered with it.
     */
    fun addFormItems(
        responds: List<*>,
        itemDataMap: Dialogue? = null,
        hasDetails: Boolean = false,
        chatItems: ArrayList<IChatItem>,
        timeStamp: Date? = null,
        inputId: String? = null,
        journeyId: String? = null,
        languageCode: String? = null,
        responseType: String? = null,
        msgId: String? = null,
        nodeId: Int? = null,
        label: String? = null,
        jrName: String? = null,
        submitType: IChatFormItem.SubmitType,
        liveChatForm: Any? = null,
    ) {
        val items: ArrayList<IFormItemsContainer> = ArrayList()
        val formResultList: MutableList<FormRespond> = ArrayList()
        for (formData in responds)
            if (formData is LinkedTreeMap<*, *>)
                formResultList.add(parseJson(Gson().toJson(formData), FormRespond::class.java))
        for (formResult in formResultList) {
            val childItems = ArrayList<IFormItem>()
            for (children in formResult.children ?: emptyList()) {
                var item: IFormItem? = null
                // Only a real Boolean true makes a field required; a string such as "true" counts
                // as not required.
                val required = if (children.isRequired is Boolean) children.isRequired as Boolean else false
                val width = try {
                    when {
                        // Width follows the same digits-as-percent rule as custom forms: "30%"
                        // gives 0.3, anything over 100 is capped at 1, and text with no digits
                        // falls back to 0.
                        children.width != null -> (children.width!!.replace("[^0-9]".toRegex(), "")).toInt().div(100f).coerceAtMost(1f)
                        else -> 0f
                    }
                } catch (e: Exception) {
                    0f
                }
                if (children.type == "text")
                    // A bad or missing maxlength or minlength becomes 0. A saved value found
                    // through findSelectedFieldValue overrides the default value.
                    item = IFormTextItem(
                        maxLength = try { children.maxlength?.toInt() ?: 0 } catch (e: Exception) { 0 },
                        minLength = try { children.minlength?.toInt() ?: 0 } catch (e: Exception) { 0 },
                        placeHolder = children.placeholder,
                        value = children.value,
                        textBoxTypeSelected = children.textboxTypeSelected,
                        prefixValue = "+91",
                        isRequired = required,
                        labelName = children.labelname,
                        widthFraction = width,
                        inputContent = children.inputcontent,
                        fieldId = children.fieldid,
                        variable = children.variable
                    ).also { textItem ->
                        findSelectedFieldValue(itemDataMap, children.variable)?.let { value ->
                            when (children.textboxTypeSelected) {
                                // a saved phone number is "<prefix> <number>"
                                "tel" -> value.split(" ").takeIf { it.size > 1 }?.let { parts ->
                                    textItem.prefixValue = parts.first()
                                    // The first space-separated part becomes the prefix, and the
                                    // rest of the string, from where the second part first
                                    // appears, becomes the value. For example, "AB 123 456" gives
                                    // prefix "AB" and value "123 456". A value with no space
                                    // leaves the text item unchanged.
                                    textItem.value = value.substring(value.indexOf(parts[1]))
                                }

                                else -> textItem.value = value
                            }
                        }
                    }
                if (item != null) childItems.add(item)
                item = null
                if (children.type == "textarea")
                    item = IFormTextAreaItem(
                        maxLength = try { children.maxlength?.toInt() ?: 0 } catch (e: Exception) { 0 },
                        minLength = try { children.minlength?.toInt() ?: 0 } catch (e: Exception) { 0 },
                        rows = try {
                            // Gson may give rows as a number or a string. For example, 3.0 gives 3
                            // and "4" gives 4, while a missing value, an unparseable string or
                            // another type falls back to 2 rows.
                            when (val rows = children.rows) {
                                is Double -> rows.toInt()
                                is Float -> rows.toInt()
                                is Int -> rows
                                is Long -> rows.toInt()
                                is String -> rows.toInt()
                                else -> null
                            }
                        } catch (e: Exception) {
                            null
                        } ?: 2,
                        placeHolder = children.placeholder,
                        value = children.value,
                        textBoxTypeSelected = children.textboxTypeSelected,
                        isRequired = required,
                        labelName = children.labelname,
                        widthFraction = width,
                        inputContent = children.inputcontent,
                        fieldId = children.fieldid,
                        variable = children.variable
                    ).also {
                        findSelectedFieldValue(itemDataMap, children.variable)?.let { value -> it.value = value }
                    }
                if (item != null) childItems.add(item)
                item = null
                if (children.type == "radio")
                    // An option starts checked from its own flag and is also checked when the
                    // saved value equals its value exactly.
                    item = IFormRadioButtonsItem(
                        options = children.options?.filterNotNull()?.mapTo(ArrayList()) {
                            IFormItemCheckableOption(label = it.label, optionId = it.optionid, fieldId = it.fieldid, value = it.value, isChecked = it.checked ?: false).also { iFormItemCheckableOption ->
                                findSelectedFieldValue(itemDataMap, children.variable)?.let { value -> if (value == iFormItemCheckableOption.value) iFormItemCheckableOption.isChecked = true }
                            }
                        } ?: arrayListOf(),
                        isRequired = required,
                        labelName = children.labelname,
                        widthFraction = width,
                        inputContent = children.inputcontent,
                        fieldId = children.fieldid,
                        variable = children.variable
                    )
                if (item != null) childItems.add(item)
                item = null
                if (children.type == "checkbox")
                    item = IFormCheckboxesItem(
                        options = children.options?.filterNotNull()?.mapTo(ArrayList()) {
                            IFormItemCheckableOption(label = it.label, optionId = it.optionid, fieldId = it.fieldid, value = it.value, isChecked = it.checked ?: false).also { iFormItemCheckableOption ->
                                val optionLabel = it.label
                                // Here the check is a substring test on the option's label, not
                                // its value. For example, a saved "Red, Blue" checks both a "Red"
                                // and a "Blue" option.
                                findSelectedFieldValue(itemDataMap, children.variable)?.let { value -> if (optionLabel != null && value.contains(optionLabel)) iFormItemCheckableOption.isChecked = true }
                            }
                        } ?: arrayListOf(),
                        isRequired = required,
                        labelName = children.labelname,
                        widthFraction = width,
                        inputContent = children.inputcontent,
                        fieldId = children.fieldid,
                        variable = children.variable
                    )
                if (item != null) childItems.add(item)
                item = null
                if (children.type == "date")
                    // The initial date comes from the field's own value. A saved value that
                    // parseDate accepts replaces it, and one it rejects leaves the initial date in
                    // place.
                    item = IFormDateItem(
                        dateType = children.datetype,
                        placeHolder = children.placeholder,
                        isRequired = required,
                        labelName = children.labelname,
                        widthFraction = width,
                        inputContent = children.inputcontent,
                        fieldId = children.fieldid,
                        selectedDate = parseDate(children.value),
                        variable = children.variable
                    ).also { dateItem ->
                        findSelectedFieldValue(itemDataMap, children.variable)?.let { parseDate(it) }?.let { dateItem.selectedDate = it }
                    }
                if (item != null) childItems.add(item)
                item = null
                if (children.type == "select") {
                    // Options are checked by exact value match with the saved value. The selected
                    // position is the index of the first checked option, or 0 when none is
                    // checked.
                    val options = children.options?.filterNotNull()?.mapTo(ArrayList()) {
                        IFormItemCheckableOption(label = it.label, optionId = it.optionid, fieldId = it.fieldid, value = it.value, isChecked = it.checked ?: false).also { iFormItemCheckableOption ->
                            findSelectedFieldValue(itemDataMap, children.variable)?.let { value -> if (value == it.value) iFormItemCheckableOption.isChecked = true }
                        }
                    } ?: arrayListOf()
                    item = IFormDropDownItem(
                        options = options,
                        isRequired = required,
                        labelName = children.labelname,
                        widthFraction = width,
                        inputContent = children.inputcontent,
                        fieldId = children.fieldid,
                        selectedOptionPosition = options.find { it.isChecked }?.let { options.indexOf(it) } ?: 0,
                        variable = children.variable
                    )
                }
                if (item != null) childItems.add(item)
                item = null
                if (children.type == "file")
                    item = IFormFileItem(
                        isRequired = required,
                        labelName = children.labelname,
                        widthFraction = width,
                        inputContent = children.inputcontent,
                        fieldId = children.fieldid,
                        variable = children.variable
                    ).also { fileItem ->
                        val variable = children.variable
                        // Uses the first selected-values map that holds this variable as a list
                        // with at least one string. Only the first file name is shown on the item.
                        val fileNames = if (variable != null && itemDataMap != null && itemDataMap.selectedFieldsVal != null)
                            itemDataMap.selectedFieldsVal!!.firstNotNullOfOrNull { selected ->
                                if (selected is LinkedTreeMap<*, *> && selected.containsKey(variable) && selected[variable] is List<*>)
                                    (selected[variable] as List<*>).mapNotNullTo(ArrayList<String>()) { it as? String }.takeIf { it.isNotEmpty() }
                                else
                                    null
                            }
                        else
                            null
                        if (fileNames != null)
                            try {
                                if (fileNames.isNotEmpty())
                                    fileItem.fileOriginalName = fileNames.first()
                            } catch (e: Exception) {
                            }
                    }
                if (item != null) childItems.add(item)
                item = null
                if (children.type == "button")
                    // With no itemDataMap, as for a live-chat pre-chat form, the button keeps the
                    // field's label and carries liveChatForm as extras.
                    item = when {
                        itemDataMap == null ->
                            IFormButtonItem(extras = liveChatForm, disableAfterClick = children.disableAfterClick, isRequired = required, labelName = children.labelname, widthFraction = width, inputContent = children.inputcontent, fieldId = children.fieldid, variable = children.variable)

                        (itemDataMap.issubmit == false || !hasDetails) && itemDataMap.onSubmit?.transVal != null -> {
                            val transVal = itemDataMap.onSubmit?.transVal
                            // The submit text may be a map with a text field or a plain string;
                            // any other type gives an empty label.
                            val buttonText = when (transVal) {
                                is LinkedTreeMap<*, *> -> parseJson(Gson().toJson(transVal), TransVal::class.java).text
                                is String -> transVal
                                else -> ""
                            }
                            IFormButtonItem(disableAfterClick = children.disableAfterClick, isRequired = required, labelName = buttonText, widthFraction = width, inputContent = children.inputcontent, fieldId = children.fieldid, variable = children.variable)
                        }

                        else ->
                            null
                    }
                if (item != null) childItems.add(item)
                item = null
            }
            items.add(IFormItemsContainer(childItems))
        }
        val voiceText = itemDataMap?.onSubmit?.enVal
        val formType = itemDataMap?.respondName
        // The key joins form type and respond type, for example "Normal_Form_Upload". With no
        // itemDataMap, both parts print as null, giving "null_null_Upload".
        val key = "${itemDataMap?.formType}_${itemDataMap?.respondType}_Upload"
        val chatFormItem = IChatFormItem(items, inputId, journeyId, languageCode, responseType, msgId, nodeId, voiceText, formType, key, label, jrName, submitType, date = timeStamp, isBotItem = true, isHistoryItem = hasDetails)
        if (liveChatForm is ILiveChatForm)
            liveChatForm.addChatItemsToRemove(chatFormItem.uuid)
        chatItems.add(chatFormItem)
    }

    /**
     * Returns the first non-blank string stored under variable in any selected-values map. A null
     * variable, missing data or no match gives null. The unchecked casts are needed because Gson's
     * maps carry no type arguments.
     */
    @Suppress("UNCHECKED_CAST")
    fun findSelectedFieldValue(itemDataMap: Dialogue?, variable: String?): String? {
        if (variable == null) return null
        return itemDataMap?.selectedFieldsVal?.find { it is LinkedTreeMap<*, *> && (it as LinkedTreeMap<String, Any?>).containsKey(variable) && it[variable] is String && (it[variable] as String).isNotBlank() }?.let { it as LinkedTreeMap<String, Any?> }?.let {
            it[variable]?.let { it as? String }
        }
    }

    /**
     * Appends an image or video from a media descriptor, stamped with the current time. A video
     * needs a URL; other media types add nothing, and a parse failure adds nothing without an
     * error.
     */
    fun addMediaItems(response: Any?, chatItems: ArrayList<IChatItem>) {
        try {
            Gson().fromJson(Gson().toJson(response), MediaResponse::class.java).let {
                when {
                    it.mediaType == "image" -> chatItems.add(IImageItem(imageUrl = it.mediaUrl, date = Date(), isBotItem = true))
                    it.mediaType == "video" && it.mediaUrl != null -> chatItems.add(IVideoItem(title = it.mediaName, description = null, fileSize = null, url = it.mediaUrl, date = Date(), isBotItem = true, isHistoryItem = false))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Needs a media URL, or the result is null. A user image becomes an image with its caption,
     * and a bot image a plain image. Video is never marked as history. Any type other than image
     * or video becomes a file item, with an empty name when mediaName is missing.
     */
    fun toMediaItem(response: Any?, isFromUser: Boolean, timeStamp: Date?, hasDetails: Boolean): IChatItem? =
        Gson().fromJson(Gson().toJson(response), MediaResponse::class.java).let {
            it.mediaUrl?.let { mediaUrl ->
                when (it.mediaType) {
                    "image" ->
                        if (isFromUser)
                            IImageWithTextItem(it.mediaUrl, it.mediaText, timeStamp, isBotItem = false)
                        else
                            IImageItem(imageUrl = it.mediaUrl, date = timeStamp, isBotItem = true)

                    "video" -> IVideoItem(title = null, description = null, videoText = it.mediaText, fileSize = null, url = mediaUrl, date = timeStamp, isBotItem = !isFromUser, isHistoryItem = false)
                    else -> IFileItem(mediaUrl, null, it.mediaSize, it.mediaName ?: "", it.mediaText, date = timeStamp, isBotItem = !isFromUser, isHistoryItem = hasDetails)
                }
            }
        }

    /**
     * Only a string response gives an item. Each known type maps to a status, and any other type,
     * null included, maps to IDLE.
     */
    fun toLiveChatStatusItem(response: Any?, type: String?): ILiveChatStatusItem? {
        val responseText = response as? String ?: return null
        return ILiveChatStatusItem(responseText, when (type) { "live_agents_queued" -> ILiveChatDataContainer.ILiveChatStatus.QUEUED; "live_agents_unavailable" -> ILiveChatDataContainer.ILiveChatStatus.UNAVAILABLE; "agent_team" -> ILiveChatDataContainer.ILiveChatStatus.READY; "chat_transfer" -> ILiveChatDataContainer.ILiveChatStatus.CONNECTED; "live_disconnect" -> ILiveChatDataContainer.ILiveChatStatus.DISCONNECTED; "live_connected" -> ILiveChatDataContainer.ILiveChatStatus.CONNECTED; else -> ILiveChatDataContainer.ILiveChatStatus.IDLE })
    }

    fun buildLiveChatData(agentConnectResponse: AgentConnectResponse, agentDetails: AgentDetails?): ILiveChatData {
        // Each field prefers the agentDetails argument, then the response's own agentDetails, then
        // a top-level or data field. resolved, the session ids, the user name and the user team
        // are read only from the response.
        return ILiveChatData(agentDetails?.agentEmailId ?: agentConnectResponse.agentDetails?.agentEmailId ?: agentConnectResponse.agentEmailId, agentDetails?.agentIntId ?: agentConnectResponse.agentDetails?.agentIntId ?: agentConnectResponse.agentIntId, agentDetails?.agentIntName ?: agentConnectResponse.agentDetails?.agentIntName ?: agentConnectResponse.agentName, agentDetails?.agentLangCode ?: agentConnectResponse.agentDetails?.agentLangCode ?: agentConnectResponse.agentLangCode, agentDetails?.agentName ?: agentConnectResponse.agentDetails?.agentName, agentDetails?.agentSessionId ?: agentConnectResponse.agentDetails?.agentSessionId, agentDetails?.agentTeam ?: agentConnectResponse.agentDetails?.agentTeam, agentDetails?.availableChats ?: agentConnectResponse.agentDetails?.availableChats, agentDetails?.botId ?: agentConnectResponse.agentDetails?.botId ?: agentConnectResponse.data?.botId ?: agentConnectResponse.userIntId, agentDetails?.channel ?: agentConnectResponse.data?.channel ?: agentConnectResponse.channel, agentDetails?.chattingWith ?: agentConnectResponse.agentDetails?.chattingWith, agentDetails?.currentChatCount ?: agentConnectResponse.agentDetails?.currentChatCount, agentDetails?.imageName ?: agentConnectResponse.agentDetails?.imageName, agentDetails?.isAvailable ?: agentConnectResponse.agentDetails?.isAvailable, agentDetails?.maxChatCount ?: agentConnectResponse.agentDetails?.maxChatCount, agentDetails?.onBreak ?: agentConnectResponse.agentDetails?.onBreak, agentConnectResponse.resolved, agentDetails?.role ?: agentConnectResponse.agentDetails?.role, agentDetails?.roomId ?: agentConnectResponse.agentDetails?.roomId ?: agentConnectResponse.roomId, agentDetails?.shortMessage ?: agentConnectResponse.agentDetails?.shortMessage, agentDetails?.userIntId ?: agentConnectResponse.data?.userIntId ?: agentConnectResponse.userIntId, agentDetails?.userIntName ?: agentConnectResponse.data?.userIntName ?: agentConnectResponse.userIntName, agentDetails?.agentTeam ?: agentConnectResponse.agentDetails?.agentTeam, agentConnectResponse.data?.currentSessionId ?: agentConnectResponse.currentSessionId, agentConnectResponse.data?.sessionId ?: agentConnectResponse.sessionId, agentDetails?.userId ?: agentConnectResponse.data?.userId ?: agentConnectResponse.userId, agentConnectResponse.data?.userName ?: agentConnectResponse.userName, agentConnectResponse.data?.userTeam ?: agentConnectResponse.userTeam, agentDetails?.userLangCode ?: agentConnectResponse.userLangCode, agentConnectResponse.agentDetails?.unreadEmailCount, agentConnectResponse.agentDetails?.totalEmailCount)
    }

    /**
     * An away message in a map response gives an UNAVAILABLE item. Otherwise the status is derived
     * from a string response and its responseType through toLiveChatStatusItem. Any exception
     * gives null.
     */
    fun toAgentUnavailableStatus(response: AgentConnectResponse): ILiveChatStatusItem? =
        try {
            (response.response as? LinkedTreeMap<*, *>)?.let {
                Gson().fromJson(Gson().toJson(it), AgentUnavailableResponse::class.java).awayMsg?.text
            }?.let { ILiveChatStatusItem(it, ILiveChatDataContainer.ILiveChatStatus.UNAVAILABLE) } ?: toLiveChatStatusItem(response.response, response.responseType)
        } catch (e: Exception) {
            null
        }

    /**
     * The displayField list must be non-empty. "default_form" adds required Name and Email fields.
     * "id", "phone_number" and "email_id" add one required field, labelled with the first entry,
     * whose box type is text, tel or email. Other input types give a form with no fields. The
     * fields are wrapped in a FORM-style IMessagesItem with the form as extras, and its uuid is
     * registered for removal.
     */
    fun buildLiveChatForm(liveChatForm: ILiveChatForm): IMessagesItem? =
        try {
            ArrayList<IFormTextItem>().apply {
                liveChatForm.displayField?.takeIf { (it is List<*>) && it.isNotEmpty() }?.let {
                    when {
                        liveChatForm.inputType == "default_form" -> {
                            add(IFormTextItem(textBoxTypeSelected = "text", isRequired = true, labelName = "Name"))
                            add(IFormTextItem(textBoxTypeSelected = "email", isRequired = true, labelName = "Email"))
                        }

                        liveChatForm.inputType == "id" || liveChatForm.inputType == "phone_number" || liveChatForm.inputType == "email_id" -> {
                            ((it as List<*>).first() as? String)?.let {
                                add(IFormTextItem(textBoxTypeSelected = when (liveChatForm.inputType) { "phone_number" -> "tel"; "id" -> "text"; "email_id" -> "email"; else -> "text" }, prefixValue = "+91", isRequired = true, labelName = it))
                            }
                        }
                    }
                }
            }.let {
                IMessagesItem(messages = it, messagesStyle = IMessagesItem.IMessagesStyle.FORM, extras = liveChatForm)
            }.also { liveChatForm.addChatItemsToRemove(it.uuid) }
        } catch (e: Exception) {
            null
        }

    /**
     * Only a string field gives a bot message; its uuid is registered with the form for removal.
     */
    fun buildFieldMessage(liveChatForm: ILiveChatForm): IMessageItem? =
        (liveChatForm.field as? String)?.let {
            IMessageItem(it, isBotItem = true).also { item -> liveChatForm.addChatItemsToRemove(item.uuid) }
        }

    /**
     * The result is either an additional-question object, a DISCONNECTED data container holding
     * the CSAT items, or null, so the caller must check its type. The question comes from the
     * first message marked "additional_question" with a text response.
     */
    fun buildFeedbackContainer(liveChatData: ILiveChatData, additionalFeedbackDetails: UserFeedbackResponse): Any? =
        when {
            additionalFeedbackDetails.endCsat == false && additionalFeedbackDetails.type == "additional_question" ->
                additionalFeedbackDetails.message?.find { it.additionalQuestion == "additional_question" && it.responseType == "text" }?.let {
                    ILiveChatFeedbackAdditionalQuestion(it.response as? String, additionalFeedbackDetails.isPositive, null, additionalFeedbackDetails.message, additionalFeedbackDetails.type)
                }
            additionalFeedbackDetails.endCsat == true && additionalFeedbackDetails.type == "csat_response" ->
                ArrayList<IChatItem>().apply {
                    additionalFeedbackDetails.message?.let {
                        for (response in it)
                            when {
                                // CSAT text and media are added in message order, and the
                                // container is built even when none matched.
                                response.responseType == "text" && response.csatResponse == "csat_text" ->
                                    (response.response as? String)?.let {
                                        add(IMessageItem(it, isBotItem = true, date = Date()))
                                    }

                                response.responseType == "media" && response.csatResponse == "csat_media" ->
                                    addMediaItems(response.response, this)
                            }
                    }
                }.let { ILiveChatDataContainer(it, liveChatData, ILiveChatDataContainer.ILiveChatStatus.DISCONNECTED, null) }
            else -> null
        }

    /** Items of a live `chat` / `tab_info` event ([rawResponse] when it was not parsed): history's shapes, from the bot, now. */
    fun getChatItems(response: ChatResponse?, rawResponse: String?, sessionId: String?, languageCode: String?): ArrayList<IChatItem>? {
        // A parsed response is used first; otherwise the raw string is parsed, and a parse failure
        // or no input returns null.
        val chatResponse = response ?: rawResponse?.let { try { parseJson(it, ChatResponse::class.java) } catch (e: Exception) { null } } ?: return null
        // The current time is written in the same pattern toChatItems parses, so the live reply is
        // dated now, to the millisecond.
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).format(Date())
        // The reply is treated as a bot record. The reply's own language wins over the given one,
        // and sessionId fills the record and later the label.
        val chatData = ChatData(chatResponse.languageCode ?: languageCode, "bot", now, chatResponse.response, chatResponse.responseType, sessionId, null, null)
        // A reply to voice input (query_type "voice") is marked so that it is spoken
        return toChatItems(chatData, sessionId, false)?.mapTo(ArrayList()) { item ->
            if (chatResponse.queryType != "voice") item
            else if (item is IMessageItem) IMessageItem(item.message, item.isHtml, true, date = item.date, isBotItem = item.isBotItem, uuid = item.uuid)
            else if (item is IMessagesItem) IMessagesItem(item.messages, item.isHtml, true, messagesStyle = item.messagesStyle, extras = item.extras, date = item.date, isBotItem = item.isBotItem, uuid = item.uuid)
            else item
        }
    }

    /**
     * True only for a non-null response whose type is exactly "tabular_info".
     */
    fun isTabularInfo(response: ChatResponse?): Boolean = response?.responseType == "tabular_info"

    /**
     * Returns the dialogues of a Process_Tree map reply as one flat list. Any other reply, or a
     * parse failure, gives an empty list.
     */
    private fun processTreeDialogues(response: ChatResponse?): List<Dialogue> =
        try {
            if (response?.responseType == "Process_Tree" && response.response is LinkedTreeMap<*, *>)
                parseJson(Gson().toJson(response.response), Response::class.java).dialogues.orEmpty().flatten()
            else emptyList()
        } catch (e: Exception) {
            emptyList()
        }

    /** Journeys a Process_Tree reply asks to run straight away (its "Journey" dialogues, which show no bubble). */
    fun getJourneys(response: ChatResponse?): List<String> =
        processTreeDialogues(response).filter { it.respondType == "Journey" }.mapNotNull { (it.responds as? String)?.normalizeText() }

    /** The "talk to an agent?" offer of a reply, when it has a message. */
    fun getLiveChatResponse(response: ChatResponse?): LiveChatResponse? =
        response?.livechatResponse?.takeIf { !it.livechatMsg.isNullOrBlank() }

    /** The same offer carried by a Process_Tree dialogue ({formname, livechat_response, user_team}). */
    fun getDialogueLiveChatResponse(response: ChatResponse?): DialogueLiveChatResponse? =
        processTreeDialogues(response).firstNotNullOfOrNull { dialogue ->
            (dialogue.responds as? LinkedTreeMap<*, *>)?.takeIf { it.containsKey("livechat_response") }
                ?.let { parseJson(Gson().toJson(it), DialogueLiveChatResponse::class.java) }
                ?.takeIf { !it.livechatResponse?.livechatMsg.isNullOrBlank() }
        }

    /**
     * A post-engage rule is returned only when its ruleId is non-blank.
     */
    fun getPostEngage(response: ChatResponse?): PostEngage? =
        response?.postEngage?.takeIf { !it.ruleId.isNullOrBlank() }

    /** The offer's message and, unless a team is already chosen, its yes (the form) / no buttons; all removed once the form is used. */
    fun getLiveChatItems(liveChatForm: ILiveChatForm, liveChatResponse: LiveChatResponse?, queryType: String?, hasUserTeam: Boolean): ArrayList<IChatItem>? {
        val items = ArrayList<IChatItem>()
        liveChatResponse?.livechatMsg?.takeIf { it.isNotBlank() }?.let {
            // The message is marked as a voice message when the query came in by voice.
            items.add(IMessageItem(it, isVoiceMessage = queryType == "voice", date = Date(), isBotItem = true))
        }
        if (!hasUserTeam) {
            val options = ArrayList<IChatItemOption>()
            // The yes button carries the form object itself as its option data, and the no button
            // carries a fixed action string. Blank button texts are skipped.
            liveChatResponse?.buttonTrue?.takeIf { it.isNotBlank() }?.let { options.add(IChatItemOption(it, false, liveChatForm)) }
            liveChatResponse?.buttonFalse?.takeIf { it.isNotBlank() }?.let { options.add(IChatItemOption(it, false, "action_live_chat_button_false")) }
            if (options.isNotEmpty())
                items.add(IMultipleOptionsItem(options, IOptionsStyle.BUTTON, null, Date(), isBotItem = true))
        }
        // Every item built here, message and buttons alike, is registered with the form.
        items.forEach { liveChatForm.addChatItemsToRemove(it.uuid) }
        return items.takeIf { it.isNotEmpty() }
    }

    /** The rows of a pre-chat form of input type "form", submitted as an agent connection. */
    fun createFormItems(liveChatForm: ILiveChatForm): ArrayList<IChatItem>? =
        (liveChatForm.field as? List<*>)?.let { rows ->
            ArrayList<IChatItem>().apply {
                // itemDataMap is left null, so the rows carry no saved values and the submit
                // button carries the form. Since addFormItems always adds one form item, the
                // result is non-null whenever field is a list.
                addFormItems(rows, chatItems = this, timeStamp = Date(), submitType = IChatFormItem.SubmitType.AGENT_CONNECTION_SOCKET, liveChatForm = liveChatForm)
            }.takeIf { it.isNotEmpty() }
        }
}
