package app.chat.form;

/**
 * Indicates changes in the volume levels
 */
public interface VolumeListener {

    /**
     * Called with the new volume level
     *
     * @param volume the new level
     */
    void onVolumeChanged(float volume);

}
