package app.util2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Gives the view a rounded background filled with [color].
 */
fun View?.setSolidBackground(color: Int, cornerRadius: Float) {
    // A null view does nothing; every call builds a new drawable, so no two views share one.
    this?.background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        this.cornerRadius = cornerRadius
        setColor(color)
    }
}

/**
 * Gives the view a rounded, transparent background with a [color] border [width] pixels wide.
 */
fun View?.setStrokedBackground(color: Int, width: Int, cornerRadius: Float) {
    // The fill is transparent so that only the border shows.
    this?.background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        this.cornerRadius = cornerRadius
        setColor(android.graphics.Color.TRANSPARENT)
        setStroke(width, color)
    }
}

/**
 * Tints the drawable with [color].
 */
fun Drawable.tintDrawable(color: Int) {
    DrawableCompat.setTint(DrawableCompat.wrap(this).mutate(), color)
}

/**
 * Hides the soft keyboard from the focused view of the activity.
 */
fun Activity.hideKeyboard() {
    // Falls back to the decor view when nothing has focus; any view's window token closes the
    // keyboard for that window. With no window at all nothing is done.
    val view = currentFocus ?: window?.decorView ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * These metrics follow the current orientation, so width and height swap on rotation.
 */
private fun Activity.displayMetrics(): DisplayMetrics = resources.displayMetrics

/** Width of the screen in pixels. */
fun Activity.getScreenWidth(): Int = displayMetrics().widthPixels

/** Height of the screen in pixels. */
fun Activity.getScreenHeight(): Int = displayMetrics().heightPixels
