/*
 * Carries a single non-null url string, compared by value as a data class.
 */
package ai.lanromex.openbot.model.pojos.internal.common

data class IOpenUrlData(val url: String)
