package app.sessions

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

internal class SessionReadRecovery(
    private val caseIndex: Int
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        cause: Any
    ) {
        // Cases 15 and 16 have their own handling; every other index goes to the IOException
        // fallback below.
        when (caseIndex) {
            15 -> {
                val throwable = cause as Throwable
                Log.e(
                    "FirebaseSessionsRepo",
                    "Error reading stored session data.",
                    throwable
                )
                // The read error is logged and replaced by a fresh h0.b_2(true), so the flow keeps
                // going.
                collector.emit(h0.b_2(true))
            }
            // Picks the first entry that differs from the default one
            16 -> collector.emit((cause as Array<h1.c_2>).firstOrNull { it != h1.a_2.a } ?: h1.a_2.a)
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
                            // 16 emit false.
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
