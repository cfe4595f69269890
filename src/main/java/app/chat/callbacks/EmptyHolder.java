/*
 * Declares an empty final class that holds no fields or methods.
 */
package app.chat.callbacks;

public final class EmptyHolder {
}
