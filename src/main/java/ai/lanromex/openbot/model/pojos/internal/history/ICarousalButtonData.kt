/*
 * Bundles nullable name, type and data strings with an optional list of variables.
 */
package ai.lanromex.openbot.model.pojos.internal.history

data class ICarousalButtonData(val buttonName: String?, val buttonType: String?, val data: String?, val variables: List<ICarousalButtonVariable>?)
