package M3;

import kotlin.ResultKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Stand-in under the obfuscated name of a class into which Kotlin's own helpers were merged
 * (GUIDE §3): the decompiled code calls it on many lines, so it hands each call on to the real
 * one. {@code H} is ResultKt.throwOnFailure, {@code j} the canonical class name that lifecycle
 * uses for a view model's default key.
 */
public final class u0_2 {
    private u0_2() {
    }

    public static void H(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static String j(KClass kClass) {
        return JvmClassMappingKt.getJavaClass(kClass).getCanonicalName();
    }
}
