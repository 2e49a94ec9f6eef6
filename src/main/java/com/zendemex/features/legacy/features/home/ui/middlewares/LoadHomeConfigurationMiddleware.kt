/*
 * Loads the home screen's segment configuration and fans it out into an ordered stream of
 * follow-up intents. The segments for the current subscription come first, then the reactivation
 * banner flag. Both feed a list that starts with one ShowSegments, then has one load intent per
 * segment, and ends with fixed tracing, deep link and survey intents. Each item of that list is
 * then emitted one at a time.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import androidx.annotation.VisibleForTesting
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.toLocale
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.features.legacy.features.home.domain.usecase.GetHomeConfigurationSegmentsUseCase
import com.zendemex.features.legacy.features.home.domain.usecase.IsReactivationBannerEnabledUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.LoadGreetings
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.ShowSegments
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Tracer.StopTracing
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.homedeliveries.api.domain.model.HomeDeliveryLayoutStyle
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import java.util.Locale
import javax.inject.Inject

class LoadHomeConfigurationMiddleware @Inject constructor(
    private val countryProvider: CountryProvider,
    private val getHomeConfigurationSegmentsUseCase: GetHomeConfigurationSegmentsUseCase,
    private val reactivationBannerUseCase: IsReactivationBannerEnabledUseCase
) :
    BaseMviMiddleware<Internal.LoadConfiguration, HomeIntents, HomeState>() {

    /**
     * Computed from the country provider on first use and reused for every later ShowSegments
     * built by this instance.
     */
    private val locale: Locale by lazy {
        countryProvider.country.toLocale()
    }

    override fun getFilterType(): Class<Internal.LoadConfiguration> = Internal.LoadConfiguration::class.java

    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)

    /**
     * The segments are requested for the subscription in the current state, not in the intent; the
     * reactivation flag is only fetched after the segments succeed, and an error from either call
     * ends the chain before any intent is emitted.
     */
    override fun processIntent(intent: Internal.LoadConfiguration, state: HomeState): Observable<HomeIntents> =
        getHomeConfigurationSegmentsUseCase.get(state.subscriptionId)
            .flatMapObservable { updatedSegments ->
                reactivationBannerUseCase.get(Unit).flatMapObservable { reactivationBannerEnabled ->
                    Observable.fromIterable(
                        createIntentList(
                            segments = updatedSegments,
                            isReactivationBannerEnabled = reactivationBannerEnabled,
                            subscriptionCancellationTime = intent.subscriptionCancelledAt,
                            intent = intent
                        )
                    )
                }
            }

    /**
     * Order matters here: ShowSegments goes first so the layout exists before per-segment loads
     * run, and the three trailing intents follow them. For example, [Greeting, Deliveries(LEGACY),
     * Banner] gives seven intents: ShowSegments, LoadGreetings, LoadDeliveriesWeeks, LoadBanners,
     * StopTracing, SubscribeOnDeepLinks, LoadBenefitsSurvey. An empty segment list still yields
     * the four fixed intents.
     */
    @VisibleForTesting
    internal fun createIntentList(
        segments: List<Segment>,
        isReactivationBannerEnabled: Boolean,
        subscriptionCancellationTime: String,
        intent: Internal.LoadConfiguration
    ): MutableList<HomeIntents> = mutableListOf<HomeIntents>().apply {
        add(
            ShowSegments(segments, intent.isActive, subscriptionCancellationTime, isReactivationBannerEnabled, locale)
        )
        addAll(getSegmentIntents(segments, isReactivationBannerEnabled, intent))
        add(StopTracing)
        add(Internal.SubscribeOnDeepLinks)
        add(Internal.LoadBenefitsSurvey)
    }

    /**
     * Maps one-to-one and keeps the segment order, so Reactivation becomes Ignored rather than
     * being dropped. Because the when is an expression over sealed and enum types, any new segment
     * type or layout style must be handled here before the code compiles.
     */
    private fun getSegmentIntents(
        segments: List<Segment>,
        isReactivationBannerEnabled: Boolean,
        intent: Internal.LoadConfiguration
    ) = segments.map {
        when (it) {
            is Segment.Greeting -> LoadGreetings
            is Segment.Deliveries -> {
                val homeDeliveryLayoutStyle = it.homeDeliveryLayoutStyle

                when (homeDeliveryLayoutStyle) {
                    // The legacy layout reads weekIndexes, while DEFAULT and NEW read
                    // fixedWeekIndexes and also need the subscription id.
                    HomeDeliveryLayoutStyle.LEGACY ->
                        Internal.LoadDeliveriesWeeks(it.weekIndexes, intent.isActive)
                    HomeDeliveryLayoutStyle.DEFAULT,
                    HomeDeliveryLayoutStyle.NEW ->
                        Internal.LoadNewDeliveriesWeeks(it.fixedWeekIndexes, intent.isActive, intent.subscriptionId)
                }
            }
            is Segment.Banner -> Internal.TopBanner.LoadBanners(it, intent.isActive)
            is Segment.Reactivation -> HomeIntents.Ignored
            is Segment.Promotional -> Internal.LoadHomeRafPromoBanner(it, intent.isActive, isReactivationBannerEnabled)
            is Segment.LoyaltyBanner -> Internal.LoyaltyBanner.LoadBanner
        }
    }
}
