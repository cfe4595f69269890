/*
 * Image source is typed Any?, so any object or null is accepted.
 */
package ai.lanromex.openbot.model.pojos.internal.common

data class IViewImageData(val imageSource: Any?)
