/*
 * Dispatches a tap on a chat widget by reading the object stored in the clicked view's tag and
 * picking a branch by its runtime type. Each branch does one of four things: it hands off to a
 * method on BotChatActivity, starts a player activity with extras, calls the chat view model
 * directly, or launches a helper object on the view model's coroutine scope on Default or IO. The
 * only state the class holds is the clicked view and the activity; everything else is read from
 * the activity and its chatViewModel. Branches are tested top to bottom and the first matching
 * type wins, so an object implementing several of these types goes to the earliest one.
 */
package app.chat.callbacks

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botfeedback.IFeedbackJourney
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingCarousalImage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.model.pojos.internal.botsettings.ITopJr
import ai.lanromex.openbot.model.pojos.internal.chat.IAdvancedUrlItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictChildItem
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import ai.lanromex.openbot.model.pojos.internal.chat.IHistoryLoadItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularButton
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularDropDownItem
import ai.lanromex.openbot.model.pojos.internal.chat.IUrlsItem
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import ai.lanromex.openbot.model.pojos.internal.chat.IYouTubeVideoItem
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackCancelClick
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackNegativeClick
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackPositiveClick
import ai.lanromex.openbot.model.pojos.internal.common.IOpenUrlData
import ai.lanromex.openbot.model.pojos.internal.common.ISendJourney
import ai.lanromex.openbot.model.pojos.internal.common.ISendQuickJourneyData
import ai.lanromex.openbot.model.pojos.internal.common.ISubmitTabularResponse
import ai.lanromex.openbot.model.pojos.internal.common.IUserFeedbackCancelClick
import ai.lanromex.openbot.model.pojos.internal.common.IViewImageData
import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalButtonData
import ai.lanromex.openbot.model.pojos.internal.history.IField
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaRetryData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.view.activities.ExoPlayerActivity
import ai.lanromex.openbot.view.activities.YouTubePlayerActivity

import android.app.Application
import android.content.Intent
import android.view.Gravity
import android.view.View

import androidx.lifecycle.viewModelScope

import app.chat.ChatFormLoader
import app.chat.FeedbackSubmitAction
import app.chat.LiveChatSessionSender
import app.chat.LoadingIndicatorToggler
import app.chat.PendingMessageProcessor
import app.chat.PendingMessageSender
import app.chat.SendConflictChild
import app.chat.SendFaqAutoComplete
import app.chat.SendMediaAction
import app.chat.SendProcessTreeMessage
import app.chat.SendQuickJourneyLambda
import app.chat.SubmitFeedbackLambda

import app.util2.getScreenHeight
import app.util2.getScreenWidth
import app.util2.hideKeyboard
import app.util2.showToastInScope
import app.util2.validateInput

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.regex.Pattern

import app.util2.NetworkUtils

// Handles a click on a chat view according to the type of the view's tag.
internal class ChatViewClickHandler(private val clickedView: View, private val chatActivity: BotChatActivity) {
    /**
     * Reads the tag when the click arrives, so the tag must already hold the item; every outcome
     * is a side effect, and a failed precondition simply returns without feedback.
     */
    fun handleClick() {
        val data = clickedView.tag
        when {
            data is IGreetingCarousalImage -> {
                // A null result from validateInput drops the click before clickEnabled is even
                // checked; a clickType other than "journey" or "url", including null, matches
                // neither inner branch and does nothing.
                val clickData = data.clickData.validateInput() ?: return
                if (data.clickEnabled) {
                    if ("journey" == data.clickType) {
                        val model = chatActivity.chatViewModel
                        model.sendJourney(null, clickData, null)
                    } else if ("url" == data.clickType) {
                        chatActivity.openBrowser(clickData, chatActivity.getString(R.string.browser_open_failed))
                    }
                }
            }

            data is ITopJr -> {
                val model = chatActivity.chatViewModel
                // Both newTopic and topic must pass validateInput; topic is then passed twice,
                // filling both text arguments of sendQuickReply.
                val clickData = data.newTopic.validateInput() ?: return
                val fieldText = data.topic.validateInput() ?: return
                model.sendQuickReply(
                    "quick_journey",
                    clickData,
                    fieldText,
                    fieldText,
                    null,
                    inputType = "button"
                )
            }

            data is IQuickMenuItem -> {
                // The end drawer is closed first, so it closes even when a later validation
                // returns early and nothing is sent.
                if (chatActivity.binding.drawerLayout.isDrawerOpen(Gravity.END)) {
                    chatActivity.binding.drawerLayout.closeDrawer(Gravity.END)
                }
                val model = chatActivity.chatViewModel
                val quickJourneyName = data.journey.validateInput() ?: return
                val fieldText = data.topic.validateInput() ?: return
                model.sendQuickReply(
                    "quick_journey",
                    quickJourneyName,
                    fieldText,
                    fieldText,
                    null,
                    inputType = "button"
                )
            }

            data is IField -> {
                val model = chatActivity.chatViewModel
                // When offline the click is ignored silently; this class shows no message for it.
                if (!model.isNetworkAvailable()) {
                    return
                }
                // Only a null translatedText falls back to text, so a non-null translatedText is
                // used even when text is also set.
                val clickData = (data.translatedText ?: data.text)?.validateInput() ?: return
                // The send runs off the main thread in viewModelScope, so it is cancelled if the
                // view model is cleared.
                model.viewModelScope.launch(Dispatchers.Default) {
                    SendProcessTreeMessage(model, clickData, data).run()
                }
            }

            data is IMessageItem -> {
                val model = chatActivity.chatViewModel
                if (!model.isNetworkAvailable()) {
                    return
                }
                model.viewModelScope.launch(Dispatchers.Default) {
                    PendingMessageProcessor(model, data).process()
                }
            }

            data is ICarousalButtonData -> {
                val url = data.data
                // The button type comparisons are exact and case-sensitive: "URL" opens data.data
                // in the browser, "journey" sends it as a journey name. Any other type, or a null
                // data.data, does nothing.
                if ("URL" == data.buttonType && url != null) {
                    chatActivity.openBrowser(url, chatActivity.getString(R.string.browser_open_failed))
                } else {
                    val model = chatActivity.chatViewModel
                    // The journey path also needs the network; when offline it is skipped
                    // silently.
                    if ("journey" == data.buttonType && url != null && model.isNetworkAvailable()) {
                        model.viewModelScope.launch(Dispatchers.Default) {
                            SendQuickJourneyLambda(model, url).run()
                        }
                    }
                }
            }

            // These three branches pass the view itself rather than its tag, so the activity reads
            // whatever item it needs from the view.
            data is IFormDateItem -> chatActivity.showDatePicker(clickedView)
            data is IFormFileItem -> chatActivity.pickFormFile(clickedView)
            data is IFormButtonItem -> {
                chatActivity.handleFormButtonClick(clickedView)
            }

            data is IFileItem -> {
                chatActivity.openBrowser(data.fileUrl, chatActivity.getString(R.string.failed_to_open_file))
            }

            data is IUrlsItem -> {
                chatActivity.handleUrlsClick(clickedView)
            }

            data is IVideoItem -> {
                // The extra keys below must match the ones ExoPlayerActivity reads; a null url,
                // title or description is passed through unchanged.
                val intent = Intent(chatActivity, ExoPlayerActivity::class.java)
                intent.putExtra("ExoPlayer_Video_Url", data.url)
                intent.putExtra("ExoPlayer_Video_Title", data.title)
                intent.putExtra("ExoPlayer_Video_Subtitle", data.description)
                chatActivity.startActivity(intent)
            }

            data is IYouTubeVideoItem -> {
                val videoUrl = data.url
                var videoId: String? = null
                val p = Pattern.compile(
                    "http(?:s)?://(?:m.)?(?:www\\.)?youtu(?:\\.be/|be\\.com/" +
                            "(?:watch\\?(?:feature=youtu.be&)?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\\n]+)",
                    Pattern.CASE_INSENSITIVE
                )
                // find() accepts the first match anywhere in the string, so text before or after
                // the link is tolerated.
                val m = p.matcher(videoUrl)
                if (m.find()) {
                    videoId = m.group(1)
                }
                // When no ID is found, no activity is started and the click has no effect.
                if (videoId != null) {
                    val intent = Intent(chatActivity, YouTubePlayerActivity::class.java)
                    intent.putExtra("YouTubePlayer_Video_Id", videoId)
                    intent.putExtra("YouTubePlayer_Video_Title", data.title)
                    intent.putExtra("YouTubePlayer_Video_Subtitle", data.description)
                    chatActivity.startActivity(intent)
                }
            }

            data is IChatConflictChildItem -> {
                val model = chatActivity.chatViewModel
                if (!model.isNetworkAvailable()) {
                    return
                }
                // Unlike the process-tree sends, this work runs on the IO dispatcher.
                model.viewModelScope.launch(Dispatchers.IO) {
                    SendConflictChild(model, data).run()
                }
            }

            data is IFaqAutoCompleteItem -> {
                val model = chatActivity.chatViewModel
                if (!model.isNetworkAvailable()) {
                    return
                }
                model.viewModelScope.launch(Dispatchers.IO) {
                    SendFaqAutoComplete(model, data).run()
                }
                // The input field is cleared on the main thread right after the launch, without
                // waiting for the send to finish.
                chatActivity.binding.etMessage.setText("")
            }

            data is ITabularDropDownItem -> chatActivity.showTabularDropDown(clickedView)
            data is IAdvancedUrlItem -> {
                chatActivity.openBrowser(data.urlLink, chatActivity.getString(R.string.failed_to_open_link))
            }

            // A plain String tag is handled by the activity, which again receives the view rather
            // than the string.
            data is String -> chatActivity.handleTextClick(clickedView)
            data is ILiveChatForm -> {
                // A form whose inputType is "noForm" asks for the location instead of loading a
                // form.
                if ("noForm" == data.inputType) {
                    chatActivity.requestForLocation(clickedView)
                } else {
                    var attachItemData: ILocation? = null

                    val model = chatActivity.chatViewModel
                    // Screen size and orientation are read from the activity on the main thread
                    // before the launch, so the coroutine works only with these captured values.
                    val screenWidth = chatActivity.getScreenWidth()
                    val screenHeight = chatActivity.getScreenHeight()
                    val landscapeOrientation = chatActivity.isLandscapeOrientation()
                    model.viewModelScope.launch(Dispatchers.Default) {
                        ChatFormLoader(
                            model,
                            data,
                            screenHeight,
                            screenWidth,
                            landscapeOrientation,
                            attachItemData
                        ).load()
                    }
                }
            }

            data is IMessagesItem -> {
                chatActivity.requestForLocation(clickedView)
            }

            data is ILiveChatTeam -> {
                val model = chatActivity.chatViewModel
                val screenWidth = chatActivity.getScreenWidth()
                val screenHeight = chatActivity.getScreenHeight()
                val landscapeOrientation = chatActivity.isLandscapeOrientation()
                // The screen metrics are read before the network check, so they are computed even
                // when the click is then dropped.
                if (!model.isNetworkAvailable()) {
                    return
                }
                model.viewModelScope.launch(Dispatchers.Default) {
                    LiveChatSessionSender(model, data, screenWidth, screenHeight, landscapeOrientation).send()
                }
            }

            data is ILiveChatDataContainer.ILiveChatStatus -> chatActivity.handleLiveChatStatusClick(clickedView)
            data is ILiveChatMediaData -> {
                chatActivity.hideKeyboard()
                val model = chatActivity.chatViewModel
                // A null message is sent as-is, and non-blank text is sent as typed. Blank but
                // non-null text (for example "   ") sends nothing. The text is written onto the
                // tag object itself before the launch.
                val message: String? = chatActivity.binding.mediaPreview.message
                if (message == null || !message.isBlank()) {
                    data.mediaText = message
                    model.viewModelScope.launch(Dispatchers.IO) {
                        // SendMediaAction is run through its invoke operator rather than a named
                        // method.
                        SendMediaAction(model, data)()
                    }
                }
            }

            data is IViewImageData -> chatActivity.binding.imageViewer.setData(data)
            data is ILiveChatFeedbackRequest -> {
                val model = chatActivity.chatViewModel
                val liveChatData = data.liveChatData
                // The request needs attached live chat data and the network; failing either drops
                // the click silently.
                if (liveChatData == null || !model.isNetworkAvailable()) {
                    return
                }
                // With no additional question, a selectedIndex of 0 shows the star prompt instead
                // of submitting. Example: additionalQuestion null with index 0 gives the toast; a
                // non-null additionalQuestion with index 0 is submitted.
                if (data.additionalQuestion == null && data.selectedIndex == 0) {
                    val toastString = model.getApplication<Application>().resources
                        .getString(R.string.please_select_at_least_one_star)
                    model.showToastInScope(toastString)
                    return
                }
                model.viewModelScope.launch(Dispatchers.IO) {
                    SubmitFeedbackLambda(model, data, liveChatData)()
                }
            }

            data is ISendQuickJourneyData -> {
                val model = chatActivity.chatViewModel
                // A quick journey is always sent with true as its first argument, unlike the
                // greeting carousel, which passes null.
                model.sendJourney(true, data.journeyName, data.fieldText)
            }

            data is IOpenUrlData -> {
                chatActivity.openBrowser(data.url, chatActivity.getString(R.string.browser_open_failed))
            }

            data is ILiveChatMediaRetryData -> {
                // With no failed media attached, the retry tap does nothing.
                val failedMediaData = data.failedMediaData ?: return
                val model = chatActivity.chatViewModel
                model.uploadMedia(failedMediaData, chatActivity.contentResolver)
            }

            data is IBotFeedbackPositiveClick -> {
                chatActivity.hideKeyboard()
                val model = chatActivity.chatViewModel
                val feedbackData = data.iBotFeedbackRequest
                // The status is written onto the shared request object, and that same instance is
                // then posted. Observers therefore see the mutated object rather than a copy.
                feedbackData.iBotFeedbackClickedStatus =
                    IBotFeedbackRequest.IBotFeedbackClickedStatus.CLICKED_POSITIVE
                // postValue delivers the value to observers on the main thread later. If several
                // values are posted before delivery, only the last one reaches them.
                model._botFeedbackRequestLiveData.postValue(feedbackData)
            }

            data is IBotFeedbackNegativeClick -> {
                chatActivity.hideKeyboard()
                val model = chatActivity.chatViewModel
                val feedbackData = data.iBotFeedbackRequest
                feedbackData.iBotFeedbackClickedStatus =
                    IBotFeedbackRequest.IBotFeedbackClickedStatus.CLICKED_NEGATIVE
                model._botFeedbackRequestLiveData.postValue(feedbackData)
            }

            data is IBotFeedbackRequest -> {
                // The keyboard is hidden before the network and star checks, so it closes even
                // when the submit is dropped.
                chatActivity.hideKeyboard()
                val model = chatActivity.chatViewModel
                if (!model.isNetworkAvailable()) {
                    return
                }
                // A selectedIndex of 0 shows the star prompt and stops; any other index submits on
                // IO.
                if (data.selectedIndex == 0) {
                    val toastString = model.getApplication<Application>().resources
                        .getString(R.string.please_select_at_least_one_star)
                    model.showToastInScope(toastString)
                    return
                }
                model.viewModelScope.launch(Dispatchers.IO) {
                    FeedbackSubmitAction(model, data).submit()
                }
            }

            data is IFeedbackJourney -> {
                val model = chatActivity.chatViewModel
                // A null journeyName drops the click; fieldText may still be null.
                val journeyName = data.journeyName ?: return
                model.sendJourney(true, journeyName, data.fieldText)
            }

            data is IBotFeedbackCancelClick -> {
                // Posting null lets observers of the bot feedback request clear what they show for
                // it.
                chatActivity.chatViewModel._botFeedbackRequestLiveData.postValue(null)
            }

            data is IUserFeedbackCancelClick -> {
                // Posting null clears the user feedback value in the same way.
                chatActivity.chatViewModel._feedbackLiveData.postValue(null)
            }

            data is ISendJourney -> {
                val model = chatActivity.chatViewModel
                // Unlike the other journey branches, this one passes the item's own
                // isFromProcessTree flag through to sendJourney.
                model.sendJourney(data.isFromProcessTree, data.journeyName, data.fieldText)
            }

            data is ISubmitTabularResponse -> {
                val model = chatActivity.chatViewModel
                // With no info item attached, nothing is toggled.
                val infoItemData = data.iTabularInfoItem ?: return
                model.viewModelScope.launch(Dispatchers.Default) {
                    LoadingIndicatorToggler(model, infoItemData).toggle()
                }
            }

            data is IHistoryLoadItem -> {
                val model = chatActivity.chatViewModel
                if (!model.isNetworkAvailable()) {
                    // Only when isNetworkAvailable reports false is historyState changed: 2 if
                    // NetworkUtils.isConnected is true, otherwise 1. For example,
                    // isNetworkAvailable false with isConnected true sets 2. loadHistory(true)
                    // runs on both paths, so the state change is the only difference between them.
                    model.historyState = if (NetworkUtils.isConnected(model.getApplication<Application>())) {
                        2
                    } else {
                        1
                    }
                    model.loadHistory(true)
                } else {
                    model.loadHistory(true)
                }
            }

            data is ITabularButton -> {
                val model = chatActivity.chatViewModel
                // This send runs with no network check, unlike most other sending branches.
                model.viewModelScope.launch(Dispatchers.IO) {
                    PendingMessageSender(model, data).run()
                }
            }

            else -> return
        }
    }
}
