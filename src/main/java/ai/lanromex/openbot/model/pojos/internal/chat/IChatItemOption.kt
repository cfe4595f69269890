/*
 * Data class pairing an option name and new-flag with a mutable untyped payload.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

data class IChatItemOption(
    val name: String,
    val isNew: Boolean,
    var optionObject: Any?,
)
