/*
 * Starts the guided home screen from the promotional configuration. Once the configuration
 * arrives, five intents are emitted in order: show the default segments, load greetings, load
 * guided onboarding for the intent's subscription and first delivery week, stop tracing, and
 * subscribe to deep links. The default segments are a greeting, the deliveries for
 * DeliveryIndex.indexes in the default layout, and a promotional segment built from the configured
 * header and banners. The promotional segment always has an empty reactivation banner list.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.guidedhomeonboarding.ui.model.DeliveryIndex
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.toLocale
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.LoadGreetings
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.LoadGuidedHomeConfiguration
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.ShowSegments
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.SubscribeOnDeepLinks
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Tracer.StopTracing
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.home.config.api.model.HomePromotions
import com.zendemex.home.config.api.provider.HomePromotionalConfigurationProvider
import com.zendemex.homedeliveries.api.domain.model.HomeDeliveryLayoutStyle
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadGuidedHomeConfigurationMiddleware @Inject constructor(
    private val countryProvider: CountryProvider,
    private val homePromotionalConfigurationProvider: HomePromotionalConfigurationProvider
) : BaseMviMiddleware<LoadGuidedHomeConfiguration, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<out LoadGuidedHomeConfiguration> = LoadGuidedHomeConfiguration::class.java

    /**
     * The list is built inside map and then flattened, so the five intents come one at a time, in
     * list order, from a single configuration result. ShowSegments is first, so the segments are
     * in place before greetings and onboarding load. If the configuration fails, none of the five
     * is emitted.
     */
    override fun processIntent(intent: LoadGuidedHomeConfiguration, state: HomeState): Observable<HomeIntents> =
        homePromotionalConfigurationProvider.getHomePromotions()
            .map { homePromotions ->
                listOf<HomeIntents>(
                    showDefaultSegments(homePromotions),
                    LoadGreetings,
                    HomeIntents.Internal.LoadGuidedHomeOnboarding(subscriptionId = intent.subscriptionId, firstDeliveryWeekId = intent.firstDeliveryWeekId),
                    StopTracing,
                    SubscribeOnDeepLinks
                )
            }.flattenAsObservable { it }

    /**
     * The locale is read from countryProvider when the segments are built, not taken from the
     * state.
     */
    private fun showDefaultSegments(homePromotions: HomePromotions): ShowSegments {
        return ShowSegments(
            segments = listOf(
                Segment.Greeting(),
                Segment.Deliveries(
                    weekIndexes = DeliveryIndex.indexes,
                    homeDeliveryLayoutStyle = HomeDeliveryLayoutStyle.DEFAULT
                ),
                Segment.Promotional(
                    header = homePromotions.header,
                    homeBanner = homePromotions.banners,
                    reactivationBanners = emptyList()
                )
            ),
            locale = countryProvider.getCountry().toLocale()
        )
    }

    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error = HomeIntents.Error(throwable)
}
