/*
 * Tracks show and click interactions with the home loyalty program banner. It reads the current
 * banner once, and for any banner other than None it loads tracking info. It then turns the
 * banner's subtype into a state label, an enrollment flag and an animation flag, and sends a
 * LoyaltyHomeBannerEvent through the Firebase-qualified processor. Control runs from processIntent
 * to createTrackingEvent, then getBannerStateData, then track, and each path ends in
 * HomeIntents.Ignored. There is no error fallback, so a failed lookup or send ends the stream with
 * an error.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.core.loyaltyhomebanner.domain.LoyaltyBannerEventType
import com.zendemex.core.loyaltyhomebanner.domain.LoyaltyHomeBannerEvent
import com.zendemex.core.loyaltyhomebanner.domain.usecase.GetLoyaltyHomeBannerTrackingInfoUseCase
import com.zendemex.core.loyaltyhomebanner.domain.usecase.LoyaltyProgramBannerTrackingInfo
import com.zendemex.core.loyaltyprogram.domain.model.LoyaltyProgramBanner
import com.zendemex.core.loyaltyprogram.domain.usecase.GetLoyaltyProgramBannerUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

internal class LoyaltyTopBannerAnalyticsMiddleware @Inject constructor(
    @FirebaseEventProcessor private val trackingProcessor: TrackingEventProcessor,
    private val getLoyaltyProgramBannerUseCase: GetLoyaltyProgramBannerUseCase,
    private val getLoyaltyHomeBannerTrackingInfoUseCase: GetLoyaltyHomeBannerTrackingInfoUseCase,
    private val screenNameProvider: ScreenNameProvider
) : BaseMviMiddleware<HomeIntents.Analytics.TrackLoyaltyBanner, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<HomeIntents.Analytics.TrackLoyaltyBanner> {
        return HomeIntents.Analytics.TrackLoyaltyBanner::class.java
    }

    override fun getErrorHandler(throwable: Throwable): HomeIntents {
        return HomeIntents.Error(throwable)
    }

    /**
     * firstOrError takes only the first banner value and errors if the source completes without
     * one, so later banner updates never retrigger tracking for the same intent.
     */
    override fun processIntent(
        intent: HomeIntents.Analytics.TrackLoyaltyBanner,
        state: HomeState
    ): Observable<HomeIntents> =
        getLoyaltyProgramBannerUseCase()
            .firstOrError()
            .flatMap { loyaltyProgramBanner ->
                if (loyaltyProgramBanner is LoyaltyProgramBanner.None) {
                    // Returning here skips the tracking-info request, so a None banner sends no
                    // event at all.
                    Single.just(HomeIntents.Ignored)
                } else {
                    createTrackingEvent(loyaltyProgramBanner, intent.interaction)
                }
            }.toObservable()

    private fun createTrackingEvent(
        banner: LoyaltyProgramBanner,
        interaction: HomeIntents.Analytics.TrackLoyaltyBanner.Interaction
    ): Single<HomeIntents> = getLoyaltyHomeBannerTrackingInfoUseCase().map<HomeIntents> { trackingInfo ->
        val (bannerState, isEnrolled, isAnimated) = getBannerStateData(banner)

        // For example, an InProgress banner with goal MILESTONE and isAnimated false is sent as
        // "level_progress", enrolled true, with type BETA.
        track(
            info = trackingInfo,
            interaction = interaction,
            bannerType = if (isAnimated) LoyaltyHomeBannerEvent.BannerType.ANIMATED else LoyaltyHomeBannerEvent.BannerType.BETA,
            isEnrolled = isEnrolled,
            bannerState = bannerState
        )

        HomeIntents.Ignored
    }

    private fun track(
        info: LoyaltyProgramBannerTrackingInfo,
        interaction: HomeIntents.Analytics.TrackLoyaltyBanner.Interaction,
        bannerType: LoyaltyHomeBannerEvent.BannerType,
        isEnrolled: Boolean,
        bannerState: String
    ) {
        // The screen name is read when the event is sent, not when the intent was created.
        trackingProcessor.track(
            LoyaltyHomeBannerEvent(
                eventType = interaction.getEventType(),
                trackingInfo = info,
                screen = screenNameProvider.getScreenName(),
                bannerState = bannerState,
                enrolled = isEnrolled,
                bannerType = bannerType
            )
        )
    }

    /**
     * The when is used as an expression, so it must be exhaustive. A new Interaction value will
     * not compile until it is mapped here.
     */
    private fun HomeIntents.Analytics.TrackLoyaltyBanner.Interaction.getEventType() = when (this) {
        HomeIntents.Analytics.TrackLoyaltyBanner.Interaction.Show -> LoyaltyBannerEventType.SHOW
        HomeIntents.Analytics.TrackLoyaltyBanner.Interaction.Click -> LoyaltyBannerEventType.CLICK
    }

    /**
     * Animated onboarding always counts as animated and not enrolled. InProgress is labelled by
     * nextGoalType with a "_progress" suffix, and Achievement by type with an "_unlocked" suffix.
     * Both count as enrolled and take isAnimated from the banner. Any other subtype gets an empty
     * state and false for both flags, so it is reported as BETA.
     */
    private fun getBannerStateData(
        loyaltyProgramBanner: LoyaltyProgramBanner
    ): BannerStateData =
        when (loyaltyProgramBanner) {
            is LoyaltyProgramBanner.Onboarding.Animated -> BannerStateData(
                bannerState = "",
                isEnrolled = false,
                isAnimated = true
            )

            is LoyaltyProgramBanner.InProgress -> when (loyaltyProgramBanner.nextGoalType) {
                LoyaltyProgramBanner.GoalType.MILESTONE -> BannerStateData(
                    bannerState = "level_progress",
                    isEnrolled = true,
                    isAnimated = loyaltyProgramBanner.isAnimated
                )

                LoyaltyProgramBanner.GoalType.ONE_OFF_REWARD -> BannerStateData(
                    bannerState = "gift_progress",
                    isEnrolled = true,
                    isAnimated = loyaltyProgramBanner.isAnimated
                )

                LoyaltyProgramBanner.GoalType.BENEFIT -> BannerStateData(
                    bannerState = "benefit_progress",
                    isEnrolled = true,
                    isAnimated = loyaltyProgramBanner.isAnimated
                )
            }

            is LoyaltyProgramBanner.Achievement -> when (loyaltyProgramBanner.type) {
                LoyaltyProgramBanner.GoalType.ONE_OFF_REWARD -> BannerStateData(
                    bannerState = "gift_unlocked",
                    isEnrolled = true,
                    isAnimated = loyaltyProgramBanner.isAnimated
                )

                LoyaltyProgramBanner.GoalType.BENEFIT -> BannerStateData(
                    bannerState = "benefit_unlocked",
                    isEnrolled = true,
                    isAnimated = loyaltyProgramBanner.isAnimated
                )

                LoyaltyProgramBanner.GoalType.MILESTONE -> BannerStateData(
                    bannerState = "level_unlocked",
                    isEnrolled = true,
                    isAnimated = loyaltyProgramBanner.isAnimated
                )
            }

            else -> BannerStateData(
                bannerState = "",
                isEnrolled = false,
                isAnimated = false
            )
        }

    /**
     * Groups the three derived values returned by getBannerStateData. Field order matters for the
     * destructuring in createTrackingEvent.
     */
    private data class BannerStateData(
        val bannerState: String,
        val isEnrolled: Boolean,
        val isAnimated: Boolean
    )
}
