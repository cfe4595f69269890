/*
 * Wraps a nullable list of ICarousalData with nullable name and action strings.
 */
package ai.lanromex.openbot.model.pojos.internal.history

data class ICarousalDataContainer(val name: String?, val carousalData: List<ICarousalData>?, val action: String?)
