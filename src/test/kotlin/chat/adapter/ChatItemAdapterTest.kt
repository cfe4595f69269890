/*
 * Drives ChatItemAdapter by hand, without a layout pass. Items built by ChatResponseMapper from
 * JSON, plus two loading items made directly, each get a view type, a created holder and a bind,
 * and the resulting view class is compared item by item. A second test binds ItemFileView and
 * ItemVideoView twice, first with a full-width item and then without. It checks that the second
 * bind leaves the time label visible.
 */
package chat.adapter

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.ChatData
import ai.lanromex.openbot.model.pojos.internal.chat.IBotLoadingItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import ai.lanromex.openbot.model.pojos.internal.chat.IHistoryLoadItem
import ai.lanromex.openbot.model.pojos.internal.common.IChangeLanguageData
import ai.lanromex.openbot.model.pojos.internal.common.ISendQuickJourneyData
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.chat.mapping.ChatResponseMapper
import app.util2.ChatContext
import ai.lanromex.openbot.view.customviews.ItemFileView
import ai.lanromex.openbot.view.customviews.ItemVideoView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ChatItemAdapterTest {

    /**
     * Test JSON is written with single quotes, and every one becomes a double quote before Gson
     * parses it, so no value may contain an apostrophe. "s-1" is the session id given to the
     * mapper, and a null result becomes an empty list.
     */
    private fun map(json: String): List<IChatItem> =
        ChatResponseMapper().toChatItems(Gson().fromJson(json.replace('\'', '"'), ChatData::class.java), "s-1").orEmpty()

    @Test
    fun createsAndBindsTheHolderOfEachItemTheMapperMakes() {
        // The order here fixes the expected list below. The Process_Tree response alone expands
        // into one item per dialogue entry plus a trailing options item, eight in all. Each other
        // response maps to one item, which gives 17 items.
        val items = listOf(IHistoryLoadItem(), IBotLoadingItem()) +
            map("{'response_type':'text','res_by':'user','user_input':'hello'}") +
            map("{'response_type':'text','res_by':'bot','response':'Hi'}") +
            map("""{'response_type':'Process_Tree','res_by':'bot','response':{'input_id':'in-1','journey_id':'jr-1','journey_name':'Loans','msg_id':'m-1','node_id':1,
                'dialogues':[[{'respondType':'Text','responds':['Pick one']},{'respondType':'Image','responds':'loan.png'},
                  {'respondType':'URL','responds':['https://example.org']},
                  {'respondType':'File','responds':[{'name':'t.pdf','file_format':'pdf','file_size':20}]},
                  {'respondType':'Video','responds':[{'video_type':'file','name':'v.mp4','title':'V','file_size':10}]},
                  {'respondType':'Video','responds':[{'video_type':'url','file_path':'https://youtu.be/abc','title':'Y'}]},
                  {'respondType':'Form','form_type':'Normal','respondName':'f','onSubmit':{'en_val':'Send','trans_val':'Send'},
                   'responds':[{'rowid':'r1','children':[{'type':'text','labelname':'Name','variable':'name','fieldid':'f1'}]}]}]],
                'fields':{'displayAs':'Button','fields':[{'id':1,'text':'Home','translated_text':'Home','type':'button'}]}}}""") +
            map("{'response_type':'conflicts','response':{'conflict_message':'Did you mean','faq_list':[{'FAQ_ID':'1','Journey_ID':'j','question':'Fees?'}]}}") +
            map("""{'response_type':'tabular_info','response':{'message_type':'tab_info_dd','response_id':'t-1','headings':['City'],'en_headings':['City'],
                 'City':[{'en_val':'Pune','trans_val':'Pune'}]}}""") +
            map("{'response_type':'tabular_info','response':{'final':true,'headings':[],'value':[{'Name':'Main'}]}}") +
            map("{'response_type':'media','res_by':'user','user_input':{'media_url':'http://h/a.jpg','media_type':'image','media_text':'look'}}") +
            map("{'response_type':'live_connected','response':'Agent joined'}")

        // Item views are inflated against a RecyclerView made from this activity, so they use the
        // theme set on it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.Theme_OpenBot)
        // Binding only needs a host to exist; no click is performed, so both callbacks do nothing.
        val host = object : ChatContext {
            override fun changeLanguage(data: IChangeLanguageData) {}
            override fun sendQuickJourney(data: ISendQuickJourneyData) {}
        }
        // Items go straight into chatItems with no notify call, because the adapter is never
        // attached and its methods are called directly below.
        val adapter = ChatItemAdapter(View.OnClickListener { }, 1080, host).apply { chatItems.addAll(items) }
        val parent = RecyclerView(activity)

        // For each position this does what RecyclerView would: type lookup, holder creation for
        // that type, then bind. The string pairs the item's class with the holder's root view
        // class, so a wrong type mapping or a crash in bind both fail the test.
        val types = items.indices.map { position ->
            val type = adapter.getItemViewType(position)
            val holder = adapter.onCreateViewHolder(parent, type)
            adapter.onBindViewHolder(holder, position)
            items[position]::class.simpleName + " -> " + holder.itemView::class.simpleName
        }
        assertEquals(
            listOf(
                "IHistoryLoadItem -> LoadHistoryView", "IBotLoadingItem -> LoadMoreView",
                "IMessageItem -> UserMessageView", "IMessageItem -> BotMessageView",
                "IMessagesItem -> ChatMessagesView", "IImageItem -> ChatImageView", "IUrlsItem -> UrlsItemView",
                "IFileItem -> ItemFileView", "IVideoItem -> ItemVideoView", "IYouTubeVideoItem -> YoutubeVideoView",
                "IChatFormItem -> FormContainerView", "IMultipleOptionsItem -> MultipleOptionsView",
                "IChatConflictItem -> FaqConflictView", "ITabularInfoItem -> TabularInfoView",
                "ITabularValueItem -> SimpleBindingView", "IImageWithTextItem -> UserImageWithTextView",
                "ILiveChatStatusItem -> LiveChatStatusView"
            ),
            types
        )
    }

    @Test
    fun aFileOrVideoRowReboundFromAFullWidthItemShowsItsTimeAgain() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get().apply { setTheme(R.style.Theme_OpenBot) }
        // hideSideSpaces = true makes the full-width variant. The same view is bound first with it
        // and then without, so tvTime must be visible after the second bind whatever the first
        // bind did to it.
        fun file(fullWidth: Boolean) = IFileItem("http://h/t.pdf", 20, fileName = "t.pdf", hideSideSpaces = fullWidth, date = Date(), isBotItem = true, isHistoryItem = false)
        val view = ItemFileView(activity)
        view.bind(file(true), 0, View.OnClickListener { })
        view.bind(file(false), 0, View.OnClickListener { })
        assertEquals(View.VISIBLE, view.binding!!.tvTime.visibility)

        // The same check for ItemVideoView, whose bind takes no position.
        fun video(fullWidth: Boolean) = IVideoItem("V", null, null, 10, "http://h/v.mp4", hideSideSpaces = fullWidth, date = Date(), isBotItem = true, isHistoryItem = false)
        val videoView = ItemVideoView(activity)
        videoView.bind(video(true), View.OnClickListener { })
        videoView.bind(video(false), View.OnClickListener { })
        assertEquals(View.VISIBLE, videoView.binding!!.tvTime.visibility)
    }
}
