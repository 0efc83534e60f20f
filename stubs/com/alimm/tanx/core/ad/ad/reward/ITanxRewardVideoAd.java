package com.alimm.tanx.core.ad.ad.reward;

import com.alimm.tanx.core.ad.ITanxAd;

/** Stand-in for the Tanx SDK's reward video ad, as its events name it. */
public interface ITanxRewardVideoAd extends ITanxAd {
}
