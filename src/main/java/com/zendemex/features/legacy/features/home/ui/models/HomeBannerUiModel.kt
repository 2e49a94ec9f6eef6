/*
 * Models the promotional banners the home list can show as a closed set of four variants, so a
 * renderer picks its layout by matching on the subtype. Big, Small and Top share the image, link,
 * campaign and subscription fields. Big and Small add the design-system model their banner view
 * binds, and Top carries its own title, text and colours. Cookbook only wraps a ready-made
 * call-to-action model.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.core.cookbookcta.domain.model.CookbookCtaUiModel
import com.zendemex.design.component.banner.LegacyZestLargePromoBanner
import com.zendemex.design.component.banner.LegacyZestSmallPromoBanner
import com.zendemex.support.presentation.model.UiModel
import com.zendemex.support.presentation.model.UrlPresentation

/**
 * A promotional banner of the home, by its configured type: big and small promo banners, a top
 * banner, or the cookbook call to action. The campaign fields go to banner analytics.
 */
internal sealed class HomeBannerUiModel : UiModel {

    /**
     * Carries its content as a large promo banner model, with the campaign fields and
     * subscriptionType kept beside it.
     */
    data class Big(
        val imageURL: UrlPresentation,
        val linkURL: UrlPresentation,
        val campaignCategory: String,
        val campaignID: String,
        val campaignName: String,
        val type: String,
        val subscriptionType: SubscriptionType,
        val promoModel: LegacyZestLargePromoBanner.UiModel,
    ) : HomeBannerUiModel()

    /**
     * Rendered by HomeSmallBannerDelegate: promoModel is bound to the view, and linkURL opens on
     * tap. The campaign fields are tracked only when subscriptionType is ACTIVE.
     */
    data class Small(
        val imageURL: UrlPresentation,
        val linkURL: UrlPresentation,
        val campaignCategory: String,
        val campaignID: String,
        val campaignName: String,
        val type: String,
        val subscriptionType: SubscriptionType,
        val promoModel: LegacyZestSmallPromoBanner.UiModel,
    ) : HomeBannerUiModel()

    /**
     * Unlike Big and Small, holds its title, text and colours directly as plain values rather than
     * as a design-system banner model.
     */
    data class Top(
        val imageURL: UrlPresentation,
        val linkURL: UrlPresentation,
        val campaignCategory: String,
        val campaignID: String,
        val campaignName: String,
        val type: String,
        val subscriptionType: SubscriptionType,
        val title: String,
        val text: String,
        val textColor: Int,
        val backgroundColor: Int,
    ) : HomeBannerUiModel() {
        companion object {
            /**
             * Default Top value with None links, blank strings, zero colours and an ACTIVE
             * subscription type.
             */
            val empty = Top(
                imageURL = UrlPresentation.None,
                linkURL = UrlPresentation.None,
                campaignCategory = "",
                campaignID = "",
                campaignName = "",
                type = "",
                subscriptionType = SubscriptionType.ACTIVE,
                title = "",
                text = "",
                textColor = 0,
                backgroundColor = 0,
            )
        }
    }

    /**
     * HomeCookbookAdapterDelegate binds uiModel straight to a CookbookCtaItemView.
     */
    data class Cookbook(val uiModel: CookbookCtaUiModel) : HomeBannerUiModel()
}
