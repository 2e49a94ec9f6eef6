/*
 * Lists the events of the reactivation home in two sealed branches, Ui and Internal, so a when
 * over either branch must cover every case. Internal is the output type of
 * ReactivationHomeMiddlewareDelegate, and each Show event carries a ready-built UI model.
 */
package com.zendemex.features.reactivationhome.ui.model

import com.zendemex.core.cookbookcta.domain.model.CookbookCtaUiModel
import com.zendemex.core.reactivationsection.ui.model.ReactivationSectionUiModel
import com.zendemex.core.reactivationsharedui.model.ErrorUiModel
import com.zendemex.core.reactivationtipcarousel.ui.model.ReactivationTipsUiModel
import com.zendemex.core.stickybutton.domain.model.ReactivationScroll
import com.zendemex.domain.reactivation.models.ReactivationHomeConfiguration
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.features.reactivationhome.ui.model.uimodels.DeliveriesSectionUiModel
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationBannersSectionUiModel
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationGreetingsUiModel

sealed class ReactivationHomeEvent {

    /**
     * ReactivationHomeMiddlewareDelegate never emits these, since its output type is Internal.
     */
    sealed class Ui : ReactivationHomeEvent() {
        data object Init : Ui()
        data class FireAnalyticsEvent(val reactivationEvent: ReactivationEvent) : Ui()
        data object RetryScreenLoading : Ui()
        data class TrackScroll(val reactivationScroll: ReactivationScroll) : Ui()
    }

    sealed class Internal : ReactivationHomeEvent() {
        /**
         * Both results of the first load, paired by Single.zip and emitted only when both sources
         * succeeded.
         */
        data class InitialDataLoaded(
            val subscriptionBFF: SubscriptionBFF,
            val configuration: ReactivationHomeConfiguration,
        ) : Internal()

        data class ShowGreetings(val greetingsUiModel: ReactivationGreetingsUiModel) : Internal()

        /**
         * Keeps the subscription next to its UI model; emitted again each time the stored voucher
         * emits and the price is recalculated.
         */
        data class ShowReactivationSection(
            val reactivationSectionUiModel: ReactivationSectionUiModel,
            val subscriptionBFF: SubscriptionBFF,
        ) : Internal()

        data class ShowTips(val reactivationTipsUiModel: ReactivationTipsUiModel) : Internal()
        data class ShowDeliveriesSection(val deliveriesSectionUiModel: DeliveriesSectionUiModel) : Internal()
        data class ShowBanners(val reactivationBannersSectionUiModel: ReactivationBannersSectionUiModel) : Internal()
        data class ShowCookbook(val cookbookCtaUiModel: CookbookCtaUiModel) : Internal()
        /**
         * Carries nothing. It answers empty tips or banners, a failed plan section, scroll
         * tracking, and the sections that have no data source.
         */
        data object Ignore : Internal()
        /**
         * A failed first load, without texts; ShowServiceError is the event that carries the
         * ErrorUiModel.
         */
        data object ServiceError : Internal()
        data class ShowServiceError(val errorUiModel: ErrorUiModel) : Internal()
    }
}
