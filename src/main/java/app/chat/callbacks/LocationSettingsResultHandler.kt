/*
 * Callback that ignores its result value and runs the owner's location permission check again.
 */
package app.chat.callbacks

internal class LocationSettingsResultHandler(private val owner: LocationPermissionActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        owner.checkForLocationPermission()
    }
}
