/*
 * Builds the plan context entity from an optional subscription and keeps only the keys whose
 * values are present. A null subscription still yields plan type "mealkit" and is_active false,
 * because neither of those values can be null.
 */
package com.zendemex.snowplow.domain.mapper

import com.zendemex.snowplow.model.SnowplowData
import com.zendemex.subscription.api.model.Subscription

class SnowplowPlanEntityMapper {
    fun getPlanEntity(subscription: Subscription?): SnowplowData {
        val isActive = subscription != null && !subscription.isCanceled
        val boxSize = subscription?.let { getBoxSize(it) }
        val params = mapOf(
            PLAN_TYPE to MEALKIT,
            CUSTOMER_PLAN_ID to subscription?.customerPlanId,
            IS_ACTIVE to isActive,
            PRODUCT_SKU to subscription?.product?.sku,
            BOX_SIZE to boxSize
        )

        // Nulls are filtered out so the map fits the non-null value type of SnowplowData; this is
        // why the later double-bang cannot throw.
        return SnowplowData(schema = PLAN_SCHEMA, params = params.filterValues { it != null }.mapValues { it.value!! })
    }

    private companion object {
        private const val PLAN_TYPE = "plan_type"
        private const val MEALKIT = "mealkit"
        private const val CUSTOMER_PLAN_ID = "customer_plan_id"
        private const val IS_ACTIVE = "is_active"
        private const val PRODUCT_SKU = "product_sku"
        private const val BOX_SIZE = "box_size"
        private const val PLAN_SCHEMA = "iglu:com.zendemex/plan/jsonschema/3-0-1"
    }

    private fun getBoxSize(subscription: Subscription): String {
        // For example, 3 meals at size 2 give "3*2".
        return "${subscription.productType.specs.meals}*${subscription.productType.specs.size}"
    }
}
