/*
 * Hosts a container of child views and forwards player controls to every WelcomeVideoView among
 * its direct children, ignoring any other child. Each constructor calls initViews, which inflates
 * the layout once, stores the binding and makes the close button hide the whole view. Each setter
 * walks the container at call time, so a video child added later receives only later calls.
 * playerSize reports the first video child only.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IPlayerSize
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.binding.ConstraintContainerBinding
import com.google.android.exoplayer2.Player
import app.chat.form.WelcomeVideoView

class WelcomeDataView : FrameLayout {
    /**
     * Null until initViews runs; the setters use safe calls, so without it they do nothing.
     */
    @JvmField
    var binding: ConstraintContainerBinding? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * The same player, or null, is handed to every video child, so all of them share it.
     */
    fun setPlayer(player: Player?) {
        binding?.container?.let { container: LinearLayout ->
            (0 until container.childCount).forEach { index ->
                container.getChildAt(index).also { childView ->
                    if (childView is WelcomeVideoView) {
                        childView.setPlayer(player)
                    }
                }
            }
        }
    }

    /**
     * The nullable flag is passed on unchanged; its meaning when null is left to each child.
     */
    fun setVolumeMuted(muted: Boolean?) {
        binding?.container?.let { container: LinearLayout ->
            (0 until container.childCount).forEach { index ->
                container.getChildAt(index).also { childView ->
                    if (childView is WelcomeVideoView) {
                        childView.setVolumeMuted(muted)
                    }
                }
            }
        }
    }

    /**
     * No range check is done here; each video child gets the speed as given.
     */
    fun setPlaybackSpeed(speed: Float) {
        binding?.container?.let { container: LinearLayout ->
            (0 until container.childCount).forEach { index ->
                container.getChildAt(index).also { childView ->
                    if (childView is WelcomeVideoView) {
                        childView.setPlaybackSpeed(speed)
                    }
                }
            }
        }
    }

    fun setPlayerPIPMode(isInPIPMode: Boolean?) {
        binding?.container?.let { container: LinearLayout ->
            (0 until container.childCount).forEach { index ->
                container.getChildAt(index).also { childView ->
                    if (childView is WelcomeVideoView) {
                        childView.setPlayerPIPMode(isInPIPMode)
                    }
                }
            }
        }
    }

    // Size of the first video child, if any
    val playerSize: IPlayerSize?
        get() = binding?.container?.let { container: LinearLayout ->
            for (index in 0 until container.childCount) {
                container.getChildAt(index)?.let { childView ->
                    if (childView is WelcomeVideoView) {
                        // This return leaves the getter from inside the let and loop, so later
                        // video children are never checked.
                        return childView.playerSize
                    }
                }
            }
            // Reached only when no direct child is a WelcomeVideoView, including an empty
            // container.
            null
        }

    fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_welcome_data, this, false).also {
            addView(it)
            binding = ConstraintContainerBinding.bind(it)
            // Close only sets GONE and removes nothing, so the children stay and the setters keep
            // reaching them.
            binding?.ivClose?.setOnClickListener { _ ->
                visibility = GONE
            }
        }
    }
}
