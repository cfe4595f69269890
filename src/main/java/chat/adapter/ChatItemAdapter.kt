/*
 * Renders a chat transcript in a RecyclerView. getItemViewType maps each IChatItem in chatItems to
 * one of the TYPE_ constants. onCreateViewHolder builds a fresh custom view and holder for that
 * constant, and onBindViewHolder picks the binding by the holder's class and fills it from the
 * item at that position. Theme colors, the speech host and the list itself are public mutable
 * state read at bind time, so a change reaches the screen only as rows are rebound. One click
 * listener is shared by the clickable children, and views carry the item or its data in their tag
 * so taps can be told apart, while custom form items report to the ChatContext instead.
 */
package chat.adapter

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle
import ai.lanromex.openbot.model.pojos.internal.chat.IAdvancedUrlItem
import ai.lanromex.openbot.model.pojos.internal.chat.IBotLoadingItem
import ai.lanromex.openbot.model.pojos.internal.chat.ICarousalImageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatCustomFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IDialogueCarousalItem
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import ai.lanromex.openbot.model.pojos.internal.chat.IHistoryLoadItem
import ai.lanromex.openbot.model.pojos.internal.chat.IImageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IImageWithTextItem
import ai.lanromex.openbot.model.pojos.internal.chat.ILiveChatStatusItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import ai.lanromex.openbot.model.pojos.internal.chat.IUrlsItem
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import ai.lanromex.openbot.model.pojos.internal.chat.IYouTubeVideoItem
import ai.lanromex.openbot.model.pojos.internal.common.IViewImageData
import ai.lanromex.openbot.view.customviews.HorizontalDividerView
import ai.lanromex.openbot.view.customviews.ItemFileView
import ai.lanromex.openbot.view.customviews.ItemVideoView
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import app.holders.UrlOptionViewHolder
import app.holders.BotMessageViewHolder
import app.holders.GreetingImageCarouselViewHolder
import app.holders.FaqConflictViewHolder
import app.holders.CustomFormMessageViewHolder
import app.holders.ChatFormViewHolder
import app.holders.CarouselViewHolder
import app.holders.FileViewHolder
import app.holders.FormContainerViewHolder
import app.holders.ChatImageViewHolder
import app.holders.ImageWithTextViewHolder
import app.holders.LiveChatStatusViewHolder
import app.holders.LoadMoreViewHolder
import app.holders.LoadingViewHolder
import app.holders.MapViewHolder
import app.holders.MessagesViewHolder
import app.holders.MultipleOptionsListViewHolder
import app.holders.MultipleOptionsViewHolder
import app.holders.TabularInfoViewHolder
import app.holders.SimpleBindingViewHolder
import app.holders.TabularValueViewHolder
import app.holders.UrlsItemViewHolder
import app.holders.UserMessageViewHolder
import app.holders.VideoViewHolder
import app.holders.YoutubeVideoViewHolder
import app.util2.ChatContext
import app.util2.TextFormatter
import app.chat.form.BotMessageView
import app.chat.form.CarouselView
import app.chat.form.ChatFormView
import app.chat.form.ChatImageView
import app.chat.form.ChatMessagesView
import app.chat.form.CustomFormMessageView
import app.chat.form.FaqConflictChildView
import app.chat.form.FaqConflictView
import app.chat.form.FormContainerView
import app.chat.form.GreetingImageCarouselView
import app.chat.form.LiveChatStatusView
import app.chat.form.LoadHistoryView
import app.chat.form.LoadMoreView
import app.chat.form.MapBindingView
import app.chat.form.MultipleOptionHeaderView
import app.chat.form.MultipleOptionItemView
import app.chat.form.MultipleOptionsView
import app.chat.form.MultipleOptionsListView
import app.chat.form.SimpleBindingView
import app.chat.form.TabularInfoMapView
import app.chat.form.TabularInfoView
import app.chat.form.UrlItemView
import app.chat.form.UrlOptionView
import app.chat.form.UrlsItemView
import app.chat.form.UserImageWithTextView
import app.chat.form.UserMessageView
import app.chat.form.VerticalSpaceView
import app.chat.form.YoutubeVideoView
import java.util.regex.Pattern

/**
 * Holds one ordered list of chat items and renders it. layoutWidth is applied only when carousel
 * and form container views are created. viewClickListener is attached to the clickable children
 * the binders produce, so the tag set on each view is what distinguishes the tapped item.
 */
class ChatItemAdapter(
    private val viewClickListener: View.OnClickListener,
    private val layoutWidth: Int,
    private val customActionListener : ChatContext
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list read directly by getItemCount, getItemViewType and onBindViewHolder, with each
     * position looked up at bind time. The adapter issues no change notification of its own when
     * the list is modified.
     */
    val chatItems = ArrayList<IChatItem>()
    /**
     * Theme colors, null until set. Each binder substitutes a default when one is null:
     * optionsColor, bubbleColor and userBubbleColor fall back to 0xFFFFFF, textColor,
     * userTextColor, imageColor and urlColor fall back to 0, and the three live status colors fall
     * back to 0xFFFFFF. They are read on every bind, so a new value appears on rows only as they
     * are rebound.
     */
    var optionsColor: Int? = null
    var bubbleColor: Int? = null
    var textColor: Int? = null
    var userBubbleColor: Int? = null
    var userTextColor: Int? = null
    var imageColor: Int? = null
    var urlColor: Int? = null
    var liveStatusColor: Int? = null
    var liveStatusTextColor: Int? = null
    var liveStatusIconColor: Int? = null

    /**
     * View type ids returned by getItemViewType and consumed by onCreateViewHolder. They must stay
     * distinct, and none of them equals 0, which the base adapter's getItemViewType returns for an
     * unrecognized item.
     */
    companion object {
        private const val TYPE_LOADING_INDICATOR = 1
        private const val TYPE_MULTIPLE_OPTIONS_ITEM = 2
        private const val TYPE_MESSAGE_ITEM = 3
        private const val TYPE_USER_MESSAGE_ITEM = 4
        private const val TYPE_CAROUSEL_ITEM = 5
        private const val TYPE_MULTIPLE_OPTIONS_LIST_ITEM = 6
        private const val TYPE_IMAGE_ITEM = 8
        private const val TYPE_MESSAGES_ITEM = 9
        private const val TYPE_DIALOGUE_ITEMS = 10
        private const val TYPE_FORM_ITEM = 11
        private const val TYPE_FILE_ITEM = 12
        private const val TYPE_URLS_ITEM = 13
        private const val TYPE_VIDEO_ITEM = 14
        private const val TYPE_YOUTUBE_VIDEO_ITEM = 15
        private const val TYPE_CUSTOM_FORM_ITEM_WITH_BUBBLE = 16
        private const val TYPE_CUSTOM_FORM_ITEM_NO_BUBBLE = 17
        private const val TYPE_CONFLICT_ITEM = 18
        private const val TYPE_TABULAR_TEXT_ITEM = 19
        private const val TYPE_TABULAR_MAP_ITEM = 20
        private const val TYPE_ADVANCED_URL_ITEM = 21
        private const val TYPE_LIVE_CHAT_ITEM = 22
        private const val TYPE_IMAGE_WITH_TEXT_ITEM = 23
        private const val TYPE_TABULAR_VALUE_ITEM = 24
        private const val TYPE_TABULAR_VALUE_MAP_ITEM = 25
        private const val TYPE_HISTORY_LOAD_ITEM = 26
    }

    /**
     * Builds a new, unbound custom view for the requested type and wraps it in its holder; filling
     * it with data happens later in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val context: Context = parent.context
        return when (viewType) {
            TYPE_LOADING_INDICATOR -> {
                LoadMoreViewHolder(LoadMoreView(context))
            }
            TYPE_MULTIPLE_OPTIONS_ITEM -> {
                MultipleOptionsViewHolder(MultipleOptionsView(context))
            }
            TYPE_MULTIPLE_OPTIONS_LIST_ITEM -> {
                MultipleOptionsListViewHolder(MultipleOptionsListView(context))
            }
            TYPE_MESSAGE_ITEM -> {
                BotMessageViewHolder(BotMessageView(context))
            }
            TYPE_USER_MESSAGE_ITEM -> {
                UserMessageViewHolder(UserMessageView(context))
            }
            TYPE_CAROUSEL_ITEM -> {
                GreetingImageCarouselViewHolder(GreetingImageCarouselView(context))
            }
            TYPE_DIALOGUE_ITEMS -> {
                val carousalView = CarouselView(context);
                // The carousel sizes its items from the adapter's fixed width once, at creation,
                // so a recycled holder keeps that size.
                carousalView.updateItemWidth(layoutWidth)
                CarouselViewHolder(carousalView)
            }
            TYPE_FORM_ITEM -> {
                val formContainerView = FormContainerView(context)
                // The width set here is read back as view.containerWidth when form items are built
                // in onBindViewHolder.
                formContainerView.updateContainerWidth(layoutWidth)
                FormContainerViewHolder(formContainerView)
            }
            TYPE_FILE_ITEM -> {
                FileViewHolder(ItemFileView(context))
            }
            TYPE_URLS_ITEM -> {
                UrlsItemViewHolder(UrlsItemView(context))
            }
            TYPE_VIDEO_ITEM -> {
                VideoViewHolder(ItemVideoView(context))
            }
            TYPE_IMAGE_ITEM -> {
                ChatImageViewHolder(ChatImageView(context))
            }
            TYPE_MESSAGES_ITEM -> {
                MessagesViewHolder(ChatMessagesView(context))
            }
            TYPE_YOUTUBE_VIDEO_ITEM -> {
                YoutubeVideoViewHolder(YoutubeVideoView(context))
            }
            TYPE_CUSTOM_FORM_ITEM_WITH_BUBBLE -> {
                ChatFormViewHolder(ChatFormView(context))
            }
            TYPE_CUSTOM_FORM_ITEM_NO_BUBBLE -> {
                CustomFormMessageViewHolder(CustomFormMessageView(context))
            }
            TYPE_CONFLICT_ITEM -> {
                FaqConflictViewHolder(FaqConflictView(context))
            }
            TYPE_TABULAR_TEXT_ITEM -> {
                TabularInfoViewHolder(TabularInfoView(context))
            }
            TYPE_TABULAR_MAP_ITEM -> {
                MapViewHolder(TabularInfoMapView(context))
            }
            TYPE_ADVANCED_URL_ITEM -> {
                UrlOptionViewHolder(UrlOptionView(context))
            }
            TYPE_LIVE_CHAT_ITEM -> {
                LiveChatStatusViewHolder(LiveChatStatusView(context))
            }
            TYPE_IMAGE_WITH_TEXT_ITEM -> {
                ImageWithTextViewHolder(UserImageWithTextView(context))
            }
            TYPE_TABULAR_VALUE_ITEM -> {
                SimpleBindingViewHolder(SimpleBindingView(context))
            }
            TYPE_TABULAR_VALUE_MAP_ITEM -> {
                TabularValueViewHolder(MapBindingView(context))
            }
            TYPE_HISTORY_LOAD_ITEM -> {
                LoadingViewHolder(LoadHistoryView(context))
            }
            else -> {
                // Reached for type 0, which getItemViewType returns for an item matching none of
                // its checks. Such items show a loading view, and the bind step applies only the
                // bubble color.
                LoadMoreViewHolder(LoadMoreView(context))
            }
        }


    }

    /**
     * Chooses the binding by holder class rather than by viewType, relying on getItemViewType and
     * onCreateViewHolder to pair each item with the right holder. Every item is read with a safe
     * cast, so a holder given an item of another interface receives null rather than a cast
     * failure. Branches that build child views clear their container first because holders are
     * recycled; without that, children from a previous item would remain.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is LoadMoreViewHolder -> {
                // A loading row carries no item data, so only the bubble color is applied.
                holder.binding.setData(this.bubbleColor ?: 0xFFFFFF)
            }
            holder is MultipleOptionsViewHolder -> {
                val chatItem = chatItems[position] as? IMultipleOptionsItem
                holder.binding.bindOptions(chatItem, optionsColor ?: 0xFFFFFF, viewClickListener)
            }
            holder is MultipleOptionsListViewHolder -> {
                val chatItem = chatItems[position] as? IMultipleOptionsItem
                val view = holder.binding
                // Header, dividers and options are rebuilt from scratch on every bind. With three
                // options the container ends up as header, divider, option 0, divider, option 1,
                // divider, option 2.
                view.binding?.linearContainer?.removeAllViews()
                val headerView = MultipleOptionHeaderView(view.context)
                // A present optionsHeader is run through TextFormatter. A missing header, or a
                // null item, falls back to the string resource.
                val header = chatItem?.optionsHeader?.let { TextFormatter.format(it) }
                    ?: view.resources.getString(R.string.what_would_you_like_to_do)
                headerView.setData(header)
                view.binding?.linearContainer?.addView(headerView)
                view.binding?.linearContainer?.addView(HorizontalDividerView(view.context))
                chatItem?.options?.forEachIndexed { index, option ->
                    val optionView = MultipleOptionItemView(view.context)
                    optionView.binding?.secondText?.text = option.name
                    // firstText is shown only for options flagged isNew and hidden for all others.
                    optionView.binding?.firstText?.visibility = if (option.isNew) View.VISIBLE else View.GONE
                    // The option's own object rides in the tag, so the shared click listener can
                    // tell which option was tapped.
                    optionView.tag = option.optionObject
                    optionView.setOnClickListener(viewClickListener)
                    // options after the first are separated by a divider
                    if (index > 0) {
                        view.binding?.linearContainer?.addView(HorizontalDividerView(view.context))
                    }
                    view.binding?.linearContainer?.addView(optionView)
                }
            }
            holder is BotMessageViewHolder -> {
                val chatItem = chatItems[position] as? IMessageItem
                val bubbleColor = this.bubbleColor ?: 0xFFFFFF
                val textColor: Int = this.textColor ?: 0
                // speechHost may still be null here; it is passed through unchanged.
                holder.binding.bind(chatItem, bubbleColor, textColor, speechHost)
            }
            holder is UserMessageViewHolder -> {
                val chatItem = chatItems[position] as? IMessageItem
                val bubbleColor = this.userBubbleColor ?: 0xFFFFFF
                val textColor = this.userTextColor ?: 0
                val view = holder.binding
                view.binding?.textView?.text = chatItem?.message
                view.binding?.textView?.setTextColor(textColor)
                view.binding?.cardView?.setCardBackgroundColor(bubbleColor)
                view.binding?.timeView?.setTime(chatItem?.date, false)
                // the time view only gets a top margin when no pending view is shown
                var timeTopMargin = 0
                // A message with pendingData shows the failure status view. That view is tagged
                // with the item itself, so a tap through the shared listener refers back to this
                // message.
                chatItem?.pendingData?.let {
                    view.binding?.failureStatusView?.visibility = View.VISIBLE
                    view.binding?.failureStatusView?.tag = chatItem
                    view.binding?.failureStatusView?.setOnClickListener(viewClickListener)
                } ?: run {
                    view.binding?.failureStatusView?.visibility = View.GONE
                    timeTopMargin = view.resources.getDimension(R.dimen.message_bubble_time_vertical_spacing).toInt()
                }
                // The margin is applied only when the time view sits in a LinearLayout; otherwise
                // the computed value is dropped. When the check holds, the top margin is rewritten
                // on every bind, so a recycled row does not keep its previous message's margin.
                if (view.binding?.timeView?.layoutParams is LinearLayout.LayoutParams) {
                    val params = view.binding?.timeView?.layoutParams as LinearLayout.LayoutParams
                    params.setMargins(params.leftMargin, timeTopMargin, params.rightMargin, params.bottomMargin)
                }
            }
            holder is UrlOptionViewHolder -> {
                val chatItem = chatItems[position] as? IAdvancedUrlItem
                val urlColor = this.urlColor ?: 0
                val bubbleColor = this.bubbleColor ?: 0xFFFFFF
                val view = holder.binding
                // The URL text is drawn as an option in urlColor on the bubble color. The view is
                // tagged with the whole item for the click listener.
                view.binding?.optionText?.setOption(chatItem?.urlText, false, urlColor, bubbleColor)
                view.binding?.optionText?.tag = chatItem
                view.binding?.optionText?.setOnClickListener(viewClickListener)
            }

            holder is GreetingImageCarouselViewHolder -> {
                val chatItem = chatItems[position] as? ICarousalImageItem
                // The greeting image carousel receives imageColor, defaulting to 0, and the shared
                // listener.
                holder.binding.bindItem(chatItem, imageColor ?: 0, viewClickListener)
            }
            holder is MessagesViewHolder -> {
                val chatItem = chatItems[position] as? IMessagesItem
                val bubbleColor = this.bubbleColor ?: 0xFFFFFF
                val textColor: Int = this.textColor ?: 0
                // Like the bot message branch, this passes speechHost as it stands, possibly null,
                // along with the shared listener.
                holder.binding.bindMessages(chatItem, bubbleColor, textColor, speechHost, viewClickListener)
            }
            holder is CarouselViewHolder -> {
                val chatItem = chatItems[position] as? IDialogueCarousalItem
                holder.binding.bindCarousel(chatItem, viewClickListener)
            }
            holder is FormContainerViewHolder -> {
                // Form items are grouped in containers. An empty container adds nothing, a
                // one-item container adds its view straight to the column, and larger containers
                // go into one bottom-aligned row. For containers of sizes 1, 0 and 3, the column
                // gets one view and then one row of up to three views, since createFormItem may
                // return null and null results are skipped.
                val chatItem = chatItems[position] as? IChatFormItem
                val color = this.imageColor ?: 0
                val view = holder.binding
                view.binding?.linearContainer?.removeAllViews()
                chatItem?.formItemContainers?.forEach { container ->
                    if (container.formsItems.isNotEmpty()) {
                        if (container.formsItems.size == 1) {
                            view.createFormItem(
                                chatItem, container.formsItems.first(), color, view.containerWidth, viewClickListener
                            )?.let { view.binding?.linearContainer?.addView(it) }
                        } else {
                            // several form items of one container share a horizontal row
                            val rowLayout = LinearLayout(view.context)
                            rowLayout.layoutParams = view.createLayoutParams()
                            rowLayout.gravity = Gravity.BOTTOM
                            container.formsItems.forEach { formItem ->
                                view.createFormItem(
                                    chatItem, formItem, color, view.containerWidth, viewClickListener
                                )?.let { rowLayout.addView(it) }
                            }
                            view.binding?.linearContainer?.addView(rowLayout)
                        }
                    }
                }
                // The divider reuses imageColor, defaulting to 0.
                view.binding?.divider?.setBackgroundColor(color)
            }
            holder is FileViewHolder -> {
                val chatItem = chatItems[position] as? IFileItem
                // File items take imageColor, defaulting to 0, and the shared listener.
                holder.binding.bind(chatItem, imageColor ?: 0, viewClickListener)
            }

            holder is UrlsItemViewHolder -> {
                val chatItem = chatItems[position] as? IUrlsItem
                val bubbleColor = this.bubbleColor ?: 0xFFFFFF
                val urlColor = this.urlColor ?: 0
                val view = holder.binding
                view.binding?.cardView?.setCardBackgroundColor(bubbleColor)
                // URLs are rebuilt on each bind, with a spacer only between entries, so two URLs
                // give url, space, url. An item with no URLs leaves the card empty apart from the
                // time.
                view.binding?.linearContainer?.removeAllViews()
                chatItem?.urls?.forEachIndexed { index, url ->
                    if (index > 0) {
                        val spaceView = VerticalSpaceView(view.context)
                        view.binding?.linearContainer?.addView(spaceView)
                    }
                    val urlItemView = UrlItemView(view.context)
                    // Each row receives both the URL and its parent item, along with the URL color
                    // and the shared listener.
                    urlItemView.bindUrl(url, chatItem, urlColor, viewClickListener)
                    view.binding?.linearContainer?.addView(urlItemView)
                }
                view.binding?.timeView?.setTime(chatItem?.date, false)
            }
            holder is VideoViewHolder -> {
                val chatItem = chatItems[position] as? IVideoItem
                holder.binding.bind(chatItem, viewClickListener)
            }
            holder is ChatImageViewHolder -> {
                val chatItem = chatItems[position] as? IImageItem
                val bubbleColor = this.bubbleColor ?: 0xFFFFFF
                val view = holder.binding
                // Loading the image, tagging it and setting its click handler all depend on
                // imageUrl being present. Glide loads into the image view and shows the image
                // loader background color as a placeholder.
                chatItem?.imageUrl?.let { imageUrl ->
                    view.binding?.imageView?.let {
                        val context = view.context
                        Glide.with(context).load(imageUrl)
                            .placeholder(ContextCompat.getDrawable(context, R.color.image_loader_bg)).into(it)
                    }
                    // The click listener receives the URL wrapped in IViewImageData rather than
                    // the chat item.
                    view.binding?.imageView?.tag = IViewImageData(imageUrl)
                    view.binding?.imageView?.setOnClickListener(viewClickListener)
                }
                // Unlike the other time views in this adapter, this one passes the item's hideDate
                // instead of false.
                view.binding?.timeView?.setTime(chatItem?.date, chatItem?.hideDate)
                view.binding?.cardView?.setCardBackgroundColor(bubbleColor)
            }
            holder is YoutubeVideoViewHolder -> {
                val chatItem = chatItems[position] as? IYouTubeVideoItem
                val view = holder.binding
                view.binding?.secondText?.text = chatItem?.title
                view.binding?.firstText?.text = chatItem?.description
                // firstImage carries the whole item as its tap target; secondImage below holds the
                // thumbnail.
                view.binding?.firstImage?.tag = chatItem
                view.binding?.firstImage?.setOnClickListener(viewClickListener)
                val thumbnail = view.binding?.secondImage
                val url = chatItem?.url
                // The thumbnail is loaded only when the view exists and the item has a URL.
                if (thumbnail != null && url != null) {
                    val context = view.context
                    // extract the video id to load the YouTube thumbnail
                    var videoId: String? = ""
                    // Capture group 1 is the id. It is the run of characters after a youtu.be
                    // path, or after youtube.com's watch?v=, v/, embed/ or user/ paths, and it
                    // stops at &, #, ? or a newline. Matching ignores case and uses find, so text
                    // may surround the URL. For a short link whose path is abc123?t=5, the id is
                    // abc123.
                    val pattern = Pattern.compile(
                        "http(?:s)?://(?:m.)?(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?(?:feature=youtu.be&)?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\\n]+)",
                        Pattern.CASE_INSENSITIVE
                    )
                    val matcher = pattern.matcher(url)
                    if (matcher.find()) {
                        videoId = matcher.group(1)
                    }
                    // The id is substituted into the thumbnail address template. When nothing
                    // matches, the placeholder is replaced with an empty string and the load is
                    // still attempted.
                    val thumbnailUrl = "https://img.youtube.com/vi/<Video_ID>/0.jpg".replace("<Video_ID>", videoId ?: "")
                    Glide.with(context).load(thumbnailUrl)
                        .placeholder(ContextCompat.getDrawable(context, R.color.image_loader_bg)).into(thumbnail)
                }
            }
            // Custom forms report through customActionListener rather than the shared click
            // listener. getItemViewType sends items with showBubble to this holder and the rest to
            // CustomFormMessageViewHolder.
            holder is ChatFormViewHolder -> {
                val chatItem = chatItems[position] as? IChatCustomFormItem
                val color: Int = imageColor?:0
                holder.binding.bindItem(chatItem, color, customActionListener)
            }
            holder is CustomFormMessageViewHolder -> {
                val chatItem = chatItems[position] as? IChatCustomFormItem
                holder.binding.bind(chatItem, customActionListener)
            }
            holder is FaqConflictViewHolder -> {
                val chatItem = chatItems[position] as? IChatConflictItem
                val color = this.imageColor ?: 0
                val view = holder.binding
                view.binding?.textView?.text = chatItem?.message
                // FAQ children are rebuilt on every bind, with a spacer before each question
                // including the first, so two questions give space, question, space, question.
                view.binding?.linearContainer?.removeAllViews()
                chatItem?.faqList?.forEach { childItem ->
                    val spaceView = VerticalSpaceView(view.context)
                    view.binding?.linearContainer?.addView(spaceView)
                    val childView = FaqConflictChildView(view.context)
                    childView.binding?.secondText?.text = childItem.question
                    // The question text is tagged with its FAQ entry, so the shared listener knows
                    // which question was picked.
                    childView.binding?.secondText?.tag = childItem
                    childView.binding?.secondText?.setOnClickListener(viewClickListener)
                    view.binding?.linearContainer?.addView(childView)
                }
                view.binding?.divider?.setBackgroundColor(color)
            }
            holder is TabularInfoViewHolder -> {
                val chatItem = chatItems[position] as? ITabularInfoItem
                val textColor = this.textColor ?: 0
                val bgColor = this.bubbleColor ?: 0xFFFFFF
                val view = holder.binding
                val binding = view.binding
                // The table rows container, time, message container and action button are passed
                // in one by one from the view's binding. The map variant below makes the same
                // call.
                view.bindTabularInfo(
                    binding?.llTabularItems,
                    binding?.tvTime,
                    binding?.rlMessageContainer,
                    binding?.actionButton,
                    chatItem,
                    textColor,
                    bgColor,
                    viewClickListener
                )
            }
            holder is MapViewHolder -> {
                val chatItem = chatItems[position] as? ITabularInfoItem
                val textColor = this.textColor ?: 0
                val bgColor = this.bubbleColor ?: 0xFFFFFF
                val view = holder.binding
                val binding = view.binding
                view.bindTabularInfo(
                    binding?.llTabularItems,
                    binding?.tvTime,
                    binding?.rlMessageContainer,
                    binding?.actionButton,
                    chatItem,
                    textColor,
                    bgColor,
                    viewClickListener
                )
                // The marker is set only when the item enables the map and carries both
                // coordinates. latLng is assigned on the holder before updateMarker is called.
                // Choosing this holder used the separate isMapDataAvailable check in
                // getItemViewType.
                if (chatItem != null && chatItem.isMapEnabled && chatItem.latitude != null && chatItem.longitude != null) {
                    holder.latLng = LatLng(chatItem.latitude, chatItem.longitude)
                    holder.updateMarker()
                }
            }
            holder is LiveChatStatusViewHolder -> {
                val chatItem = chatItems[position] as? ILiveChatStatusItem
                // The three live status colors each default to 0xFFFFFF.
                holder.bind(
                    chatItem,
                    liveStatusColor ?: 0xFFFFFF,
                    liveStatusTextColor ?: 0xFFFFFF,
                    liveStatusIconColor ?: 0xFFFFFF
                )
            }
            holder is ImageWithTextViewHolder -> {
                val chatItem = chatItems[position] as? IImageWithTextItem
                // Image-with-text items take the user's bubble and text colors, like user
                // messages.
                val bubbleColor = this.userBubbleColor ?: 0xFFFFFF
                holder.bind(chatItem, bubbleColor, userTextColor ?: 0, viewClickListener)
            }
            // Tabular values without map data go to SimpleBindingView, which is still handed its
            // map view and map divider. Items with map data go to TabularValueViewHolder instead.
            holder is SimpleBindingViewHolder -> {
                val chatItem = chatItems[position] as? ITabularValueItem
                val textColor = this.textColor ?: 0
                val bubbleColor = this.bubbleColor ?: 0xFFFFFF
                val view = holder.binding
                val binding = view.binding
                view.bindTabularValue(
                    binding?.rlMessageContainer,
                    binding?.cvInnerContainer,
                    binding?.llTabularValues,
                    binding?.mapView,
                    binding?.vMapDivider,
                    binding?.tvTime,
                    chatItem,
                    bubbleColor,
                    textColor
                )
            }
            holder is TabularValueViewHolder -> {
                val chatItem = chatItems[position] as? ITabularValueItem
                val textColor = this.textColor ?: 0
                val bgColor = this.bubbleColor ?: 0xFFFFFF
                holder.bind(chatItem, bgColor, textColor)
            }
            holder is LoadingViewHolder -> {
                val chatItem = chatItems[position] as? IHistoryLoadItem
                // The history loading row gets its item and the shared listener.
                holder.bind(chatItem, viewClickListener)
            }
        }
    }

    /**
     * Picks the view type from the item's interface, testing in the order written, so an item
     * implementing several of these interfaces gets the first match. Five kinds split further by a
     * flag: options style LIST, isBotItem, showBubble, and isMapDataAvailable for both tabular
     * kinds. An item matching none of them falls back to the base adapter's 0.
     */
    override fun getItemViewType(position: Int): Int {
        val chatItem: IChatItem = chatItems[position]
        return when {
            chatItem is IBotLoadingItem -> {
                TYPE_LOADING_INDICATOR
            }
            chatItem is IMultipleOptionsItem -> {
                if(chatItem.optionsStyle== IOptionsStyle.LIST)
                    TYPE_MULTIPLE_OPTIONS_LIST_ITEM
                else
                    TYPE_MULTIPLE_OPTIONS_ITEM
            }
            chatItem is IMessageItem -> {
                if (chatItem.isBotItem) TYPE_MESSAGE_ITEM else TYPE_USER_MESSAGE_ITEM
            }
            chatItem is ICarousalImageItem -> {
                TYPE_CAROUSEL_ITEM
            }
            chatItem is IImageItem -> TYPE_IMAGE_ITEM
            chatItem is IMessagesItem -> TYPE_MESSAGES_ITEM
            chatItem is IDialogueCarousalItem -> {
                TYPE_DIALOGUE_ITEMS
            }
            chatItem is IChatFormItem -> {
                TYPE_FORM_ITEM
            }
            chatItem is IFileItem -> TYPE_FILE_ITEM
            chatItem is IUrlsItem -> TYPE_URLS_ITEM
            chatItem is IVideoItem -> TYPE_VIDEO_ITEM
            chatItem is IYouTubeVideoItem -> TYPE_YOUTUBE_VIDEO_ITEM
            chatItem is IChatCustomFormItem -> if (chatItem.showBubble) {
                TYPE_CUSTOM_FORM_ITEM_WITH_BUBBLE
            } else {
                TYPE_CUSTOM_FORM_ITEM_NO_BUBBLE
            }
            chatItem is IChatConflictItem -> TYPE_CONFLICT_ITEM
            chatItem is ITabularInfoItem -> if (chatItem.isMapDataAvailable()) {
                TYPE_TABULAR_MAP_ITEM
            } else {
                TYPE_TABULAR_TEXT_ITEM
            }
            chatItem is IAdvancedUrlItem -> TYPE_ADVANCED_URL_ITEM
            chatItem is ILiveChatStatusItem -> TYPE_LIVE_CHAT_ITEM
            chatItem is IImageWithTextItem -> TYPE_IMAGE_WITH_TEXT_ITEM
            chatItem is ITabularValueItem -> if (chatItem.isMapDataAvailable()) {
                TYPE_TABULAR_VALUE_MAP_ITEM
            } else {
                TYPE_TABULAR_VALUE_ITEM
            }
            chatItem is IHistoryLoadItem -> TYPE_HISTORY_LOAD_ITEM
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    /**
     * Handed to the bot message and messages binders. It is null until assigned, and a new value
     * reaches only rows bound afterwards.
     */
    var speechHost: BotChatHost? = null

    /**
     * The count always equals the backing list's current size.
     */
    override fun getItemCount(): Int {
        return chatItems.size
    }

}
