package app.batteryalarm.coroutines;

import com.google.android.gms.internal.ads.dc;

public final class AdRetryAction extends h5.i_2 implements g5.a_2 {
    public final m4.d_2 adHolder;
    public final int index;

    public AdRetryAction(m4.d_2 adHolder, int i) {
        super(0);
        this.index = i;
        this.adHolder = adHolder;
    }

    @Override
    public final Object a() {
        switch (this.index) {
            case 0:
                dc nativeAd = (dc) this.adHolder.w;
                nativeAd.l();
                return V4.j.a;
            default:
                dc nativeAd2 = (dc) this.adHolder.w;
                nativeAd2.l();
                return V4.j.a;
        }
    }
}
