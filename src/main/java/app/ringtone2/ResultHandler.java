/*
 * A single Function1 class whose kind picks one of several unrelated callbacks, each casting the
 * stored owner and the argument to the types its branch expects. RingtonePickerFragment uses kind
 * 0: the view model's result list arrives through ObserverAdapter and is filtered to the selected
 * entries. Those entries are mapped to PickedRingtone values for the fragment's pickListener.
 * Other kinds complete or cancel futures, slice strings, format collection elements and react to
 * app update status. Every branch except 1, 4, 6 and 7 returns V4.j.a.
 */
package app.ringtone2;

import ringtone.RingtoneItem;

import c0.P_2;
import c0.Q_2;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultHandler extends Lambda implements Function1 {
    /**
     * Selects the branch; any value outside 0 to 8 runs the default branch.
     */
    public final int kind;
    public final Object owner;

    public ResultHandler(Object owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                {
                    List list = (List) obj;
                    // A null list is ignored, and nothing reaches the listener.
                    if (list != null) {
                        ListCallback pickListener = ((RingtonePickerFragment) this.owner).pickListener;
                        // pickListener is set in RingtonePickerFragment.onAttach; a result
                        // arriving while it is still null leads to the throw.
                        if (pickListener == null) {
                            h5.h_2.h("pickListener");
                            throw null;
                        }
                        // Keeps only the selected entries
                        Iterable iterable = (Iterable) list;
                        // Order is kept. For example, three items with only the second selected
                        // give a one-element list holding that item's uri and title.
                        ArrayList selected = new ArrayList<>();
                        for (Object item : iterable) {
                            if (((RingtoneItem) item).isSelected) {
                                selected.add(item);
                            }
                        }
                        ArrayList picked = new ArrayList<>(selected.size());
                        for (RingtoneItem entry : (ArrayList<RingtoneItem>) selected) {
                            picked.add(new PickedRingtone(entry.uri, entry.title));
                        }
                        pickListener.onItemsLoaded(picked);
                    }
                    return V4.j.a;
                }
            case 1:
                // Prints a marker instead of the element when the element is the owning collection
                // itself, so a collection that contains itself does not recurse forever.
                return obj == (W4.d_2) this.owner ? "(this Collection)" : String.valueOf(obj);
            case 2:
                {
                    Throwable e = (Throwable) obj;
                    P_2 target = (P_2) this.owner;
                    // A non-null throwable is wrapped in Q_2 and passed to target.B.C before the
                    // close step; a null one goes straight to that step.
                    if (e != null) {
                        target.B.C(new Q_2(e));
                    }
                    // getValue and close run only when D.w differs from V4.i_2.a.
                    if (target.D.w != V4.i_2.a) {
                        ((e0.h_2) target.D.getValue()).close();
                    }
                    return V4.j.a;
                }
            case 3:
                {
                    Throwable e = (Throwable) obj;
                    c1.k_2 target = (c1.k_2) this.owner;
                    // A null throwable means normal completion, and by then the future must
                    // already be done, or this throws.
                    if (e == null) {
                        if (!target.v.isDone()) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    } else if (e instanceof CancellationException) {
                        // Cancellation is mirrored onto the future with mayInterruptIfRunning set
                        // to true.
                        target.v.cancel(true);
                    } else {
                        n1.j future = target.v;
                        // Other failures are passed on as their cause when there is one, so a
                        // wrapper is unwrapped one level. For example, an exception wrapping an
                        // IOException delivers the IOException.
                        Throwable cause = e.getCause();
                        future.k(cause != null ? cause : e);
                    }
                    return V4.j.a;
                }
            case 4:
                {
                    m5.a_2 range = (m5.c_2) obj;
                    h5.h_2.e("it", range);
                    String text = (String) this.owner;
                    h5.h_2.e("<this>", text);
                    // range.w is treated as inclusive, hence the +1 for the exclusive end that
                    // subSequence expects. For example, v=1 and w=3 on "abcde" give "bcd".
                    int end = range.w + 1;
                    return text.subSequence(range.v, end).toString();
                }
            case 5:
                {
                    Throwable e = (Throwable) obj;
                    kotlin.Unit unit = V4.j.a;
                    ((r5.g_2) this.owner).g(unit);
                    return unit;
                }
            case 6:
                {
                    String key = (String) obj;
                    h5.h_2.e("key", key);
                    v0.s_2 state = (v0.s_2) this.owner;
                    ArrayList pending = state.d;
                    Iterable values = (Iterable) ((Map) ((V4.c_2) state.h).getValue()).values();
                    ArrayList collected = new ArrayList<>();
                    for (v0.p_2 value : (Iterable<v0.p_2>) values) {
                        W4.p_2.R(value.b, collected);
                    }
                    // Returns true when key is absent from what W4.j.d0 builds from pending, from
                    // the b lists of every value in state.h, and from the list in state.k.
                    return !W4.j.d0(W4.j.d0(pending, collected), (Iterable) (List) ((V4.c_2) state.k).getValue()).contains(key);
                }
            case 7:
                {
                    v0.h_2 entry = (v0.h_2) obj;
                    h5.h_2.e("entry", entry);
                    return new androidx.lifecycle.p_2((x0.f_2) this.owner, 2, entry);
                }
            case 8:
                // Install status 11 means the update has been downloaded
                if (((AppUpdateInfo) obj).installStatus() == InstallStatus.DOWNLOADED) {
                    MainActivity.showUpdateSnackbar((MainActivity) this.owner);
                }
                return V4.j.a;
            default:
                {
                    Throwable e = (Throwable) obj;
                    ((z5.h_2) this.owner).b();
                    return V4.j.a;
                }
        }
    }
}
