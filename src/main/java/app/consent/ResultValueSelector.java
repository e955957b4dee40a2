/*
 * Shared instance whose f casts its argument to v_2 and returns its w field; any other argument
 * type throws ClassCastException.
 */
package app.consent;

import G5.v_2;

import g5.l_2;

import h5.h_2;
import h5.i_2;

public final class ResultValueSelector extends i_2 implements l_2 {

    public static final ResultValueSelector instance = new ResultValueSelector(1);

    @Override
    public final Object f(Object obj) {
        v_2 it = (v_2) obj;
        h_2.e("it", it);
        return it.w;
    }

    public ResultValueSelector(int arity) {
        super(arity);
    }
}
