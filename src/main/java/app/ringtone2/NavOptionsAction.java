/*
 * Two shared lambda instances used when building navigation options. navOptions configures a
 * NavOptionsBuilder by handing animatedOptions to its anim block. animatedOptions then fills the
 * AnimBuilder with the four default transition animations. Apart from kind they hold no state, so
 * the same instances serve every navigation.
 */
package app.ringtone2;

import androidx.navigation.AnimBuilder;
import androidx.navigation.NavOptionsBuilder;

import com.fensanix.myfullbatteryalarm.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Builder actions for navigation options with animations
public final class NavOptionsAction extends Lambda implements Function1 {
    public static final NavOptionsAction animatedOptions = new NavOptionsAction(1, 0); // Sets the animation resources

    public static final NavOptionsAction navOptions = new NavOptionsAction(1, 1); // Applies the animations to the navigation options

    /**
     * Chooses the branch in invoke. 0 runs the AnimBuilder setup; any other value treats the
     * argument as a NavOptionsBuilder.
     */
    public final int kind;

    /**
     * arity is passed to Lambda. Both shared instances use 1, matching the single argument that
     * invoke takes.
     */
    public NavOptionsAction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    // The argument is cast without a check, so passing the wrong builder type to
                    // an instance throws ClassCastException.
                    AnimBuilder anim = (AnimBuilder) o;
                    h5.h_2.e("$this$anim", anim);
                    // Animation resources for the navigation transitions
                    anim.setEnter(R.animator.nav_default_enter_anim);
                    anim.setExit(R.animator.nav_default_exit_anim);
                    anim.setPopEnter(R.animator.nav_default_pop_enter_anim);
                    anim.setPopExit(R.animator.nav_default_pop_exit_anim);
                    return V4.j.a;
                }
            default:
                {
                    NavOptionsBuilder builder = (NavOptionsBuilder) o;
                    h5.h_2.e("$this$navOptions", builder);
                    builder.anim(animatedOptions);
                    return V4.j.a;
                }
        }
    }
}
