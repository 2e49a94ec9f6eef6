/*
 * Produces the home screen's navigation tabs as a live list. observe combines four inputs: a home
 * tab chosen from the customer's subscriptions; a second tab chosen from subscriptions, the
 * customer's blocked flag, the brand and feature toggles; a fixed account settings tab; and a
 * loyalty-or-inbox choice that can keep emitting. mapToNavigationItems then puts them in order.
 * Both subscription-based tabs read only the first value of their repository streams, so later
 * subscription changes do not alter them, while each new loyalty-or-inbox value rebuilds the list.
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
import com.zendemex.usecase.ObservableUseCase
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function4

class GetHomeNavigationItemsUseCase(
    private val notificationsMapper: NotificationsNavigationItemMapper,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val customerRepository: CustomerRepository,
    private val getLoyaltyOrInboxNavigationItemUseCase: GetHomeLoyaltyOrInboxNavigationItemUseCase,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
    private val isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
    private val buildConfigProvider: BuildConfigProvider
) : ObservableUseCase<GetHomeNavigationItemsUseCase.Params, List<@JvmSuppressWildcards NavigationItem>> {

    /**
     * combineLatest emits only after all four sources have produced a value. The first two are
     * one-shot Singles and the account tab is a constant, so later emissions come from the
     * loyalty-or-inbox stream, and each one rebuilds the list.
     */
    override fun observe(params: Params): Observable<List<NavigationItem>> =
        Observable.combineLatest(
            loadHomeNavigationItem().toObservable(),
            loadSecondTabNavigationItem(params.activeSubscriptionsCount).toObservable(),
            Observable.just(NavigationItem.ACCOUNT_SETTINGS),
            getLoyaltyOrInboxNavigationItemUseCase(params.notificationTabInfo),
            Function4 { home: NavigationItem,
                        menu: NavigationItem,
                        account: NavigationItem,
                        loyaltyOrInbox: LoyaltyOrInboxNavigationItem ->
                mapToNavigationItems(home, menu, account, loyaltyOrInbox, params)
            }
        )

    /**
     * Every insertion goes to index 2, so the item added last ends up first among the extras. With
     * LOYALTY_PROGRAM and withRaf true, [home, menu, account] becomes [home, menu,
     * LOYALTY_PROGRAM, account] and then [home, menu, RAF, LOYALTY_PROGRAM, account].
     */
    private fun mapToNavigationItems(
        home: NavigationItem,
        menu: NavigationItem,
        account: NavigationItem,
        loyaltyOrInbox: LoyaltyOrInboxNavigationItem,
        params: Params
    ): List<NavigationItem> = mutableListOf(home, menu, account).apply {
        // Extra tabs are inserted right before the account settings tab
        when (loyaltyOrInbox) {
            LoyaltyOrInboxNavigationItem.LOYALTY_PROGRAM -> add(2, NavigationItem.LOYALTY_PROGRAM)
            LoyaltyOrInboxNavigationItem.INBOX -> add(2, notificationsMapper.apply(params.notificationTabInfo))
            LoyaltyOrInboxNavigationItem.NONE -> {}
        }

        if (params.withRaf) {
            add(2, NavigationItem.RAF)
        }
    }

    /**
     * firstOrError takes only the first subscriptions emission and fails the Single if the stream
     * completes without one, which then ends the combineLatest in observe with that error.
     */
    private fun loadHomeNavigationItem(): Single<NavigationItem> =
        customerSubscriptionRepository
            .getSubscriptions()
            .firstOrError()
            .flatMap { subscriptions ->
                Single.just(
                    if (isAppInReactivationMode(subscriptions)) {
                        NavigationItem.REACTIVATION_HOME
                    } else {
                        NavigationItem.HOME
                    }
                )
            }

    private fun loadSecondTabNavigationItem(activeSubscriptionsCount: Int) =
        Single.zip(
            customerSubscriptionRepository.getSubscriptions().firstOrError(),
            customerRepository.getCustomer().firstOrError().map { it.isBlocked },
            BiFunction<List<Subscription>, Boolean, NavigationItem> { subscriptions, isCustomerBlocked ->
                val shouldShowSubscriptionsList by lazy {
                    shouldShowSubscriptionsList(activeSubscriptionsCount, subscriptions, isCustomerBlocked)
                }
                when {
                    // Branch order matters: reactivation is checked first, and its item depends on
                    // the brand. Outside reactivation, the subscriptions list and STORE are never
                    // chosen for the RTE brand, which falls through to RATE.
                    isAppInReactivationMode(subscriptions) -> when {
                        isRTEBrand() -> NavigationItem.MY_DELIVERIES
                        else -> NavigationItem.DEACTIVATED_DELIVERIES
                    }
                    shouldShowSubscriptionsList && !isRTEBrand() -> NavigationItem.SUBSCRIPTION_LIST
                    (isWeeklyNavigationExperimentEnabled() || isReactActiveJourneyEnabled()) && !isRTEBrand() -> NavigationItem.STORE
                    else -> when {
                        isRTEBrand() -> NavigationItem.RATE
                        else -> NavigationItem.MY_DELIVERIES
                    }
                }
            }
        )

    private fun isRTEBrand() = buildConfigProvider.brandInfo.type == BrandInfo.Type.RTE

    data class Params(
        val activeSubscriptionsCount: Int,
        val withRaf: Boolean,
        val notificationTabInfo: NotificationTabInfo
    )

    companion object
}
