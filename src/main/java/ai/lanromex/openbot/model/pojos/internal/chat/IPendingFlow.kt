/*
 * A data class with nullable journey, node, message and input ids, query type, selected fields,
 * user input and language code; languageSelection is the only value that must always be given.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

data class IPendingFlow (val dynamicSelectedField : String?,
                         val inputId : String?,
                         val intId : String?,
                         val journeyId : String?,
                         val messageType : String?,
                         val msgId : String?,
                         val nodeId : Int?,
                         val queryType : String?,
                         val selectedField : String?,
                         val userInput : String?,
                         val languageSelection : Boolean,
                         val languageCode : String?)
