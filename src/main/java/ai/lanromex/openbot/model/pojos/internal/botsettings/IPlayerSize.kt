/*
 * Width and height as plain Ints; unlike its neighbours, not Parcelable.
 */
package ai.lanromex.openbot.model.pojos.internal.botsettings

data class IPlayerSize(
    val width: Int,
    val height: Int
)
