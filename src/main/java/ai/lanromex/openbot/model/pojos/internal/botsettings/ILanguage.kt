/*
 * Parcelable language entry; code and name may each be null.
 */
package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ILanguage(val languageCode: String?, val languageName: String?) : Parcelable
