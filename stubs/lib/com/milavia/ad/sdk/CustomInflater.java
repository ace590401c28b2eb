// Stand-in for the ad SDK's custom inflater: the caller's own view to bind a native ad to.
package com.milavia.ad.sdk;

import android.view.View;

public interface CustomInflater {
    View inflate();
}
