/*
 * Shows a preview of one chat media item (image, video or file) before it is sent, or a retry
 * panel when its upload failed. It also shows a message box and a send button. Construction
 * inflates the layout and resolves every child view into a binding, and any missing view throws.
 * Each bindData call then picks exactly one panel, or none, from the media data and sets the
 * spinners, the text box and the overlay's own visibility. Send clicks and retry clicks both go to
 * the caller's single listener, which can tell them apart by the view tags.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaUploadFailure
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.UploadPhotoOverlayBinding
import com.bumptech.glide.Glide

/**
 * The overlay view used for photo/file/video to be sent during the livechat
 */
class UploadMediaOverlayView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * initViews sets this and throws if any required view is missing, so after construction it is
     * non-null; the safe calls only satisfy the nullable type.
     */
    var binding: UploadPhotoOverlayBinding? = null

    /**
     * This runs inside whichever constructor is used, after the superclass constructor. It comes
     * after the binding declaration, so that field's null initializer runs first; if the block
     * were moved above it, the initializer would wipe out the binding it builds.
     */
    init {
        initViews(context)
    }

    /**
     * Changes visibility of the media previews
     *
     * @param imageVisibility image visibility value
     * @param videoVisibility video visibility value
     * @param fileVisibility file visibility value
     * @param retryVisibility retry visibility value
     */
    fun setMediaVisibility(imageVisibility: Int, videoVisibility: Int, fileVisibility: Int, retryVisibility: Int) {
        // Takes View constants such as VISIBLE or GONE; bindData always passes at most one
        // VISIBLE, so at most one panel shows at a time.
        binding?.ivPhotoToBeSent?.visibility = imageVisibility
        binding?.videoToBeSent?.visibility = videoVisibility
        binding?.fileView?.visibility = fileVisibility
        binding?.vRetry?.visibility = retryVisibility
    }

    /**
     * Changes visibility of the send text box
     *
     * @param visibility visibility value
     */
    private fun setTextBoxVisibility(visibility: Int) {
        binding?.etMessage?.visibility = visibility
        binding?.ibSendContainer?.visibility = visibility
        binding?.messageUnderline?.visibility = visibility
    }

    /**
     * Binds data to the view
     *
     * @param mediaData         data to bind
     * @param position          position item to bind
     * @param onClickListener   used to handle different click actions
     */
    fun bindData(mediaData: ILiveChatMediaData?, position: Int, onClickListener: OnClickListener) {
        // Bind media based on the type and dispatch onClick of the view
        val apiUrl = mediaData?.uploadedUrl
        // An uploaded URL wins over retry data, so a media item that has both shows its preview,
        // not the retry panel.
        if (mediaData != null && apiUrl != null) {
            // Any type other than "image" or "video", including null, falls through to the file
            // preview.
            when (mediaData.mediaType) {
                "image" -> {
                    binding?.ivPhotoToBeSent?.let { ivPhotoToBeSent ->
                        Glide.with(context)
                                .load(apiUrl)
                                .placeholder(ContextCompat.getDrawable(context, R.color.image_loader_bg))
                                .into(ivPhotoToBeSent)
                    }
                    setMediaVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE)
                }
                "video" -> {
                    binding?.videoToBeSent?.also {
                        val videoItem = IVideoItem(
                                null,
                                null,
                                null,
                                null,
                                apiUrl,
                                true,
                                true,
                                null,
                                false,
                                false
                        )
                        it.bind(videoItem, onClickListener)
                    }
                    setMediaVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE)
                }
                else -> {
                    binding?.fileView?.also {
                        // A null media name becomes an empty string, while a null size is passed
                        // on unchanged.
                        val fileItem = IFileItem(
                                apiUrl,
                                null,
                                mediaData.mediaSize,
                                mediaData.mediaName ?: "",
                                null,
                                true,
                                null,
                                isBotItem = false,
                                isHistoryItem = false)
                        // The position is handed to the file view together with the shared
                        // listener.
                        it.bind(fileItem, position, onClickListener)
                    }
                    setMediaVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE)
                }
            }
        } else if (mediaData != null && mediaData.retryData != null) {
            binding?.vRetry?.also {
                // Reasons other than the two named failures, or a null reason, get the generic
                // upload-failed text.
                val message = when (mediaData.retryData?.failureReason) {
                    ILiveChatMediaUploadFailure.NETWORK_FAILURE -> resources.getString(R.string.upload_failed_due_to_internet_connection_error)
                    ILiveChatMediaUploadFailure.SERVER_FAILURE -> resources.getString(R.string.upload_failed_due_to_server_error)
                    else -> resources.getString(R.string.upload_failed)
                }

                message?.let { errorMessage ->
                    it.binding?.secondText?.text = errorMessage
                    it.binding?.firstText?.also { view ->
                        view.tag = mediaData.retryData
                        view.setOnClickListener(onClickListener)
                    }
                    it.visibility = View.VISIBLE
                }
                        ?: run { it.visibility = View.GONE }
            }
            setMediaVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE)
        } else {
            // With no URL and no retry data (for example while still uploading), all four panels
            // are hidden.
            setMediaVisibility(View.GONE, View.GONE, View.GONE, View.GONE)
        }

        binding?.ibSend?.also {
            // The tag is the whole media data and may be null; the listener reads it to know what
            // to send.
            it.tag = mediaData
            it.setOnClickListener(onClickListener)
        }
        val isLoading = mediaData?.isUploading ?: false

        binding?.pbLoading?.visibility = if (isLoading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the container's space, so the layout does not collapse
        // while the loading spinner shows.
        binding?.vMediaToBeSentContainer?.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        // The text box hides while uploading or after a failure; for example, isUploading false
        // with retry data set gives INVISIBLE.
        val textBoxVisibility = if (isLoading || mediaData?.retryData != null) View.INVISIBLE else View.VISIBLE
        setTextBoxVisibility(textBoxVisibility)

        // The send button and the sending spinner swap places, so only one of them is visible.
        binding?.ibSend?.visibility = if (mediaData?.isSendingMessage == true) View.GONE else View.VISIBLE
        binding?.pbSending?.visibility = if (mediaData?.isSendingMessage == true) View.VISIBLE else View.GONE

        // Text is cleared only when asked; otherwise a rebind keeps what the user typed.
        if (mediaData?.clearMessage == true) {
            binding?.etMessage?.setText("")
        }

        // The overlay is hidden unless the preview is to be shown
        this.visibility = if (mediaData?.showPreview == true) View.VISIBLE else View.GONE
    }

    /**
     * Gets the text inserted inside the message EditText
     */
    val message: String? get() {
        val message = binding?.etMessage?.text?.toString()

        // Blank input such as "   " is returned as null, the same as no text.
        return if (message.isNullOrBlank()) null else message
    }

    /**
     * Used to initialize child views
     */
    fun initViews(context: Context) {
        // The view is inflated with attachToRoot false and then added explicitly, so view holds
        // the layout root itself rather than this overlay.
        val view = LayoutInflater.from(context).inflate(R.layout.view_upload_photo_overlay, this, false)
        addView(view)

        // Zero means no missing view found yet; only the first missing ID is kept for the error
        // message.
        var missingId: Int = 0

        fun <T : View> find(id: Int): T? {
            val castedView: T? = ViewBindings.findChildViewById(view, id)

            if (castedView == null && missingId == 0) {
                missingId = id
            }

            return castedView
        }

        // Each lookup searches only the inflated layout and records a failure instead of throwing,
        // so every view is checked before the single null test below.
        val etMessage = find<EditText>(R.id.etMessage)
        val fileView = find<ItemFileView>(R.id.fileView)
        val ibClose = find<ImageButton>(R.id.ibClose)
        val ibSend = find<ImageButton>(R.id.ibSend)
        val ibSendContainer = find<FrameLayout>(R.id.ibSendContainer)
        val ivPhotoToBeSent = find<ImageView>(R.id.ivPhotoToBeSent)
        val messageUnderline = find<HorizontalDividerView>(R.id.messageUnderline)
        val pbLoading = find<ProgressBar>(R.id.pbLoading)
        val pbSending = find<ProgressBar>(R.id.pbSending)
        val vBottomSpace = find<View>(R.id.vBottomSpace)
        val vMediaToBeSentContainer = find<FrameLayout>(R.id.vMediaToBeSentContainer)
        val vRetry = find<MediaOverlayRetryView>(R.id.vRetry)
        val videoToBeSent = find<ItemVideoView>(R.id.videoToBeSent)

        // All thirteen lookups must succeed before the binding is built.
        if (etMessage != null && fileView != null && ibClose != null && ibSend != null && ibSendContainer != null &&
                ivPhotoToBeSent != null && messageUnderline != null &&
                pbLoading != null && pbSending != null && vBottomSpace != null && vMediaToBeSentContainer != null && vRetry != null && videoToBeSent != null) {
            // The layout root must be a ScrollView; any other root type fails this cast at
            // runtime.
            binding = UploadPhotoOverlayBinding(
                    view as ScrollView, etMessage, fileView, ibClose, ibSend, ibSendContainer, ivPhotoToBeSent,
                    messageUnderline, pbLoading, pbSending, vMediaToBeSentContainer, vRetry, videoToBeSent)
        } else {
            // The message names the resource of the first view that was not found.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        // tie the buttons
        binding?.ibClose?.setOnClickListener { visibility = View.GONE }

        // Underline color
        binding?.apply {
            // The message underline is always drawn in the white color resource.
            this.messageUnderline.setColor(ContextCompat.getColor(context, R.color.white))
        }
    }
}
