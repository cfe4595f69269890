package app.util2

import android.view.View
import android.view.ViewTreeObserver

/**
 * Removes a global layout [listener] from the view's tree observer.
 */
fun View?.removeLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    // A null view does nothing; removing a listener that is not registered has no effect.
    this?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
}
