/*
 * Sends each text change at once to one handler, and sends it to a second handler only after 300
 * ms without further change. Each change cancels the pending delayed call, so only the latest text
 * in the window is delivered.
 */
package app.util2

import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope

import app.chat.callbacks.ChatInputListener
import app.chat.callbacks.QuerySubmitHandler

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncingTextWatcher(
    lifecycle: Lifecycle, private val onDebouncingTextChange: ChatInputListener, private val onTextChange: QuerySubmitHandler
) : TextWatcher {

    /**
     * Delayed calls run in the lifecycle's scope, so they are cancelled when the lifecycle is
     * destroyed.
     */
    private val scope: LifecycleCoroutineScope = lifecycle.coroutineScope
    private var debounceJob: Job? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let { onTextChange(it.toString()) }

        // Cancel previous debounce job
        debounceJob?.cancel()

        // Launch a new job with a delay
        debounceJob = scope.launch {
            s?.let {
                // For example, typing at 0 ms and 200 ms gives one delayed call, at about 500 ms.
                delay(300)
                onDebouncingTextChange(s.toString())
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
