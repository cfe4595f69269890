/*
 * Captures the generic Map<String, Any?> type so Gson can deserialize session JSON.
 */
package livechat

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, Any?>>()
