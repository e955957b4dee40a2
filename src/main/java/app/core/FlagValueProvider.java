/*
 * Maps a fixed integer identifier to one configuration value, and also turns strings or files into
 * l_2 paths. The constructor fixes flagId, and every call to a() switches on it. Each case first
 * calls get() on one holder's w field, then reads a() from a paired holder and returns that value
 * boxed. The two static helpers share one route: fromFile turns the file into its string form and
 * hands it to fromPath with shouldCreate false. fromPath writes the string into a fresh B5.a_2
 * buffer and passes that buffer to C5.b_2.d.
 */
package app.core;

import B5.l_2;

import C2.E_2;

import com.google.android.gms.internal.measurement.F3_2;
import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.Q2_2;
import com.google.android.gms.internal.measurement.R3_2;
import com.google.android.gms.internal.measurement.S2_2;
import com.google.android.gms.internal.measurement.T3_2;
import com.google.android.gms.internal.measurement.b3;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.v3_2;

import h5.h_2;

import java.io.File;

// Supplies flag values by identifier; also converts strings and files to paths
public final class FlagValueProvider implements E_2 {
    /**
     * Selects the case in a(). Values 3 through 28 each have their own case. Any other value,
     * including 0, negatives and numbers above 28, falls to the default branch.
     */
    public final int flagId; // the identifier for the flag

    public FlagValueProvider(int flagId) {
        this.flagId = flagId; // initialize the flag identifier
    }

    // Builds a path from the given string
    public static l_2 fromPath(String filePath, boolean shouldCreate) {
        h_2.e("<this>", filePath);
        // Ensures the shared instance is initialized
        B5.b_2 shared = C5.b_2.a;
        // A new buffer is made on each call, so no state carries over between conversions.
        // shouldCreate is passed unchanged to C5.b_2.d.
        B5.a_2 buffer = new B5.a_2();
        buffer.w(filePath);
        return C5.b_2.d(buffer, shouldCreate);
    }

    // Builds a path from a file
    public static l_2 fromFile(File file) {
        String separator = l_2.w;
        // fromFile always uses the File's toString form, so a relative path stays relative, and it
        // always passes false for shouldCreate.
        String fileString = file.toString();
        h_2.d("toString()", fileString);
        return fromPath(fileString, false);
    }

    /**
     * Returns a Long, Boolean, Double, String or Integer depending on flagId, so callers must cast
     * the Object to the type their identifier yields. If the stored value has another type, the
     * cast here throws ClassCastException.
     */
    @Override
    public Object a() {
        switch (flagId) {
            case 3:
                {
                    // Every case calls get() on the matching w holder before it reads the paired
                    // value; a new case follows the same pairing.
                    Q2_2.w.get();
                    Long value = (Long) S2_2.a.a();
                    return value;
                }
            case 4:
                {
                    o3_2.w.get();
                    Boolean value = (Boolean) q3_2.a.a();
                    return value;
                }
            case 5:
                {
                    b3.w.get();
                    Boolean value = (Boolean) d3_2.a.a();
                    return value;
                }
            case 6:
                {
                    Q2_2.w.get();
                    Long value = (Long) S2_2.I.a();
                    return value;
                }
            case 7:
                {
                    Q2_2.w.get();
                    Long value = (Long) S2_2.Y.a();
                    return value;
                }
            case 8:
                {
                    b3.w.get();
                    Boolean value = (Boolean) d3_2.b.a();
                    return value;
                }
            case 9:
                {
                    Q2_2.w.get();
                    Long value = (Long) S2_2.t.a();
                    return value;
                }
            case 10:
                {
                    Q2_2.w.get();
                    Long value = (Long) S2_2.W.a();
                    return value;
                }
            case 11:
                {
                    Q2_2.w.get();
                    // Cases 11, 12, 14, 16, 17 and 27 narrow the stored Long to int with a plain
                    // cast, which keeps only the low 32 bits. For example, 4294967297L comes back
                    // as 1 and 2147483648L as -2147483648.
                    return (int) ((Long) S2_2.V.a()).longValue();
                }
            case 12:
                {
                    Q2_2.w.get();
                    return (int) ((Long) S2_2.p.a()).longValue();
                }
            case 13:
                {
                    Q2_2.w.get();
                    Long value = (Long) S2_2.y.a();
                    return value;
                }
            case 14:
                {
                    R3_2.w.get();
                    return (int) ((Long) T3_2.d.a()).longValue();
                }
            case 15:
                {
                    R3_2.w.get();
                    // Case 15 is the only case that returns a Double.
                    Double value = (Double) T3_2.c.a();
                    return value;
                }
            case 16:
                {
                    Q2_2.w.get();
                    return (int) ((Long) S2_2.m.a()).longValue();
                }
            case 17:
                {
                    Q2_2.w.get();
                    return (int) ((Long) S2_2.c.a()).longValue();
                }
            case 18:
                {
                    Q2_2.w.get();
                    // Cases 18 through 21 return the stored value as a String with no conversion.
                    return (String) S2_2.F.a();
                }
            case 19:
                {
                    Q2_2.w.get();
                    return (String) S2_2.B.a();
                }
            case 20:
                {
                    Q2_2.w.get();
                    return (String) S2_2.v.a();
                }
            case 21:
                {
                    Q2_2.w.get();
                    return (String) S2_2.Z.a();
                }
            case 22:
                {
                    t3_2.w.get();
                    Boolean value = (Boolean) v3_2.b.a();
                    return value;
                }
            case 23:
                {
                    t3_2.w.get();
                    Boolean value = (Boolean) v3_2.a.a();
                    return value;
                }
            case 24:
                {
                    j4_2.w.get();
                    Boolean value = (Boolean) l4_2.a.a();
                    return value;
                }
            case 25:
                {
                    k4_2.w.get();
                    Boolean value = (Boolean) m4_2.a.a();
                    return value;
                }
            case 26:
                {
                    e4_2.w.get();
                    Boolean value = (Boolean) g4_2.c.a();
                    return value;
                }
            case 27:
                {
                    Q2_2.w.get();
                    return (int) ((Long) S2_2.O.a()).longValue();
                }
            case 28:
                {
                    e4_2.w.get();
                    Boolean value = (Boolean) g4_2.a.a();
                    return value;
                }
            default:
                {
                    // The default branch reads a Boolean, so an unlisted flagId still yields a
                    // value instead of an exception.
                    F3_2.w.get();
                    Boolean value = (Boolean) H3_2.a.a();
                    return value;
                }
        }
    }
}
