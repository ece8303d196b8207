/*
 * Reads the best eCPM of a GroMore ad as a number, or 0 when there is none.
 */
package com.velrilio.gromore;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GroAdapterPrice {

    public static double getGMVideoPrice(GMBaseAd ad) {
        GMAdEcpmInfo ecpm = ad.getBestEcpm();
        // A pre-eCPM text that is not numeric makes parseDouble throw.
        return ecpm == null ? 0 : Double.parseDouble(ecpm.getPreEcpm());
    }
}
