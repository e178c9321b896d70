// Stand-in for the particle smasher library (not served on Maven Central): f(View) hands out the
// smash animator g.e.a.a for that view.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

import g.e.a.a;

public class ParticleSmasher
{
    public final Activity activity;

    public ParticleSmasher(Activity activity)
    {
        this.activity = activity;
    }

    public a f(View view)
    {
        return new a(this, view);
    }
}
