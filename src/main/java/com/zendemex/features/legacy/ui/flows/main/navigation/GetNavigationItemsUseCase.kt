package com.zendemex.features.legacy.ui.flows.main.navigation

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.features.legacy.ui.flows.main.navigation.model.NotificationTabInfo
import com.zendemex.navigation.NavigationItem
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

/**
 * The bottom navigation tabs of the main screen. A guest, or a customer without a subscription
 * (a prospect), gets the shop landing tabs; a customer with subscriptions gets the home navigation
 * when home is enabled for them ([IsHomeEnabledUseCase]), else the menu navigation. Also reports
 * how many subscriptions are active.
 */
class GetNavigationItemsUseCase(
    private val userSessionState: UserSessionState,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val isHomeEnabledUseCase: IsHomeEnabledUseCase,
    private val isRafPageEnabledUseCase: IsRafPageEnabledUseCase,
    private val getHomeNavigationItemsUseCase: GetHomeNavigationItemsUseCase,
    private val getMenuNavigationItemsUseCase: GetMenuNavigationItemsUseCase,
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
) : ObservableUseCase<Unit, GetNavigationItemsUseCase.Result> {

    override fun observe(params: Unit): Observable<Result> {
        if (!userSessionState.isAuthenticated()) return Observable.just(Result(PROSPECT_NAVIGATION_ITEMS, 0))

        return customerSubscriptionRepository.getSubscriptions()
            .firstOrError()
            .flatMapObservable { subscriptions ->
                if (subscriptions.isEmpty()) {
                    Observable.just(Result(PROSPECT_NAVIGATION_ITEMS, 0))
                } else {
                    val activeSubscriptionsCount = subscriptions.count { !it.isCanceled }
                    loadCustomerNavigationItems(activeSubscriptionsCount)
                        .map { Result(it, activeSubscriptionsCount) }
                }
            }
    }

    private fun loadCustomerNavigationItems(activeSubscriptionsCount: Int): Observable<List<NavigationItem>> =
        Single.zip(
            isHomeEnabledUseCase.get(Unit),
            isRafPageEnabledUseCase.get(Unit),
            BiFunction { isHomeEnabled: Boolean, withRaf: Boolean -> isHomeEnabled to withRaf },
        ).flatMapObservable { (isHomeEnabled, withRaf) ->
            val notificationTabInfo = getNotificationTabInfo()
            if (isHomeEnabled) {
                getHomeNavigationItemsUseCase.observe(
                    GetHomeNavigationItemsUseCase.Params(activeSubscriptionsCount, withRaf, notificationTabInfo),
                )
            } else {
                getMenuNavigationItemsUseCase.get(
                    GetMenuNavigationItemsUseCase.Params(activeSubscriptionsCount, withRaf, notificationTabInfo),
                ).toObservable()
            }
        }

    private fun getNotificationTabInfo(): NotificationTabInfo =
        if (universalToggle.isFeatureEnabled(configurationRepository.getConfiguration().features.salesForceNotificationScreen)) {
            NotificationTabInfo.SalesForce
        } else {
            NotificationTabInfo.EMPTY
        }

    /**
     * [activeSubCount] counts the subscriptions that are not cancelled.
     */
    data class Result(
        val navigationItems: List<NavigationItem>,
        val activeSubCount: Int,
    )

    companion object {
        private val PROSPECT_NAVIGATION_ITEMS = listOf(
            NavigationItem.SHOP_LANDING,
            NavigationItem.EXPLORE,
            NavigationItem.ACCOUNT_SETTINGS,
        )

        /**
         * Every subscription the customer has is cancelled: the app offers reactivation in place of
         * home and deliveries.
         */
        fun isAppInReactivationMode(subscriptions: List<Subscription>): Boolean =
            subscriptions.isNotEmpty() && subscriptions.all { it.isCanceled }

        /**
         * The subscriptions list replaces the deliveries tab when the customer has more than one
         * active subscription, or when the customer or one of the subscriptions is blocked (the list
         * tells why).
         */
        fun shouldShowSubscriptionsList(
            activeSubscriptionsCount: Int,
            subscriptions: List<Subscription>,
            isCustomerBlocked: Boolean,
        ): Boolean = activeSubscriptionsCount > 1 || isCustomerBlocked || subscriptions.any { it.isBlocked }
    }
}
