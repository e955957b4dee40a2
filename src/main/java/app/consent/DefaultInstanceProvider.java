/*
 * Shared singleton: each a() call returns a new ComponentProvider, and the constructor passes 0 to
 * the superclass.
 */
package app.consent;

import h5.i_2;

public final class DefaultInstanceProvider extends i_2 implements g5.a_2 {

    public static final DefaultInstanceProvider instance = new DefaultInstanceProvider(0);

    @Override
    public final Object a() {
        return new ComponentProvider();
    }

    public DefaultInstanceProvider(int arity) {
        super(arity);
    }
}
