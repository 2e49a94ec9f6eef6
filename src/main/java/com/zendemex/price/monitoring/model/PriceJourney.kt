package com.zendemex.price.monitoring.model

/**
 * The journey a price was shown in; tracked as its lowercase name.
 */
enum class PriceJourney {
    ACTIVE,
}
