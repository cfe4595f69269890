/*
 * Models a live-chat form input with its display and value data, and collects chat item IDs marked
 * for removal. The ID list is created on first add, and clearing it while it is still null does
 * nothing.
 */
package ai.lanromex.openbot.model.pojos.internal.livechat

import com.google.gson.internal.LinkedTreeMap

data class ILiveChatForm(
    val displayField: Any?,
    val displayOutput: String?,
    val field: Any?,
    val formData: Any?,
    val inputMethod: String?,
    val inputType: String?,
    val settingId: String?,
    val value: Any?,
    var userTeam: String?,
    var chatItemIdsToRemove: ArrayList<String>?
){
    fun addChatItemsToRemove(uuid: String){
        // Duplicates are kept, and each call appends one ID.
        if (chatItemIdsToRemove == null){
            chatItemIdsToRemove = arrayListOf()
        }
        chatItemIdsToRemove?.add(uuid)
    }

    fun clearChatItemsToRemove(){
        chatItemIdsToRemove?.clear()
    }

    // For "noForm" inputs, returns the entry of the value map whose key equals displayField
    fun getDefaultFormUserName() : String? = try {
        if(this.inputType == "noForm"){
            val name: String? = this.displayField as? String
            if(name != null){
                // Only a Gson tree map is searched, so any other value type yields null.
                val nameTree: LinkedTreeMap<*, *>? = this.value as? LinkedTreeMap<*, *>
                if (nameTree!=null){
                    var defaultName: String? = null
                    for ((key ,value) in nameTree) {
                        if(key is String && value is String){
                            // The first matching String-to-String entry wins and non-string
                            // entries are skipped, e.g. displayField "name" with {"name":"Ann"}
                            // gives "Ann" but {"name":5} gives null.
                            if(key == name) {
                                defaultName = value
                                break
                            }
                        }
                    }
                    defaultName
                }else{
                    null
                }
            }else{
                null
            }
        }else{
            null
        }
    }catch (e: Exception){
        null
    }

}
