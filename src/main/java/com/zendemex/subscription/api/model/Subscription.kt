package com.zendemex.subscription.api.model

/**
 * A subscription.
 */
data class Subscription(
    val id: String,
    val customer: SubscriptionCustomer,
    val productType: ProductType,
    val product: BaseProductInfo,
    val shippingAddress: CustomerAddress,
    val deliveryWeekday: Int,
    val deliveryInterval: Int,
    val deliveryStart: String,
    val deliveryTime: String,
    val couponCode: String,
    val preset: String,
    val nextDelivery: String,
    val nextModifiableDeliveryDate: String,
    val nextDeliveryOption: SubscriptionDeliveryOption,
    val deliveryOption: SubscriptionDeliveryOption,
    val firstDeliveryDate: String,
    val firstDeliveryWeek: String,
    val voucherInfo: VoucherInfo,
    val weekWithLatestMenu: String,
    val canceledAt: String,
    val paymentMethod: String,
    val paymentTokenServiceId: String,
    val paymentToken: PaymentToken,
    val billingAddress: CustomerAddress,
    val createdAt: String,
    val isBlocked: Boolean,
    private val nextCutoffDate: String,
    val customerPlanId: String,
    val lastReactivationDate: String? = null,
    val cancellationReasons: List<String>? = null,
    val reactivationCount: Int? = null,
    val boxOrder: BoxOrder = BoxOrder.EMPTY
) : Comparable<Subscription> {

    companion object {
        /**
         * Placeholder with -1 for weekday and interval, empty strings elsewhere and the optional
         * fields left null; its empty canceledAt and nextDelivery make it read as not canceled and
         * not accessible.
         */
        val EMPTY = Subscription(
            id = "",
            customer = SubscriptionCustomer("", ""),
            productType = ProductType.EMPTY,
            product = BaseProductInfo("", 0.0f),
            shippingAddress = CustomerAddress.EMPTY,
            deliveryWeekday = -1,
            deliveryInterval = -1,
            deliveryStart = "",
            deliveryTime = "",
            couponCode = "",
            preset = "",
            nextDelivery = "",
            nextModifiableDeliveryDate = "",
            nextDeliveryOption = SubscriptionDeliveryOption.EMPTY,
            deliveryOption = SubscriptionDeliveryOption.EMPTY,
            firstDeliveryDate = "",
            firstDeliveryWeek = "",
            voucherInfo = VoucherInfo.EMPTY,
            weekWithLatestMenu = "",
            canceledAt = "",
            paymentMethod = "",
            paymentTokenServiceId = "",
            paymentToken = PaymentToken.EMPTY,
            billingAddress = CustomerAddress.EMPTY,
            createdAt = "",
            isBlocked = false,
            nextCutoffDate = "",
            customerPlanId = ""
        )
    }

    /**
     * Orders by id alone, while data-class equality compares every field, so two subscriptions
     * with the same id but different fields compare as 0 yet are not equal; a sorted set or map
     * keeps only one of them.
     */
    override fun compareTo(other: Subscription) = id.compareTo(other.id)

    /**
     * Any product family that is not seasonal counts as main, so the two flags are always
     * opposite.
     */
    val isMain: Boolean
        get() = !isSeasonal

    /**
     * Returns true if this subscription is based on a Thermomix box.
     */
    val isThermomixBox: Boolean
        get() = productType.family.isThermomixBox

    /**
     * Returns true if this subscription is already canceled or not.
     */
    val isCanceled: Boolean
        get() = canceledAt.isNotEmpty()

    /**
     * Returns true if this subscription is a seasonal subscription.
     */
    val isSeasonal: Boolean
        get() = productType.family.isSeasonalBox

    /**
     * Returns true if the subscription is accessible.
     */
    val isAccessible: Boolean
        get() = nextDelivery.isNotEmpty() && !isBlocked

    /**
     * The id of the customer's plan this subscription belongs to.
     */
    val planId: String
        get() = customerPlanId

    /**
     * This subscription with the state of its box order: [isChanged] from the plan's own box,
     * [isEditable] still.
     */
    fun withBoxOrderInfo(isChanged: Boolean, isEditable: Boolean): Subscription =
        copy(boxOrder = BoxOrder(isChanged = isChanged, isEditable = isEditable))
}
