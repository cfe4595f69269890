/*
 * Holds a name, an Android Bitmap, untyped action data, details and a button list, all nullable.
 */
package ai.lanromex.openbot.model.pojos.internal.history

import android.graphics.Bitmap

data class ICarousalData(val imageName: String?, val imageData: Bitmap?, val imageActionData: Any?, val imageDetails: String?, val buttonData: List<ICarousalButtonData>?)
