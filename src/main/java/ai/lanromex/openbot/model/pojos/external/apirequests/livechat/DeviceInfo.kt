/*
 * Groups the browser, os and screen objects that Gson nests under those JSON keys; any of them may
 * be null.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("browser")
    val browser: Browser?,
    @SerializedName("os")
    val os: Os?,
    @SerializedName("screen")
    val screen: Screen?
)
