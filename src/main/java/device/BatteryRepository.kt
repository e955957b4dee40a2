package device

import android.content.Context

/**
 * The application context behind the home screen's battery flow (HomeViewModel's
 * batteryFlowSource). The context is fixed at construction and never replaced.
 */
class BatteryRepository(val context: Context)
