package app.alarm.settings

import android.widget.TextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Shows the text, then starts its marquee after three seconds
suspend fun TextViewCollector(textView: TextView, value:String){
    textView.text = value;
    // The delay suspends the calling coroutine without blocking the thread.
    delay(3000);
    textView.isSelected = true;
};

/**
 * The collector form of the same, as LowBatteryStatusBinder uses it:
 * `flow.collect(TextViewCollector(textView, 1))` shows each text in turn. 1 is the only kind the
 * callers pass. showTemporaryText is the suspending step that the continuation frames
 * RunSettingsContinuation and SaveSettingsContinuation re-enter.
 */
class TextViewCollector(private val textView: TextView, val kind: Int) : FlowCollector<String> {
    override suspend fun emit(value: String) = showTemporaryText(value)

    suspend fun showTemporaryText(value: Any?) = TextViewCollector(textView, value as String)
}
