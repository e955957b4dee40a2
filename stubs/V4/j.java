package V4;

import kotlin.Unit;

/** Stand-in under a short name for kotlin.Unit: {@code a} is Unit.INSTANCE. */
public final class j {
    public static final Unit a = Unit.INSTANCE;

    private j() {
    }
}
