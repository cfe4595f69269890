/*
 * Shows a picture through an image matrix that first fits it centred in the view and then carries
 * pinch zoom and drag on top. Touch events feed a scale detector and a gesture detector. Both edit
 * the shared zoomMatrix and then call applyMatrix, which moves the picture back so it stays
 * centred where smaller than the view and covers the view edge to edge where larger. A new
 * drawable, a size change or a double tap refits it through resetZoom.
 */
package ai.lanromex.openbot.model.utils.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose picture can be zoomed with two fingers (up to [MAX_ZOOM] times), moved
 * while zoomed, and reset with a double tap. The picture is fitted in the view when it is set.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Fit scale times zoom, plus translation. Every gesture edits it in place, and it reaches the
     * view only through applyMatrix.
     */
    private val zoomMatrix = Matrix()
    private var fitScale = 1f

    /** The zoom on top of the fitted size: 1 when not zoomed. */
    var currentZoom = 1f
        private set

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The zoom is clamped between fit size and MAX_ZOOM, and only the remaining ratio is
            // applied. For example, 3.5 × 1.5 = 5.25 becomes 4, so the factor is 4 / 3.5 ≈ 1.14.
            val zoom = (currentZoom * detector.scaleFactor).coerceIn(1f, MAX_ZOOM)
            val factor = zoom / currentZoom
            currentZoom = zoom
            // Scaling about the fingers' focus keeps the point under them in place before
            // applyMatrix corrects the edges.
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At fit size there is nothing to pan, so the scroll is left unconsumed.
            if (currentZoom <= 1f) return false
            // distanceX/Y are the previous position minus the current one, so negating them moves
            // the picture with the finger.
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            resetZoom()
            return true
        }
    })

    init {
        // Without MATRIX the view would ignore the matrix passed to setImageMatrix.
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        resetZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The fit depends on the view's size, so any resize refits and drops the zoom.
        resetZoom()
    }

    /** Fits the whole picture in the view, centred. */
    fun resetZoom() {
        currentZoom = 1f
        // The zoom is reset before the early returns, so it reads 1 even when no fit could be made
        // yet.
        val picture = drawable ?: return
        val pictureWidth = picture.intrinsicWidth.toFloat()
        val pictureHeight = picture.intrinsicHeight.toFloat()
        // There is no fit before layout or for a drawable without intrinsic size. Example: a
        // 1000×500 view and a 2000×500 picture give fitScale = min(0.5, 1) = 0.5, which shows it
        // at 1000×250 offset by (0, 125).
        if (width == 0 || height == 0 || pictureWidth <= 0f || pictureHeight <= 0f) return
        fitScale = minOf(width / pictureWidth, height / pictureHeight)
        zoomMatrix.setScale(fitScale, fitScale)
        zoomMatrix.postTranslate((width - pictureWidth * fitScale) / 2f, (height - pictureHeight * fitScale) / 2f)
        applyMatrix()
    }

    /** Keeps the zoomed picture over the view: no empty border is dragged in. */
    private fun applyMatrix() {
        val picture = drawable
        if (picture != null) {
            val values = FloatArray(9).also { zoomMatrix.getValues(it) }
            // MSCALE_X already holds fitScale × currentZoom, so this is the on-screen width.
            val scaledWidth = picture.intrinsicWidth * values[Matrix.MSCALE_X]
            val scaledHeight = picture.intrinsicHeight * values[Matrix.MSCALE_Y]
            zoomMatrix.postTranslate(
                correction(values[Matrix.MTRANS_X], scaledWidth, width.toFloat()),
                correction(values[Matrix.MTRANS_Y], scaledHeight, height.toFloat())
            )
        }
        setImageMatrix(zoomMatrix)
    }

    private fun correction(translation: Float, content: Float, view: Float): Float = when {
        // Smaller than the view: centre it. Left or top edge inside the view: pull it back to 0.
        // Right or bottom edge short of the view: push it out to the edge. Otherwise leave it. For
        // example, view 1000, content 2000, translation −1200 gives −1200 + 2000 = 800 < 1000, so
        // the correction is +200.
        content <= view -> (view - content) / 2f - translation
        translation > 0f -> -translation
        translation + content < view -> view - (translation + content)
        else -> 0f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // It always returns true so the view keeps getting the move and up events of every
        // gesture.
        return true
    }

    companion object {
        const val MAX_ZOOM = 4f
    }
}
