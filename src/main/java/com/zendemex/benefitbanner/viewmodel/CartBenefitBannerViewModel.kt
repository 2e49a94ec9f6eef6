/*
 * Turns cart benefit banner data and the observed price total into banner content ready to
 * display, and sends analytics events for banner display, banner clicks and savings. The banner
 * flow combines the latest cart banner info with the latest price and runs that upstream work on
 * the injected dispatcher. It then picks either a plain title for a zero price or a revamped title
 * that includes the formatted discount. The tracking calls fetch tracking info through Rx and send
 * an event only when that info differs from the default. All Rx subscriptions go into one
 * CompositeDisposable, which is disposed when the view model is cleared.
 */
package com.zendemex.benefitbanner.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.benefitbanner.BenefitBannerInfoProvider
import com.zendemex.benefitbanner.api.analytics.BenefitBannerTrackingInfoProvider
import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import com.zendemex.benefitbanner.api.model.BannerSource
import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.benefitbanner.domain.analytics.BannerTrackingHelper
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.editableordersummary.analytics.OrderSummarySavingsDisplayKey
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.price.summary.api.domain.PriceSummaryBenefitsComponent
import com.zendemex.food.price.summary.api.domain.PriceTotalAmountProvider
import com.zendemex.rx.extensions.addTo
import com.zendemex.rx.extensions.subscribeOnError
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class CartBenefitBannerViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val countryProvider: () -> Country,
    private val refresherComponent: PriceSummaryBenefitsComponent,
    private val bannerTrackingHelper: BannerTrackingHelper,
    private val benefitBannerTrackingInfoProvider: BenefitBannerTrackingInfoProvider,
    private val priceTotalAmountProvider: PriceTotalAmountProvider,
    private val benefitBannerInfoProvider: BenefitBannerInfoProvider,
    private val foodTracker: FoodTracker,
) : ViewModel() {
    /**
     * Holds every Rx subscription started by the tracking methods so that onCleared can dispose of
     * them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * The country is resolved once, on the first currency format, and reused after that.
     */
    private val country by lazy {
        countryProvider.invoke()
    }

    /**
     * Only BenefitBannerInfo.Cart values pass the filter. Because of combine, a new BannerContent
     * is emitted whenever either the banner info or the price changes, but only after each has
     * emitted at least once.
     */
    fun benefitsBannerInfoFor(weekId: WeekId): Flow<BannerContent> =
        benefitBannerInfoProvider
            .provide(weekId, BannerSource.CART)
            .filterIsInstance<BenefitBannerInfo.Cart>()
            .combine(flow = priceTotalAmountProvider.observe()) { cartBenefitBannerInfo, price ->
                cartBenefitBannerInfo to price
            }.flowOn(dispatcher)
            .map { (cartBenefitBannerInfo, price) ->
                if (price == 0) {
                    // With a zero price only the plain title is shown, without a message or
                    // savings.
                    BannerContent(title = cartBenefitBannerInfo.title)
                } else {
                    // The price is read as minor units, so 1250 becomes 12.5.
                    val calculatedDiscount = price.asPrice()

                    // The {{discount}} placeholder is filled with the amount formatted without
                    // decimals, while savings keeps the raw float text, for example "12.5".
                    BannerContent(
                        title = cartBenefitBannerInfo.revampTitle.replace(
                            "{{discount}}",
                            withCurrency(calculatedDiscount),
                        ),
                        message = cartBenefitBannerInfo.message,
                        savings = calculatedDiscount.toString())
                }
            }


    /**
     * Float division keeps the fraction, which integer division would drop.
     */
    private fun Int.asPrice(): Float = (this / 100f)

    private fun withCurrency(amount: Float): String {
        return country.formatMoney(amount, showDecimals = false)
    }

    fun onBenefitSwapped() {
        // The refresh is tied to viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            refresherComponent.refreshData()
        }
    }

    fun trackBenefitBannerDisplay(weekId: WeekId) {
        getTrackingInfo(weekId) { trackingInfo ->
            bannerTrackingHelper.trackBannerDisplayEvent(Screen.CART.label, trackingInfo)
        }
    }

    /**
     * Errors from the tracking call are only logged, and the subscription is kept until onCleared.
     */
    fun trackBenefitSavingsDisplay(weekId: WeekId, savings: String) {
        foodTracker
            .track(
                OrderSummarySavingsDisplayKey(
                    weekId.id,
                    savings,
                )
            )
            .subscribeOnError { Timber.e(it) }
            .addTo(disposables)

    }

    fun trackBenefitBannerClicked(weekId: WeekId) {
        getTrackingInfo(weekId) { trackingInfo ->
            bannerTrackingHelper.trackBannerClickEvent(Screen.CART.label, trackingInfo)
        }
    }

    /**
     * Each call makes a new subscription. The callback runs for every emitted info that is not
     * BannerTrackingInfo.DEFAULT, so a default result sends no event, and errors are only logged.
     */
    private fun getTrackingInfo(weekId: WeekId, trackEvent: (BannerTrackingInfo) -> Unit) {
        benefitBannerTrackingInfoProvider.provide(
            weekId.id,
            weekId.subscriptionId,
            Screen.CART.label,

            ).subscribe(
            { trackingInfo ->
                if (trackingInfo != BannerTrackingInfo.DEFAULT) {
                    trackEvent(trackingInfo)
                }
            },
            { error -> Timber.e(error) }
        ).let(disposables::add)
    }

    override fun onCleared() {
        // Cancels any pending tracking subscriptions so that no callback runs after the view model
        // is gone.
        disposables.dispose()
        super.onCleared()
    }
}
