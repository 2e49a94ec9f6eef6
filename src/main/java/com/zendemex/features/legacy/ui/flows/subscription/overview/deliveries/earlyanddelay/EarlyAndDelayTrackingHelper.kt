/*
 * Sends analytics events when a user taps the tracking link in, or dismisses, an early or delayed
 * delivery banner. Each public method builds a parameter map by zipping the matching banner use
 * case with the customer and taking the first pair. On success it sends that map through GA4 with
 * a pipe-joined label; on error it only logs. Each subscription is added to the caller's
 * CompositeDisposable, so disposing it cancels any event still pending. The screen name on every
 * event comes from the delegated ScreenNameTracker.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.earlyanddelay

import com.zendemex.calendar.HFCalendar
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.usecase.GetDelayedBannerUseCase
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.usecase.GetEarlyBannerUseCase
import com.zendemex.rx.extensions.addTo
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.addGtmParams
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import timber.log.Timber
import javax.inject.Inject

/**
 * ScreenNameTracker is delegated to screenTracker, so the screenName read in sendTheAnalyticsEvent
 * is whatever that tracker holds when an event is sent, not when the helper was built.
 */
class EarlyAndDelayTrackingHelper @Inject constructor(
    private val screenTracker: ScreenNameTracker,
    private val getDelayedBannerUseCase: GetDelayedBannerUseCase,
    private val getEarlyBannerUseCase: GetEarlyBannerUseCase,
    private val customerRepository: CustomerRepository,
    private val deliveryFormatter: DeliveryFormatter,
    private val hfAnalytics: HFAnalytics
) : ScreenNameTracker by screenTracker {

    /**
     * Sends the delayed-banner click event under the delivery tracking category. If the current
     * banner for these ids is not Delayed, getDelayedEventParameters fails, the error is logged
     * and no event is sent.
     */
    fun sendTrackItNowClickEventFromBannerForDelayedStatus(
        subscriptionId: String,
        deliveryDateId: String,
        disposable: CompositeDisposable
    ) {
        getDelayedEventParameters(
            eventName = MY_DELIVERIES_BANNER_CLICK,
            subscriptionId = subscriptionId,
            deliveryDateId = deliveryDateId
        )
            .withDefaultSchedulers()
            .subscribe(
                { map ->
                    sendTheAnalyticsEvent(
                        eventName = MY_DELIVERIES_BANNER_CLICK,
                        eventCategory = DELIVERY_TRACKING_EVENT_CATEGORY,
                        eventAction = "delayed|bannerTrackingLinkClick",
                        parameters = map
                    )
                },
                { logError(it) }
            ).addTo(disposable)
    }

    /**
     * Early counterpart of the delayed click event: same event name and category, with the action
     * prefixed "early". A banner that is not Early makes the Single fail, so nothing is sent.
     */
    fun sendTrackItNowClickEventFromBannerForEarlyStatus(
        subscriptionId: String,
        deliveryDateId: String,
        disposable: CompositeDisposable
    ) {
        getEarlyEventParameters(
            eventName = MY_DELIVERIES_BANNER_CLICK,
            subscriptionId = subscriptionId,
            deliveryDateId = deliveryDateId
        )
            .withDefaultSchedulers()
            .subscribe(
                { map ->
                    sendTheAnalyticsEvent(
                        eventName = MY_DELIVERIES_BANNER_CLICK,
                        eventCategory = DELIVERY_TRACKING_EVENT_CATEGORY,
                        eventAction = "early|bannerTrackingLinkClick",
                        parameters = map
                    )
                },
                { logError(it) }
            ).addTo(disposable)
    }

    /**
     * Dismiss events use the delivery status category and put the status after the action verb
     * ("bannerDismiss|delayed"), the reverse of the click actions.
     */
    fun sendBannerDismissEventForDelayedStatus(
        subscriptionId: String,
        deliveryDateId: String,
        disposable: CompositeDisposable
    ) {
        getDelayedEventParameters(
            eventName = STATUS_DISMISS,
            subscriptionId = subscriptionId,
            deliveryDateId = deliveryDateId
        )
            .withDefaultSchedulers()
            .subscribe(
                { map ->
                    sendTheAnalyticsEvent(
                        eventName = STATUS_DISMISS,
                        eventCategory = DELIVERY_STATUS_EVENT_CATEGORY,
                        eventAction = "bannerDismiss|delayed",
                        parameters = map
                    )
                },
                { logError(it) }
            ).addTo(disposable)
    }

    /**
     * Same flow as the delayed dismiss, but it reads the early banner and needs it to be Early.
     */
    fun sendBannerDismissEventForEarlyStatus(
        subscriptionId: String,
        deliveryDateId: String,
        disposable: CompositeDisposable
    ) {
        getEarlyEventParameters(
            eventName = STATUS_DISMISS,
            subscriptionId = subscriptionId,
            deliveryDateId = deliveryDateId
        )
            .withDefaultSchedulers()
            .subscribe(
                { map ->
                    sendTheAnalyticsEvent(
                        eventName = STATUS_DISMISS,
                        eventCategory = DELIVERY_STATUS_EVENT_CATEGORY,
                        eventAction = "bannerDismiss|early",
                        parameters = map
                    )
                },
                { logError(it) }
            ).addTo(disposable)
    }

    private fun getDelayedEventParameters(
        eventName: String,
        subscriptionId: String,
        deliveryDateId: String
    ): Single<Map<String, String>> {
        // zip pairs the first banner emission with the first customer emission, and firstOrError
        // keeps only that pair, so later banner updates are ignored. If either source completes
        // without emitting, the Single fails with an error that the caller's error handler logs.
        return Observable
            .zip(
                getDelayedBannerUseCase.observe(
                    GetDelayedBannerUseCase.Params(subscriptionId, deliveryDateId)
                ),
                customerRepository.getCustomer(),
                BiFunction { banner: DeliveryBanner, customer: Customer -> banner to customer }
            )
            .firstOrError()
            .withDefaultSchedulers()
            .map { (banner, customer) ->
                when (banner) {
                    is DeliveryBanner.Delayed -> {
                        // The delayed banner's new date is nullable. Null yields "deliveryDateNA"
                        // for availability and the literal "na" for the new date, so every key is
                        // still present.
                        val newDeliveryDate = banner.newDeliveryDate

                        // "event" and "event_name" both carry eventName. Loyalty is the customer's
                        // boxesReceived count as text, and hf_week is the calendar week at mapping
                        // time, not at click time.
                        mapOf(
                            "event" to eventName,
                            "event_name" to eventName,
                            "subscription_id" to subscriptionId,
                            "customer_id" to customer.id,
                            "loyalty" to customer.boxesReceived.toString(),
                            "hf_week" to HFCalendar.YearWeek.now().toString(),
                            "new_delivery_date_available" to (
                                if (newDeliveryDate != null) {
                                    "deliveryDateAvailable"
                                } else {
                                    "deliveryDateNA"
                                }
                                ),
                            "new_delivery_date" to (
                                newDeliveryDate
                                    ?.let(deliveryFormatter::formatDateWithNoSpace)
                                    ?: "na"
                                ),
                            "old_delivery_date" to deliveryFormatter.formatDateWithNoSpace(banner.deliveryDate)
                        )
                    }

                    else -> {
                        // Throwing inside map turns into onError on the Single, so a banner of the
                        // wrong type ends in logError instead of a crash.
                        throw IllegalStateException("The delivery banner is not Delayed")
                    }
                }
            }
    }

    private fun getEarlyEventParameters(
        eventName: String,
        subscriptionId: String,
        deliveryDateId: String
    ): Single<Map<String, String>> {
        return Observable
            .zip(
                getEarlyBannerUseCase.observe(
                    GetEarlyBannerUseCase.Params(subscriptionId, deliveryDateId)
                ),
                customerRepository.getCustomer(),
                BiFunction { banner: DeliveryBanner, customer: Customer -> banner to customer }
            )
            .firstOrError()
            .map { (banner, customer) ->
                when (banner) {
                    is DeliveryBanner.Early -> {
                        // An Early banner's new date is formatted without a null check, so
                        // availability is always "deliveryDateAvailable" in this branch.
                        mapOf(
                            "event" to eventName,
                            "event_name" to eventName,
                            "subscription_id" to subscriptionId,
                            "customer_id" to customer.id,
                            "loyalty" to customer.boxesReceived.toString(),
                            "hf_week" to HFCalendar.YearWeek.now().toString(),
                            "new_delivery_date_available" to "deliveryDateAvailable",
                            "new_delivery_date" to deliveryFormatter.formatDateWithNoSpace(banner.newDeliveryDate),
                            "old_delivery_date" to deliveryFormatter.formatDateWithNoSpace(banner.deliveryDate)
                        )
                    }

                    else -> {
                        throw IllegalStateException("The delivery banner is not Early")
                    }
                }
            }
    }

    /**
     * Any missing key becomes an empty string, so the label keeps all six slots. Both builders set
     * all six keys, so for their maps no slot is empty unless a value itself is empty.
     */
    private fun getLabel(eventParams: Map<String, String>): String {
        val subscriptionId = eventParams["subscription_id"].orEmpty()
        val loyalty = eventParams["loyalty"].orEmpty()
        val currentWeek = eventParams["hf_week"].orEmpty()
        val deliveryDateAvailable = eventParams["new_delivery_date_available"].orEmpty()
        val originalDeliveryDateFormatted = eventParams["old_delivery_date"].orEmpty()
        val newDeliveryDateFormatted = eventParams["new_delivery_date"].orEmpty()

        return getLabel(
            subscriptionId = subscriptionId,
            loyalty = loyalty,
            currentWeek = currentWeek,
            deliveryDateAvailable = deliveryDateAvailable,
            originalDeliveryDateFormatted = originalDeliveryDateFormatted,
            newDeliveryDateFormatted = newDeliveryDateFormatted
        )
    }

    /**
     * Joins the six values with "|" in fixed order: subscription, loyalty, week, availability, old
     * date, new date. For example, a delayed banner with no new date, subscription "S1" and 3
     * boxes gives "S1|3|<week>|deliveryDateNA|<old date>|na".
     */
    private fun getLabel(
        subscriptionId: String,
        loyalty: String,
        currentWeek: String,
        deliveryDateAvailable: String,
        originalDeliveryDateFormatted: String,
        newDeliveryDateFormatted: String
    ): String =
        "$subscriptionId|$loyalty|$currentWeek|$deliveryDateAvailable|$originalDeliveryDateFormatted|$newDeliveryDateFormatted"

    private fun sendTheAnalyticsEvent(
        eventName: String,
        eventCategory: String,
        eventAction: String,
        parameters: Map<String, String>
    ) {
        // The event is built with the delegated screen name and the event name. The GA4 block adds
        // the action, label and category first, then the whole parameter map.
        AnalyticsEvent(
            screenName,
            eventName
        ).withGa4(
            Tribe.WAC
        ) {
            // The GTM fields reuse differently named slots: the action goes into eventName, the
            // pipe label into boxType, and the category into tag.
            addGtmParams(
                eventName = eventAction,
                boxType = getLabel(parameters),
                tag = eventCategory
            )

            // The raw map is added after the GTM params, so its "event" and "event_name" entries
            // sit alongside the action passed as the GTM eventName.
            addParameters(parameters)

            // Sending happens inside the builder block, after all parameters are attached, and
            // targets the Firebase tracker class.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    private fun logError(it: Throwable) {
        // Failures from missing data or a mismatched banner type are only logged under this tag;
        // none is reported to the user or retried.
        Timber.tag("EarlyAndDelayTrackingHelper").e(it)
    }

    companion object {
        /**
         * Used as the tag for both banner-click events.
         */
        private const val DELIVERY_TRACKING_EVENT_CATEGORY = "deliveryTracking"
        /**
         * Used as the tag for both dismiss events.
         */
        private const val DELIVERY_STATUS_EVENT_CATEGORY = "deliveryStatus"

        /**
         * Shared by the early and delayed click events; only the action string tells the two
         * apart.
         */
        private const val MY_DELIVERIES_BANNER_CLICK = "DeliveryTracking_MyDeliveriesBannerClick"
        /**
         * Shared by the early and delayed dismiss events; the action suffix carries the status.
         */
        private const val STATUS_DISMISS = "DeliveryTracking_StatusDismiss"
    }
}
