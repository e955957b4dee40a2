/*
 * No-argument callback that removes a splash screen view when invoked; it serves as the completion
 * action of the splash exit animations.
 */
package app.batteryalarm.coroutines;

import androidx.core.splashscreen.SplashScreenViewProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdRetryAction extends Lambda implements Function0 {
    public final SplashScreenViewProvider adHolder;
    public final int index;

    public AdRetryAction(SplashScreenViewProvider adHolder, int i) {
        super(0);
        this.index = i;
        this.adHolder = adHolder;
    }

    @Override
    public final Object invoke() {
        // Both index values lead to the same removal, so the index does not change the result.
        switch (this.index) {
            case 0:
                this.adHolder.remove();
                return V4.j.a;
            default:
                this.adHolder.remove();
                return V4.j.a;
        }
    }
}
