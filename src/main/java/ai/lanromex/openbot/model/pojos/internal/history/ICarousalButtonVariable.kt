/*
 * Pairs two nullable strings, mapTo and variable, and equality compares both fields.
 */
package ai.lanromex.openbot.model.pojos.internal.history

data class ICarousalButtonVariable(val mapTo: String?, val variable: String?)
