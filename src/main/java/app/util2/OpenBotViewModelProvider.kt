/*
 * Returns the activity-scoped OpenBotViewModel, so every call with the same activity gets the one
 * stored instance.
 */
package app.util2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.chat.OpenBotViewModel

class OpenBotViewModelProvider(private val activity: FragmentActivity) :
    Function0<OpenBotViewModel> {
    override fun invoke(): OpenBotViewModel {
        return ViewModelProvider(activity).get(OpenBotViewModel::class.java)
    }
}
