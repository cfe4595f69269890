/*
 * Location callback that cancels the owner's pending fallback job, if there is one, before
 * forwarding the received result to processLocationResult, so the fallback job is stopped before
 * the real result is handled.
 */
package app.chat.callbacks

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

internal class LocationResultCallback(private val owner: LocationPermissionActivity) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        try {
            owner.locationRequestFallbackJob?.cancel()
        } catch (e: Exception) {
            // A failed cancellation is ignored
        }

        owner.processLocationResult(locationResult)
    }
}
