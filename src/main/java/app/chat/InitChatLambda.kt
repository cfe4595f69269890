/*
 * Loads the chat's startup data concurrently within the caller's scope and publishes the results,
 * or an error, through the view model's live data. The window config and session sync start
 * together, while the welcome items fetch is lazy and is only started after both have finished.
 * Its result is awaited only when the config exists and asks for a welcome message. A null config
 * or any exception is reported as SERVER_FAILURE when the device is connected and NETWORK_FAILURE
 * otherwise, and started is set back to false after either outcome.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotDimensions
import android.app.Application
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import app.util2.NetworkUtils

internal class InitChatLambda(private val controller: OpenBotViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val chatWindowConfigDeferred = scope.async { FetchChatWindowConfig(controller).run() }
            val sessionDeferred = scope.async { SyncSession(controller).run() }
            // The lazy start keeps this request from running before the config and session are
            // ready.
            val welcomeItemsDeferred = scope.async(start = CoroutineStart.LAZY) { FetchWelcomeItems(controller).run() }
            controller.chatWindowConfig = chatWindowConfigDeferred.await()
            sessionDeferred.await()
            welcomeItemsDeferred.start()

            val welcomeItems = controller.chatWindowConfig.let {
                if (it == null || !it.showWelcomeMessage) {
                    // The fetch was already started, so it is cancelled rather than left running.
                    welcomeItemsDeferred.cancel()
                    null
                } else {
                    welcomeItemsDeferred.await()
                }
            }
            // Post the welcome items, or null when no welcome message is shown
            controller.welcomeItemsData.postValue(welcomeItems)

            val chatWindowConfig = controller.chatWindowConfig
            if (chatWindowConfig != null) {
                controller.dimensionsData.postValue(IBotDimensions(chatWindowConfig.botImageShape, controller.chatWindowConfig?.botImageSize))
                controller.logoData.postValue(controller.chatWindowConfig?.logo)
                controller.loadingData.postValue(false)
            } else {
                // wait one second before reporting the failure
                delay(TimeUnit.SECONDS.toMillis(1))
                val error = if (NetworkUtils.isConnected(controller.getApplication<Application>())) NetworkError.SERVER_FAILURE
                else NetworkError.NETWORK_FAILURE

                controller.errorData.postValue(error)
            }
            controller.started = false

        } catch (e: Exception) {
            // wait one second before reporting the failure
            delay(TimeUnit.SECONDS.toMillis(1))
            val error =
                if (NetworkUtils.isConnected(controller.getApplication<Application>())) NetworkError.SERVER_FAILURE
                else NetworkError.NETWORK_FAILURE
            controller.errorData.postValue(error)
            controller.started = false
        }
    }

}
