package app.util2

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Shows a short toast with [message]. */
@JvmName("showToastWith")
fun showToast(context: Context, message: String?) {
    // A null message returns before makeText, so nothing is shown.
    Toast.makeText(context, message ?: return, Toast.LENGTH_SHORT).show()
}

/** Shows a short toast with [message]. */
fun Context.showToast(message: String?) = showToast(this, message)

/** Shows a toast from any thread: the view model's scope switches to the main thread. */
fun AndroidViewModel.showToastInScope(message: String?) {
    // Toasts must be shown on the main thread, hence Dispatchers.Main; once the view model is
    // cleared its scope is cancelled and the toast is dropped.
    viewModelScope.launch(Dispatchers.Main) {
        // The application context is used, so no activity is held by the toast.
        getApplication<Application>().showToast(message)
    }
}

/** Shows a toast from any thread through [model]'s scope. */
@JvmName("showToastInScopeOf")
fun showToastInScope(model: AndroidViewModel, message: String?) = model.showToastInScope(message)
