// Stand-in for the ad SDK's channel-side view of a native ad (a channel wraps its own ad in it).
package com.milavia.ad.sdk;

public interface FunNativeInfo {
}
