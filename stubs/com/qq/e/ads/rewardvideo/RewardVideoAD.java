/*
 * Stand-in for the GDT ad SDK's reward video: a load answers on the main thread, valid for
 * VALID_MS after the request; showAD marks it shown and plays it through.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class RewardVideoAD {
    private static final long VALID_MS = 30 * 60 * 1000;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Log.i("GDT", "load reward video " + posId);
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (GDTAdSdk.isInitialized()) {
                    listener.onADLoad();
                    listener.onVideoCached();
                } else {
                    listener.onError(new AdError(2003, "SDK not initialised"));
                }
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /**
     * Runs the whole callback sequence at once without playing anything, unlike the SDK's showAD,
     * which opens a video screen and reports these events as playback goes.
     */
    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward(Collections.<String, Object>singletonMap("posId", posId));
        listener.onADClose();
    }
}
