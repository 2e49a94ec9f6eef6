package com.zendemex.features.home.ui

import com.zendemex.core.loyaltyhomebanner.domain.model.LoyaltyMerchBanner
import com.zendemex.core.loyaltyhomebanner.domain.provider.LoyaltyMerchBannerProvider
import com.zendemex.features.home.ui.model.Command
import com.zendemex.features.home.ui.model.Event
import com.zendemex.features.home.ui.model.State
import com.zendemex.react.api.data.LoyaltyMerchBannerRepository
import com.zendemex.react.api.model.LoyaltyMerchBannerEventData
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Runs the React home's commands: the first screen of its HomeStack follows the current
 * subscription (a cancelled one opens the reactivation home), and the loyalty banner the customer
 * qualifies for is handed to the React side whenever it changes.
 */
internal class HomeMiddlewareDelegate @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val loyaltyMerchBannerProvider: LoyaltyMerchBannerProvider,
    private val loyaltyMerchBannerRepository: LoyaltyMerchBannerRepository,
) : MiddlewareDelegate<Command, Event.Internal> {

    override fun processCommands(command: Command): Observable<Event.Internal> = when (command) {
        is Command.LoadInitialData -> loadInitialScreen()
        is Command.LoadMerchBanner -> loadMerchBanner()
    }

    /**
     * Without a current subscription (it could not be loaded) the React home decides itself, so
     * it opens on its default screen.
     */
    private fun loadInitialScreen(): Observable<Event.Internal> =
        getCurrentSubscriptionUseCase.get(Unit)
            .subscribeOn(Schedulers.io())
            .map { subscription -> if (subscription.isCanceled) State.SCREEN_REACTIVATION_HOME else State.SCREEN_HOME }
            .onErrorReturnItem(State.SCREEN_HOME)
            .map<Event.Internal> { Event.Internal.InitialDataLoaded(it) }
            .toObservable()

    /** Feeds no event back: the banner goes to the React side only. */
    private fun loadMerchBanner(): Observable<Event.Internal> =
        loyaltyMerchBannerProvider.observe()
            .subscribeOn(Schedulers.io())
            .doOnNext { loyaltyMerchBannerRepository.update(it.toEventData()) }
            .ignoreElements()
            .onErrorComplete()
            .toObservable()

    private fun LoyaltyMerchBanner.toEventData(): LoyaltyMerchBannerEventData = when (this) {
        LoyaltyMerchBanner.NoBanner -> LoyaltyMerchBannerEventData.NoBanner
        LoyaltyMerchBanner.LoyaltyOptIn -> LoyaltyMerchBannerEventData.LoyaltyOptIn
        LoyaltyMerchBanner.LoyaltyMilestoneAchievement -> LoyaltyMerchBannerEventData.LoyaltyMilestoneAchievement
        LoyaltyMerchBanner.LoyaltyRewardAchievement -> LoyaltyMerchBannerEventData.LoyaltyRewardAchievement
    }
}
