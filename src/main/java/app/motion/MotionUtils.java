/*
 * Shared interpolator instances and linear interpolation helpers for motion code.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolation.IntInterpolator;

public abstract class MotionUtils {
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final IntInterpolator accelerateDecelerateInterpolator = new IntInterpolator(1);
    public static final IntInterpolator accelerateInterpolator = new IntInterpolator(0);
    public static final IntInterpolator decelerateCurve = new IntInterpolator(IntInterpolator.DECELERATE_CURVE);
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    
    public static float lerp(float start, float end, float fraction) {
        return (end - start) * fraction + start;
    }
    
    /**
     * Arguments run start, fraction, end, and the result is rounded, so lerpInt(0, 0.5f, 3) gives
     * round(1.5) = 2.
     */
    public static int lerpInt(int start, float fraction, int end) {
        return Math.round(fraction * (end - start)) + start;
    }
    
    public static float lerpRange(float v1, float v2, float v3, float v4, float v5) {
        // Clamps at both ends of the range, e.g. lerpRange(0, 100, 10, 20, 15) gives 50. When v3
        // >= v4 one of the first two tests always holds, so no division by zero occurs.
        return (v5 <= v3) ? v1 : ((v5 >= v4) ? v2 : lerp(v1, v2, (v5 - v3) / (v4 - v3)));
    }
}
