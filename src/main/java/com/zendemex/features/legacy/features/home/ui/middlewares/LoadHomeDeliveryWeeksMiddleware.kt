/*
 * Watches the delivery weeks for the requested indexes and turns each emitted list into a home
 * deliveries intent. Every emission is mapped in a coroutine on the injected dispatcher. That
 * coroutine checks the plan provider and resolves a cross-selling URL from remote config. An empty
 * list is ignored. When the plan check is true, a cross-selling banner is spliced into the list
 * and the week indexes are renumbered. Otherwise the list is shown unchanged.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import androidx.annotation.VisibleForTesting
import com.zendemex.core.planapi.repository.HasRtePlanProvider
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.homedeliveries.HomeDeliveriesProvider
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.support.weburl.UrlGenerator
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import javax.inject.Inject

class LoadHomeDeliveryWeeksMiddleware @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val homeDeliveriesProvider: HomeDeliveriesProvider,
    private val hasRtePlanProvider: HasRtePlanProvider,
    private val remoteConfigService: RemoteConfigService,
    private val webviewUrlGenerator: UrlGenerator
) : BaseMviMiddleware<Internal.LoadNewDeliveriesWeeks, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<Internal.LoadNewDeliveriesWeeks> = Internal.LoadNewDeliveriesWeeks::class.java

    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)

    override fun processIntent(intent: Internal.LoadNewDeliveriesWeeks, state: HomeState): Observable<HomeIntents> =
        homeDeliveriesProvider.observe(intent.weekIndexes)
            .flatMapSingle { listOfDeliveries ->
                rxSingle(dispatcher) {
                    // Both the plan check and the URL lookup run for every emission, including
                    // empty lists, because they come before the when.
                    val hasRtePlanResult = hasRtePlanProvider.hasRtePlan(true)
                    val crossSellingWebSiteUrl = getCrossSellingWebUrl()
                    when {
                        // Checked first, so buildCrossSellingBanner is never reached with an empty
                        // list, where first() would throw.
                        listOfDeliveries.isEmpty() -> HomeIntents.Ignored
                        hasRtePlanResult -> Internal.ShowNewHomeDeliveries(
                            homeDeliveryWeeks = buildCrossSellingBanner(
                                listOfDeliveries = listOfDeliveries,
                                crossSellingWebSiteUrl = crossSellingWebSiteUrl
                            )
                        )
                        else -> Internal.ShowNewHomeDeliveries(
                            homeDeliveryWeeks = listOfDeliveries
                        )
                    }
                }
            }

    /**
     * Reads the websiteURL string from the cross-selling config. A missing key, JSON null or empty
     * string all fall back to the generator's base URL with an empty path. jsonObject throws if
     * the loaded config is not a JSON object.
     */
    @VisibleForTesting
    internal fun getCrossSellingWebUrl() = remoteConfigService.loadConfig(StatsigQuery(REMOTE_CONFIG_CROSS_SELLING_CONFIG_KEY))
        .jsonObject[PARAM_KEY_WEB_SITE_STATSIG]?.jsonPrimitive?.contentOrNull
        ?.takeIf { it.isNotEmpty() }
        ?.let { urlString ->
            webviewUrlGenerator.appendPathAndLocaleToBaseUrl(urlString)
        }
        ?: webviewUrlGenerator.appendPathAndLocaleToBaseUrl("")

    // Inserts the cross-selling banner after the first delivery and renumbers all week indexes from the first one.
    @VisibleForTesting
    internal fun buildCrossSellingBanner(
        listOfDeliveries: List<HomeDeliveryWeekUiModel>,
        crossSellingWebSiteUrl: String
    ): List<HomeDeliveryWeekUiModel> {
        // Renumbering starts from the first delivery's index, not from zero, so the sequence
        // continues where the original began.
        val initialWeekIndex = listOfDeliveries.first().weekIndex
        val listOfDeliveriesWithCrossSellingBanner = listOfDeliveries.toMutableList()
            .also {
                // Index 1 is valid even for a single delivery, since it equals the size and the
                // banner is appended at the end.
                it.add(
                    index = 1,
                    element = HomeDeliveryWeekUiModel.CrossSellingBannerUiModel(
                        websiteURL = crossSellingWebSiteUrl
                    )
                )
            }
        // Example: deliveries with week indexes 3, 4, 5 become [delivery, banner, delivery,
        // delivery] numbered 3, 4, 5, 6. The banner takes 4, and every later delivery shifts up by
        // one.
        return listOfDeliveriesWithCrossSellingBanner.mapIndexed { index, homeDelivery ->
            when (homeDelivery) {
                is HomeDeliveryWeekUiModel.HomeDeliveryUiModel ->
                    homeDelivery.copy(weekIndex = initialWeekIndex + index)
                is HomeDeliveryWeekUiModel.CrossSellingBannerUiModel -> homeDelivery.copy(weekIndex = index + initialWeekIndex)
                is HomeDeliveryWeekUiModel.NewHomeDeliveryUiModel -> homeDelivery.copy(weekIndex = initialWeekIndex + index)
            }
        }
    }

    private companion object {
        const val REMOTE_CONFIG_CROSS_SELLING_CONFIG_KEY = "xsell_33_cross_selling_config"
        const val PARAM_KEY_WEB_SITE_STATSIG = "websiteURL"
    }
}
