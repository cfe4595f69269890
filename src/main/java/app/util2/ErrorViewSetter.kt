/*
 * Turns the bot view's error view on for any non-null value and off for null.
 */
package app.util2

import ai.lanromex.openbot.model.utils.helpers.BotViewHelper

class ErrorViewSetter(private val helper: BotViewHelper) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        helper.botViewContainerView?.botView?.setErrorView(p1 != null)
    }
}
