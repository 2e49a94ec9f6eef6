/*
 * Turns each analytics command from the single-week screen into one tracking event and passes it
 * to the Firebase-qualified processor. execute zips the customer stream with the delivery status
 * info of the command's week. It builds the event from the command and both values inside the zip
 * function, then tracks it from a Completable. The returned Observable therefore never emits a
 * SingleWeekEvent.Internal; it only completes or errors. Private helpers turn a delivery status
 * into a status label, extract the ultimate cut-off date and build the ultimate-unpause event.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.benefitbanner.api.analytics.event.BannerClickEvent
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceAddonsCarrouselEvent
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceOrderContentCarrouselEvent
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceShopTheMarketCTAEvent
import com.zendemex.features.menuviewinterface.analytics.SelectMealsEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.single.week.analytics.CookItButtonClickEvent
import com.zendemex.single.week.analytics.EditDeliveryClickedEvent
import com.zendemex.single.week.analytics.NeedHelpClickEvent
import com.zendemex.single.week.analytics.OrderFeedbackAnswerEvent
import com.zendemex.single.week.analytics.OrderFeedbackCardCloseEvent
import com.zendemex.single.week.analytics.OrderFeedbackCardShowEvent
import com.zendemex.single.week.analytics.OrderSummaryClickedEvent
import com.zendemex.single.week.analytics.OrderSummaryInfoClickedEvent
import com.zendemex.single.week.analytics.RateRecipesClickEvent
import com.zendemex.single.week.analytics.ReportIssueButtonClickEvent
import com.zendemex.single.week.analytics.SingleWeekSeenEvent
import com.zendemex.single.week.analytics.UltimateUnpauseClickedEvent
import com.zendemex.single.week.analytics.UndonateClickedEvent
import com.zendemex.single.week.analytics.UnskipClickedEvent
import com.zendemex.single.week.domain.mapper.DeliveryCutOffStatusMapper
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

/**
 * Holds only injected collaborators and no mutable fields, so each execute call builds its own
 * stream.
 */
@Suppress("TooManyFunctions")
class SingleWeekAnalyticsEventMiddleware @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val deliveryCutOffStatusMapper: DeliveryCutOffStatusMapper,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val dateTimeUtils: DateTimeUtils,
    private val screenTracker: ScreenNameTracker
) : SimpleMiddleware<SingleWeekCommand.Analytics, SingleWeekEvent.Internal> {

    /**
     * Nothing happens until the result is subscribed. zip pairs the n-th customer with the n-th
     * delivery status info, so one event is built and tracked per pair, and nothing is tracked if
     * either source completes without emitting. Any exception thrown in the zip function, such as
     * the requireNotNull in the ultimate-unpause helper, reaches subscribers as an error.
     * flatMapCompletable plus toObservable discard the tracked event, so the stream emits no
     * items.
     */
    @Suppress("LongMethod", "LongParameterList")
    override fun execute(command: SingleWeekCommand.Analytics): Observable<SingleWeekEvent.Internal> =
        Observable.zip(
            customerRepository.getCustomer(),
            deliveryStatusInfoProvider.getDeliveryStatusInfo(command.weekId),
            BiFunction<Customer, DeliveryStatusInfo, TrackingEvent> { customer, deliveryStatusInfo ->
                val yearWeek = HFCalendar.YearWeek.now().toString()
                // Delivery status info is fetched for every command, even in branches that never
                // read it, so a failure there also stops events like the order feedback ones from
                // being tracked.
                val weekDeliveryStatus = deliveryStatusInfo.deliveryStatus
                val weekDeliveryInfo = deliveryStatusInfo.deliveryInfo
                // This subscription id comes from the delivery info; the carousel and market
                // branches use the command's own subscriptionId instead.
                val subscriptionId = weekDeliveryInfo.subscriptionId

                // Used as an expression without an else branch, so it must cover every Analytics
                // subtype; a new command type needs a branch here before the code compiles.
                when (command) {
                    is SingleWeekCommand.Analytics.SendUnskipClickedEvent -> UnskipClickedEvent(
                        weekId = command.weekId,
                        subscriptionId = subscriptionId
                    )
                    is SingleWeekCommand.Analytics.SendUndonateClickedEvent -> UndonateClickedEvent(
                        weekId = command.weekId,
                        subscriptionId = subscriptionId,
                        customerId = customer.id,
                        loyalty = customer.boxesReceived,
                        currentWeek = yearWeek
                    )
                    is SingleWeekCommand.Analytics.SendEditDeliveryClickedEvent -> EditDeliveryClickedEvent(
                        weekId = command.weekId,
                        subscriptionId = subscriptionId,
                        customerId = customer.id,
                        loyalty = customer.boxesReceived,
                        weekStatus = getStatusText(weekDeliveryStatus)
                    )
                    is SingleWeekCommand.Analytics.SendOrderSummaryClickedEvent -> OrderSummaryClickedEvent(
                        weekId = command.weekId,
                        subscriptionId = subscriptionId
                    )
                    is SingleWeekCommand.Analytics.SendOrderSummaryInfoClickedEvent -> OrderSummaryInfoClickedEvent(
                        weekId = command.weekId,
                        subscriptionId = subscriptionId
                    )
                    is SingleWeekCommand.Analytics.SendWalletClickedEvent -> BannerClickEvent(
                        screenName = MY_DELIVERIES_SCREEN_NAME,
                        trackingInfo = command.trackingInfo
                    )
                    is SingleWeekCommand.Analytics.SendUltimateUnpauseClickedEvent -> getUltimateUnpauseClickedEvent(
                        weekId = command.weekId,
                        deliveryStatusInfo = deliveryStatusInfo
                    )
                    is SingleWeekCommand.Analytics.SendChangeMealsClickedEvent -> SelectMealsEvent(
                        weekId = WeekId(id = command.weekId, subscriptionId = subscriptionId),
                        customerId = customer.id,
                        loyalty = customer.boxesReceived.toString(),
                        weekStatus = getStatusText(weekDeliveryStatus),
                        clickEntryPoint = command.clickEntryPoint,
                        cutOffStatus = deliveryCutOffStatusMapper.map(
                            cutOffDate = weekDeliveryInfo.dates.cutOffDate,
                            deliveryStatus = weekDeliveryStatus
                        ),
                        personalCutOffDate = weekDeliveryInfo.dates.cutOffDate,
                        ultimateCutOffDate = getUltimateCutOffDate(weekDeliveryStatus)
                            ?: ANALYTICS_DEFAULT_VALUE,
                        mealChoice = command.mealChoiceStatus
                    )
                    is SingleWeekCommand.Analytics.SendSelectedCourseClickedEvent -> {
                        // The selected course element records which recipe was tapped; the week id
                        // pairs the command's week with the command's subscription id.
                        val elementType =
                            MenuViewInterfaceOrderContentCarrouselEvent.Element.SelectedCourse(
                                recipeId = command.selectedRecipeId
                            )
                        MenuViewInterfaceOrderContentCarrouselEvent(
                            weekId = WeekId(
                                id = command.weekId,
                                subscriptionId = command.subscriptionId
                            ),
                            element = elementType
                        )
                    }
                    is SingleWeekCommand.Analytics.SendAddonsClickedEvent -> {
                        // Addon clicks reuse the addons carousel event with an Addon element
                        // holding the recipe id.
                        val addon =
                            MenuViewInterfaceAddonsCarrouselEvent.Element.Addon(command.recipeId)
                        MenuViewInterfaceAddonsCarrouselEvent(
                            weekId = WeekId(
                                id = command.weekId,
                                subscriptionId = command.subscriptionId
                            ),
                            element = addon
                        )
                    }
                    is SingleWeekCommand.Analytics.SendViewModeBannerClickedEvent -> {
                        // The element is passed positionally; BrowseMoreCard marks the banner
                        // click within the same order-content carousel event used for selected
                        // courses.
                        MenuViewInterfaceOrderContentCarrouselEvent(
                            weekId = WeekId(
                                id = command.weekId,
                                subscriptionId = command.subscriptionId
                            ),
                            MenuViewInterfaceOrderContentCarrouselEvent.Element.BrowseMoreCard
                        )
                    }
                    is SingleWeekCommand.Analytics.SendMarketCTAClickedEvent -> {
                        // This event carries only the week id, with no element.
                        MenuViewInterfaceShopTheMarketCTAEvent(
                            weekId = WeekId(
                                id = command.weekId,
                                subscriptionId = command.subscriptionId
                            )
                        )
                    }
                    is SingleWeekCommand.Analytics.SendMarketCardClickedEvent -> {
                        // Market card clicks share the addons carousel event type and are told
                        // apart from addon clicks only by the ShopTheMarket element.
                        MenuViewInterfaceAddonsCarrouselEvent(
                            weekId = WeekId(
                                id = command.weekId,
                                subscriptionId = command.subscriptionId
                            ),
                            element = MenuViewInterfaceAddonsCarrouselEvent.Element.ShopTheMarket
                        )
                    }
                    is SingleWeekCommand.Analytics.SendOrderFeedbackCardShowEvent -> OrderFeedbackCardShowEvent(
                        weekId = command.weekId
                    )
                    is SingleWeekCommand.Analytics.SendOrderFeedbackAnswerEvent -> OrderFeedbackAnswerEvent(
                        weekId = command.weekId,
                        answer = command.answer.text
                    )
                    is SingleWeekCommand.Analytics.SendOrderFeedbackCardCloseEvent -> OrderFeedbackCardCloseEvent(
                        weekId = command.weekId
                    )
                    is SingleWeekCommand.Analytics.SendNeedHelpClickEvent -> NeedHelpClickEvent(
                        weekId = command.weekId
                    )
                    is SingleWeekCommand.Analytics.SendRateMyRecipesClickEvent -> RateRecipesClickEvent(
                        weekId = command.weekId
                    )
                    is SingleWeekCommand.Analytics.SendCookItButtonClickEvent -> CookItButtonClickEvent(
                        weekId = command.weekId,
                        recipeId = command.recipeId,
                        recipePosition = command.recipePosition
                    )
                    is SingleWeekCommand.Analytics.SendReportIssueButtonClickEvent -> ReportIssueButtonClickEvent(
                        weekId = command.weekId,
                        recipeId = command.recipeId,
                        recipePosition = command.recipePosition
                    )
                    is SingleWeekCommand.Analytics.SendSingleDeliverySeenEvent -> {
                        // This is a side effect inside the zip function. The open-screen event is
                        // sent while the seen event is being built, so it fires once per zipped
                        // pair and before the seen event is tracked.
                        screenTracker.sendOpenScreenEvent(MY_DELIVERIES_SCREEN_NAME)
                        // Most fields come from command.info. hfWeek is the current year-week,
                        // customerId comes from the customer, and the subscription id and personal
                        // cut-off date come from the fetched delivery info. bellIcon is always
                        // n/a. entryPoint is DeepLinks for any non-null deeplink action and
                        // HomeOrderCard for null.
                        SingleWeekSeenEvent(
                            weekStatus = command.info.weekStatus,
                            hfWeek = yearWeek,
                            customerId = customer.id,
                            subscriptionId = subscriptionId,
                            weekEditable = command.info.weekEditable,
                            cutOff = command.info.cutOffStatus,
                            personalCutoffDate = weekDeliveryInfo.dates.cutOffDate,
                            mealChoice = command.info.mealChoice,
                            ultimateCutoffDate = command.info.ultimateCutOffDate,
                            bellIcon = ANALYTICS_DEFAULT_VALUE,
                            entryPoint = command.info.deeplinkAction.toEntryPoint()
                        )
                    }
                }
            }
        ).flatMapCompletable { Completable.fromAction { trackingEventProcessor.track(it) } }
            .toObservable()

    /**
     * Only valid for an UltimateUnpause delivery status. For any other status, requireNotNull
     * throws IllegalArgumentException, which execute surfaces as a stream error, and no event is
     * tracked.
     */
    private fun getUltimateUnpauseClickedEvent(
        weekId: String,
        deliveryStatusInfo: DeliveryStatusInfo
    ): UltimateUnpauseClickedEvent {
        val ultimateCutOffDate = getUltimateCutOffDate(deliveryStatusInfo.deliveryStatus)
        requireNotNull(ultimateCutOffDate)

        // Counted to the ultimate cut-off date, not to the personal cut-off date in the delivery
        // info.
        val daysToUltimate = dateTimeUtils.remainingDays(ultimateCutOffDate)
        // The default delivery date is parsed with DATE_FORMAT and reformatted twice below: once
        // to compact year-month-day digits and once to the full weekday name.
        val date = deliveryStatusInfo.deliveryInfo.dates.defaultDeliveryDate

        return UltimateUnpauseClickedEvent(
            weekId = weekId,
            originalDeliveryDate = dateTimeUtils.reformatDate(date, DATE_FORMAT, ANALYTICS_DATE_FORMAT),
            originalDeliveryDay = dateTimeUtils.reformatDate(date, DATE_FORMAT, DAY_OF_WEEK_FORMAT),
            daysUntilCutOff = daysToUltimate
        )
    }

    /**
     * Yields the ultimate cut-off date only when the status is UltimateUnpause, and null for every
     * other status; SelectMealsEvent replaces that null with n/a.
     */
    private fun getUltimateCutOffDate(deliveryStatus: DeliveryStatus): String? =
        (deliveryStatus as? DeliveryStatus.UltimateUnpause)?.ultimateCutoffDate

    /**
     * The checks run in order and the first matching type wins. Any status that is none of the
     * four listed types, including UltimateUnpause unless it extends one of them, is reported as
     * unknown.
     */
    private fun getStatusText(deliveryStatus: DeliveryStatus): String {
        return when (deliveryStatus) {
            is DeliveryStatus.Paused -> "paused"
            is DeliveryStatus.Upcoming -> "active"
            is DeliveryStatus.ReadyToCook -> "delivered"
            is DeliveryStatus.Donated -> "donated"
            else -> "unknown"
        }
    }

    private companion object {
        /**
         * Used both as the screen of the wallet BannerClickEvent and as the screen name sent by
         * screenTracker when the single delivery is seen.
         */
        private const val MY_DELIVERIES_SCREEN_NAME = "My Deliveries"
        /**
         * This is sent in place of values that do not apply. bellIcon always gets this value.
         */
        private const val ANALYTICS_DEFAULT_VALUE = "n/a"
        /**
         * Pattern the default delivery date must match to be reformatted: date and time with a
         * numeric zone offset.
         */
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
        /**
         * Eight digits, year then month then day, with no separators.
         */
        private const val ANALYTICS_DATE_FORMAT = "yyyyMMdd"
        /**
         * Full weekday name pattern, used for the original delivery day.
         */
        private const val DAY_OF_WEEK_FORMAT = "EEEE"
    }
}
