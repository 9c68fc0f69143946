/*
 * Stand-in for the GDT ad SDK's interstitial ad: a load answers on the main thread.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Log.i("GDT", "load interstitial " + posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (GDTAdSdk.isInitialized()) {
                    listener.onADReceive();
                } else {
                    listener.onNoAD(new AdError(2003, "SDK not initialised"));
                }
            }
        });
    }

    /**
     * Fires open and exposure at once and draws nothing, unlike the SDK's show, which displays the
     * ad on screen.
     */
    public void show() {
        listener.onADOpened();
        listener.onADExposure();
    }
}
