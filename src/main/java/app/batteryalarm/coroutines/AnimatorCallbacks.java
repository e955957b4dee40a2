/*
 * Adapts a no-argument callback to Animator.AnimatorListener so that the callback runs when an
 * animation ends. Start, repeat and cancel events have no effect, and the kind value chooses
 * between two branches in onAnimationEnd that behave the same.
 */
package app.batteryalarm.coroutines;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;

public final class AnimatorCallbacks implements Animator.AnimatorListener {
    public final Function0 target;
    public final int kind;

    public AnimatorCallbacks(Function0 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onCancelCompat(Animator animator) {
    }

    private final void onEndCompat(Animator animator) {
    }

    private final void onRepeatCompat(Animator animator) {
    }

    private final void onStartCompat(Animator animator) {
    }

    private final void onPauseCompat(Animator animator) {
    }

    private final void onResumeCompat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int kind = this.kind;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The target runs on end for every kind. Because Android calls onAnimationEnd after
        // onAnimationCancel, it also runs after a cancelled animation.
        switch (kind) {
            case 0:
                target.invoke();
                return;
            default:
                target.invoke();
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        int kind = this.kind;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int kind = this.kind;
    }
}
