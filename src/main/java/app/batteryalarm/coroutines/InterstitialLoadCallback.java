package app.batteryalarm.coroutines;

import com.fensanix.myfullbatteryalarm.MainActivity;

public final class InterstitialLoadCallback extends R1.b_2 {
    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(F1.i_2 loadAdError) {
        MainActivity mainActivity = this.activity;
        mainActivity.interstitialAd = null;
        mainActivity.adRequested = false;
    }

    @Override
    public final void d(Object obj) {
        R1.a_2 interstitialAd = (R1.a_2) obj;
        h5.h_2.e("interstitialAd", interstitialAd);
        MainActivity mainActivity = this.activity;
        mainActivity.interstitialAd = interstitialAd;
        mainActivity.adRequested = false;
    }
}
