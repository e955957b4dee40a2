package app.service.bridge;

import androidx.lifecycle.Observer;

import g5.l_2;

import h5.e_2;
import h5.i_2;

/**
 * Wraps a function so it can be registered as an Observer. Both kinds behave the same, and the
 * constructor casts the function to i_2, so any other type fails at once.
 */
public final class ObserverAdapter implements Observer, e_2 {
    public final int kind;
    public final i_2 target;

    public ObserverAdapter(int kind, l_2 function) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.target = (i_2) function;
                break;
            default:
                this.target = (i_2) function;
                break;
        }
    }

    @Override
    public final l_2 a() {
        switch (this.kind) {
            case 0:
                return (l_2) this.target;
            default:
                return (l_2) this.target;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                ((l_2) this.target).f(value);
                break;
            default:
                ((l_2) this.target).f(value);
                break;
        }
    }

    /**
     * Equality depends only on the wrapped function, so a new adapter around the same function
     * equals an existing one.
     */
    @Override
    public final boolean equals(Object other) {
        switch (this.kind) {
            case 0:
                if ((other instanceof Observer) && (other instanceof e_2)) {
                    return this.target.equals(((e_2) other).a());
                }
                return false;
            default:
                if ((other instanceof Observer) && (other instanceof e_2)) {
                    return this.target.equals(((e_2) other).a());
                }
                return false;
        }
    }

    /**
     * Kept in step with equals by hashing the wrapped function.
     */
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
