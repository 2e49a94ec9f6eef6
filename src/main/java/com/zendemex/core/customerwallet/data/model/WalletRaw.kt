package com.zendemex.core.customerwallet.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The wallet service's answer for one customer plan and week: its benefits ("promises"). */
@Serializable
data class WalletRaw(
    @SerialName("promises") val promises: List<PromiseRaw> = emptyList(),
    @SerialName("boxes_shipped") val boxesShipped: Int = 0,
    @SerialName("is_active_week") val isActiveWeek: Boolean = true,
)

/**
 * One benefit: the voucher it comes from, what it applies to (MEALBOX, SHIPPING, ADDONS...), its
 * discount per box ([units]) and its state for the week.
 */
@Serializable
data class PromiseRaw(
    @SerialName("id") val id: String,
    @SerialName("voucher_code") val voucherCode: String = "",
    @SerialName("source") val source: String = "default",
    @SerialName("status") val status: String = "earned",
    @SerialName("applicable_to") val applicableTo: String = "MEALBOX",
    @SerialName("campaign_id") val campaignId: String = "",
    @SerialName("campaign_type") val campaignType: String = "",
    @SerialName("discount_type") val discountType: String = "fixed",
    @SerialName("unlimited") val unlimited: Boolean = false,
    @SerialName("expires_at") val expiresAt: String? = null,
    @SerialName("stacking_status") val stackingStatus: String = "none",
    @SerialName("applied") val applied: Boolean = false,
    @SerialName("store_slug") val storeSlug: String? = null,
    @SerialName("units") val units: List<PromiseUnitRaw> = emptyList(),
)

/** The benefit on one box: the box's number, the discount, whether that box has used it already. */
@Serializable
data class PromiseUnitRaw(
    @SerialName("box") val box: Int,
    @SerialName("value") val value: Float,
    @SerialName("used") val used: Boolean = false,
)

/** The choice of [promiseId] as the discount of [week] of [subscriptionId]. */
@Serializable
data class DiscountSelectionRequestRaw(
    @SerialName("subscription_id") val subscriptionId: String,
    @SerialName("week") val week: String,
    @SerialName("promise_id") val promiseId: String,
)
