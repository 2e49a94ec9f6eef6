/*
 * Copies six known keys from a loose parameter map into a user entity with its schema, dropping
 * missing or null values and ignoring any other input keys.
 */
package com.zendemex.snowplow.domain.mapper

import com.zendemex.snowplow.model.SnowplowData

class SnowplowUserEntityMapper {
    fun getUserEntity(params: Map<String, Any?>): SnowplowData {
        // The right-hand lookups read the argument, not this local. For example, input {locale:
        // "en", customer_uuid: null} gives {locale: "en"}.
        val params = mapOf(
            CUST_UUID to params[CUST_UUID],
            CLV_LOYALTY to params[CLV_LOYALTY],
            HF_PUBLIC_ID to params[HF_PUBLIC_ID],
            LOCALE to params[LOCALE],
            ACTIVE_PLANS_COUNT to params[ACTIVE_PLANS_COUNT],
            INACTIVE_PLANS_COUNT to params[INACTIVE_PLANS_COUNT]
        ).filterValues { it != null }
            .mapValues { it.value!! }
        return SnowplowData(schema = USER_SCHEMA, params = params)
    }

    companion object {
        /**
         * The input must use the key "customer_uuid", the same key the output uses.
         */
        private const val CUST_UUID = "customer_uuid"
        private const val CLV_LOYALTY = "clv_loyalty"
        private const val HF_PUBLIC_ID = "hf_public_id"
        private const val LOCALE = "locale"
        private const val ACTIVE_PLANS_COUNT = "active_plans_count"
        private const val INACTIVE_PLANS_COUNT = "inactive_plans_count"
        private const val USER_SCHEMA = "iglu:com.zendemex/user/jsonschema/1-0-0"
    }
}
