/*
 * Unit tests check which bottom tabs GetNavigationItemsUseCase yields. It is wired by hand with
 * in-memory repositories and fixed experiment answers, so each case varies only subscriptions,
 * login, brand, blocked flag, feature flags, configuration features and loyalty experience. The
 * helper tabs() builds the use case with its home and menu sub-use-cases, decodes a configuration
 * from a small JSON string, and blocks on the first emission. Expectations cover the shop-landing,
 * reactivation, subscription-list and home layouts for the default brand and ZENDEMEX, and where
 * the loyalty, inbox and referral tabs sit.
 */
package com.zendemex.features.legacy.ui.flows.main.navigation

import com.zendemex.androidapp.di.modules.BuildConfigurationModule
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.loyalty.domain.model.LoyaltyExperience
import com.zendemex.country.api.model.Country
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.customer.api.model.CustomerPatch
import com.zendemex.customer.api.model.CustomerPost
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.Configurations
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.ui.flows.main.navigation.mapper.NotificationsNavigationItemMapper
import com.zendemex.navigation.NavigationItem
import com.zendemex.navigation.NavigationItem.ACCOUNT_SETTINGS
import com.zendemex.navigation.NavigationItem.DEACTIVATED_DELIVERIES
import com.zendemex.navigation.NavigationItem.EXPLORE
import com.zendemex.navigation.NavigationItem.HOME
import com.zendemex.navigation.NavigationItem.INBOX_SALES_FORCE
import com.zendemex.navigation.NavigationItem.LOYALTY_PROGRAM
import com.zendemex.navigation.NavigationItem.MY_DELIVERIES
import com.zendemex.navigation.NavigationItem.RAF
import com.zendemex.navigation.NavigationItem.RATE
import com.zendemex.navigation.NavigationItem.REACTIVATION_HOME
import com.zendemex.navigation.NavigationItem.SHOP_LANDING
import com.zendemex.navigation.NavigationItem.SUBSCRIPTION_LIST
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Which bottom tabs a customer gets (GetNavigationItemsUseCase over the home and menu navigations),
 * for the app's brand (RTE) and a meal-kit brand.
 */
class NavigationTabRulesTest {

    /**
     * Here a subscription is active by having a next delivery and no cancellation; cancelled()
     * keeps the delivery and adds canceledAt.
     */
    private fun active(id: String) = Subscription.EMPTY.copy(id = id, nextDelivery = "2026-12-23")
    private fun cancelled(id: String) = active(id).copy(canceledAt = "2026-01-01")

    /**
     * The defaults describe a signed-in, unblocked FACTOR customer with home enabled, no flags and
     * no loyalty experience; each test overrides only what it checks.
     */
    private fun tabs(
        subscriptions: List<Subscription>,
        authenticated: Boolean = true,
        brand: BrandInfo = BrandInfo.FACTOR,
        customerBlocked: Boolean = false,
        flags: Set<String> = emptySet(),
        features: String = """"home":{"enabled":true}""",
        loyalty: LoyaltyExperience = LoyaltyExperience.NONE,
    ): List<NavigationItem> {
        // Takes the app module's real build config and overrides only brandInfo through
        // delegation, so every other value stays as the app provides it.
        val appBuildConfig = BuildConfigurationModule().provideBuildConfigProvider()
        val buildConfig = object : BuildConfigProvider by appBuildConfig {
            override val brandInfo = brand
        }
        // ignoreUnknownKeys and explicitNulls = false let a minimal JSON with only a locale and
        // features decode. The features argument is spliced inside the braces, so the default
        // yields a features object holding just home enabled.
        val configuration = Json { ignoreUnknownKeys = true; explicitNulls = false }
            .decodeFromString(Configurations.serializer(), """{"locale":{"key":"en-US"},"features":{$features}}""")
        // Every read, load or switch returns the same decoded configuration.
        val configurationRepository = object : ConfigurationRepository {
            override fun getConfiguration() = configuration
            override fun loadConfiguration(isDayChanged: Boolean, forceNetworkRequest: Boolean) = Single.just(configuration)
            override fun switchConfiguration(country: Country) = Single.just(configuration)
        }
        // Applies the caller's filter to the fixed list, so the use cases' own filters decide what
        // counts as active or cancelled; forceFetch is ignored.
        val subscriptionRepository = object : CustomerSubscriptionRepository {
            override fun getSubscriptions(filter: (Subscription) -> Boolean, forceFetch: Boolean) =
                Observable.just(subscriptions.filter(filter))
            override fun clear(): Completable = Completable.complete()
        }
        // A fixed empty customer with only isBlocked set; patch and register throw if reached.
        val customerRepository = object : CustomerRepository {
            private val customer = Customer.EMPTY.copy(isBlocked = customerBlocked)
            override fun getCustomer(forceFetch: Boolean) = Observable.just(customer)
            override fun observeCustomerChanges() = Observable.just(customer)
            override fun readCustomer() = customer
            override fun patchCustomer(customer: CustomerPatch): Single<Customer> = error("not used")
            override fun registerCustomer(customer: CustomerPost): Single<Customer> = error("not used")
            override fun clear() = Unit
        }
        // Both experiments answer false, so the tabs follow the base rules.
        val noWeeklyNavigation = object : IsWeeklyNavigationExperimentEnabled { override fun invoke() = false }
        val noReactJourney = object : IsReactActiveJourneyEnabled { override fun invoke() = false }
        val loyaltyExperience = object : ObservableUseCase<Unit, LoyaltyExperience> {
            override fun observe(params: Unit) = Observable.just(loyalty)
        }
        // The same configuration, subscription and build-config objects feed every sub-use-case,
        // so all of them see one consistent customer; the RAF check is true only for keys listed
        // in flags.
        val useCase = GetNavigationItemsUseCase(
            userSessionState = UserSessionState { authenticated },
            customerSubscriptionRepository = subscriptionRepository,
            isHomeEnabledUseCase = IsHomeEnabledUseCase(configurationRepository, UniversalToggle(), subscriptionRepository, buildConfig),
            isRafPageEnabledUseCase = IsRafPageEnabledUseCase(object : FeatureFlagProvider { override fun isEnabled(key: String) = key in flags }),
            getHomeNavigationItemsUseCase = GetHomeNavigationItemsUseCase(
                NotificationsNavigationItemMapper(), subscriptionRepository, customerRepository,
                GetHomeLoyaltyOrInboxNavigationItemUseCase(loyaltyExperience), noWeeklyNavigation, noReactJourney, buildConfig,
            ),
            getMenuNavigationItemsUseCase = GetMenuNavigationItemsUseCase(
                customerRepository, subscriptionRepository, NotificationsNavigationItemMapper(), noWeeklyNavigation, noReactJourney, buildConfig,
            ),
            configurationRepository = configurationRepository,
            universalToggle = UniversalToggle(),
        )
        // blockingFirst takes the first emission; each source here is built with just(), so it
        // emits at once.
        return useCase.observe(Unit).blockingFirst().navigationItems
    }

    @Test
    fun `a guest and a customer without a subscription get the shop landing tabs`() {
        // Signed out, or signed in with no subscriptions, both give the same three tabs.
        assertEquals(listOf(SHOP_LANDING, EXPLORE, ACCOUNT_SETTINGS), tabs(emptyList(), authenticated = false))
        assertEquals(listOf(SHOP_LANDING, EXPLORE, ACCOUNT_SETTINGS), tabs(emptyList()))
    }

    @Test
    fun `a customer whose subscriptions are all cancelled is in reactivation mode`() {
        val cancelled = listOf(cancelled("1"), cancelled("2"))
        // Two cancelled subscriptions give reactivation home followed by the deliveries tab, which
        // is the deactivated variant for ZENDEMEX. One active subscription among cancelled ones
        // restores the normal home layout on the next line.
        assertEquals(listOf(REACTIVATION_HOME, MY_DELIVERIES, ACCOUNT_SETTINGS), tabs(cancelled))
        assertEquals(listOf(REACTIVATION_HOME, DEACTIVATED_DELIVERIES, ACCOUNT_SETTINGS), tabs(cancelled, brand = BrandInfo.ZENDEMEX))
        assertEquals(listOf(HOME, RATE, ACCOUNT_SETTINGS), tabs(listOf(active("1"), cancelled("2"))))
    }

    @Test
    fun `several active subscriptions or a blocked customer get the subscriptions list`() {
        val twoActive = listOf(active("1"), active("2"))
        // Home is off for two active meal-kit subscriptions: the menu navigation, list first.
        assertEquals(listOf(SUBSCRIPTION_LIST, EXPLORE, ACCOUNT_SETTINGS), tabs(twoActive, brand = BrandInfo.ZENDEMEX))
        // One active ZENDEMEX subscription gets the list when the customer is blocked and the
        // deliveries tab otherwise, so only the blocked flag differs between the two lines.
        assertEquals(listOf(HOME, SUBSCRIPTION_LIST, ACCOUNT_SETTINGS), tabs(listOf(active("1")), brand = BrandInfo.ZENDEMEX, customerBlocked = true))
        assertEquals(listOf(HOME, MY_DELIVERIES, ACCOUNT_SETTINGS), tabs(listOf(active("1")), brand = BrandInfo.ZENDEMEX))
        // The RTE brand never shows the list on its home navigation.
        assertEquals(listOf(HOME, RATE, ACCOUNT_SETTINGS), tabs(twoActive))
    }

    @Test
    fun `the loyalty program or else the inbox, and the referral tab, come before the account tab`() {
        val one = listOf(active("1"))
        val inbox = """"home":{"enabled":true},"sfNotificationScreen":{"enabled":true}"""
        // With sfNotificationScreen on, the inbox sits just before the account tab. A PROGRAM
        // loyalty experience takes its place, and raf_page_enabled inserts RAF ahead of it.
        assertEquals(listOf(HOME, RATE, INBOX_SALES_FORCE, ACCOUNT_SETTINGS), tabs(one, features = inbox))
        assertEquals(listOf(HOME, RATE, LOYALTY_PROGRAM, ACCOUNT_SETTINGS), tabs(one, features = inbox, loyalty = LoyaltyExperience.PROGRAM))
        assertEquals(listOf(HOME, RATE, RAF, INBOX_SALES_FORCE, ACCOUNT_SETTINGS), tabs(one, features = inbox, flags = setOf("raf_page_enabled")))
        // Without home: the menu navigation, where the inbox follows RAF.
        assertEquals(
            listOf(MY_DELIVERIES, EXPLORE, RAF, INBOX_SALES_FORCE, ACCOUNT_SETTINGS),
            tabs(one, features = """"sfNotificationScreen":{"enabled":true}""", flags = setOf("raf_page_enabled")),
        )
    }
}
