/*
 * Decides whether a week gets a configured banner message. processIntent reads the weeklyBanner
 * feature from the configuration. It emits ShowWeeklyBanner only if the toggle is enabled, its
 * weeks map has the intent's week id and the week's delivery status is Upcoming. In every other
 * case, including an absent feature, it emits Ignored. getWeeklyBannerWarningIntent passes the map
 * value through the string provider to get the message.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.feature.WeeklyBannerToggle
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadWeeklyBannerMiddleware @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
    private val stringProvider: StringProvider
) : BaseMviMiddleware<HomeIntents.Internal.CheckForWeeklyBanner, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.CheckForWeeklyBanner::class.java

    override fun processIntent(
        intent: HomeIntents.Internal.CheckForWeeklyBanner,
        state: HomeState
    ): Observable<HomeIntents> {
        // A missing feature entry returns early, before the toggle is queried.
        val weeklyBannerToggle = configurationRepository.getConfiguration().features.weeklyBanner
            ?: return Observable.just(HomeIntents.Ignored)
        // All three checks must hold. The key check also ensures that the later getValue lookup
        // finds an entry, since getValue throws on a missing key.
        return if (universalToggle.isFeatureEnabled(weeklyBannerToggle) &&
            weeklyBannerToggle.weeks.keys.contains(intent.domainModel.weekId) &&
            intent.domainModel.deliveryStatusInfo.deliveryStatus is DeliveryStatus.Upcoming
        ) {
            Observable.just(getWeeklyBannerWarningIntent(weeklyBannerToggle, intent))
        } else {
            Observable.just(HomeIntents.Ignored)
        }
    }

    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

    /**
     * Builds the banner for the intent's weekIndex from the resolved text.
     */
    private fun getWeeklyBannerWarningIntent(
        weeklyBannerToggle: WeeklyBannerToggle,
        intent: HomeIntents.Internal.CheckForWeeklyBanner
    ) = weeklyBannerToggle.weeks.getValue(
        key = intent.domainModel.weekId
    ).let(stringProvider::getString).let { bannerText ->
        HomeIntents.Internal.ShowWeeklyBanner(
            weekIndex = intent.weekIndex,
            message = bannerText
        )
    }
}
