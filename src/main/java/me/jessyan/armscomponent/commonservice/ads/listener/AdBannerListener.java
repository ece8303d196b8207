package me.jessyan.armscomponent.commonservice.ads.listener;

/** Listener handed to {@code AdBannerService.loadBanner}; nothing calls a member of it yet. */
public interface AdBannerListener {
}
