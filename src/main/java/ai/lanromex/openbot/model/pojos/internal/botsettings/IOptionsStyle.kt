/*
 * Two choices, BUTTON or LIST, for how options are styled.
 */
package ai.lanromex.openbot.model.pojos.internal.botsettings

enum class IOptionsStyle{
    BUTTON,
    LIST
}
