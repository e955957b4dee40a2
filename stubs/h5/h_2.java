package h5;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in under a short name for kotlin.jvm.internal.Intrinsics: the app's Java code calls it
 * on many lines, so it hands each call on to the real class instead.
 */
public final class h_2 {
    private h_2() {
    }

    /** checkNotNullParameter, with the name first. */
    public static void e(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** checkNotNullExpressionValue, with the expression first. */
    public static void d(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void h(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
