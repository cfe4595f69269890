/*
 * Relays content-change notifications to a VideoPlayerViewModel, which re-reads its volume on
 * every change.
 */
package app.chat;

import android.database.ContentObserver;
import android.os.Handler;

/** Forwards content changes to its owner. */
public final class VolumeChangeObserver extends ContentObserver {

    public final VideoPlayerViewModel owner;

    public VolumeChangeObserver(VideoPlayerViewModel owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Runs on every notification, whether or not the change was self-caused.
        owner.refreshVolume();
    }
}
