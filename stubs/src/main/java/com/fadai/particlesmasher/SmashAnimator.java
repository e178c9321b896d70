// Stand-in for the particle smasher library's smash animator (not served on Maven Central). The
// view fades and shrinks (and, for STYLE_DROP, falls) instead of bursting into particles.
package com.fadai.particlesmasher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SmashAnimator
{
    public static final int STYLE_DROP = 2;
    public static final long DURATION = 800;

    public final ParticleSmasher smasher;
    public final View view;
    public int style;
    public final List<OnExplosionListener> listeners = new ArrayList<>();

    public SmashAnimator(ParticleSmasher smasher, View view)
    {
        this.smasher = smasher;
        this.view = view;
    }

    public SmashAnimator setStyle(int style)
    {
        this.style = style;
        return this;
    }

    public SmashAnimator addExplosionListener(OnExplosionListener listener)
    {
        listeners.add(listener);
        return this;
    }

    /** onExplosionStart, the animation, then onExplosionEnd. */
    public void start()
    {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation ->
        {
            float f = (float) animation.getAnimatedValue();
            view.setAlpha(1f - f);
            view.setScaleX(1f - f * 0.5f);
            view.setScaleY(1f - f * 0.5f);
            // Only STYLE_DROP changes the motion here, and any other style value gets the same
            // fade and shrink; the library draws particles that break the view apart instead.
            if (style == STYLE_DROP)
            {
                view.setTranslationY(f * view.getHeight() / 2f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                for (OnExplosionListener listener : listeners)
                {
                    listener.onExplosionStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                for (OnExplosionListener listener : listeners)
                {
                    listener.onExplosionEnd();
                }
            }
        });
        animator.start();
    }

    /** Told when the smash starts and ends; override either. */
    public static abstract class OnExplosionListener
    {
        public void onExplosionStart()
        {
        }

        public void onExplosionEnd()
        {
        }
    }
}
