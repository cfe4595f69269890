/*
 * Suspend block that hands the owner a null location result and ignores its scope argument.
 */
package app.chat.callbacks

import kotlinx.coroutines.CoroutineScope

internal class LocationFallbackCoroutine(private val owner: LocationPermissionActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.processLocationResult(null)
    }
}
