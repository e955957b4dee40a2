/*
 * Wraps a flow so that read errors are handed to a SessionReadRecovery while it is collected.
 */
package app.sessions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * The flow of `upstream.catch { … }`: a read error goes to recovery, which emits the setting's
 * default for an IOException and rethrows anything else.
 */
class FlowCombiner<T>(
    private val upstream: Flow<T>,
    private val recovery: SessionReadRecovery
) : Flow<T> {
    /**
     * Inside catch, this is the downstream collector, and the cast lets recovery emit into it
     * whatever its type. catch only sees upstream errors, so an exception thrown by the collector
     * itself still propagates.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) =
        upstream.catch { recovery(this as FlowCollector<Any?>, it) }.collect(collector)
}
