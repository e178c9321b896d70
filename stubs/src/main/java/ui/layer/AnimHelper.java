// Stand-in for the dialog layer library's animation helper (not served on Maven Central).
package ui.layer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class AnimHelper
{
    public static final long DURATION = 300;

    private AnimHelper()
    {
    }

    /** Slides the view up from below its own height (the screen height before the first layout). */
    public static Animator createInAnim(View view)
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, distance(view), 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(DURATION);
        return animator;
    }

    /** Slides the view down out of sight. */
    public static Animator createOutAnim(View view)
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), distance(view));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(DURATION);
        return animator;
    }

    /** Grows and fades the view in about its centre. */
    public static Animator createZoomInAnim(View view)
    {
        return zoom(view, 0f, 1f, new DecelerateInterpolator());
    }

    /** Shrinks and fades the view out towards its centre. */
    public static Animator createZoomOutAnim(View view)
    {
        return zoom(view, 1f, 0f, new AccelerateInterpolator());
    }

    private static Animator zoom(View view, float from, float to, android.animation.TimeInterpolator interpolator)
    {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
                PropertyValuesHolder.ofFloat(View.ALPHA, from, to));
        animator.setInterpolator(interpolator);
        animator.setDuration(DURATION);
        return animator;
    }

    private static float distance(View view)
    {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }
}
