package app.sessions

import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import kotlin.coroutines.Continuation

class SessionReadRecovery(
    private val caseIndex: Int
) {
    /** The form the callers use: arity and continuation of the compiled lambda, then the index. */
    constructor(arity: Int, continuation: Continuation<*>?, caseIndex: Int) : this(caseIndex)

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        cause: Any
    ) {
        // Case 15 has its own handling; every other index goes to the IOException fallback below.
        when (caseIndex) {
            15 -> {
                val throwable = cause as Throwable
                Log.e(
                    "FirebaseSessionsRepo",
                    "Error reading stored session data.",
                    throwable
                )
                // The read error is logged and replaced by empty preferences, so the flow keeps
                // going.
                collector.emit(emptyPreferences())
            }
            else -> {
                val throwable = cause as Throwable
                // Only IOException is recovered; any other Throwable is rethrown to the flow's
                // collector.
                if (throwable is IOException) {
                    throwable.printStackTrace()
                    // Each flow falls back to its own default value on an I/O error
                    collector.emit(
                        when (caseIndex) {
                            // Indices 1 to 14 get their own defaults; index 0 and any index above
                            // 15 emit false.
                            1 -> 0
                            2 -> true
                            3 -> true
                            4 -> 5
                            5 -> 5
                            6 -> 100
                            7 -> 10
                            8 -> ""
                            9 -> ""
                            10 -> 0
                            11 -> ""
                            12 -> ""
                            13 -> true
                            14 -> true
                            else -> false
                        }
                    )
                } else {
                    throw throwable
                }
            }
        }
    }
}
