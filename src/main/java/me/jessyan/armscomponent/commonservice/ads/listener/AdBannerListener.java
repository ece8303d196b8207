package me.jessyan.armscomponent.commonservice.ads.listener;

/** Handed to AdBannerService.loadBanner; nothing calls a member yet. */
public interface AdBannerListener {
}
