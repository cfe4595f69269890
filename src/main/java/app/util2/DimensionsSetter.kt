/*
 * Forwards each value, cast to IBotDimensions, to the bot view; skipped while the container or its
 * bot view is null.
 */
package app.util2

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotDimensions
import ai.lanromex.openbot.model.utils.helpers.BotViewHelper

class DimensionsSetter(private val helper: BotViewHelper) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        helper.botViewContainerView?.botView?.setBotDimensions(p1 as IBotDimensions)
    }
}
