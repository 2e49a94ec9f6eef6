/*
 * Adapter delegate that renders the small promo banners of the home list. Each holder gets a
 * LegacyZestSmallPromoBanner at full width with wrap-content height and margins. Each bind binds
 * the banner model and reports a DISPLAY interaction. It also sets a tap that reports CLICK and
 * then asks for navigation to linkURL. Analytics go out only for ACTIVE subscriptions, while
 * navigation happens for every subscription type.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.androidapp.image.loader.ImageLoader
import com.zendemex.design.component.banner.LegacyZestSmallPromoBanner
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeBannerUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Analytics.InteractionType
import com.zendemex.features.legacy.features.home.ui.models.SubscriptionType
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

/**
 * Renders HomeBannerUiModel.Small items as a small promo banner; like the big one, it reports
 * analytics (active subscriptions only) and navigation through the two callbacks.
 */
internal class HomeSmallBannerDelegate(
    private val imageLoader: ImageLoader,
    private val onAnalyticsIntentTriggered: (HomeIntents.Analytics) -> Unit,
    private val onNavigationIntentTriggered: (HomeNavigationIntents) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(item: UiModel): Boolean = item is HomeBannerUiModel.Small

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val banner = LegacyZestSmallPromoBanner(parent.context)
        val spacingHorizontal = parent.resources.getDimensionPixelSize(R.dimen.spacing_sm_2)
        val spacingVertical = parent.resources.getDimensionPixelSize(R.dimen.spacing_xs)
        // MarginLayoutParams is used so the margins take effect: spacing_sm_2 on the left and
        // right, spacing_xs above and below.
        banner.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { setMargins(spacingHorizontal, spacingVertical, spacingHorizontal, spacingVertical) }
        return SmallBannerViewHolder(banner)
    }

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        val uiModel = item as HomeBannerUiModel.Small
        (holder as SmallBannerViewHolder).banner.apply {
            bind(uiModel.promoModel)
            // DISPLAY is sent on every bind, so a banner that scrolls away and is bound again is
            // reported again.
            sendAnalyticsIntent(uiModel, InteractionType.DISPLAY)
            // The listener is replaced on each bind, so a recycled holder acts for the item now
            // bound to it. CLICK analytics is sent before the navigation intent.
            setOnClickListener {
                sendAnalyticsIntent(uiModel, InteractionType.CLICK)
                onNavigationIntentTriggered(HomeNavigationIntents.OpenLink(uiModel.linkURL))
            }
        }
    }

    /**
     * Builds TrackBannerInteraction from the banner's campaign fields. For any subscriptionType
     * other than ACTIVE nothing is sent, for display and for click alike.
     */
    private fun sendAnalyticsIntent(uiModel: HomeBannerUiModel.Small, interactionType: InteractionType) {
        if (uiModel.subscriptionType == SubscriptionType.ACTIVE) {
            onAnalyticsIntentTriggered(
                HomeIntents.Analytics.TrackBannerInteraction(
                    campaignCategory = uiModel.campaignCategory,
                    campaignID = uiModel.campaignID,
                    campaignName = uiModel.campaignName,
                    type = uiModel.type,
                    interaction = interactionType,
                ),
            )
        }
    }

    private class SmallBannerViewHolder(val banner: LegacyZestSmallPromoBanner) : RecyclerView.ViewHolder(banner)
}
