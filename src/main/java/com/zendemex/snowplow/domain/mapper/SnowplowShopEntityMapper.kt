/*
 * Copies four known keys from a loose parameter map into a shop entity with its schema. Keys that
 * are absent or null are dropped, and any other input keys are ignored.
 */
package com.zendemex.snowplow.domain.mapper

import com.zendemex.snowplow.model.SnowplowData

class SnowplowShopEntityMapper {
    fun getShopEntity(params: Map<String, Any?>): SnowplowData {
        // The local params is not in scope inside its own initializer, so these lookups read the
        // function argument.
        val params = mapOf(
            BRAND to params[BRAND],
            SHOP_COUNTRY to params[SHOP_COUNTRY],
            HF_WEEK to params[HF_WEEK],
            BOB_ENTITY_CODE to params[BOB_ENTITY_CODE]
        ).filterValues { it != null }
            .mapValues { it.value!! }
        return SnowplowData(schema = SHOP_SCHEMA, params = params)
    }

    companion object {
        private const val BRAND = "brand"
        private const val SHOP_COUNTRY = "shop_country"
        private const val HF_WEEK = "hf_week"
        private const val BOB_ENTITY_CODE = "bob_entity_code"
        private const val SHOP_SCHEMA = "iglu:com.zendemex/shop/jsonschema/2-0-0"
    }
}
