// Stand-in for the particle smasher library (not served on Maven Central): with(View) hands out the
// smash animator for that view.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher
{
    public final Activity activity;

    public ParticleSmasher(Activity activity)
    {
        this.activity = activity;
    }

    public SmashAnimator with(View view)
    {
        return new SmashAnimator(this, view);
    }
}
