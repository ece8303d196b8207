package com.bytedance.msdk.api.reward;

/** Stand-in for the GroMore SDK: a reward granted by a video (no member is used). */
public interface RewardItem {
}
