package app.util2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.chat.ChatViewModel2

class OpenBotViewModelProvider(private val activity: FragmentActivity) :
    Function0<ChatViewModel2> {
    override fun invoke(): ChatViewModel2 {
        return ViewModelProvider(activity).get(ChatViewModel2::class.java)
    }
}
