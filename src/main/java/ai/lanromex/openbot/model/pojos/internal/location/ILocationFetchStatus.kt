/*
 * Lists four status values for fetching a location, from permission through failure.
 */
package ai.lanromex.openbot.model.pojos.internal.location

enum class ILocationFetchStatus {
    PERMISSION_GRANTED,
    PERMISSION_DENIED,
    SERVICE_NOT_ENABLED,
    FETCHING_FAILED,
}
