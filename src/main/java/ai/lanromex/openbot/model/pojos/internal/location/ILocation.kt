/*
 * Holds a position as a latitude and longitude pair of doubles.
 */
package ai.lanromex.openbot.model.pojos.internal.location

data class ILocation(val latitude: Double, val longitude: Double)
