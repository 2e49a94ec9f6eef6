/*
 * Turns each home-screen intent into a new HomeState. It either hands the intent to a dedicated
 * sub-reducer or rewrites the state's flat list of UiModel rows directly. Most local branches map
 * over that list and replace only matching rows, so order and length are kept, while the
 * banner-hiding branches filter rows out. The subscription flag stored by LoadConfiguration is
 * read later by ShowBanners, so the banner result depends on which of the two arrived first.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import com.zendemex.features.legacy.features.checkin.early.ui.homepill.EarlyCheckInPillReducer
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomePillStateUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeSectionTitleUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerPagerUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerUiModel
import com.zendemex.features.legacy.features.home.ui.reducers.mappers.HomeTopBannerPagerMapper
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.support.mvi.Reducer
import com.zendemex.support.presentation.model.UiModel
import javax.inject.Inject

internal class HomeReducer @Inject constructor(
    private val homeTopBannerPagerMapper: HomeTopBannerPagerMapper,
    private val homeSegmentsReducer: HomeSegmentsReducer,
    private val homeGreetingsReducer: HomeGreetingsReducer,
    private val homeMenuReducer: HomeMenuReducer,
    private val homeDeliveryStatusReducer: HomeDeliveryStatusReducer,
    private val dismissBannerReducer: DismissBannerReducer,
    private val earlyCheckInPillReducer: EarlyCheckInPillReducer,
    private val weekActionsReducer: WeekActionsReducer,
    private val homeRafPromoBannerReducer: HomeRafPromoBannerReducer,
    private val hideWeekReducer: HideWeekReducer,
    private val newHomeReducer: NewHomeMenuReducer,
    private val guidedHomeReducer: GuidedHomeReducer,
) : Reducer<HomeState, HomeIntents> {
    /**
     * Local branches build the result with copy; any intent not listed falls to else and returns
     * the old state unchanged.
     */
    override fun invoke(old: HomeState, intent: HomeIntents): HomeState =
        when (intent) {
            is HomeIntents.Internal.ShowSegments -> homeSegmentsReducer(old, intent)
            is HomeIntents.Internal.ShowGreetings -> homeGreetingsReducer(old, intent)
            is HomeIntents.Internal.LoadConfiguration -> {
                old.copy(subscriptionId = intent.subscriptionId, isSubscriptionActive = intent.isActive)
            }

            is HomeIntents.Internal.ShowMenu -> homeMenuReducer(old, intent)

            is HomeIntents.Internal.TopBanner.ShowBanners -> {
                // An inactive subscription drops the top banner rows instead of refreshing them,
                // using the flag last written by LoadConfiguration.
                if (old.isSubscriptionActive) {
                    // Only existing pager rows are replaced; if the list holds no
                    // HomeTopBannerPagerUiModel, no banner is inserted.
                    old.copy(items = updateTopBannerPagerItems(old.items, intent.bannerSegment))
                } else {
                    old.copy(items = old.items.filterNot { it is HomeTopBannerUiModel })
                }
            }

            is HomeIntents.Internal.ShowDeliveryStatus -> homeDeliveryStatusReducer(old, intent)
            is HomeIntents.Internal.TopBanner.Dismiss -> dismissBannerReducer(old, intent)
            is HomeIntents.Internal.ShowEarlyCheckInPill -> earlyCheckInPillReducer(old, intent)
            is HomeIntents.Internal.HideEarlyCheckInPill -> hideEarlyCheckInPill(old, intent.weekId)
            is HomeIntents.Internal.WeekActions -> weekActionsReducer(old, intent)
            // Hiding and showing share one helper that changes only the DELIVERIES section title
            // and leaves all other titles as they are.
            HomeIntents.Internal.HideDeliveriesHeader -> old.copy(items = old.items.toggleDeliveriesHeader(false))
            HomeIntents.Internal.ShowDeliveriesHeader -> old.copy(items = old.items.toggleDeliveriesHeader(true))
            is HomeIntents.Internal.ShowHomeRafPromoBanner -> homeRafPromoBannerReducer(old, intent)
            is HomeIntents.Internal.HideWeek -> hideWeekReducer(old, intent)
            is HomeIntents.Internal.ShowNewHomeDeliveries -> newHomeReducer(old, intent)
            is HomeIntents.Internal.ResumeWeekLoading -> old.updateWeekLoadingState(intent.weekId, intent.state)
            is HomeIntents.Internal.ResumeWeekFailed -> old.updateWeekLoadingState(intent.weekId, false)

            is HomeIntents.Internal.LoyaltyBanner.ShowBanner -> old.addLoyaltyBannerUiModel(intent.uiModel)

            is HomeIntents.Internal.LoyaltyBanner.HideBanner -> old.removeLoyaltyBannerUiModel()
            is HomeIntents.Internal.ShowGuidedHomeOnboarding -> guidedHomeReducer(old, intent)
            else -> old
        }

    /**
     * Rows are matched by weekId. For a matching week, new and legacy delivery rows get isLoading
     * set to state, while a cross-selling banner for the same week is returned untouched. For
     * example, with state true and weekId A, only the week-A delivery rows start loading, and rows
     * for other weeks and non-week rows pass through.
     */
    private fun HomeState.updateWeekLoadingState(weekId: String, state: Boolean): HomeState = copy(
        items = items.map { uiModel ->
            when (uiModel) {
                is HomeDeliveryWeekUiModel -> when {
                    uiModel.weekId == weekId && uiModel is HomeDeliveryWeekUiModel.NewHomeDeliveryUiModel -> {
                        uiModel.copy(isLoading = state)
                    }
                    uiModel.weekId == weekId && uiModel is HomeDeliveryWeekUiModel.HomeDeliveryUiModel -> {
                        uiModel.copy(isLoading = state)
                    }
                    uiModel.weekId == weekId && uiModel is HomeDeliveryWeekUiModel.CrossSellingBannerUiModel -> {
                        uiModel
                    }
                    else -> uiModel
                }
                else -> uiModel
            }
        }
    )

    /**
     * Only HomeDeliveryUiModel rows carrying this weekId get a Hidden pill. Every such row is
     * changed, even if several share the id.
     */
    private fun hideEarlyCheckInPill(old: HomeState, weekId: String): HomeState = old.copy(
        items = old.items.map {
            when {
                it is HomeDeliveryUiModel && it.weekId == weekId -> {
                    it.copy(pillState = HomePillStateUiModel.Hidden)
                }

                else -> it
            }
        }
    )

    /**
     * The list's length and order are unchanged; only the isVisible flag of the matching title
     * rows differs.
     */
    private fun List<UiModel>.toggleDeliveriesHeader(visible: Boolean) = map { uiModel ->
        when (uiModel) {
            is HomeSectionTitleUiModel -> when (uiModel.segment) {
                HomeSectionTitleUiModel.Segment.DELIVERIES -> uiModel.copy(isVisible = visible)
                else -> uiModel
            }
            else -> uiModel
        }
    }

    /**
     * The mapper is called once per pager row, so each pager row present is replaced with a fresh
     * mapping of the same banner segment.
     */
    private fun updateTopBannerPagerItems(oldItems: List<UiModel>, model: Segment.Banner): List<UiModel> = oldItems.map {
        when (it) {
            is HomeTopBannerPagerUiModel -> homeTopBannerPagerMapper.apply(model)
            else -> it
        }
    }

    /**
     * The new loyalty model replaces any loyalty row already in the list. If none is present,
     * nothing is added, so a ShowBanner that follows a HideBanner leaves the list without the
     * banner.
     */
    private fun HomeState.addLoyaltyBannerUiModel(uiModel: LoyaltyHomeBannerUiModel) =
        copy(
            items = items.map {
                when (it) {
                    is LoyaltyHomeBannerUiModel -> uiModel
                    else -> it
                }
            }
        )

    /**
     * Every loyalty banner row is filtered out; a list without one comes back with the same
     * contents.
     */
    private fun HomeState.removeLoyaltyBannerUiModel() = copy(items = items.filterNot { it is LoyaltyHomeBannerUiModel })
}
