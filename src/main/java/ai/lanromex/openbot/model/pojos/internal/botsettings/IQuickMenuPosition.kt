package ai.lanromex.openbot.model.pojos.internal.botsettings

/**
 * Enum that represents the different quick menu positions
 **/
enum class IQuickMenuPosition { RIGHT, LIST, BOTTOM }
