/*
 * Stand-in for the ad SDK's RewardedAd: no ad SDK is served to this build. MicActivity only
 * declares a field of this type and never loads or shows an ad, so the type is all it needs.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
