package app.chat.form;

import app.util2.MiscExtensionsKt;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

/**
 * Observes the layout update to resize the image view
 */
public final class WelcomeImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WelcomeImageView holder;

    public WelcomeImageLayoutListener(@NonNull WelcomeImageView holder) {
        this.holder = holder;
    }



    /**
     * The listener is removed first so that it runs only once.
     * Then the image height is set to two thirds of its width
     */
    @Override
    public void onGlobalLayout() {
        MiscExtensionsKt.removeLayoutListener(holder.binding != null ? holder.binding.image : null, this);

        // Height is two thirds of the width
        int targetWidth = (holder.binding != null && holder.binding.image != null)
                ? holder.binding.image.getWidth() : 0;

        // Zero width means no binding or no layout yet. Since the listener is already removed, no
        // resize happens later.
        if (targetWidth > 0) {
            // Width 300 gives height 200. Width 301 gives 200.67, which the int cast truncates to
            // 200.
            double height = ((double) targetWidth) * 2 / 3;
            View image = holder.binding == null ? null : holder.binding.image;
            if (image != null) {
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                if (layoutParams != null) layoutParams.height = (int) height;
                if (holder.binding != null && holder.binding.image != null) {
                    image.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
