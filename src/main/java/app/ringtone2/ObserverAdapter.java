/*
 * Adapts a LiveData Observer to a stored lambda, forwarding each emitted value to the target that
 * kind selects.
 */
package app.ringtone2;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Lambda;

public final class ObserverAdapter implements Observer {
    /**
     * 0 forwards to ResultHandler.invoke, 1 to s5.c_2.f, and 2 or any other value to L5.j.f. The
     * target must have the type its kind expects, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Lambda target;

    public ObserverAdapter(Lambda target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * LiveData calls this on each observed change. Nothing is returned, so the target's result is
     * dropped.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                {
                    ((ResultHandler) target).invoke(obj); // Invokes the target function with obj as argument
                    return;
                }
            case 1:
                {
                    ((s5.c_2) target).f(obj);
                    return;
                }
            case 2:
                {
                    ((L5.j) target).f(obj);
                    return;
                }
            default:
                {
                    ((L5.j) target).f(obj);
                    return;
                }
        }
    }
}
