package app.home.callbacks;

/**
 * Continuation frame of {@link StateCollector#collectState}.
 */
public final class SuspendCallContinuation extends a5.c_2 {

    public StateCollector cachedCollector;
    public B4.a_2 lastBatteryState;
    /** The collector whose suspending call is resumed. */
    public final StateCollector collector;
    /** Resume label; the sign bit marks a resumed call. */
    public int label;
    /** Result handed in on resumption. */
    public Object result;

    public SuspendCallContinuation(final StateCollector _collector, final
    Y4.d_2 continuation) {
        super(continuation);
        collector = _collector;
    }

    @Override
    public final Object l(final Object result) {
        this.result = result;
        // The sign bit tells collectState that it is resuming rather than starting; it re-enters
        // with a null first argument and this frame.
        this.label |= Integer.MIN_VALUE;
        return collector.collectState(null, this);
    }
}
