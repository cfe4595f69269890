package app.util2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Keeps the touches on the view that it is set on (a web form inside a scrolling list):
 * the parents may not intercept them.
 */
class TouchConsumer : View.OnTouchListener {
    /**
     * No click is handled here, so performClick is not called.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Asked on every event, since a parent clears this request at the start of each new
        // gesture.
        v.parent?.requestDisallowInterceptTouchEvent(true)
        // False leaves the event to the view's own handling, such as taps and scrolling inside the
        // form.
        return false
    }
}
