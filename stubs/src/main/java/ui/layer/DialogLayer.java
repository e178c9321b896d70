// Stand-in for the dialog layer library (not served on Maven Central): the callback types of
// ui.layer.DialogBuilder.
package ui.layer;

import android.animation.Animator;
import android.view.View;

public final class DialogLayer
{
    private DialogLayer()
    {
    }

    /** Makes the animators run on the content view when the dialog shows and dismisses; null = none. */
    public interface AnimatorCreator
    {
        Animator inAnim(View content);

        Animator outAnim(View content);
    }

    /** onDismissing before the out animator, onDismissed once the dialog is gone. */
    public interface OnDismissListener
    {
        void onDismissing(DialogBuilder dialog);

        void onDismissed(DialogBuilder dialog);
    }

    /** onShow once shown, onDismiss once gone. */
    public interface OnVisibleChangeListener
    {
        void onShow(DialogBuilder dialog);

        void onDismiss(DialogBuilder dialog);
    }

    /** Runs at show(), right after the content view is inflated. */
    public interface DataBinder
    {
        void bindData(DialogBuilder dialog);
    }

    public interface OnClickListener
    {
        void onClick(DialogBuilder dialog, View view);
    }
}
