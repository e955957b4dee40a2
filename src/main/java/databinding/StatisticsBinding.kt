/*
 * Binds the statistics view model to its layout. The views are looked up once, and a dirty flag is
 * kept under synchronized(this). Each change in any of the view model's flows calls invalidateAll,
 * which marks the binding dirty and asks for a rebind. executeBindings then copies the current
 * values into the text views. watch runs again whenever the view model or the lifecycle owner is
 * set, and nothing is collected until both are present.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.BR
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.battery_statistics.StatisticsViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The data binding of layout fragment_statistics (variable statisticsViewModel), written by hand
 * because this build has no binding compiler. It shows the view model's states and redraws while
 * the lifecycle owner is started and any of them changes.
 */
class StatisticsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent as Any?, root, 0) {

    /**
     * contentView and loadingView are public and executeBindings never writes them, unlike the
     * private text views below.
     */
    @JvmField val contentView: View = root.findViewById(R.id.contentView)
    @JvmField val loadingView: View = root.findViewById(R.id.loadingView)
    private val levelView: TextView = root.findViewById(R.id.statisticsLevel)
    private val capacityView: TextView = root.findViewById(R.id.statisticsCapacity)
    private val statusView: TextView = root.findViewById(R.id.statisticsStatus)
    private val healthView: TextView = root.findViewById(R.id.statisticsHealth)
    private val pluggedView: TextView = root.findViewById(R.id.statisticsPlugged)
    private val technologyView: TextView = root.findViewById(R.id.statisticsTechnology)
    private val voltageView: TextView = root.findViewById(R.id.statisticsVoltage)
    private val temperatureView: TextView = root.findViewById(R.id.statisticsTemperature)
    private val chargeCounterView: TextView = root.findViewById(R.id.statisticsChargeCounter)
    private val currentNowView: TextView = root.findViewById(R.id.statisticsCurrentNow)
    private val currentAverageView: TextView = root.findViewById(R.id.statisticsCurrentAverage)
    private val presentView: TextView = root.findViewById(R.id.statisticsPresent)

    private var statisticsViewModel: StatisticsViewModel? = null
    private var dirty = true
    /**
     * Holds the running collection so that the next watch can cancel it, which keeps two
     * collectors from invalidating the binding at once.
     */
    private var watching: Job? = null

    init {
        setRootTag(root)
        invalidateAll()
    }

    fun setStatisticsViewModel(viewModel: StatisticsViewModel?) {
        statisticsViewModel = viewModel
        watch()
        invalidateAll()
    }

    fun getStatisticsViewModel(): StatisticsViewModel? = statisticsViewModel

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        watch()
    }

    /** Redraws on each change of the view model's states while the owner is started. */
    private fun watch() {
        // Cancelling before the null checks means that setting either the owner or the view model
        // to null also stops the earlier collection.
        watching?.cancel()
        val owner = lifecycleOwner ?: return
        val viewModel = statisticsViewModel ?: return
        watching = owner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the owner drops below STARTED and
            // restarts it on return, so changes made while the owner is stopped trigger no redraw.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // merge collects every flow at once, and any single emission redraws all the
                // fields, not only the one that changed.
                merge(*viewModel.all.toTypedArray()).collect { invalidateAll() }
            }
        }
    }

    override fun invalidateAll() {
        // dirty is set under the same lock that hasPendingBindings and executeBindings use.
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // For any other id this returns false and leaves the binding unchanged; a value that is
        // not a StatisticsViewModel fails the cast and throws.
        if (variableId != BR.statisticsViewModel) return false
        setStatisticsViewModel(value as StatisticsViewModel?)
        return true
    }

    /**
     * The binding was built with zero observed fields, so redraws come only through watch and
     * never through this callback.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        // dirty is cleared before the values are read, so a change that arrives during this pass
        // sets it again and schedules another rebind instead of being lost; with no view model the
        // views keep their text.
        synchronized(this) { dirty = false }
        val viewModel = statisticsViewModel ?: return
        val context = root.context
        // The percent is rounded to a whole number, so 87.5 is shown as "88%", while capacity is
        // shown as it stands.
        levelView.text = "${Math.round(viewModel.percent.value)}%"
        capacityView.text = "${viewModel.capacity.value}%"
        statusView.text = viewModel.statusText.value
        healthView.text = viewModel.healthText.value
        pluggedView.text = viewModel.pluggedText.value
        technologyView.text = viewModel.technology.value
        voltageView.text = viewModel.voltageText.value
        temperatureView.text = viewModel.temperatureText.value
        chargeCounterView.text = viewModel.chargeCounterText.value
        currentNowView.text = viewModel.currentNowText.value
        currentAverageView.text = viewModel.currentAverageText.value
        // The present flag chooses between the two yes and no string resources, so the text
        // follows the device language.
        presentView.text = context.getString(
            if (viewModel.present.value) R.string.statistics_yes else R.string.statistics_no
        )
    }
}
