/*
 * Holds one subscription record as read from a data source, with the customer, product, shipping
 * and billing addresses, delivery schedule, payment details and cancellation state. Each property
 * carries both a kotlinx.serialization and a Gson name annotation with the same key, so either
 * library reads and writes the same JSON shape. Dates and times are kept as raw strings and are
 * not parsed here. The record is ordered by its id alone, so sorting a collection of these gives a
 * stable order by identifier.
 */
package com.zendemex.data.subscription.datasource.model

import com.google.gson.annotations.SerializedName
import com.zendemex.data.customer.model.CustomerAddressRaw
import com.zendemex.data.customer.model.CustomerRaw
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, the non-null properties must be present in the JSON. Nullable
 * properties here have no defaults, so a nullable key with no value must still be sent as an
 * explicit null. The JSON key ptsTokenId is exposed under the property name paymentTokenServiceId,
 * so code should use the property name and payloads should use the key.
 */
@Serializable
data class SubscriptionRaw(
    @SerialName("id")
    @SerializedName("id")
    val id: String,
    @SerialName("customer")
    @SerializedName("customer")
    val customer: CustomerRaw,
    @SerialName("productType")
    @SerializedName("productType")
    val productType: ProductTypeRaw,
    @SerialName("product")
    @SerializedName("product")
    val product: ProductRaw,
    @SerialName("shippingAddress")
    @SerializedName("shippingAddress")
    val shippingAddress: CustomerAddressRaw,
    @SerialName("deliveryWeekday")
    @SerializedName("deliveryWeekday")
    val deliveryWeekday: Int,
    @SerialName("deliveryInterval")
    @SerializedName("deliveryInterval")
    val deliveryInterval: Int,
    @SerialName("deliveryStart")
    @SerializedName("deliveryStart")
    val deliveryStart: String?,
    @SerialName("deliveryTime")
    @SerializedName("deliveryTime")
    val deliveryTime: String,
    @SerialName("couponCode")
    @SerializedName("couponCode")
    val couponCode: String?,
    @SerialName("preset")
    @SerializedName("preset")
    val preset: String?,
    @SerialName("nextDelivery")
    @SerializedName("nextDelivery")
    val nextDelivery: String?,
    @SerialName("nextModifiableDeliveryDate")
    @SerializedName("nextModifiableDeliveryDate")
    val nextModifiableDeliveryDate: String?,
    @SerialName("nextDeliveryOption")
    @SerializedName("nextDeliveryOption")
    val nextDeliveryOption: SubscriptionDeliveryOptionRaw?,
    @SerialName("deliveryOption")
    @SerializedName("deliveryOption")
    val deliveryOption: SubscriptionDeliveryOptionRaw?,
    @SerialName("firstDeliveryDate")
    @SerializedName("firstDeliveryDate")
    val firstDeliveryDate: String?,
    @SerialName("firstDeliveryWeek")
    @SerializedName("firstDeliveryWeek")
    val firstDeliveryWeek: String?,
    @SerialName("voucherInfo")
    @SerializedName("voucherInfo")
    val voucherInfo: VoucherInfoRaw?,
    @SerialName("weekWithLatestMenu")
    @SerializedName("weekWithLatestMenu")
    val weekWithLatestMenu: String?,
    @SerialName("canceledAt")
    @SerializedName("canceledAt")
    val canceledAt: String?,
    @SerialName("paymentMethod")
    @SerializedName("paymentMethod")
    val paymentMethod: String?,
    @SerialName("ptsTokenId")
    @SerializedName("ptsTokenId")
    val paymentTokenServiceId: String?,
    @SerialName("paymentToken")
    @SerializedName("paymentToken")
    val paymentToken: PaymentTokenRaw?,
    @SerialName("billingAddress")
    @SerializedName("billingAddress")
    val billingAddress: CustomerAddressRaw,
    @SerialName("createdAt")
    @SerializedName("createdAt")
    val createdAt: String,
    @SerialName("lastReactivationDate")
    @SerializedName("lastReactivationDate")
    val lastReactivationDate: String?,
    @SerialName("isBlocked")
    @SerializedName("isBlocked")
    val isBlocked: Boolean,
    @SerialName("nextCutoffDate")
    @SerializedName("nextCutoffDate")
    val nextCutoffDate: String?,
    @SerialName("customerPlanId")
    @SerializedName("customerPlanId")
    val customerPlanId: String?,
    @SerialName("reactivationCount")
    @SerializedName("reactivationCount")
    val reactivationCount: Int?,
    @SerialName("cancellationReasons")
    @SerializedName("cancellationReasons")
    val cancellationReasons: List<String>?,
) : Comparable<SubscriptionRaw> {
    // Uses String.compareTo, which orders ids character by character rather than numerically. For
    // example, "sub-10" sorts before "sub-9" because '1' is less than '9'. No other property is
    // compared, so two records with the same id compare as 0 even when their other fields differ.
    override fun compareTo(other: SubscriptionRaw) = id.compareTo(other.id)
}
