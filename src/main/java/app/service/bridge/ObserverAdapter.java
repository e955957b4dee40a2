/*
 * Adapts a Function1 so it can serve as a LiveData Observer and a FunctionAdapter. onChanged
 * forwards each value to the wrapped function, and equals and hashCode are delegated to that
 * function. As a result, two adapters wrapping the same lambda compare equal, so an adapter built
 * again around a registered lambda matches the one already registered.
 */
package app.service.bridge;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps a function so it can be registered as an Observer. Both kinds behave the same, and the
 * constructor casts the function to Lambda, so any other type fails at once.
 */
public final class ObserverAdapter implements Observer, FunctionAdapter {
    /**
     * kind only selects a branch, and every branch in every method does the same thing.
     */
    public final int kind;
    public final Lambda target;

    public ObserverAdapter(int kind, Function1 function) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.target = (Lambda) function;
                break;
            default:
                this.target = (Lambda) function;
                break;
        }
    }

    @Override
    public final Function1 getFunctionDelegate() {
        switch (this.kind) {
            case 0:
                return (Function1) this.target;
            default:
                return (Function1) this.target;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(value);
                break;
            default:
                ((Function1) this.target).invoke(value);
                break;
        }
    }

    @Override
    public final boolean equals(Object other) {
        switch (this.kind) {
            case 0:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return this.target.equals(((FunctionAdapter) other).getFunctionDelegate());
                }
                return false;
            default:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return this.target.equals(((FunctionAdapter) other).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return this.target.hashCode();
            default:
                return this.target.hashCode();
        }
    }
}
