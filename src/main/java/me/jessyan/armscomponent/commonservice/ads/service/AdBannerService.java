/*
 * Banner ad contract exposed as an ARouter provider; callers load a banner for an activity and
 * position, reporting through the listener.
 */
package me.jessyan.armscomponent.commonservice.ads.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import me.jessyan.armscomponent.commonservice.ads.listener.AdBannerListener;

public interface AdBannerService extends IProvider {
    void loadBanner(Activity activity, String position, AdBannerListener listener);

    /**
     * Takes no arguments, so it acts on whichever banner the implementation currently holds.
     */
    void destroyBanner();

    void hideBanner();
}
