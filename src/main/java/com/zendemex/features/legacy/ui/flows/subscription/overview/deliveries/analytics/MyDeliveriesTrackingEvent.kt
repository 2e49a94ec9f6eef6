/*
 * Models each event the deliveries screen reports as a sealed hierarchy, which
 * MyDeliveriesAnalytics matches exhaustively to pick a strategy or to send the event directly.
 * Groups such as SkipDelivery or EarlyCheckIn declare an abstract week key, so their strategy can
 * read it from any stage. Most groups use WeekId, while DeliveryCheckIn and HolidayShiftDelivery
 * carry plain string ids. Data classes compare by value, and the two objects are singletons.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.features.checkin.early.domain.EarlyCheckInTrackingHelper
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.model.Subscription

/**
 * What happened on the deliveries screen, for its analytics ([MyDeliveriesAnalytics]).
 */
sealed class MyDeliveriesTrackingEvent {

    /**
     * Goes to the only strategy that also receives the analytics disposable container.
     */
    data class ScreenOpened(val weekId: WeekId) : MyDeliveriesTrackingEvent()

    /**
     * Sent directly as "deliveries_loaded", with no parameters.
     */
    object DeliveriesLoaded : MyDeliveriesTrackingEvent()

    /**
     * Sent directly as "app_review_dialog_shown", with no parameters.
     */
    object AppReviewDialogShown : MyDeliveriesTrackingEvent()

    /**
     * Sent directly as "edit_delivery_click", with the week's subscription id as subscription_id
     * and its id as hf_week.
     */
    data class EditDeliveryClicked(val weekId: WeekId) : MyDeliveriesTrackingEvent()

    /**
     * Sent directly as "ultimate_unpause_reminder_shown", with the same two parameters as
     * EditDeliveryClicked.
     */
    data class UltimateUnpauseReminderAnimationPlayed(val weekId: WeekId) : MyDeliveriesTrackingEvent()

    /**
     * A single event with no click or success stages, handled by the reschedule strategy.
     */
    data class RescheduleDelivery(val weekId: WeekId) : MyDeliveriesTrackingEvent()

    /** The weeks of the subscription seen in a session (its start or end). */
    data class FutureWeeks(
        val subscriptionId: String,
        val session: Session,
        val deliveryDates: List<DeliveryDate>,
    ) : MyDeliveriesTrackingEvent() {
        /**
         * value is the lower-case text that goes out, while the constants are upper case.
         */
        enum class Session(val value: String) {
            START("start"),
            END("end"),
        }
    }

    sealed class SkipDelivery : MyDeliveriesTrackingEvent() {
        /**
         * Each stage exposes the week through this abstract property, so the strategy can read it
         * without matching the stage.
         */
        abstract val weekId: WeekId

        data class Click(override val weekId: WeekId) : SkipDelivery()
        data class Succeed(override val weekId: WeekId) : SkipDelivery()
    }

    sealed class ResizeDelivery : MyDeliveriesTrackingEvent() {
        abstract val weekId: WeekId

        /**
         * Click carries the current sku, while Succeed and DialogDismissed carry the newly chosen
         * one.
         */
        data class Click(override val weekId: WeekId, val sku: String) : ResizeDelivery()
        data class Succeed(override val weekId: WeekId, val newSku: String) : ResizeDelivery()
        data class DialogDismissed(override val weekId: WeekId, val newSku: String) : ResizeDelivery()
    }

    sealed class DonateDelivery : MyDeliveriesTrackingEvent() {
        abstract val weekId: WeekId

        data class Succeed(override val weekId: WeekId) : DonateDelivery()
        /**
         * Only Reverted carries the subscription.
         */
        data class Reverted(override val weekId: WeekId, val subscription: Subscription) : DonateDelivery()
        data class DialogDismissed(override val weekId: WeekId) : DonateDelivery()
    }

    sealed class UnskipDelivery : MyDeliveriesTrackingEvent() {
        abstract val weekId: WeekId

        data class Clicked(override val weekId: WeekId) : UnskipDelivery()

        /**
         * Unlike the other unskip stages, it also carries the subscription and the delivery date.
         */
        data class Succeed(
            override val weekId: WeekId,
            val subscription: Subscription,
            val deliveryDate: DeliveryDate,
        ) : UnskipDelivery()

        /**
         * Popup stages are still UnskipDelivery, so they go to the unskip strategy too.
         */
        sealed class ConfirmationPopup : UnskipDelivery() {
            data class Shown(override val weekId: WeekId) : ConfirmationPopup()
            data class Confirmed(override val weekId: WeekId) : ConfirmationPopup()
            data class Canceled(override val weekId: WeekId) : ConfirmationPopup()
            data class Dismissed(override val weekId: WeekId) : ConfirmationPopup()
        }
    }

    /** The delivery check-in of a delivered week ([weekId] is its delivery date id). */
    sealed class DeliveryCheckIn : MyDeliveriesTrackingEvent() {
        /**
         * A plain string here, unlike the WeekId of most groups.
         */
        abstract val weekId: String

        data class ButtonClicked(override val weekId: String) : DeliveryCheckIn()
        data class BottomSheetShownAutomatically(override val weekId: String) : DeliveryCheckIn()
    }

    sealed class EarlyCheckIn : MyDeliveriesTrackingEvent() {
        abstract val weekId: WeekId

        data class BottomSheetShownAutomatically(override val weekId: WeekId) : EarlyCheckIn()
        data class BottomSheetShown(override val weekId: WeekId) : EarlyCheckIn()
        data class BottomSheetCtaClicked(override val weekId: WeekId) : EarlyCheckIn()
        /**
         * Only this stage records how the sheet was closed.
         */
        data class BottomSheetClosed(
            override val weekId: WeekId,
            val closeType: EarlyCheckInTrackingHelper.CloseType,
        ) : EarlyCheckIn()
        data class SnackbarShown(override val weekId: WeekId) : EarlyCheckIn()
    }

    /** A week whose delivery moved for a holiday: [selectedWeekId] seen from [currentDeliveryDateId]. */
    sealed class HolidayShiftDelivery : MyDeliveriesTrackingEvent() {
        /**
         * Both stages carry the same three ids, so the holiday strategy can read them from either.
         */
        abstract val currentDeliveryDateId: String
        abstract val selectedWeekId: String
        abstract val subscriptionId: String

        data class Available(
            override val currentDeliveryDateId: String,
            override val selectedWeekId: String,
            override val subscriptionId: String,
        ) : HolidayShiftDelivery()

        data class Opened(
            override val currentDeliveryDateId: String,
            override val selectedWeekId: String,
            override val subscriptionId: String,
        ) : HolidayShiftDelivery()
    }

    /**
     * WeeklyNavigation is the only subtype, and MyDeliveriesAnalytics matches it as a whole.
     */
    sealed class Navigation : MyDeliveriesTrackingEvent() {
        sealed class WeeklyNavigation : Navigation() {
            abstract val weekId: WeekId

            /**
             * Both stages go to the weekly navigation strategy, whose trace stops only for the
             * week id remembered when the trace started.
             */
            data class TapOnWeek(override val weekId: WeekId) : WeeklyNavigation()
            data class WeekShown(override val weekId: WeekId) : WeeklyNavigation()
        }
    }
}
