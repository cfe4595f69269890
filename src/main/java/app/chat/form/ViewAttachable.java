package app.chat.form;

/**
 * Marker interface.
 */
public interface ViewAttachable {

}
