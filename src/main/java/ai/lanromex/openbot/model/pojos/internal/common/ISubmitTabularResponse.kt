/*
 * Wraps an ITabularInfoItem whose type also allows null.
 */
package ai.lanromex.openbot.model.pojos.internal.common

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem

data class ISubmitTabularResponse(val iTabularInfoItem: ITabularInfoItem?)
