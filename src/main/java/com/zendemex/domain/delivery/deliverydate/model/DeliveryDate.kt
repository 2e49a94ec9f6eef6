/*
 * Holds one week's delivery for a subscription as read-only fields. From them it derives the
 * box-order flags, a week view of the subscription and a cut-off check. Equality and hashing look
 * at only a few identity and box fields, so instances that differ in state or flags can compare
 * equal. EMPTY supplies a placeholder with blank strings, UNKNOWN enums and false flags.
 */
package com.zendemex.domain.delivery.deliverydate.model

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.subscription.api.model.BoxOrder

import org.threeten.bp.LocalDate

class DeliveryDate(
    val id: String,
    val defaultDeliveryDate: String,
    val calculatedDeliveryDate: String,
    val productHandle: String,
    val productFamilyHandle: String,
    val deliveryOptionHandle: String,
    val holidayDelivery: String,
    val hasHolidayShift: Boolean,
    val status: Status,
    val state: State,
    val subStatus: SubStatus,
    val cutoffDate: String,
    val boxSpecs: DeliveryDateSpecs,
    val deliveryOption: DeliveryOption,
    val subscriptionId: String,
    val trackDelivery: TrackDelivery,
    val orderId: String,
    val deliveryBlocked: Boolean,
    val isPausable: Boolean,
    val isMealChoiceEnabled: Boolean,
    private val isDonatable: Boolean,
    val isOneOffChangable: Boolean,
    val isNextDayDelivery: Boolean
) {

    /**
     * True only when both isPausable and isMealChoiceEnabled are true; isOneOffChangable and
     * deliveryBlocked are not consulted here.
     */
    val isPausableAndEditable = isPausable && isMealChoiceEnabled

    /**
     * This week's box order: changed when the delivery was moved off its default day, editable
     * while the week still runs before its cut-off and takes one-off changes.
     */
    val boxOrder: BoxOrder
        get() = BoxOrder(
            isChanged = calculatedDeliveryDate.isNotEmpty() && calculatedDeliveryDate != defaultDeliveryDate,
            isEditable = status == Status.RUNNING && state == State.RUNNING && isOneOffChangable && !deliveryBlocked,
        )

    /**
     * The subscription as it stands in this week: frozen while the week's delivery is blocked.
     */
    val subscription: WeekSubscription
        get() = WeekSubscription(subscriptionId, deliveryBlocked)

    /** The subscription [id] as it stands in one week. */
    class WeekSubscription(val id: String, private val isBlocked: Boolean) {
        fun isFrozen(): Boolean = isBlocked
    }

    companion object {
        /**
         * With cutoffDate empty, didCutOffPass returns true for EMPTY. Its boxOrder has isChanged
         * false because calculatedDeliveryDate is blank, and isEditable false because status is
         * UNKNOWN.
         */
        val EMPTY = DeliveryDate("",
                "",
                "",
                "",
                "",
                "",
                "",
                false,
                DeliveryDate.Status.UNKNOWN,
                DeliveryDate.State.UNKNOWN,
                DeliveryDate.SubStatus.UNKNOWN,
                "",
                DeliveryDateSpecs.EMPTY,
                DeliveryOption.EMPTY,
                "",
                TrackDelivery("", "", "", "", ""),
                "",
                false,
                false,
                false,
                false,
                false,
                false)
    }

    /**
     * Compares id, defaultDeliveryDate, status, cutoffDate and the box's numberOfPeople and meals,
     * and ignores every other field. Two weeks that differ only in state, deliveryBlocked or
     * calculatedDeliveryDate are therefore equal.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is DeliveryDate) return false

        if (id != other.id) return false

        if (defaultDeliveryDate != other.defaultDeliveryDate) return false

        if (status != other.status) return false

        if(cutoffDate != other.cutoffDate) return false

        if (boxSpecs.numberOfPeople != other.boxSpecs.numberOfPeople) return false

        if (boxSpecs.meals != other.boxSpecs.meals) return false

        return true
    }

    /**
     * Hashes a subset of the fields that equals compares, which keeps equal objects on equal
     * hashes. Any field added here must also be compared in equals, or equal objects could hash
     * differently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + defaultDeliveryDate.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    /**
     * An empty cutoffDate counts as passed. Otherwise only calendar dates are compared: the
     * cut-off date must be strictly before today's date from the system clock in the default zone.
     * A cut-off falling on today therefore reports false even after its hour.
     */
    fun didCutOffPass(dateTimeUtils: DateTimeUtils): Boolean {
        if (cutoffDate.isEmpty()) {
            return true
        }
        else return dateTimeUtils
            .fromString(cutoffDate, "yyyy-MM-dd'T'HH:mm:ssZ")
            .toLocalDate()
            .isBefore(LocalDate.now())
    }

    /**
     * Lists every constructor field, including the private isDonatable and the fields that equals
     * ignores.
     */
    override fun toString(): String =
        "DeliveryDate(id=$id, defaultDeliveryDate=$defaultDeliveryDate, calculatedDeliveryDate=$calculatedDeliveryDate, " +
            "productHandle=$productHandle, productFamilyHandle=$productFamilyHandle, " +
            "deliveryOptionHandle=$deliveryOptionHandle, holidayDelivery=$holidayDelivery, " +
            "hasHolidayShift=$hasHolidayShift, status=$status, state=$state, subStatus=$subStatus, " +
            "cutoffDate=$cutoffDate, boxSpecs=$boxSpecs, deliveryOption=$deliveryOption, " +
            "subscriptionId=$subscriptionId, trackDelivery=$trackDelivery, orderId=$orderId, " +
            "deliveryBlocked=$deliveryBlocked, isPausable=$isPausable, isMealChoiceEnabled=$isMealChoiceEnabled, " +
            "isDonatable=$isDonatable, isOneOffChangable=$isOneOffChangable, isNextDayDelivery=$isNextDayDelivery)"

    /**
     * boxOrder.isEditable needs RUNNING here and State.RUNNING together; EMPTY uses UNKNOWN in all
     * three enums.
     */
    enum class Status {
        PAUSED, RUNNING, DELIVERED, DONATED, PAYMENT_FAILED, CANCELLED, UNKNOWN
    }

    enum class State {
        RUNNING, PREPARING, ON_THE_WAY, DELIVERED, FAILED, PAUSED, DONATED, CANCELLED, UNKNOWN
    }

    enum class SubStatus {
        COOK_IT, DELAYED, EARLY, RATING, UNKNOWN
    }
}
