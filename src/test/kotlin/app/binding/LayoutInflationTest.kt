/*
 * Inflates every layout file found in the source res/layout folder and builds each listed custom
 * view, so that a layout that fails to inflate, or a binding that cannot find a child by id, fails
 * the test. Failures are gathered by name and compared with an empty list, so one run reports all
 * broken layouts at once. The second test also inflates the chat activity's binding and binds
 * three hand-made bindings to layouts whose names differ from theirs. Both tests share one themed
 * context and one unattached parent.
 */
package app.binding

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.customviews.*
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import app.chat.form.*
import databinding.ActivityBotChatBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The layouts written for the hand-made bindings: each inflates under the app theme, and each view
 * finds the children its binding needs (a missing or mistyped id throws while the view is built).
 */
@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {

    /**
     * Layouts and views resolve attributes from Theme_OpenBot, so everything is inflated through
     * this wrapper rather than through the bare application.
     */
    private val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_OpenBot)
    /**
     * Gives inflated roots a parent for their layout params; every inflate call passes
     * attachToRoot false, so nothing is ever added to it.
     */
    private val parent = FrameLayout(context)

    @Test
    fun everyLayoutInflates() {
        val inflater = LayoutInflater.from(context)
        // These two hold BotContainerView and WelcomeDataView, which are still out of the build.
        val pending = setOf("view_bot_container", "activity_open_bot_chat")
        // The path is relative to the working directory, so the test must run from the module
        // folder; if the folder is not found, list() returns null and the !! throws.
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") } - pending
        // Guards against a near-empty listing, where an empty failure list would pass without
        // having checked the layouts.
        assertTrue(layouts.size > 70)
        val failed = layouts.filter { name ->
            val id = R.layout::class.java.getField(name).getInt(null)
            // Any exception during inflation marks the layout as failed; the message is dropped,
            // and only the name is reported.
            runCatching { inflater.inflate(id, parent, false) }.isFailure
        }
        // Comparing with an empty list makes the assertion message name every failing layout.
        assertEquals(emptyList<String>(), failed)
    }

    @Test
    fun everyViewBindsItsLayout() {
        // Each view is held as a constructor lambda, so it is built inside the check below and a
        // throwing constructor fails at that point.
        val views: List<() -> View> = listOf(
            { BotChatBubbleActionButtonView(context) }, { BotFeedbackView(context) }, { BotView(context) },
            { BottomQuickMenuGridView(context) }, { CompanyAboutLinkView(context) }, { ConfirmationDialogView(context) },
            { FaqAutoCompleteView(context) }, { GreetingMessageView(context) }, { HorizontalDividerView(context) },
            { ItemFileView(context) }, { ItemMessageTimeView(context) }, { ItemOptionSimpleTextView(context) },
            { ItemVideoView(context) }, { MediaOverlayRetryView(context) }, { MessageFailureStatusView(context) },
            { NetworkStatusStripView(context) }, { PlaybackSpeedMenu(context) }, { PlayerMoreMenuView(context) },
            { QuickMenuListView(context) }, { QuickMenuView(context) }, { ShowPhotoOverlayView(context) },
            { UploadMediaOverlayView(context) }, { UserFeedbackView(context) },
            { ButtonFormView(context) }, { CarouselButtonView(context) }, { CarouselItemView(context) },
            { CarouselView(context) }, { ChatFormView(context) }, { ChatImageView(context) },
            { CheckboxesFormView(context) }, { CustomFormMessageView(context) }, { DateFormView(context) },
            { FaqConflictChildView(context) }, { FaqConflictView(context) }, { FormContainerView(context) },
            { FormDropDownView(context) }, { FormFileUploadView(context) }, { FormRadioButtonsView(context) },
            { FormTextAreaView(context) }, { FormTextFieldView(context) }, { GreetingImageCarouselView(context) },
            { GreetingImageItemView(context) }, { GreetingMessageItemView(context) }, { GreetingCarouselMessageView(context) },
            { LiveChatStatusView(context) }, { LoadHistoryView(context) }, { LoadMoreView(context) },
            { MapBindingView(context) }, { MessagesItemView(context) }, { MultipleOptionHeaderView(context) },
            { MultipleOptionItemView(context) }, { MultipleOptionsView(context) }, { MultipleOptionsListView(context) },
            { QuickMenuItemView(context) }, { QuickMenuListItemView(context) }, { SimpleBindingView(context) },
            { TabularChildItemView(context) }, { TabularInfoMapView(context) }, { TabularInfoView(context) },
            { TabularValueItemView(context) }, { UrlItemView(context) }, { UrlOptionView(context) },
            { UrlsItemView(context) }, { UserImageWithTextView(context) }, { UserMessageView(context) },
            { VerticalSpaceView(context) }, { WelcomeImageView(context) }, { WelcomeMessageView(context) },
            { YoutubeVideoView(context) },
        )
        // Each view must be a FrameLayout holding exactly one child, the root of its inflated
        // layout; a view of any other type fails the cast.
        views.forEach { assertEquals(1, (it() as FrameLayout).childCount) }

        val inflater = LayoutInflater.from(context)
        val chat = ActivityBotChatBinding.inflate(inflater)
        // The drawer's first header view must be a QuickMenuView.
        assertNotNull(chat.navigationView.getHeaderView(0) as QuickMenuView)
        // inputField and etMessage must be the same view object.
        assertEquals(chat.etMessage, chat.inputField)
        // Each bind throws if the layout lacks a child the binding expects, which is the whole
        // check for these three.
        VideoToolbarBinding.bind(inflater.inflate(R.layout.activity_youtube_player, parent, false))
        VideoCardBinding.bind(inflater.inflate(R.layout.view_welcome_video, parent, false))
        ConstraintContainerBinding.bind(inflater.inflate(R.layout.view_welcome_data, parent, false))
    }
}
