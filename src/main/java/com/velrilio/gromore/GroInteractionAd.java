/*
 * Wraps the mediation SDK's interstitial ad behind the same adapter contract and forwards its
 * events to the AdListener from the constructor. The public loadAd derives the mute state and an
 * image size from client options, then loads at once or defers to the SDK configuration callback.
 * The private loadAd creates and loads the ad and reports price and success. showAd, isReady and
 * getNetworkOption share the stored ad, so a successful load must come first. destroy unregisters
 * the deferred callback and drops the ad.
 */
package com.velrilio.gromore;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

public class GroInteractionAd extends GroInterstitialAd {
    private WMCustomInterstitialAdapter adapter;
    /**
     * Written by each load attempt and cleared by destroy.
     */
    private GMInterstitialAd mInterstitialAd;
    private GMSettingConfigCallback mConfigCallback;
    private AdListener mInterstitialAdListener;

    public GroInteractionAd(WMCustomInterstitialAdapter adapter, AdListener listener) {
        this.adapter = adapter;
        mInterstitialAdListener = listener;
    }

    @Override
    public void loadAd(final Activity activity, final String adnId, Map<String, Object> serverExtra, Map<String, Object> clientInfo) {
        try {
            boolean muted = true;
            // The image size starts at 300 by 300, and a ratio only enlarges the side of its
            // larger term.
            int finalWidth = 300;
            int finalHeight = 300;
            if (clientInfo != null) {
                // 是否静音，默认静音
                try {
                    Object autoPlayMuted = clientInfo.get("autoPlayMuted");
                    if (autoPlayMuted != null && autoPlayMuted.equals("0")) {
                        muted = false;
                    }

                    // A ratio that is not a String throws here and is caught below, which keeps
                    // the default size.
                    String ratio = (String) clientInfo.get("ratio");
                    if (!TextUtils.isEmpty(ratio)) {
                        String[] split = ratio.split(":");
                        // The width grows when the first term is larger: "3:2" gives 300 / 2 * 3 =
                        // 450 by 300. Otherwise the height grows: "9:16" gives 300 / 9 = 33, then
                        // 33 * 16 = 528, because integer division runs first. Equal terms such as
                        // "1:1" take the else branch and stay 300 by 300. A missing or zero term
                        // throws before any assignment.
                        if (Integer.parseInt(split[0]) > Integer.parseInt(split[1])) {
                            finalWidth = 300 / Integer.parseInt(split[1]) * Integer.parseInt(split[0]);
                        } else {
                            finalHeight = 300 / Integer.parseInt(split[0]) * Integer.parseInt(split[1]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            final GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                    .setMuted(muted)
                    .setImageAdSize(finalWidth, finalHeight)
                    .setDownloadType(0)// 下载类型
                    .setBidNotify(true)
                    .build();

            // When the configuration is not yet loaded, the built slot is kept and loading starts
            // from configLoad.
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadAd(activity, adnId, adSlot);
            } else {
                GMMediationAdSdk.registerConfigCallback(mConfigCallback = new GMSettingConfigCallback() {
                    @Override
                    public void configLoad() {
                        loadAd(activity, adnId, adSlot);
                    }
                });
            }

        } catch (Throwable ex) {
            // Any throw in building the slot or registering the callback becomes a load failure
            // for the listener.
            failToOutWhenLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "gromore catch error load " + ex.getMessage()));
        }
    }

    /**
     * Creates a new ad for this activity and unit id on each call and stores it before loading, so
     * later show, readiness and ecpm queries use it.
     */
    private void loadAd(Activity activity, String adnId, GMAdSlotInterstitial adSlot) {
        mInterstitialAd = new GMInterstitialAd(activity, adnId);
        // 加载广告
        mInterstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError loadAdError) {
                failToOutWhenLoad(new WMAdapterError(loadAdError.code, loadAdError.message));
            }

            // 广告加载完毕回调
            @Override
            public void onInterstitialLoad() {

                // In bidding mode 1 the ad's price is reported before load success, so the host
                // has the bid first.
                if (adapter.getBiddingType() == 1) {
                    String ecpm = String.valueOf(GroAdapterPrice.getGMVideoPrice(mInterstitialAd));
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.adapterDidLoadBiddingPriceSuccess(ecpm);
                    }
                }

                // Success fires from this single load callback with no fill type check, unlike the
                // full-screen video adapter.
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialAdLoadSuccess();
                }
            }
        });
    }


    @Override
    public Map<String, Object> getNetworkOption() {
        Map<String, Object> info = new HashMap<>();
        if (mInterstitialAd != null) {
            GMAdEcpmInfo showEcpm = mInterstitialAd.getShowEcpm();
            if (showEcpm != null) {
                info.put("adnName", showEcpm.getAdnName());
                info.put("adnNetworkRitId", showEcpm.getAdNetworkRitId());
                info.put("adnEcpm", showEcpm.getPreEcpm());
            }
        }
        return info;
    }

    @Override
    public void showAd(Activity activity) {
        try {
            // Showing needs a loaded ad that the SDK reports ready; otherwise a play failure is
            // reported.
            if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                // The listener is set before showAd so show, click, close and failure events reach
                // the AdListener.
                mInterstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                    @Override
                    public void onInterstitialShow() {
                        if (mInterstitialAdListener != null) {
                            mInterstitialAdListener.onInterstitialAdStartPlaying();
                        }
                    }

                    @Override
                    public void onInterstitialShowFail(AdError adError) {
                        // 广告展示失败回调
                        failToOutWhenShow(new WMAdapterError(adError.code, adError.message));
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onInterstitialAdClick() {
                        if (mInterstitialAdListener != null) {
                            mInterstitialAdListener.onInterstitialAdClick();
                        }
                    }

                    @Override
                    public void onInterstitialClosed() {
                        if (mInterstitialAdListener != null) {
                            mInterstitialAdListener.onInterstitialAdClose();
                        }
                    }
                });
                mInterstitialAd.showAd(activity);
            } else {
                failToOutWhenShow(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mInterstitialAd is null when show"));
            }
        } catch (Throwable ex) {
            failToOutWhenShow(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "gromore catch error when show " + ex.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        // Ready only when an ad exists and the SDK reports it can be shown.
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    private void failToOutWhenLoad(WMAdapterError adError) {
        if (mInterstitialAdListener != null) {
            mInterstitialAdListener.onInterstitialAdFailToLoad(adError);
        }
    }

    private void failToOutWhenShow(WMAdapterError adError) {
        if (mInterstitialAdListener != null) {
            mInterstitialAdListener.onInterstitialAdFailToPlaying(adError);
        }
    }

    @Override
    public void destroy() {
        // Unregistering keeps a deferred configLoad from starting a load after destroy.
        GMMediationAdSdk.unregisterConfigCallback(mConfigCallback);
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            // With the field cleared, isReady returns false and showAd reports failure.
            mInterstitialAd = null;
        }
    }
}
