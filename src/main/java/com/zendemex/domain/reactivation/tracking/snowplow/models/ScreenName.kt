package com.zendemex.domain.reactivation.tracking.snowplow.models

/**
 * The screen a reactivation button event happened on; events report the constant's name.
 */
enum class ScreenName {
    Reactivation,
    MyDeliveries,
}
