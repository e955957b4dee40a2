package r5

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Stand-in under a short name for kotlinx.coroutines.BuildersKt: the app's code calls
 * launch$default as `x_2.n(scope, context, start, block, mask)` on many lines, so it
 * hands each call on to the real launch. Bit 1 of the mask leaves the context at its default,
 * bit 2 the start.
 */
object x_2 {
    @JvmStatic
    fun n(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(
        if (mask and 1 != 0) EmptyCoroutineContext else context!!,
        if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!,
        block
    )
}
