/*
 * Drives the price summary widget by subscribing to one week's price summary stream and publishing
 * each new model into Compose state. Each distinct emission goes to onSuccess, which sends
 * analytics, finishes the tracer, notifies the caller, requests price monitoring data and clears
 * the feedback bar. Failures go to onError, where the cart revamp flag chooses between an inline
 * Error model and a feedback bar plus the caller's callback. initializer must run before anything
 * appears. The subscriptions made here are held in one CompositeDisposable until onCleared, which
 * also re-arms the one-time seen event.
 */
package com.zendemex.core.pricesummary.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.cartrevamp.CartRevampVariationsProvider
import com.zendemex.core.pricesummary.domain.analytics.OrderSummaryEOSSeenKey
import com.zendemex.core.pricesummary.domain.analytics.ShoppingActionsCartScrollEventKey
import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.domain.performance.PriceDetailsTracer
import com.zendemex.core.pricesummary.ui.providers.PriceSummaryInfoUiModelProvider
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryTitleUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryUiModel
import com.zendemex.design.component.feedbackbar.FeedbackBarButtonColor
import com.zendemex.design.component.feedbackbar.FeedbackBarButtonType
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarButton
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.price.summary.api.ui.FeedbackBarComponent
import com.zendemex.food.price.summary.api.ui.FeedbackBarConfig
import com.zendemex.food.price.summary.api.ui.PriceSummaryComponent
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.price.monitoring.PriceMonitoringEvent
import com.zendemex.price.monitoring.domain.GetPriceMonitoringTrackingInfo
import com.zendemex.price.monitoring.model.PriceJourney
import com.zendemex.price.monitoring.model.PriceWidget
import com.zendemex.rx.extensions.addTo
import com.zendemex.rx.extensions.subscribeOnError
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.usecase.Mapper

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

/**
 * Price monitoring events go through the Firebase-qualified trackingEventProcessor, while every
 * other analytics key goes through foodTracker.
 */
class PriceSummaryViewModel(
    private val titleMapper: Mapper<PricingDetailsMode, PriceSummaryTitleUiModel>,
    private val priceSummaryInfoUiModelProvider: PriceSummaryInfoUiModelProvider,
    private val priceDetailsTracer: PriceDetailsTracer,
    private val screenInfoProvider: ScreenInfoProvider,
    private val weekIdProvider: WeekIdProvider,
    private val foodTracker: FoodTracker,
    private val feedbackBarComponent: FeedbackBarComponent,
    private val simpleStringProvider: SimpleStringProvider,
    private val cartRevampFeatureFlagState: CartRevampFeatureFlagState,
    private val cartRevampExperiment: CartRevampVariationsProvider,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val priceMonitoringTrackingInfo: GetPriceMonitoringTrackingInfo
) : PriceSummaryComponent {

    // Lets the order summary seen event fire only once until the component is cleared
    private val isTrackingEvent = AtomicBoolean(true)
    /**
     * Holds Nothing until the first emission; only onSuccess and the flag-on error branch write
     * it.
     */
    private val _state: MutableState<PriceSummaryUiModel> = mutableStateOf<PriceSummaryUiModel>(PriceSummaryUiModel.Nothing)
    private val compositeDisposable = CompositeDisposable()
    val state: State<PriceSummaryUiModel> = _state

    /**
     * Each call adds a new subscription without dropping earlier ones, so two calls keep two
     * streams writing the same state until onCleared.
     */
    override fun initializer(
        weekId: WeekId,
        onLoaded: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // distinctUntilChanged drops an emission equal to the previous one, so an unchanged
        // summary does not rerun the tracer, onLoaded or the price monitoring request.
        priceSummaryInfoUiModelProvider
            .observe(weekId)
            .withDefaultSchedulers()
            .distinctUntilChanged()
            .subscribe(
                { (priceSummaryUiModel, pricingDetailsMode) ->
                    onSuccess(weekId, pricingDetailsMode, priceSummaryUiModel, onLoaded)
                },
                { throwable -> this.onError(throwable, onError) }
            ).addTo(compositeDisposable)
    }

    /**
     * clear, unlike dispose, leaves the CompositeDisposable reusable, so initializer can subscribe
     * again afterwards.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        isTrackingEvent.set(true)
    }

    /**
     * allocate runs on every scroll end, but the scroll event is sent only while content is shown,
     * so Nothing and Error states send nothing.
     */
    override fun onScrollEnd() {
        cartRevampExperiment.allocate()
        val value = state.value
        if (value is PriceSummaryUiModel.Content) {
            track(
                ShoppingActionsCartScrollEventKey(
                    screenInfoProvider,
                    weekIdProvider,
                    value.priceDetailsMode
                )
            )
        }
    }

    /**
     * Tracker failures are logged, not passed to the caller, and the subscription lives until
     * onCleared.
     */
    fun track(key: FoodEventKey) {
        foodTracker
            .track(key)
            .subscribeOnError { Timber.e(it) }
            .addTo(compositeDisposable)
    }

    /**
     * Analytics run before the state update, and the tracer finishes only after the new model is
     * set.
     */
    private fun onSuccess(
        weekId: WeekId,
        pricingDetailsMode: PricingDetailsMode,
        priceSummaryUiModel: PriceSummaryUiModel,
        onLoaded: () -> Unit
    ) {
        priceDetailsAnalytics(weekId, pricingDetailsMode)
        _state.value = priceSummaryUiModel
        priceDetailsTracer.onFinished()
        onLoaded()
        trackPriceMonitoringEvent(weekId)
        // Passing null removes any error bar left by an earlier failure in the flag-off branch.
        feedbackBarComponent.update(null)
    }

    /**
     * Both branches log the error and mark the trace as failed.
     */
    private fun onError(
        throwable: Throwable,
        onError: (Throwable) -> Unit
    ) {
        Timber.e(throwable)
        priceDetailsTracer.onError()
        // With the flag on, the error is shown inline under the first-editable-week title and the
        // caller's onError is not invoked. With the flag off, _state keeps its previous value and
        // the error surfaces as a feedback bar.
        if (cartRevampFeatureFlagState.isEnabled()) {
            _state.value = PriceSummaryUiModel.Error(
                titleMapper.apply(PricingDetailsMode.FirstEditableWeek),
                simpleStringProvider.getString("myMenu.editableOrderSummary.pricing.error"),
                simpleStringProvider.getString("myMenu.editableOrderSummary.pricing.retry")
            )
        } else {
            feedbackBarComponent.update(errorFeedbackBar())
            onError(throwable)
        }
    }

    /**
     * Builds an Error-variant bar with a secondary retry button on a transparent background with
     * error-coloured text and border.
     */
    private fun errorFeedbackBar() = FeedbackBarConfig(
        simpleStringProvider.getString("myMenu.editableOrderSummary.error"),
        ZestFeedbackBarButton(
            buttonType = FeedbackBarButtonType.Secondary,
            text = simpleStringProvider.getString("myMenu.editableOrderSummary.retry"),
            colors = FeedbackBarButtonColor(
                backgroundColor = Functional.transparent,
                contentColor = Functional.error600,
                borderColor = Functional.error300,
                rippleColor = Functional.error600
            ),
            onClick = {}
        ),
        ZestFeedbackBarVariant.Error,
        null
    )

    private fun priceDetailsAnalytics(
        weekId: WeekId,
        pricingDetailsMode: PricingDetailsMode
    ) {
        // getAndSet returns true only for the first call after construction or onCleared. Three
        // emissions in one cycle therefore send exactly one OrderSummaryEOSSeenKey.
        if (isTrackingEvent.getAndSet(false)) {
            track(OrderSummaryEOSSeenKey(weekId, pricingDetailsMode))
        }
    }

    /**
     * Runs on every distinct emission, so each changed summary triggers a fresh lookup.
     */
    private fun trackPriceMonitoringEvent(weekId: WeekId) {
        // Only subscribeOn is applied, so the success callback runs on whatever thread the source
        // emits on, not necessarily the main thread. Failures are only logged.
        priceMonitoringTrackingInfo.get(
            GetPriceMonitoringTrackingInfo.Params(weekId)
        ).subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // Screen, widget and journey are fixed here; only the fetched tracking info
                    // varies with the week.
                    trackingEventProcessor.track(
                        PriceMonitoringEvent(
                            screenName = Screen.CART.label,
                            priceWidget = PriceWidget.CART_SUMMARY,
                            priceJourney = PriceJourney.ACTIVE,
                            priceMonitoringTrackingInfo = it
                        )
                    )
                },
                { Timber.e(it) }
            ).addTo(compositeDisposable)
    }
}
