package app.chat.form;

/**
 * Indicates changes of the playback speed
 */
public interface PlaybackSpeedListener {

    /**
     * Called with the new playback speed
     *
     * @param speed the new speed
     */
    void onPlaybackSpeedChanged(float speed);

}
