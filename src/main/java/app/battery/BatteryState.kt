package app.battery

/**
 * One ACTION_BATTERY_CHANGED broadcast, as DispatchReceiver (kind 1) reads it for the home screen:
 * the raw extras, the unrounded percent (level / scale * 100) and whether the battery is charging
 * (status CHARGING or FULL) and on USB or AC power.
 */
data class BatteryState(
    val present: Boolean,
    val technology: String,
    val plugged: Int,
    val scale: Int,
    val percent: Float,
    val health: Int,
    val status: Int,
    val level: Int,
    val voltageMv: Int,
    val temperatureCdeg: Int,
    val isCharging: Boolean,
    val isUsb: Boolean,
    val isAc: Boolean,
)
