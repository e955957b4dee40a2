package app.alarm.settings

import android.widget.TextView
import kotlinx.coroutines.delay

// Shows the text, then starts its marquee after three seconds
suspend fun TextViewCollector(textView: TextView, value:String){
    textView.text = value;
    // The delay suspends the calling coroutine without blocking the thread.
    delay(3000);
    textView.isSelected = true;
};
