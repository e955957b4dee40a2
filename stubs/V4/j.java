package V4;

import kotlin.Unit;

/** Stand-in under the obfuscated name of kotlin.Unit (GUIDE §3): {@code a} is Unit.INSTANCE. */
public final class j {
    public static final Unit a = Unit.INSTANCE;

    private j() {
    }
}
