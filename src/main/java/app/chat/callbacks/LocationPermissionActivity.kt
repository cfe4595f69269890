/*
 * Base activity that runs location, storage, camera and video-camera permission flows and reports
 * their results through open hooks that subclasses override. A location fetch starts in
 * requestForLocation, which stores an extras object and checks device location settings; success
 * goes to LocationSettingsResultHandler, and a granted permission leads to fetchLastLocation. When
 * no last location exists, live updates are registered together with a delayed fallback job, and
 * the first update or any failure reaches onLocationFetched or onLocationNotFetched with the
 * stored extras. The storage and camera checks answer at once when permission is already held.
 * Otherwise they remember the caller's request code, ask the system, and answer from
 * onRequestPermissionsResult, while storage answers also go to one-shot listeners keyed by request
 * code.
 */
package app.chat.callbacks

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.location.ILocationFetchStatus
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.util2.showToast
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Abstract: subclasses receive outcomes by overriding the open hooks, which do nothing here, and
 * onReadExternalStoragePermissionResponse, which dispatches to the registered listeners.
 */
abstract class LocationPermissionActivity : AppCompatActivity() {

    companion object {

        /**
         * These codes let onActivityResult and onRequestPermissionsResult tell the settings dialog
         * and each permission request apart, so they must stay distinct.
         */
        private const val REQUEST_CHECK_SETTINGS = 10
        private const val PERMISSIONS_ACCESS_COARSE_LOCATION = 11
        private const val PERMISSIONS_ACCESS_READ_EXTERNAL_STORAGE = 12
        private const val PERMISSIONS_ACCESS_CAMERA = 13
        private const val PERMISSIONS_ACCESS_VIDEO_CAMERA = 14

        // Without a last known location, live updates are requested and a delayed fallback is started.
        private fun handleLocationTask(activity: LocationPermissionActivity, task: Task<Location>) {
            // A failed task and a successful task with a null location are both treated as "no
            // last location", which starts live updates at a 3000 ms interval, 2000 ms at the
            // fastest and high accuracy, delivered on the main looper.
            if (!task.isSuccessful || task.result == null) {
                val callback = LocationResultCallback(activity)
                // If fusedLocationClient is null at this point, no updates are requested, but the
                // fallback job below is still started and the callback is still stored.
                activity.fusedLocationClient?.let { client ->
                    val locationRequest = LocationRequest.create().apply {
                        interval = 3000L
                        fastestInterval = 2000L
                        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    }
                    client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
                }
                // The fallback job runs on Dispatchers.Default and is kept in
                // locationRequestFallbackJob; DelayedMainTask waits 4000 ms before switching to
                // the main thread.
                activity.locationRequestFallbackJob = activity.lifecycleScope.launch(Dispatchers.Default) {
                    DelayedMainTask(activity).run()
                }
                // Storing the callback lets processLocationResult and onDestroy unregister these
                // updates later.
                activity.locationCallback = callback
            } else {
                // task.result was checked for null above, so both reads here are non-null.
                activity.onLocationFetched(task.result.latitude, task.result.longitude,
                    activity.locationDependantObject)
            }
        }
    }
    /**
     * Set by fetchLastLocation and cleared by processLocationResult.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Non-null only while live updates are registered by handleLocationTask; it is the handle used
     * to remove them.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Extras object from requestForLocation, passed back unchanged to onLocationFetched or
     * onLocationNotFetched.
     */
    private var locationDependantObject: Any? = null
    internal var locationRequestFallbackJob: Job? = null
    /**
     * These codes are remembered while the system prompt is open, so the reply is reported under
     * the caller's code. Only one pending request of each kind is tracked, and a second call
     * before the reply overwrites the code.
     */
    private var readExternalStorageRequestCode: Int = 0
    private var accessCameraRequestCode: Int = 0
    private var accessVideoCameraRequestCode: Int = 0
    /**
     * Built lazily through ListenerMapFactory; each entry is removed after it receives its first
     * response.
     */
    private val readExternalStoragePermissionListeners by lazy(ListenerMapFactory)

    override fun onDestroy() {
        // Unregisters live updates if they are still registered, so the callback cannot fire after
        // the activity is destroyed.
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
        super.onDestroy()
    }

    /**
     * The prompt is skipped only when both coarse and fine location are granted; otherwise both
     * are requested under PERMISSIONS_ACCESS_COARSE_LOCATION.
     */
    internal fun checkForLocationPermission() {
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        ) {
            notifyLocationStatus(ILocationFetchStatus.PERMISSION_GRANTED)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_ACCESS_COARSE_LOCATION)
        }
    }

    // Stops the location updates and reports the first received location.
    internal fun processLocationResult(locationResult: LocationResult?) {
        // The fields are copied to locals so that the null checks still hold at the removal call;
        // both fields are cleared even if only one was set.
        val client = fusedLocationClient
        val callback = locationCallback
        if (client != null && callback != null) {
            client.removeLocationUpdates(callback)
        }
        fusedLocationClient = null
        locationCallback = null
        // A null result or an empty location list reports FETCHING_FAILED, which shows a toast and
        // calls onLocationNotFetched.
        if (locationResult != null && !locationResult.locations.isNullOrEmpty()) {
            // If the first entry is null, the fetch also fails rather than moving on to later
            // entries.
            val location: Location? = locationResult.locations.first()
            location?.let {
                onLocationFetched(it.latitude, it.longitude, locationDependantObject)
            } ?: notifyLocationStatus(ILocationFetchStatus.FETCHING_FAILED)
        } else {
            notifyLocationStatus(ILocationFetchStatus.FETCHING_FAILED)
        }
    }

    /**
     * Only the settings-dialog result is handled. RESULT_OK repeats the same permission check as
     * checkForLocationPermission, and any other result code reports SERVICE_NOT_ENABLED.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CHECK_SETTINGS -> {
                if (resultCode == Activity.RESULT_OK) {
                    if ((ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                            (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    ) {
                        notifyLocationStatus(ILocationFetchStatus.PERMISSION_GRANTED)
                    } else {
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_ACCESS_COARSE_LOCATION)
                    }
                } else {
                    notifyLocationStatus(ILocationFetchStatus.SERVICE_NOT_ENABLED)
                }
            }
        }
    }

    /**
     * For every request kind, an empty grantResults array, for example from an interrupted
     * request, produces no callback at all.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSIONS_ACCESS_COARSE_LOCATION -> {
                if (grantResults.isNotEmpty()) {
                    // Only the first result, coarse location, is checked, so coarse granted with
                    // fine denied still counts as PERMISSION_GRANTED.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        notifyLocationStatus(ILocationFetchStatus.PERMISSION_GRANTED)
                    } else {
                        notifyLocationStatus(ILocationFetchStatus.PERMISSION_DENIED)
                    }
                }
            }
            PERMISSIONS_ACCESS_READ_EXTERNAL_STORAGE -> {
                if (grantResults.isNotEmpty()) {
                    // Only the read permission result is checked, so read granted with write
                    // denied is still reported as GRANTED.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The answer is reported under the caller's remembered code, not under the
                        // system request code.
                        onReadExternalStoragePermissionResponse(readExternalStorageRequestCode,
                            PermissionResult.GRANTED)
                    } else {
                        // The toast is shown before the DENIED response is delivered.
                        showToast(this, getString(R.string.storage_permission_not_granted))
                        onReadExternalStoragePermissionResponse(readExternalStorageRequestCode,
                            PermissionResult.DENIED)
                    }
                }
            }
            PERMISSIONS_ACCESS_CAMERA -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onCameraPermissionResponse(accessCameraRequestCode,
                            PermissionOutcome.GRANTED)
                    } else {
                        showToast(this, getString(R.string.camera_permission_not_granted))
                        onCameraPermissionResponse(accessCameraRequestCode,
                            PermissionOutcome.DENIED)
                    }
                }
            }
            PERMISSIONS_ACCESS_VIDEO_CAMERA -> {
                if (grantResults.isNotEmpty()) {
                    // Video access needs exactly two results, both granted. For example, camera
                    // granted with audio denied gives DENIED and a toast.
                    if ((grantResults.size == 2) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                            (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                        onVideoCameraPermissionResponse(accessVideoCameraRequestCode,
                            PermissionOutcome.GRANTED)
                    } else {
                        showToast(this, getString(R.string.video_camera_permission_not_granted))
                        onVideoCameraPermissionResponse(accessVideoCameraRequestCode,
                            PermissionOutcome.DENIED)
                    }
                }
            }
        }
    }

    /**
     * Does nothing here; subclasses override it to receive coordinates, and extras is the object
     * passed to requestForLocation.
     */
    open fun onLocationFetched(
        lat: Double,
        lon: Double,
        extras: Any?
    ) {
    }

    /**
     * Called for every location status other than PERMISSION_GRANTED, after any toast, with the
     * stored extras.
     */
    open fun onLocationNotFetched(extras: Any?) {
    }

    /**
     * The object is kept until the next call replaces it, so overlapping requests report the newer
     * extras.
     */
    fun requestForLocation(locationDependantObject: Any?) {
        this.locationDependantObject = locationDependantObject
        requestLocationSettings()
    }

    fun checkForReadExternalStoragePermission(readExternalStorageRequestCode: Int) {
        // If either read or write permission is missing, both are requested. If both are held,
        // GRANTED is reported at once under the caller's code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.readExternalStorageRequestCode = readExternalStorageRequestCode
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSIONS_ACCESS_READ_EXTERNAL_STORAGE)
        } else {
            onReadExternalStoragePermissionResponse(readExternalStorageRequestCode, PermissionResult.GRANTED)
        }
    }

    /**
     * The listener for the code gets the result once and is then removed, so a later response
     * under the same code reaches no listener. A subclass override that skips super bypasses the
     * listeners.
     */
    open fun onReadExternalStoragePermissionResponse(
        requestCode: Int,
        readExternalStoragePermission: PermissionResult
    ) {
        val readExternalStoragePermissionListener = readExternalStoragePermissionListeners[requestCode]
        if (readExternalStoragePermissionListener != null) {
            readExternalStoragePermissionListener.onPermissionResponse(requestCode,
                readExternalStoragePermission)
            readExternalStoragePermissionListeners.remove(requestCode)
        }
    }

    fun checkForCameraPermission(accessCameraRequestCode: Int) {
        // When the camera permission is already held, the response is delivered synchronously
        // under the caller's code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            this.accessCameraRequestCode = accessCameraRequestCode
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.CAMERA), PERMISSIONS_ACCESS_CAMERA)
        } else {
            onCameraPermissionResponse(accessCameraRequestCode, PermissionOutcome.GRANTED)
        }
    }

    open fun onCameraPermissionResponse(requestCode: Int, cameraPermission: PermissionOutcome) {
    }

    fun checkForVideoCameraPermission(accessVideoCameraRequestCode: Int) {
        // Both camera and record-audio must be held to answer at once; otherwise both are
        // requested together.
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
        ) {
            onVideoCameraPermissionResponse(accessVideoCameraRequestCode, PermissionOutcome.GRANTED)
        } else {
            this.accessVideoCameraRequestCode = accessVideoCameraRequestCode
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                PERMISSIONS_ACCESS_VIDEO_CAMERA)
        }
    }

    open fun onVideoCameraPermissionResponse(requestCode: Int, cameraPermission: PermissionOutcome) {
    }

    fun requestReadExternalStoragePermission(
        requestCode: Int,
        readExternalStoragePermissionListener: PermissionResponseListener
    ) {
        // The listener is registered before the check because the check may answer synchronously
        // when permission is already held.
        readExternalStoragePermissionListeners[requestCode] = readExternalStoragePermissionListener
        checkForReadExternalStoragePermission(requestCode)
    }

    fun requestLocationSettings() {
        // Uses the same interval, fastest interval and priority as the live update request in
        // handleLocationTask.
        val locationRequest = LocationRequest.create()
        locationRequest.interval = 3000L
        locationRequest.fastestInterval = 2000L
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val settingsClient = LocationServices.getSettingsClient(this)
        val task = settingsClient.checkLocationSettings(builder.build())

        val settingsResultHandler = LocationSettingsResultHandler(this)
        // A successful settings check is handed to LocationSettingsResultHandler.
        task.addOnSuccessListener {
            settingsResultHandler(it)
        }
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    exception.startResolutionForResult(
                        this,
                        REQUEST_CHECK_SETTINGS
                    )
                } catch (e: IntentSender.SendIntentException) {
                    notifyLocationStatus(ILocationFetchStatus.SERVICE_NOT_ENABLED)
                }
            } else {
                notifyLocationStatus(ILocationFetchStatus.SERVICE_NOT_ENABLED)
            }
        }
    }

    fun notifyLocationStatus(locationFetchStatus: ILocationFetchStatus) {
        // PERMISSION_GRANTED continues the flow by fetching the location. Mapped failure statuses
        // show a toast, and the else branch shows nothing for other values.
        when(locationFetchStatus) {
            ILocationFetchStatus.PERMISSION_GRANTED -> {
                fetchLastLocation()
            }
            ILocationFetchStatus.PERMISSION_DENIED -> {
                showToast(this, getString(R.string.location_permission_denied))
            }
            ILocationFetchStatus.SERVICE_NOT_ENABLED -> {
                showToast(this, getString(R.string.location_service_not_enabled))
            }
            ILocationFetchStatus.FETCHING_FAILED -> {
                showToast(this, getString(R.string.current_location_unavailable))
            }
            else -> {}
        }
        // Every status except PERMISSION_GRANTED ends the flow, including values that reach the
        // else branch without a toast.
        if (locationFetchStatus != ILocationFetchStatus.PERMISSION_GRANTED)
            onLocationNotFetched(locationDependantObject)
    }

    fun fetchLastLocation() {
        // A new client is created on each call and replaces any earlier one.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Completion is delivered whether the task succeeded or failed, and handleLocationTask
        // decides between the cached location and live updates.
        fusedLocationClient?.lastLocation?.addOnCompleteListener { task ->
            handleLocationTask(this, task)
        }
    }
}
