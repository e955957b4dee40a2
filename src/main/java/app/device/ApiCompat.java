/*
 * Static pass-through helpers for audio, text layout, window cutout and battery calls. The class
 * is declared abstract so that only its static methods are used, and each method forwards its
 * arguments straight to the platform object.
 */
package app.device;

import android.media.AudioManager;
import android.os.BatteryManager;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

/**
 * Static wrappers around platform calls added in newer API levels.
 */
public abstract class ApiCompat {

	public static int getStreamMinVolume(AudioManager audioManager) {
		return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
	}

	public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint tp) {
		return new PrecomputedText.Params.Builder(tp);
	}

	public static void setCutoutMode(WindowManager.LayoutParams attrs, int layoutInDisplayCutoutMode) {
		attrs.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
	}

	/**
	 * The result of build() is discarded, so callers get only the side effects of building.
	 */
	public static void buildParams(PrecomputedText.Params.Builder builder) {
		builder.build();
	}

	public static void computeChargeTime(BatteryManager manager) {
		manager.computeChargeTimeRemaining();
	}
}
