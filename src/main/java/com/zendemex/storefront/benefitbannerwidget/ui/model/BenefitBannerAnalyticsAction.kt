/*
 * Pairs a week with a banner event as an action that the analytics receiver turns into a tracking
 * call.
 */
package com.zendemex.storefront.benefitbannerwidget.ui.model

import com.zendemex.core.actionprocessor.api.Action
import com.zendemex.food.menu.api.WeekId

internal data class BenefitBannerAnalyticsAction(
    val week: WeekId,
    val bannerEvent: BannerEvent
) : Action
