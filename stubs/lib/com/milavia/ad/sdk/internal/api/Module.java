// Stand-in for the ad SDK's channel module: makes the channel's loader for a pid, or null for a pid it does not serve.
package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.internal.api.config.Ssp;

public interface Module {
    BasePidLoader<?> createLoader(Ssp.Pid pid);
}
