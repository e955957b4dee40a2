package statistics

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.fensanix.myfullbatteryalarm.ui.battery_statistics.StatisticsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the battery broadcast (a sticky one, so no receiver stays registered) into the statistics
 * screen's battery values, as app.battery.BatteryState holds them. StatisticsFragment launches it
 * as a coroutine block; the completion belongs to that launch form and is not used.
 */
class BatteryStatsLoader(
    private val context: Context,
    private val viewModel: StatisticsViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        viewModel.present.value = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)
        viewModel.technology.value = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: ""
        viewModel.plugged.value = plugged
        viewModel.scale.value = scale
        viewModel.percent.value = level.toFloat() / scale * 100f
        viewModel.health.value = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)
        viewModel.status.value = status
        viewModel.level.value = level
        viewModel.voltage.value = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
        viewModel.temperature.value = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
        viewModel.isCharging.value =
            status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        viewModel.isUsb.value = plugged == BatteryManager.BATTERY_PLUGGED_USB
        viewModel.isAc.value = plugged == BatteryManager.BATTERY_PLUGGED_AC
    }
}
