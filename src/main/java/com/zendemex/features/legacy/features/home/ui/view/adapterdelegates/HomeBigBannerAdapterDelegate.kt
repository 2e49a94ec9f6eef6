/*
 * Renders a large promotional banner for each big-banner item in a RecyclerView list. The view
 * holder is created once with fixed margins, and each bind pushes the promo model and optional
 * image into it. Each bind also sends a display analytics event. A click sends a click event and
 * then a navigation intent to open the banner's link. Both analytics paths share one check on the
 * subscription state, so inactive subscriptions produce navigation but no tracking.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.androidapp.image.loader.ImageLoader
import com.zendemex.design.component.banner.LegacyZestLargePromoBanner
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeBannerUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Analytics.InteractionType
import com.zendemex.features.legacy.features.home.ui.models.SubscriptionType
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

internal class HomeBigBannerAdapterDelegate(
    private val imageLoader: ImageLoader,
    private val onAnalyticsIntentTriggered: (HomeIntents.Analytics) -> Unit,
    private val onNavigationIntentTriggered: (HomeNavigationIntents) -> Unit,
) : AdapterDelegate {

    /**
     * Only big banners are routed here; other banner kinds must be handled by a different
     * delegate.
     */
    override fun isForViewType(item: UiModel): Boolean = item is HomeBannerUiModel.Big

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val promotionalView = LegacyZestLargePromoBanner(parent.context)
        return PromotionalBigBannerViewHolder(promotionalView)
            .apply {
                // Margins are set on the banner's params, or on the layout manager's default
                // params when it has none; any other type is skipped by the safe cast.
                itemView.apply {
                    val spacingHorizontal = resources.getDimensionPixelSize(R.dimen.spacing_sm_2)
                    val spacingVertical = resources.getDimensionPixelSize(R.dimen.spacing_xs)
                    // The spacing values are pixel sizes resolved from dimension resources, so
                    // they scale with screen density.
                    val params = promoBanner.layoutParams
                        ?: (parent as? RecyclerView)?.layoutManager?.generateDefaultLayoutParams()
                    (params as? ViewGroup.MarginLayoutParams)?.let {
                        it.setMargins(
                            spacingHorizontal,
                            spacingVertical,
                            spacingHorizontal,
                            spacingVertical,
                        )
                        // Reassigning the params is what makes the banner take up the new margins,
                        // including when the params came from the layout manager's defaults.
                        promoBanner.layoutParams = it
                    }
                }
            }
    }

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        // This unchecked cast relies on isForViewType, so a different item type reaching this
        // method would throw.
        val uiModel = item as HomeBannerUiModel.Big
        with(holder as PromotionalBigBannerViewHolder) {
            promoBanner
                .apply {
                    bind(uiModel.promoModel)

                    uiModel.imageURL.applyIfPresent {
                        // The screen name passed to the loader is the delegate's simple class
                        // name, not a per-banner value.
                        imageLoader.loadImageByViewSize(
                            image = this.imageComponent,
                            imageUri = it,
                            screen = HomeBigBannerAdapterDelegate::class.java.simpleName,
                        )
                    }

                    // This runs on every bind, so a recycled or rebound row sends the display
                    // event again.
                    sendAnalyticsIntent(uiModel, InteractionType.DISPLAY)

                    // The listener is replaced on every bind so that a recycled holder always
                    // reports the banner it currently shows. Click analytics are sent before
                    // navigation.
                    setOnClickListener {
                        sendAnalyticsIntent(uiModel, InteractionType.CLICK)
                        sendNavigationIntent(uiModel)
                    }
                }
        }
    }

    // Banner analytics are only tracked for active subscriptions
    private fun sendAnalyticsIntent(
        uiModel: HomeBannerUiModel.Big,
        interactionType: InteractionType,
    ) {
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

    private fun sendNavigationIntent(uiModel: HomeBannerUiModel.Big) {
        onNavigationIntentTriggered(
            HomeNavigationIntents.OpenLink(
                deepLink = uiModel.linkURL,
            ),
        )
    }

    /**
     * Exposes the banner with its concrete type so bind can call banner-specific methods without
     * casting itemView.
     */
    inner class PromotionalBigBannerViewHolder(
        val promoBanner: LegacyZestLargePromoBanner,
    ) : RecyclerView.ViewHolder(promoBanner)
}
