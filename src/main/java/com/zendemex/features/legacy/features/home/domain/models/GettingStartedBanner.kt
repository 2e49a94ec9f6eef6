package com.zendemex.features.legacy.features.home.domain.models

/**
 * Whether the home shows the "getting started" top banner to a new customer.
 */
enum class GettingStartedBanner {
    VISIBLE,
    HIDDEN,
}
