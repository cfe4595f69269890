/*
 * Wraps a Function1 as a LiveData Observer. Because it implements FunctionAdapter and compares
 * delegates, two adapters around the same callback are equal, so removeObserver with a fresh
 * wrapper finds the registered one.
 */
package app.chat.callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter(private val callback: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && callback == other.functionDelegate
    }

    override fun hashCode(): Int = callback.hashCode()
}
