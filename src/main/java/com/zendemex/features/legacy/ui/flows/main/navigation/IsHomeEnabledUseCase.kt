/*
 * Decides whether home is enabled, as a single Boolean. get first checks the configured home
 * feature against the universal toggle and answers false at once when it is off. Only otherwise
 * does it read the subscription stream, take its first list and pass it through shouldEnableHome.
 */
package com.zendemex.features.legacy.ui.flows.main.navigation

import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

class IsHomeEnabledUseCase(
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val buildConfigProvider: BuildConfigProvider
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> {
        return when {
            isHomeDisabled() -> Single.just(false)
            else -> getSubscriptions().map { shouldEnableHome(it) }
        }
    }

    private fun isHomeDisabled(): Boolean = configurationRepository.getConfiguration()
        .features
        .home
        .let { feature -> !universalToggle.isFeatureEnabled(feature) }

    /**
     * firstOrError turns the subscription stream into a Single of its first list; if the stream
     * completes without emitting, the Single fails with an error instead of giving false.
     */
    private fun getSubscriptions() = customerSubscriptionRepository.getSubscriptions()
        .firstOrError()

    /**
     * Rules are checked in order: no subscriptions gives false, the RTE brand then gives true
     * whatever the count, and otherwise more than one uncanceled main subscription gives false.
     * For example, two uncanceled main ones yield false, while one main plus one canceled main
     * yield true.
     */
    private fun shouldEnableHome(subscriptions: List<Subscription>) = when {
        subscriptions.isEmpty() -> false
        buildConfigProvider.brandInfo.type == BrandInfo.Type.RTE -> true
        subscriptions.count(isCoreSub()) > 1 -> false
        else -> true
    }

    private fun isCoreSub(): (Subscription) -> Boolean = { it.isMain && !it.isCanceled }
}
