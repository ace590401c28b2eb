/*
 * Renders native ads for the placement in three ways that share one view builder. showInternal
 * places a built NativeAdView straight into a container. getNativeAdInternal2 wraps the ad for
 * callers that either supply their own AdxCustomInflater layout or ask for an express view. Each
 * show path calls mNativeHelper.startShow first, and each built view is stored in mAdViewMap so
 * the base class's destroyInternal can release it with the ad.
 */
package com.milavia.ad.sdk.channel.adx.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.adx.R;
import com.milavia.ad.sdk.channel.adx.model.AdxCustomInflater;
import com.milavia.ad.sdk.channel.adx.model.FunNativeAdAdx;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.FunNativeAd2Bridger;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * 信息流加载器
 */
@SuppressWarnings("ALL")
public class AdxNativeUnifiedLoader extends AdxNativeBaseLoader {

    public AdxNativeUnifiedLoader(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    protected boolean showInternal(Activity activity, ViewGroup adContainer, String viewId, NativeAd ad) {
        // The ad is registered before the container check, so the "View Null" error below is
        // reported for an ad the helper already knows.
        mNativeHelper.startShow(ad, viewId, mPid, null, null);
        if (adContainer == null) {
            onAdError(ad, "View Null");
            return false;
        } else {
            NativeAdView adView = generateNativeView(activity, ad);
            // The container is cleared so it holds only this ad's view.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            return true;
        }
    }

    @Override
    protected FunNativeAd2 getNativeAdInternal2(Context context, String viewId, NativeAd ad) {
        // FunNativeAdAdx wraps the same ad as the data side of the returned BaseNativeAd2. The
        // bridger below supplies the custom and express show paths.
        FunNativeAdAdx adx = new FunNativeAdAdx(ad);


        return new BaseNativeAd2<NativeAd, View>(FunNativeAd2.NativeType.BOTH, ad, adx, new FunNativeAd2Bridger<NativeAd, View>(this) {

            @Override
            public void showCustom(Activity activity, CustomInflater inflater, String viewId, NativeAd originNativeAd, BaseNativeAd2<NativeAd, View> nativeAd2, FunAdInteractionListener funAdInteractionListener) {
                mNativeHelper.startShow(originNativeAd, viewId, mPid, null, funAdInteractionListener);
                // Any other inflater type throws when SDK logging is on. With logging off, it is
                // reported as an ad error and nothing is shown.
                if (!(inflater instanceof AdxCustomInflater)) {
                    String msg = "Only AdxCustomInflater is supported with adx native ad";
                    if (FunAdSdk.isLogEnabled()) {
                        throw new RuntimeException(msg);
                    } else {
                        AdxNativeUnifiedLoader.this.onAdError(originNativeAd, "Not AdxCustomInflater!");
                    }
                    return;
                }
                NativeAdView nativeAdView = ((AdxCustomInflater) inflater).inflate();
                if (nativeAdView == null) {
                    AdxNativeUnifiedLoader.this.onAdError(originNativeAd, "The NativeView of adx is null!");
                    return;
                }
                // The ad is bound to the caller's own inflated view. That view is kept in
                // mAdViewMap so destroyInternal destroys it along with the ad.
                nativeAdView.setNativeAd(originNativeAd);
                mAdViewMap.put(originNativeAd, nativeAdView);
            }

            @Override
            public void showExpress(Activity activity, ExpressInflater inflater, String viewId, NativeAd originNativeAd, BaseNativeAd2<NativeAd, View> nativeAd2, FunAdInteractionListener funAdInteractionListener) {
                mNativeHelper.startShow(originNativeAd, viewId, mPid, null, funAdInteractionListener);
                // inflate runs on the main thread after a 150 ms delay rather than within this
                // call, so showExpress returns before anything is inflated.
                new Handler(Looper.getMainLooper()).postDelayed(inflater::inflate, 150);
            }

            @Override
            public View createExpressView(NativeAd originNativeAd) {
                // Uses the context passed to getNativeAdInternal2, captured by the anonymous
                // class, not the Activity passed to showExpress.
                return generateNativeView(context, originNativeAd);
            }
        });
    }

    /**
     * 通用的方式生成 NativeAdView，用于直接展示逻辑和 Express 展示逻辑
     *
     * @param context  context
     * @param nativeAd nativeAd
     * @return NativeAdView
     */
    private NativeAdView generateNativeView(Context context, NativeAd nativeAd) {
        // The layout must provide every id below with the type it is used as: MediaView, TextView,
        // Button, ImageView and RatingBar. A missing or mistyped view fails when it is used.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.fun_adx_native_custom_ad_view, null);
        // Example of how optional fields are handled below: an ad with no price leaves the price
        // view INVISIBLE, so it keeps its space. A missing icon uses GONE instead, so its space is
        // freed.
        adView.setMediaView(adView.findViewById(R.id.adx_ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.adx_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.adx_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.adx_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.adx_ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.adx_ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.adx_ad_stars));
        adView.setStoreView(adView.findViewById(R.id.adx_ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.adx_ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The headline and media are set without null checks, unlike the optional fields that
        // follow.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The ad is bound only after every asset view has been registered and filled. Storing the
        // view in mAdViewMap replaces any earlier view for the same ad.
        adView.setNativeAd(nativeAd);
        mAdViewMap.put(nativeAd, adView);
        return adView;
    }

}
