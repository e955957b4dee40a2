/*
 * Builds a MotionSpec from an animator resource or list by reading each ObjectAnimator's property
 * name, values and timing into two maps keyed by property name. fromResource inflates the resource
 * and hands its animators to fromAnimators. fromAnimators fills propertyValues with the value
 * holders and timings with a MotionTiming. Equality, hash code and the text form depend on timings
 * alone.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import arraymap.SimpleMap;

/**
 Define motion with timings and respective property values.
 */
public final class MotionSpec {
    /**
     * Holds each animator's getValues() result; equals and hashCode ignore this map.
     */
    public final SimpleMap propertyValues = new SimpleMap();
    public final SimpleMap timings = new SimpleMap();
    
    /**
     Create a {@link MotionSpec} for the given resource, which is typically an XML animation in
     res/animator/
     */
    public static MotionSpec fromResource(Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            // Only the set's direct children are read. A nested AnimatorSet among them is not an
            // ObjectAnimator, so fromAnimators throws and the catch below turns the result into
            // null.
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                ArrayList list = new ArrayList();
                list.add(animator);
                return fromAnimators(list);
            }
            // Reached when loadAnimator returned null.
            return null;
        }
        catch (Exception e) {
            // Any failure, including the IllegalArgumentException from fromAnimators, is logged
            // with the id in hex (255 prints as #0xff) and gives null instead of a spec.
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
            return null;
        }
    }
    
    /**
     * Throws IllegalArgumentException on the first element that is not an ObjectAnimator; the
     * elements before it are already in the new spec, which is then discarded.
     */
    public static MotionSpec fromAnimators(ArrayList list) {
        MotionSpec motionSpec = new MotionSpec();
        int i = 0;
        for (int size = list.size(); i < size; ++i) {
            final Animator animator = (Animator) list.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Animator must be an ObjectAnimator: ");
                sb.append(animator);
                throw new IllegalArgumentException(sb.toString());
            }
            final ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            motionSpec.propertyValues.put(objectAnimator.getPropertyName(), objectAnimator.getValues());
            final String propertyName = objectAnimator.getPropertyName();
            final long startDelay = objectAnimator.getStartDelay();
            final long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // AccelerateDecelerate, Accelerate and Decelerate interpolators, including their
            // subclasses, are swapped for the shared MotionUtils instances, so a custom factor on
            // them is lost. A missing interpolator gets the accelerate-decelerate one, and any
            // other type is kept.
            if (interpolator instanceof AccelerateDecelerateInterpolator || interpolator == null) {
                interpolator = MotionUtils.accelerateDecelerateInterpolator;
            }
            else if (interpolator instanceof AccelerateInterpolator) {
                interpolator = MotionUtils.accelerateInterpolator;
            }
            else if (interpolator instanceof DecelerateInterpolator) {
                interpolator = MotionUtils.decelerateCurve;
            }
            final MotionTiming motionTiming = new MotionTiming();
            // These defaults are overwritten two lines below by the animator's own repeat count
            // and mode.
            motionTiming.repeatCount = 0;
            motionTiming.repeatMode = 1;
            motionTiming.delay = startDelay;
            motionTiming.duration = duration;
            motionTiming.interpolator = interpolator;
            motionTiming.repeatCount = objectAnimator.getRepeatCount();
            motionTiming.repeatMode = objectAnimator.getRepeatMode();
            motionSpec.timings.put(propertyName, motionTiming);
        }
        return motionSpec;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MotionSpec)) {
            return false;
        }
        MotionSpec motionSpec = (MotionSpec) o;
        return timings.equals((Object) motionSpec.timings);
    }
    
    @Override
    public int hashCode() {
        return timings.hashCode();
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(getClass().getName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" timings: ");
        sb.append(timings);
        sb.append("}\n");
        return sb.toString();
    }
}
