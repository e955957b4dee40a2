package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in under another name the settings listeners give kotlin.jvm.internal.Intrinsics
 * (h5.h_2 is the usual one): it stands on 39 lines of app/alarm/settings, so it hands each call
 * on to the real class instead.
 */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    /** checkNotNullParameter, with the name first. */
    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** checkNotNullExpressionValue, with the expression first. */
    public static void checkValueNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
