/*
 * Stores live-chat data as Gson JSON under the live_chat_data key of simpleKeyValueStorage, and
 * writes null under that key when no data is given.
 */
package livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData

import com.google.gson.Gson

suspend fun FeedbackSubmitter.SaveLiveChatData(liveChatData: ILiveChatData?){
    if(liveChatData != null) {
        try {
            val gson = Gson()
            this.simpleKeyValueStorage.putString("live_chat_data", gson.toJson(liveChatData))
        }catch (ex: Exception){
            // Failures while serializing or storing are ignored
        }
    }
    else {
        // This write is outside any try, so an exception from storage here reaches the caller.
        this.simpleKeyValueStorage.putString("live_chat_data", null)
    }
}
