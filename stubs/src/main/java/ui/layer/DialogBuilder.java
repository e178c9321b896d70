// Stand-in for the dialog layer library (not served on Maven Central): a real android.app.Dialog
// with a transparent full-screen window whose root is a FrameLayout painted with the background
// colour, holding the inflated content at the given gravity.
package ui.layer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class DialogBuilder
{
    public final Context context;
    public int layoutId;
    public boolean cancelable = true;
    public boolean cancelableOnTouchOutside = true;
    public int backgroundColor = Color.TRANSPARENT;
    /** Kept only: the background is not blurred here. */
    public float blurPercent;
    public int gravity = Gravity.CENTER;
    public DialogLayer.AnimatorCreator animatorCreator;
    public DialogLayer.OnDismissListener dismissListener;
    public DialogLayer.OnVisibleChangeListener visibleListener;
    public DialogLayer.DataBinder dataBinder;
    public final SparseArray<DialogLayer.OnClickListener> clickListeners = new SparseArray<>();
    public final List<Integer> dismissIds = new ArrayList<>();

    public Dialog dialog;
    public FrameLayout root;
    public View content;
    public Animator runningAnim;
    public boolean shown;
    public boolean dismissing;

    public DialogBuilder(Context context)
    {
        this.context = context;
    }

    public static DialogBuilder with(Context context)
    {
        return new DialogBuilder(context);
    }

    public DialogBuilder contentView(@LayoutRes int layoutId)
    {
        this.layoutId = layoutId;
        return this;
    }

    /** Whether back and a touch outside the content dismiss the dialog. */
    public DialogBuilder cancelable(boolean cancelable)
    {
        this.cancelable = cancelable;
        return this;
    }

    /** Whether a touch outside the content dismisses the dialog (when it is cancelable). */
    public DialogBuilder cancelableOnTouchOutside(boolean cancelable)
    {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogBuilder backgroundColor(@ColorInt int color)
    {
        this.backgroundColor = color;
        return this;
    }

    public DialogBuilder backgroundColorRes(@ColorRes int colorRes)
    {
        return backgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public DialogBuilder backgroundBlurPercent(float percent)
    {
        this.blurPercent = percent;
        return this;
    }

    public DialogBuilder gravity(int gravity)
    {
        this.gravity = gravity;
        return this;
    }

    public DialogBuilder contentAnim(DialogLayer.AnimatorCreator creator)
    {
        this.animatorCreator = creator;
        return this;
    }

    public DialogBuilder onDismissListener(DialogLayer.OnDismissListener listener)
    {
        this.dismissListener = listener;
        return this;
    }

    public DialogBuilder onVisibleChangeListener(DialogLayer.OnVisibleChangeListener listener)
    {
        this.visibleListener = listener;
        return this;
    }

    public DialogBuilder bindData(DialogLayer.DataBinder binder)
    {
        this.dataBinder = binder;
        return this;
    }

    public DialogBuilder onClickToDismiss(@IdRes int... ids)
    {
        for (int id : ids)
        {
            dismissIds.add(id);
        }
        return this;
    }

    public DialogBuilder onClick(@IdRes int id, DialogLayer.OnClickListener listener)
    {
        clickListeners.put(id, listener);
        return this;
    }

    /** A view of the content, or null before show(). */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id)
    {
        return content == null ? null : (V) content.findViewById(id);
    }

    public boolean isShow()
    {
        return shown;
    }

    public DialogBuilder show()
    {
        if (shown)
        {
            return this;
        }
        root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(context).inflate(layoutId, root, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.gravity = gravity;
        root.addView(content, params);
        // Touches on the content stay there; a touch on the rest of the root is "outside".
        if (!content.isClickable())
        {
            content.setClickable(true);
        }
        root.setOnClickListener(v ->
        {
            if (cancelable && cancelableOnTouchOutside)
            {
                dismiss();
            }
        });

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null)
        {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Back goes through dismiss() so the out animator and the listeners run.
        dialog.setCancelable(false);
        dialog.setOnKeyListener((d, keyCode, event) ->
        {
            if (keyCode != KeyEvent.KEYCODE_BACK)
            {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && cancelable)
            {
                dismiss();
            }
            return true;
        });
        dialog.show();
        shown = true;
        dismissing = false;

        if (dataBinder != null)
        {
            dataBinder.bindData(this);
        }
        for (int i = 0; i < clickListeners.size(); i++)
        {
            DialogLayer.OnClickListener listener = clickListeners.valueAt(i);
            View view = getView(clickListeners.keyAt(i));
            if (view != null)
            {
                view.setOnClickListener(v -> listener.onClick(this, v));
            }
        }
        for (int id : dismissIds)
        {
            View view = getView(id);
            if (view != null)
            {
                view.setOnClickListener(v -> dismiss());
            }
        }
        if (visibleListener != null)
        {
            visibleListener.onShow(this);
        }
        if (animatorCreator != null)
        {
            runningAnim = animatorCreator.inAnim(content);
            if (runningAnim != null)
            {
                runningAnim.start();
            }
        }
        return this;
    }

    /** Runs the out animator, then closes the dialog; at once when there is none. */
    public DialogBuilder dismiss()
    {
        if (!shown || dismissing)
        {
            return this;
        }
        dismissing = true;
        if (runningAnim != null)
        {
            runningAnim.cancel();
            runningAnim = null;
        }
        if (dismissListener != null)
        {
            dismissListener.onDismissing(this);
        }
        Animator out = animatorCreator == null ? null : animatorCreator.outAnim(content);
        if (out == null)
        {
            finishDismiss();
            return this;
        }
        runningAnim = out;
        out.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                finishDismiss();
            }
        });
        out.start();
        return this;
    }

    private void finishDismiss()
    {
        if (!shown)
        {
            return;
        }
        runningAnim = null;
        shown = false;
        dismissing = false;
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
        if (dismissListener != null)
        {
            dismissListener.onDismissed(this);
        }
        if (visibleListener != null)
        {
            visibleListener.onDismiss(this);
        }
    }
}
