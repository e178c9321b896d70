// Stand-in for me.imid.swipebacklayout.lib.SwipeBackLayout (not served on Maven Central): a plain
// FrameLayout; the swipe-back gesture is never used, so only its switch is kept.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private boolean enableGesture = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    /**
     * Only stored; the library switches the swipe gesture.
     */
    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }
}
