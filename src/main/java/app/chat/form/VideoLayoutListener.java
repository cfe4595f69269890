package app.chat.form;

import app.util2.MiscExtensionsKt;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

/**
 * Observes the layout update to resize video player view
 */
public final class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GreetingImageCarouselView holder;

    public VideoLayoutListener(@NonNull GreetingImageCarouselView holder) {
        this.holder = holder;
    }



    /**
     * The listener is removed first so that it runs only once.
     * Then the video height is set for a 16:9 size
     */
    @Override
    public void onGlobalLayout() {
        MiscExtensionsKt.removeLayoutListener(holder.binding != null ? holder.binding.video : null, this);

        // Calculate the video player height as per a 16:9 size
        int targetWidth = (holder.binding != null && holder.binding.video != null)
                ? holder.binding.video.getWidth() : 0;

        if (targetWidth > 0) {
            double height = ((double) targetWidth) * 9 / 16;
            View videoView = holder.binding == null ? null : holder.binding.video;
            if (videoView != null) {
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                if (layoutParams != null) layoutParams.height = (int) height;
                if (holder.binding != null && holder.binding.video != null) {
                    videoView.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
