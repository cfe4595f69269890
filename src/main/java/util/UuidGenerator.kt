/*
 * Produces a new random version-4 UUID string on each call.
 */
package util

import java.util.UUID

object UuidGenerator {
    @JvmStatic
    fun randomUuid(message: String = ""): String = UUID.randomUUID().toString()
}
