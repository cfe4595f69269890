/*
 * Shows a feedback prompt for either a live-chat or a bot feedback request, chosen by the runtime
 * type passed to bind, and hides itself for any other value. Every constructor calls initViews,
 * which inflates the layout and stores the binding that all other methods reach their widgets
 * through. bind fills the title, rating bar or free-text field, tags the submit and cancel buttons
 * with the request or a cancel marker, and sends both clicks to the one listener given by the
 * caller, which can tell them apart by tag. Rating changes are written back into the request, so
 * it holds the user's choice when submit is clicked.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackCancelClick
import ai.lanromex.openbot.model.pojos.internal.common.IUserFeedbackCancelClick
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RatingBar
import app.binding.UserFeedbackBinding
import app.util2.setSolidBackground
import app.util2.setStrokedBackground

class UserFeedbackView : FrameLayout {
    /**
     * Null until initViews runs; every access uses safe calls, so without a binding all updates
     * are silently skipped.
     */
    @JvmField
    var binding: UserFeedbackBinding? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    /**
     * The submit button is made INVISIBLE rather than GONE while loading, so it keeps its space
     * and the layout does not shift when the progress bar replaces it.
     */
    private fun setLoading(isLoading: Boolean) {
        isLoading.also {
            if (it) {
                binding?.pbLoading?.visibility = VISIBLE
                binding?.btSubmit?.visibility = INVISIBLE
            } else {
                binding?.pbLoading?.visibility = GONE
                binding?.btSubmit?.visibility = VISIBLE
            }
        }
    }

    /**
     * Cancel gets an outlined background and text in the given color, submit a filled one; both
     * share the corner radius, and the border width is cut to whole pixels by toInt.
     */
    fun setColor(color: Int) {
        resources.getDimension(R.dimen.common_button_corner_radius).also {
            resources.getDimension(R.dimen.common_button_border_size).also { borderWidth ->
                binding?.btCancel.setStrokedBackground(color, borderWidth.toInt(), it)
                binding?.btCancel?.setTextColor(color)
                binding?.btSubmit.setSolidBackground(color, it)
            }
        }
    }


    fun bind(request: Any?, onClickListener: OnClickListener) {
        (request as? ILiveChatFeedbackRequest)?.let { liveFeedbackRequest ->
            liveFeedbackRequest.additionalQuestion?.let { additionalQuestion ->
                binding?.tvTitle?.text = additionalQuestion.additionalQuestion
                // When an additional question is present, only the free-text field is shown for it
                // and the rating widgets are hidden.
                binding?.etAdditionalFeedback?.visibility = VISIBLE
                binding?.ratingBar?.visibility = GONE
                binding?.tvDescription?.visibility = GONE
                binding?.tvRatingMessage?.visibility = GONE
            } ?: run {
                binding?.tvTitle?.text = liveFeedbackRequest.surveyMessage
                // selectedIndex is both the star count and the key into ratings, e.g. index 3
                // shows three stars and the label stored at ratings[3].
                binding?.ratingBar?.rating = liveFeedbackRequest.selectedIndex.toFloat()
                showRatingMessage(liveFeedbackRequest, liveFeedbackRequest.selectedIndex, liveFeedbackRequest)
                // rating.toInt() truncates, so a half-star value such as 2.5 selects index 2.
                binding?.ratingBar?.onRatingBarChangeListener =
                    RatingBar.OnRatingBarChangeListener { _, rating: Float, _ ->
                        showRatingMessage(liveFeedbackRequest, rating.toInt(), liveFeedbackRequest)
                    }
                // Clears text left from an earlier bind, since the same view can be rebound to
                // another request.
                binding?.etAdditionalFeedback?.setText("")
                binding?.ratingBar?.visibility = VISIBLE
                binding?.tvDescription?.visibility = VISIBLE
                binding?.etAdditionalFeedback?.visibility = GONE
            }
            // The tag carries the request so the shared listener can read its selected index and
            // answer.
            binding?.btSubmit?.tag = liveFeedbackRequest
            // The typed answer is copied into the request before forwarding, so the listener sees
            // it on the request taken from the tag.
            binding?.btSubmit?.setOnClickListener {
                // Store the typed answer before passing the click on
                liveFeedbackRequest.additionalQuestion?.let { questionData ->
                    questionData.additionalAnswer = binding?.etAdditionalFeedback?.text.toString()
                }
                onClickListener.onClick(it)
            }
            setLoading(liveFeedbackRequest.isLoading)
            // Different cancel marker types let the shared listener tell which kind of feedback
            // was dismissed.
            binding?.btCancel?.tag = IUserFeedbackCancelClick()
            binding?.btCancel?.setOnClickListener(onClickListener)
            visibility = VISIBLE
        } ?: (request as? IBotFeedbackRequest)?.let { feedbackRequest ->
            binding?.tvTitle?.text = feedbackRequest.surveyMessage
            binding?.ratingBar?.rating = feedbackRequest.selectedIndex.toFloat()
            // In bot mode a rating change only updates selectedIndex; no label is shown, which is
            // why tvRatingMessage is hidden below.
            binding?.ratingBar?.onRatingBarChangeListener =
                RatingBar.OnRatingBarChangeListener { _, rating: Float, _ ->
                    feedbackRequest.selectedIndex = rating.toInt()
                }
            binding?.ratingBar?.visibility = VISIBLE
            binding?.tvDescription?.visibility = VISIBLE
            binding?.etAdditionalFeedback?.visibility = GONE
            binding?.tvRatingMessage?.visibility = GONE
            binding?.btSubmit?.tag = feedbackRequest
            // Submit is wired straight to the caller's listener here, as this mode has no text
            // field to copy.
            binding?.btSubmit?.setOnClickListener(onClickListener)
            setLoading(feedbackRequest.isSubmitting)
            binding?.btCancel?.tag = IBotFeedbackCancelClick()
            binding?.btCancel?.setOnClickListener(onClickListener)
            visibility = VISIBLE
        } ?: run {
            // Neither kind of feedback request: hide the view
            visibility = GONE
        }
    }

    fun initViews(context: Context) {
        // Inflated with attachToRoot false and added by hand, so the returned view is the layout
        // root and can be handed to the binding.
        LayoutInflater.from(context).inflate(R.layout.view_user_feedback, this, false).also {
            addView(it)
            binding = UserFeedbackBinding.bind(it)
        }
    }

    // Shows the label of the chosen rating and remembers its index
    fun showRatingMessage(
        model: ILiveChatFeedbackRequest,
        selectedIndex: Int,
        liveFeedbackRequest: ILiveChatFeedbackRequest
    ) {
        // A null entry or missing label hides the message and leaves selectedIndex unchanged, so
        // moving to a star without a label keeps the previously stored index.
        model.ratings[selectedIndex]?.rating?.let { rating ->
            binding?.tvRatingMessage?.text = rating
            binding?.tvRatingMessage?.visibility = VISIBLE
            liveFeedbackRequest.selectedIndex = selectedIndex
        } ?: run {
            binding?.tvRatingMessage?.visibility = GONE
        }
    }
}
