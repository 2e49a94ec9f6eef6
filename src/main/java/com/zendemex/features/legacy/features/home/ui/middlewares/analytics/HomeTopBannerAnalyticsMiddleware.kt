/*
 * Sends analytics for home-screen top-banner interactions, picking a tracker by the intent's
 * campaign category. Loyalty challenge and ultimate unpause banners first load tracking info
 * through a use case, then call the helper method that matches the interaction type. Every other
 * category goes straight to the generic home banner helper. Each path emits only
 * HomeIntents.Ignored, so tracking never feeds new data into the home flow. The two use-case paths
 * turn any failure into Ignored, while the generic path has no fallback of its own.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.core.loyaltychallenge.domain.LoyaltyChallengeTrackingHelper
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentTrackingInfoUseCase
import com.zendemex.features.legacy.features.home.domain.HomeBannersTrackingHelper
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.ultimateunpause.domain.usecase.GetUltimateUnpauseTrackingInfoUseCase
import com.zendemex.features.legacy.features.ultimateunpause.ui.view.UltimateUnpauseTrackingHelper
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class HomeTopBannerAnalyticsMiddleware @Inject constructor(
    private val getEnrollmentTrackingInfoUseCase: GetEnrollmentTrackingInfoUseCase,
    private val getUltimateUnpauseTrackingInfoUseCase: GetUltimateUnpauseTrackingInfoUseCase,
    private val loyaltyChallengeTrackingHelper: LoyaltyChallengeTrackingHelper,
    private val ultimateUnpauseTrackingHelper: UltimateUnpauseTrackingHelper,
    private val homeBannersTrackingHelper: HomeBannersTrackingHelper
) : BaseMviMiddleware<HomeIntents.Analytics.TopBannerInteraction, HomeIntents, HomeState>() {

    /**
     * Must name the same class as the first type parameter, TopBannerInteraction.
     */
    override fun getFilterType(): Class<HomeIntents.Analytics.TopBannerInteraction> {
        return HomeIntents.Analytics.TopBannerInteraction::class.java
    }

    override fun getErrorHandler(throwable: Throwable): HomeIntents {
        return HomeIntents.Error(throwable)
    }

    override fun processIntent(
        intent: HomeIntents.Analytics.TopBannerInteraction,
        state: HomeState
    ): Observable<HomeIntents> {
        // The category is matched by exact, case-sensitive string equality. For example,
        // "loyaltyChallenge" takes the loyalty path, while "LoyaltyChallenge", an empty value or
        // any unknown category falls through to the generic tracker.
        return when (intent.campaignCategory) {
            LOYALTY_CHALLENGE_CAMPAIGN -> sendLoyaltyChallengeBannerEvent(intent)
            ULTIMATE_UNPAUSE_CAMPAIGN -> sendUltimateUnpauseBannerEvent(intent)
            else -> sendTopBannerEvent(intent)
        }
    }

    /**
     * fromCallable delays the helper call until subscription and emits the single Ignored result.
     * An exception thrown by the helper becomes a stream error here, because this path has no
     * onError fallback.
     */
    private fun sendTopBannerEvent(
        intent: HomeIntents.Analytics.TopBannerInteraction
    ): Observable<HomeIntents> = Observable.fromCallable {
        when (intent.interaction) {
            HomeIntents.Analytics.InteractionType.DISPLAY -> homeBannersTrackingHelper.sendTopBannerDisplayEvent(
                campaignCategory = intent.campaignCategory,
                campaignId = intent.campaignId
            )
            // Only the click event carries campaignName. Display and close send just the category
            // and id.
            HomeIntents.Analytics.InteractionType.CLICK -> homeBannersTrackingHelper.sendTopBannerClickEvent(
                campaignCategory = intent.campaignCategory,
                campaignId = intent.campaignId,
                campaignName = intent.campaignName
            )
            HomeIntents.Analytics.InteractionType.CLOSE -> homeBannersTrackingHelper.sendTopBannerCloseEvent(
                campaignCategory = intent.campaignCategory,
                campaignId = intent.campaignId
            )
        }

        HomeIntents.Ignored
    }

    /**
     * Builds the tracking-info request from the intent's subscriptionId and weekId, always tagged
     * with the HOME_BANNER entry point.
     */
    private fun sendUltimateUnpauseBannerEvent(
        intent: HomeIntents.Analytics.TopBannerInteraction
    ): Observable<HomeIntents> =
        getUltimateUnpauseTrackingInfoUseCase.get(
            GetUltimateUnpauseTrackingInfoUseCase.Params(
                intent.subscriptionId,
                intent.weekId,
                UltimateUnpauseTrackingHelper.EntryPoint.HOME_BANNER
            )
        )
            .toObservable()
            .map<HomeIntents> { trackingInfo ->
                when (intent.interaction) {
                    HomeIntents.Analytics.InteractionType.DISPLAY ->
                        ultimateUnpauseTrackingHelper.sendHomeBannerDisplayedEvent(trackingInfo)
                    HomeIntents.Analytics.InteractionType.CLICK ->
                        ultimateUnpauseTrackingHelper.sendHomeBannerClickedEvent(trackingInfo)
                    HomeIntents.Analytics.InteractionType.CLOSE ->
                        ultimateUnpauseTrackingHelper.sendHomeBannerClosedEvent(trackingInfo)
                }
                // Ignored is emitted whichever interaction was sent, so this stream only signals
                // that tracking is done.
                HomeIntents.Ignored
            }
            .onErrorReturn { HomeIntents.Ignored }

    /**
     * Enrollment info takes no input, hence the Unit parameter. The onErrorResumeNext fallback has
     * the same effect as onErrorReturn on the ultimate unpause path: a lookup or send failure
     * yields Ignored instead of an error.
     */
    private fun sendLoyaltyChallengeBannerEvent(
        intent: HomeIntents.Analytics.TopBannerInteraction
    ): Observable<HomeIntents> =
        getEnrollmentTrackingInfoUseCase.get(Unit).toObservable()
            .map<HomeIntents> { enrollmentInfo ->
                when (intent.interaction) {
                    HomeIntents.Analytics.InteractionType.DISPLAY ->
                        loyaltyChallengeTrackingHelper.sendEnrollmentBannerDisplayedEvent(enrollmentInfo)
                    HomeIntents.Analytics.InteractionType.CLICK ->
                        loyaltyChallengeTrackingHelper.sendEnrollmentBannerClickedEvent(enrollmentInfo)
                    HomeIntents.Analytics.InteractionType.CLOSE ->
                        loyaltyChallengeTrackingHelper.sendEnrollmentBannerDismissedEvent(enrollmentInfo)
                }
                HomeIntents.Ignored
            }.onErrorResumeNext { Observable.just(HomeIntents.Ignored) }

    /**
     * These must equal the campaignCategory strings exactly for the dedicated trackers to be used.
     */
    private companion object {
        const val LOYALTY_CHALLENGE_CAMPAIGN = "loyaltyChallenge"
        const val ULTIMATE_UNPAUSE_CAMPAIGN = "ultimateUnpause"
    }
}
