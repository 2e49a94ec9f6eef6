/*
 * Builds the ordered list of menu screen items as a one-shot result. get lines up one Single per
 * item, and only the first of these does any work. It then concatenates them so the result keeps
 * that order: the subscription-dependent item, EXPLORE, optionally RAF, optionally the
 * notifications item, then ACCOUNT_SETTINGS.
 */
package com.zendemex.features.legacy.ui.flows.main.navigation

import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.legacy.ui.flows.main.navigation.GetNavigationItemsUseCase.Companion.isAppInReactivationMode
import com.zendemex.features.legacy.ui.flows.main.navigation.GetNavigationItemsUseCase.Companion.shouldShowSubscriptionsList
import com.zendemex.features.legacy.ui.flows.main.navigation.mapper.NotificationsNavigationItemMapper
import com.zendemex.features.legacy.ui.flows.main.navigation.model.NotificationTabInfo
import com.zendemex.navigation.NavigationItem
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.UseCase
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

class GetMenuNavigationItemsUseCase(
    private val customerRepository: CustomerRepository,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val notificationsNavigationItemMapper: NotificationsNavigationItemMapper,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
    private val isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
    private val buildConfigProvider: BuildConfigProvider
) : UseCase<GetMenuNavigationItemsUseCase.Params, List<@JvmSuppressWildcards NavigationItem>> {

    override fun get(params: Params): Single<List<NavigationItem>> =
        mutableListOf<Single<NavigationItem>>(
            loadMenuNavigationItem(params.activeSubscriptionsCount),
            Single.just(NavigationItem.EXPLORE)
        ).apply {
            if (params.withRaf) {
                add(Single.just(NavigationItem.RAF))
            }
            // A type check rather than equality, so any value of the EMPTY type leaves the
            // notifications item out.
            if (params.notificationTabInfo !is NotificationTabInfo.EMPTY) {
                add(
                    Single.just(
                        notificationsNavigationItemMapper.apply(params.notificationTabInfo)
                    )
                )
            }
            add(Single.just(NavigationItem.ACCOUNT_SETTINGS))
        }.run {
            // concat subscribes to each Single only after the previous one succeeds, so toList
            // keeps insertion order. For example, withRaf true and an EMPTY notification info give
            // [menu item, EXPLORE, RAF, ACCOUNT_SETTINGS]. An error from the first item fails the
            // whole list.
            Single.concat(this).toList()
        }

    private fun loadMenuNavigationItem(activeSubscriptionsCount: Int) =
        Single.zip(
            customerSubscriptionRepository.getSubscriptions().firstOrError(),
            customerRepository.getCustomer().firstOrError().map { it.isBlocked },
            BiFunction<List<@JvmSuppressWildcards Subscription>, Boolean, NavigationItem> { subscriptions, isCustomerBlocked ->
                val isWeeklyNavigationExperimentEnabled = isWeeklyNavigationExperimentEnabled()
                val isReactActiveJourneyEnabled = isReactActiveJourneyEnabled()
                val shouldShowSubscriptionsList = shouldShowSubscriptionsList(
                    activeSubscriptionsCount,
                    subscriptions,
                    isCustomerBlocked
                )

                when {
                    // Here reactivation always gives DEACTIVATED_DELIVERIES, and the subscriptions
                    // list is allowed for every brand. Only STORE is withheld from the RTE brand,
                    // which otherwise gets MY_DELIVERIES.
                    isAppInReactivationMode(subscriptions) -> NavigationItem.DEACTIVATED_DELIVERIES
                    shouldShowSubscriptionsList -> NavigationItem.SUBSCRIPTION_LIST
                    (isWeeklyNavigationExperimentEnabled ||
                        isReactActiveJourneyEnabled) && !isRTEBrand()
                    -> NavigationItem.STORE
                    else -> NavigationItem.MY_DELIVERIES
                }
            }
        )

    private fun isRTEBrand() = buildConfigProvider.brandInfo.type == BrandInfo.Type.RTE

    /**
     * Same fields as the home use case's Params; activeSubscriptionsCount is only passed through
     * to shouldShowSubscriptionsList.
     */
    data class Params(
        val activeSubscriptionsCount: Int,
        val withRaf: Boolean,
        val notificationTabInfo: NotificationTabInfo
    )
}
