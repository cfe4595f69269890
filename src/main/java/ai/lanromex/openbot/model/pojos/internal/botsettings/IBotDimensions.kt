/*
 * Pairs a nullable shape and size, whose types are nested in IBotChatWindowConfig, into one
 * immutable value that compares by both fields.
 */
package ai.lanromex.openbot.model.pojos.internal.botsettings

data class IBotDimensions(val shape: IBotChatWindowConfig.BotImageShape?,
                          val size: IBotChatWindowConfig.BotImageSize?) {

    override fun toString(): String {
        return "IBotDimensions(shape=$shape, size=$size)"
    }
}
