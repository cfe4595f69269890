/*
 * Wraps a single untyped value that defaults to null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

data class CarouselName(

    val any: Any? = null
)
