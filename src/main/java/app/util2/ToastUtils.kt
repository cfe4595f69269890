package app.util2

import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Shows [message] as a short toast from a view model, on the main thread. */
fun AndroidViewModel.showToastInScope(message: String?) {
    message ?: return
    viewModelScope.launch(Dispatchers.Main) {
        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show()
    }
}

@JvmName("showToastInScopeOf")
fun showToastInScope(viewModel: AndroidViewModel, message: String?) = viewModel.showToastInScope(message)
