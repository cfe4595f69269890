/*
 * Creates a new empty map from request code to PermissionResponseListener; it serves as the
 * initializer of a lazy property.
 */
package app.chat.callbacks

object ListenerMapFactory : () -> HashMap<Int, PermissionResponseListener> {

    override fun invoke(): HashMap<Int, PermissionResponseListener> {
        return HashMap()
    }
}
