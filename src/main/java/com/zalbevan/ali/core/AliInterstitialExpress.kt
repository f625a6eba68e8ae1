/*
 * Adapts a loaded tanx table-screen express ad and its loader to the shared interstitial contract.
 * The listener passed to setInterstitialInteractionListener receives the ad's show, click, close
 * and error events. render only reports success, and showInterstitial hands the activity to the
 * ad's showAd. Bid outcomes go through AliLoadManager.setBidResult, whose callback may replace the
 * held ad, so later shows and price reads use the replacement.
 */
package com.zalbevan.ali.core

import android.app.Activity
import com.alimm.tanx.core.ad.ITanxAd
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd
import com.alimm.tanx.core.ad.listener.ITanxAdLoader
import com.alimm.tanx.core.ad.view.TanxAdView
import com.alimm.tanx.core.request.TanxError
import com.zalbevan.ali.AliLoadManager
import com.zalbevan.common.base.BaseInterstitialExpress
import com.zalbevan.protocol.core.CloudAppDownloadListener
import com.zalbevan.protocol.core.CloudVideoListener
import com.zalbevan.protocol.core.ICloudInterstitialExpress.CloudInterstitialInteractionListener

class AliInterstitialExpress(private var adLoader: ITanxAdLoader?, private var expressAd: ITanxTableScreenExpressAd?) :
    BaseInterstitialExpress() {
    /**
     * Read by each forwarding callback at event time, so calling render before a listener is set
     * reports nothing.
     */
    private var interactionListener: CloudInterstitialInteractionListener? = null

    override fun render() {
        interactionListener?.onRenderSuccess()
    }

    override fun destroy() {
        // Only the loader is destroyed here; the express ad reference is left as it is.
        adLoader?.destroy()
    }

    override fun setInterstitialInteractionListener(listener: CloudInterstitialInteractionListener?) {
        this.interactionListener = listener
        // Events are forwarded only if this method is called while expressAd is non-null.
        expressAd?.setOnTableScreenAdListener(object :
            ITanxTableScreenExpressAd.OnTableScreenAdListener {
            override fun onAdShow(ad: ITanxAd?) {
                // onShow always receives null because no view is available from this event.
                interactionListener?.onShow(null)
            }

            // Shake events are not forwarded to the listener.
            override fun onAdShake() {
            }

            override fun onAdClicked(view: TanxAdView?, ad: ITanxAd?) {
                interactionListener?.onClick(view)
            }

            override fun onAdClose() {
                interactionListener?.onClose()
            }

            override fun onError(error: TanxError?) {
                interactionListener?.onRenderFail(error?.message)
            }

        })
    }

    override fun showInterstitial(activity: Activity?) {
        expressAd?.showAd(activity)
    }

    override fun getSdkChannelId(): Int {
        return 10046
    }

    override fun getInteractionType(): Int {
        return -1
    }

    override fun biddingSuccess(bidPrice: String?) {
        AliLoadManager.setBidResult(adLoader, expressAd, true, bidPrice) {
            if (!it.isNullOrEmpty()) {
                // A null or empty list keeps the current ad, and a first element of another type
                // throws ClassCastException.
                expressAd = it.get(0) as ITanxTableScreenExpressAd
            }
        }
    }

    override fun biddingFailed(
        lossCode: Int,
        winBidPrice: String?,
        otherBiddingPrice: String?
    ) {
        // The loss is reported with the winning price, and lossCode and otherBiddingPrice are not
        // passed on.
        AliLoadManager.setBidResult(adLoader, expressAd, false, winBidPrice) {
            if (!it.isNullOrEmpty()) {
                expressAd =  it.get(0) as ITanxTableScreenExpressAd
            }
        }
    }

    override fun getECPMLevel(): String? {
        // Returns null when the ad, its bidding info or its price is absent; otherwise it returns
        // the price's toString text.
        return expressAd?.biddingInfo?.adPrice?.toString()
    }

    override fun setDownloadListener(listener: CloudAppDownloadListener?) {}
    override fun setVideoListener(listener: CloudVideoListener?) {}
}
