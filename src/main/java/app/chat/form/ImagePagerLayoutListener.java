package app.chat.form;

import app.util2.MiscExtensionsKt;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

/**
 * Observes the layout update to resize the image pager
 */
public final class ImagePagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GreetingImageCarouselView holder;

    public ImagePagerLayoutListener(@NonNull GreetingImageCarouselView holder) {
        this.holder = holder;
    }



    /**
     * The listener is removed first so that it runs only once.
     * Then the pager height is set for a 16:9 size
     */
    @Override
    public void onGlobalLayout() {
        // With no binding, null is passed, and removeLayoutListener then does nothing.
        MiscExtensionsKt.removeLayoutListener(holder.binding != null ? holder.binding.imagePagerContainer : null, this);

        // Calculate the pager height as per a 16:9 size
        int targetWidth = (holder.binding != null && holder.binding.imagePagerContainer != null)
                ? holder.binding.imagePagerContainer.getWidth() : 0;

        // A zero width means the container is not measured yet; no height is set then.
        if (targetWidth > 0) {
            // Example: 1080 px wide gives 607.5, truncated to 607 px high.
            double height = ((double) targetWidth) * 9 / 16;
            View pagerContainer = holder.binding == null ? null : holder.binding.imagePagerContainer;
            if (pagerContainer != null) {
                ViewGroup.LayoutParams layoutParams = pagerContainer.getLayoutParams();
                if (layoutParams != null) layoutParams.height = (int) height;
                if (holder.binding != null && holder.binding.imagePagerContainer != null) {
                    // Setting the params again makes the view lay out with the new height.
                    pagerContainer.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
