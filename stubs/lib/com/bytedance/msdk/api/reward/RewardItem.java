package com.bytedance.msdk.api.reward;

/** Stand-in for the GroMore SDK. */
public interface RewardItem {
}
