/*
 * Wires the basket pipeline by hand, with the providers a dependency graph would otherwise give.
 * The meal selection engine supplies the selected recipes and a network client. The delivery date
 * repository and a cached subscription feed the week lookups, and the price repository asks the
 * price endpoint and turns its answer into box costs. Observing the basket info for one week then
 * emits a new BasketInfo each time the selection changes, and the test reads these in order
 * through a test observer.
 */
package com.zendemex.core.pricesummary

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.cartrevamp.CartRevampVariationsProvider
import com.zendemex.core.activejourney.di.ActiveJourneyModule
import com.zendemex.core.pricesummary.data.DefaultPriceSummaryRemoteDataSource
import com.zendemex.core.pricesummary.data.DefaultPriceSummaryRepository
import com.zendemex.core.pricesummary.data.mapper.CalculationInfoMapper
import com.zendemex.core.pricesummary.data.mapper.ProductInfoCalculationRequestMapper
import com.zendemex.core.pricesummary.di.DataModule
import com.zendemex.core.pricesummary.di.PriceSummaryModule
import com.zendemex.core.pricesummary.domain.components.DefaultPriceTotalAmountProvider
import com.zendemex.core.pricesummary.domain.model.BasketInfo
import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.data.menu.di.MenuDataModule
import com.zendemex.data.subscription.mapper.SubscriptionMapper
import com.zendemex.domain.menu.di.MenuDomainModule
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.food.mealselection.FoodEngine
import com.zendemex.food.mealselection.domain.MealSelector.Action
import com.zendemex.food.menu.api.WeekId
import com.zendemex.stubs.backend.SeedDates
import com.zendemex.subscription.api.SingleSubscriptionApi
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The price of a week's order as the cart shows it: the selection made in the meal selection engine, priced by the
 * app's price calculation through the stand-in's price endpoint (box, surcharges, add-ons, shipping, the plan's
 * voucher, cash credits), and priced again when a quantity changes.
 */
@RunWith(RobolectricTestRunner::class)
class PriceSummaryFromSelectionTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own engine, and the
     * backend is stopped after each one.
     */
    private val engine = FoodEngine()
    private val sub = engine.subscriptionId
    private val week = SeedDates.week("2027-W01")

    /**
     * Every flag reads as off, so no flag-guarded branch of the pipeline is taken.
     */
    private val flags = object : FeatureFlagProvider {
        override fun isEnabled(key: String) = false
    }
    /**
     * cache() fetches the subscription once and replays it to both the single-subscription and the
     * customer-subscription repositories below.
     */
    private val subscription: Single<Subscription> = engine.retrofit.create(SingleSubscriptionApi::class.java)
        .fetchSubscription(sub).map(SubscriptionMapper()::toDomain).cache()
    private val deliveries = MenuDataModule.provideDefaultDeliveryDateRepository(MenuDataModule.provideDeliveryDateApi(engine.retrofit))
    private val us = Country("US", "en", "en-US")
    /**
     * The cart revamp flag and all of its variations are off for the total amount provider.
     */
    private val totalAmount = DefaultPriceTotalAmountProvider(
        CartRevampFeatureFlagState { false },
        object : CartRevampVariationsProvider {
            override fun allocate() = Unit
            override fun isSavingsInBenefitsEnabled() = false
            override fun isEditDeliveryEnabled() = false
        }
    )
    private val getBasketInfo = PriceSummaryModule.provideGetBasketInfoUseCase(
        engine.getSelectedRecipes,
        MenuDomainModule.provideGetDeliveryDateUseCase(deliveries),
        MenuDomainModule.provideGetFirstEditableDeliveryDateUseCase(
            object : SingleSubscriptionRepository {
                override fun getSubscription(subscriptionId: String, forceFetch: Boolean) = subscription.toObservable()
            },
            deliveries
        ),
        object : CustomerSubscriptionRepository {
            // Returns a one-element list of the cached subscription, whatever the filter or
            // forceFetch, and clear does nothing.
            override fun getSubscriptions(filter: (Subscription) -> Boolean, forceFetch: Boolean) =
                subscription.map { listOf(it) }.toObservable()
            override fun clear(): Completable = Completable.complete()
        },
        object : CountryProvider {
            override fun getCountry() = us
            override fun loadCountry(): Single<Country> = Single.just(us)
            override fun getSupportedCountries(): Single<List<Country>> = Single.just(listOf(us))
        },
        DefaultPriceSummaryRepository(
            PriceSummaryModule.providePriceSummaryMemoryDataSource(
                ProductInfoCalculationRequestMapper(),
                ActiveJourneyModule.provideIsReactActiveJourneyEnabled(flags)
            ),
            DefaultPriceSummaryRemoteDataSource(
                DataModule.providesPriceApi(engine.retrofit),
                ProductInfoCalculationRequestMapper(),
                CalculationInfoMapper()
            ),
            totalAmount
        )
    )

    @After
    fun stop() = engine.backend.stop()

    @Test
    fun `the selection is priced by the stand-in and priced again when a quantity changes`() {
        // The week is opened and all three items are chosen before the basket is observed, so the
        // first basket already prices both recipes and the add-on.
        engine.open(week)
        engine.perform(Action.AddCourse("r-101", week, sub))
        engine.perform(Action.AddCourse("r-107", week, sub))
        engine.perform(Action.AddAddon("a-203", week, sub))
        val baskets = getBasketInfo.observe(WeekId(week, sub)).test()

        val first = baskets.awaitBasket(1).boxCosts
        // Box 59.94 (3 meals for 2) with WELCOME20 (-11.98); r-107's surcharge 4.99 a serving for 2; the subscribed
        // juice 4.99 and the garlic bread 3.99; shipping 10.99; Anna's 20.00 of cash credits.
        assertEquals(BoxCostsInfo.PlanCost(3, 2, 5994, first.plan.coupon), first.plan)
        assertEquals("WELCOME20" to 1198, first.plan.coupon!!.couponCode to first.plan.coupon!!.couponMoneyValue)
        assertEquals(listOf(998), first.extras.filterIsInstance<BoxCostsInfo.ExtraCost.Surcharged>().map { it.amount })
        assertEquals(
            mapOf("US-ADD-JUICE" to 499, "US-ADD-GARLIC" to 399),
            first.extras.filterIsInstance<BoxCostsInfo.ExtraCost.Addon>().associate { it.handle to it.amount }
        )
        // Shipping is not discounted here, and the 20.00 of credits are reported as
        // topUpCashBalance rather than taken off the total.
        assertEquals(listOf(1099, 0, 2000), listOf(first.shippingAmount, first.shippingDiscountAmount, first.topUpCashBalance))
        // Before discount: 5994 + 998 + 499 + 399 + 1099 = 8989. Taking off the voucher's 1198
        // gives 7791, with the credits not subtracted.
        assertEquals(8989 to 7791, first.totalBeforeDiscount to first.total)

        // Adding the same add-on again raises its quantity instead of adding a second line, and it
        // triggers a second pricing.
        engine.perform(Action.AddAddon("a-203", week, sub))
        val second = baskets.awaitBasket(2).boxCosts
        // Two garlic breads at 399 each make 798, and the total grows by one 399 to 8190.
        assertEquals(798, second.extras.filterIsInstance<BoxCostsInfo.ExtraCost.Addon>().single { it.handle == "US-ADD-GARLIC" }.amount)
        assertEquals(7791 + 399, second.total)
        baskets.dispose()
    }

    /**
     * Waits for count emissions, fails on any error, and returns the count-th basket (1-based), so
     * each call reads the basket of one pricing.
     */
    private fun io.reactivex.rxjava3.observers.TestObserver<BasketInfo>.awaitBasket(count: Int): BasketInfo {
        awaitCount(count)
        assertNoErrors()
        return values()[count - 1]
    }
}
