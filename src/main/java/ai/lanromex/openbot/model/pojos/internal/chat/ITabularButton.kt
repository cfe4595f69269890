package ai.lanromex.openbot.model.pojos.internal.chat

/**
 * Represents a button in the tabular info.
 * */
data class ITabularButton(val enVal:String, val transVal:String)
