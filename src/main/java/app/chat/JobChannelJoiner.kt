/*
 * Takes jobs from the channel in order and waits for each to finish before taking the next.
 */
package app.chat

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

internal class JobChannelJoiner(private val channel: Channel<Job>) {
    suspend operator fun invoke() {
        channel.consumeEach { job ->
            job.join()
        }
    }
}
