package app.chat.callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Generic observer that delegates to a callback function.
 */
class FunctionObserver<T>(
    private val onChange: (T?) -> Unit ) : Observer<T>, FunctionAdapter {
    /**
     * onChange accepts T?, so null values from the LiveData pass through unchanged.
     */
    override fun onChanged(value: T) {
        onChange(value)
    }

    /**
     * Exposing the delegate lets equals match observers that wrap the same function.
     */
    override fun getFunctionDelegate(): Function<*> = onChange

    // Two observers are equal when they delegate to the same function.
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) onChange == other.getFunctionDelegate() else false

    /**
     * The hash comes from the same function as equals, keeping the two consistent.
     */
    override fun hashCode(): Int = onChange.hashCode()
}
