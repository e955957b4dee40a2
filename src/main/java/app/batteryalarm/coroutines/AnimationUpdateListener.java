/*
 * Listens for ValueAnimator frame updates; each update only reads MainActivity.wasStarted and
 * passes the animator to an argument check.
 */
package app.batteryalarm.coroutines;

import android.animation.ValueAnimator;

import com.fensanix.myfullbatteryalarm.MainActivity;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        boolean wasStarted = MainActivity.wasStarted;
        h5.h_2.e("it", valueAnimator);
    }
}
