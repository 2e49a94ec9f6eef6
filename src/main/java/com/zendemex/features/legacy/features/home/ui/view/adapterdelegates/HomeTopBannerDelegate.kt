/*
 * Shows the top home banner as a RecyclerView row. onCreateViewHolder wraps a fresh
 * TopBannerWrapperView in a holder and gives it margins from dimension resources. onBindViewHolder
 * hands the banner model to the view together with a callback. When that callback runs, it first
 * reports an analytics intent and then a navigation intent through the two constructor lambdas.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeBannerUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.SubscriptionType
import com.zendemex.features.legacy.features.home.ui.view.TopBannerWrapperView
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

internal class HomeTopBannerDelegate(
    private val onAnalyticsIntentTriggered: (HomeIntents.Analytics) -> Unit,
    private val onNavigationIntentTriggered: (HomeNavigationIntents) -> Unit
) : AdapterDelegate {

    /**
     * This check is what makes the unchecked casts in onBindViewHolder hold: only
     * HomeBannerUiModel.Top items ever reach this delegate's bind.
     */
    override fun isForViewType(item: UiModel) = item is HomeBannerUiModel.Top

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        return TopBannerViewHolder(TopBannerWrapperView(context)).apply {
            // Both margins come from dimension resources in pixels. The horizontal one goes on the
            // left and right and the vertical one on the top and bottom, so the banner is inset on
            // all four sides.
            val horizontalMargin = itemView.resources.getDimensionPixelSize(
                R.dimen.spacing_sm_2
            )
            val verticalMargin = itemView.resources.getDimensionPixelSize(
                R.dimen.spacing_xs
            )
            topBannerWrapperView.layoutParams =
                LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    setMargins(
                        horizontalMargin, verticalMargin, horizontalMargin, verticalMargin
                    )
                }
        }
    }

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) =
        (item as HomeBannerUiModel.Top).let { uiModel ->
            with(holder as TopBannerViewHolder) {
                // The lambda captures this item's uiModel. A recycled holder that is bound again
                // gets a new lambda for its new banner.
                topBannerWrapperView.bind(uiModel) {
                    // Analytics goes out before navigation, so the event is reported even if
                    // opening the link moves the user away.
                    sendAnalyticsIntent(uiModel)
                    sendNavigationIntent(uiModel)
                }
            }
        }

    private fun sendAnalyticsIntent(bannerUiModel: HomeBannerUiModel.Top) {
        // Only banners whose subscriptionType is ACTIVE send a CLICK TrackBannerInteraction.
        // Banners of any other type skip analytics but still navigate.
        if (bannerUiModel.subscriptionType == SubscriptionType.ACTIVE) {
            HomeIntents.Analytics.TrackBannerInteraction(
                campaignCategory = bannerUiModel.campaignCategory,
                campaignID = bannerUiModel.campaignID,
                campaignName = bannerUiModel.campaignName,
                type = bannerUiModel.type,
                interaction = HomeIntents.Analytics.InteractionType.CLICK
            ).let(onAnalyticsIntentTriggered::invoke)
        }
    }

    /**
     * The banner's linkURL is passed unchanged as the deepLink of an OpenLink intent.
     */
    private fun sendNavigationIntent(bannerUiModel: HomeBannerUiModel.Top) = HomeNavigationIntents.OpenLink(
        deepLink = bannerUiModel.linkURL
    ).let(onNavigationIntentTriggered::invoke)

    /**
     * Being inner, the holder keeps a reference to its delegate. It exposes the wrapper view so
     * that bind can reach it without a cast.
     */
    inner class TopBannerViewHolder(
        val topBannerWrapperView: TopBannerWrapperView
    ) : RecyclerView.ViewHolder(topBannerWrapperView)
}
