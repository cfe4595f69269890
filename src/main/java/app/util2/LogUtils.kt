/*
 * Logs debug messages and exceptions under one shared tag.
 */
package app.util2

import android.util.Log

private const val TAG = "OpenBot"

fun logD(message: String) {
    Log.d(TAG, message)
}

fun logException(throwable: Throwable) {
    Log.e(TAG, throwable.message, throwable)
}
