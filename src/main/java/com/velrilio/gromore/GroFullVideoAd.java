/*
 * Wraps the mediation SDK's full-screen video ad behind the interstitial adapter contract and
 * forwards its events to the AdListener given at construction. The public loadAd turns client
 * options into an ad slot, then loads at once or waits until the SDK reports its configuration
 * loaded. The private loadAd creates the ad and reports price and success. showAd, isReady and
 * getNetworkOption all read the ad object that loadAd stores, so a load must succeed first.
 * destroy unregisters the deferred config callback and drops the ad.
 */
package com.velrilio.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

public class GroFullVideoAd extends GroInterstitialAd {
    /**
     * Host adapter that supplies the user id and the bidding type and fill type flags read during
     * load.
     */
    private WMCustomInterstitialAdapter adapter;
    private GMFullVideoAd mFullVideoAd;
    /**
     * Set only when loading has to wait for SDK configuration; destroy unregisters it.
     */
    private GMSettingConfigCallback mConfigCallback;
    /**
     * May be null, so every forward checks it first.
     */
    private AdListener mInterstitialAdListener;

    public GroFullVideoAd(WMCustomInterstitialAdapter adapter, AdListener listener) {
        this.adapter = adapter;
        this.mInterstitialAdListener = listener;
    }

    @Override
    public void loadAd(final Activity activity, final String adnId, Map<String, Object> serverExtra, Map<String, Object> clientInfo) {
        try {
            // Defaults are muted and orientation value 1; clientInfo can change them only in the
            // two ways traced below.
            boolean muted = true;
            int direction = 1;
            if (clientInfo != null) {
                Object playDirection = clientInfo.get("playDirection");
                // Only the String "1" matches, which gives orientation 2; an Integer 1, any other
                // value or no value keeps orientation 1.
                if (playDirection != null && playDirection.equals("1")) {
                    direction = 2;
                }
                // 是否静音，默认静音
                Object autoPlayMuted = clientInfo.get("autoPlayMuted");
                // Unmuting needs exactly the String "0"; anything else, including a missing key,
                // leaves the ad muted.
                if (autoPlayMuted != null && autoPlayMuted.equals("0")) {
                    muted = false;
                }
            }

            final GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                    .setMuted(muted)
                    .setUserID(adapter.getUserId()) //用户id
                    .setDownloadType(0) // 下载类型
                    .setOrientation(direction)//方向
                    .setBidNotify(true)
                    .build();

            // When the SDK configuration is not ready yet, the finished slot is captured and the
            // load runs later from configLoad instead of now.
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
            // Any throw while reading options, building the slot or registering the callback is
            // reported as a load failure instead of reaching the caller.
            failToOutWhenLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "gromore catch error load " + ex.getMessage()));
        }
    }

    /**
     * Builds a fresh ad for this activity and unit id on each call and stores it in mFullVideoAd
     * before loading, so show and isReady see the latest attempt.
     */
    private void loadAd(final Activity activity, final String adnId, GMAdSlotFullVideo adSlot) {
        mFullVideoAd = new GMFullVideoAd(activity, adnId);
        // 加载广告
        mFullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            // 广告加载失败回调
            @Override
            public void onFullVideoLoadFail(AdError loadAdError) {
                failToOutWhenLoad(new WMAdapterError(loadAdError.code, loadAdError.message));
            }

            // 广告加载完毕回调
            @Override
            public void onFullVideoAdLoad() {

                // In bidding mode 1 the price is read from the loaded ad and reported before load
                // success, so the host already has the bid when success arrives.
                if (adapter.getBiddingType() == 1) {
                    String ecpm = String.valueOf(GroAdapterPrice.getGMVideoPrice(mFullVideoAd));
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.adapterDidLoadBiddingPriceSuccess(ecpm);
                    }
                }

                // Fill type 1 treats the ad as loaded as soon as it arrives, fill type 0 waits for
                // onFullVideoCached, and any other fill type never reports success.
                if (mInterstitialAdListener != null && adapter.getFillType() == 1) {
                    mInterstitialAdListener.onInterstitialAdLoadSuccess();
                }
            }

            @Override
            public void onFullVideoCached(){

                if (mInterstitialAdListener != null && adapter.getFillType() == 0) {
                    mInterstitialAdListener.onInterstitialAdLoadSuccess();
                }

            }
        });
    }


    /**
     * Returns the network name, unit id and pre-ecpm of the shown ad; before a load, or when the
     * SDK has no show ecpm, the map is empty.
     */
    @Override
    public Map<String, Object> getNetworkOption() {
        Map<String, Object> info = new HashMap<>();
        if (mFullVideoAd != null) {
            GMAdEcpmInfo showEcpm = mFullVideoAd.getShowEcpm();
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
            // reported and nothing is shown.
            if (mFullVideoAd != null && mFullVideoAd.isReady()) {
                // The listener is attached just before showing, so each show event becomes the
                // matching AdListener call.
                mFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                    @Override
                    public void onFullVideoAdShow() {
                        if (mInterstitialAdListener != null) {
                            mInterstitialAdListener.onInterstitialAdStartPlaying();
                        }
                    }

                    @Override
                    public void onFullVideoAdShowFail(AdError adError) {
                        // 广告展示失败回调
                        failToOutWhenShow(new WMAdapterError(adError.code, adError.message));
                    }


                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                    @Override
                    public void onFullVideoAdClick() {
                        if (mInterstitialAdListener != null) {
                            mInterstitialAdListener.onInterstitialAdClick();
                        }
                    }

                    @Override
                    public void onFullVideoAdClosed() {
                        if (mInterstitialAdListener != null) {
                            mInterstitialAdListener.onInterstitialAdClose();
                        }
                    }

                    // 播放结束回调
                    @Override
                    public void onVideoComplete() {
                        if (mInterstitialAdListener != null) {
                            mInterstitialAdListener.onInterstitialAdPlayEnd();
                        }
                    }

                    // 播放出错回调
                    @Override
                    public void onVideoError() {
                        // A video error goes through the same play-failure path as a show failure.
                        failToOutWhenShow(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mFullVideoAd is onVideoError when show"));
                    }
                });
                mFullVideoAd.showFullAd(activity);
            } else {
                failToOutWhenShow(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mFullVideoAd is null when show"));
            }
        } catch (Throwable ex) {
            failToOutWhenShow(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "gromore catch error when show " + ex.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        // True only when an ad exists and the SDK says it can be shown.
        return mFullVideoAd != null && mFullVideoAd.isReady();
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
        // Removing the config callback stops a deferred load from creating a new ad after destroy.
        GMMediationAdSdk.unregisterConfigCallback(mConfigCallback);
        if (mFullVideoAd != null) {
            mFullVideoAd.destroy();
            // Clearing the field makes isReady false and makes showAd report failure from then on.
            mFullVideoAd = null;
        }
    }
}
