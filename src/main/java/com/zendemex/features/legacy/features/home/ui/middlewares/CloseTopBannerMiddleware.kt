/*
 * Handles a top banner's close intent by first recording the dismissal, and only after that
 * succeeds it emits a single CLOSE analytics intent. Two literal campaign ids use their own use
 * case to record it, and all other ids are recorded directly. saveDismissedFlags produces the
 * identifier, and its doOnSuccess registers that identifier with the local provider. processIntent
 * then turns the success into the analytics intent. If the save fails, neither the registration
 * nor the analytics event happens, and getErrorHandler wraps the throwable in HomeIntents.Error.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.loyaltychallenge.domain.home.usecase.SaveHomeLoyaltyChallengeDismissedBannerStateUseCase
import com.zendemex.features.legacy.features.home.domain.usecase.TopBannerLocalProvider
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.usecases.SaveUltimateUnpauseDismissedBannerWeekUseCase
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class CloseTopBannerMiddleware @Inject constructor(
    private val topBannerLocalProvider: TopBannerLocalProvider,
    private val saveLoyaltyChallengeBannerDismissedStateUseCase: SaveHomeLoyaltyChallengeDismissedBannerStateUseCase,
    private val saveUltimateUnpauseDismissedBannerWeekUseCase: SaveUltimateUnpauseDismissedBannerWeekUseCase
) :
    BaseMviMiddleware<HomeIntents.TopBanner.Close, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.TopBanner.Close::class.java

    override fun processIntent(intent: HomeIntents.TopBanner.Close, state: HomeState): Observable<HomeIntents> {
        // The analytics intent is built from the Close intent's own fields, not from the saved
        // identifier. It is always emitted after registerDismiss, because doOnSuccess runs before
        // flatMapObservable maps the value.
        return saveDismissedFlags(intent)
            .flatMapObservable {
                Observable.just<HomeIntents>(
                    HomeIntents.Analytics.TopBannerInteraction(
                        intent.campaignCategory,
                        intent.campaignId,
                        intent.campaignName,
                        intent.subscriptionId,
                        intent.weekId,
                        HomeIntents.Analytics.InteractionType.CLOSE
                    )
                )
            }
    }

    override fun getErrorHandler(throwable: Throwable): HomeIntents {
        return HomeIntents.Error(throwable)
    }

    // Some campaigns persist their own dismissed state and yield the identifier to register
    private fun saveDismissedFlags(intent: HomeIntents.TopBanner.Close): Single<String> {
        // Only two literal ids go through a use case, and "1005" is keyed by the intent's week id
        // rather than its campaign id. Any other id, e.g. "42", becomes Single.just("42"), so
        // registerDismiss("42") receives the campaign id unchanged.
        return when (intent.campaignId) {
            "1002" ->
                saveLoyaltyChallengeBannerDismissedStateUseCase.get(intent.campaignId)
            "1005" ->
                saveUltimateUnpauseDismissedBannerWeekUseCase.get(intent.weekId)
            else -> Single.just(intent.campaignId)
        }.doOnSuccess { bannerIdentifier ->
            topBannerLocalProvider.registerDismiss(bannerIdentifier)
        }
    }
}
