package com.zendemex.core.pricesummary.domain.model

/**
 * Why a calculated product carries a charge, as the price endpoint names it.
 */
enum class SurchargeReason {
    PLAN,
    PREMIUM,
    ADDON,
    ADD_ON_MODULARITY,
    UNKNOWN,
}
