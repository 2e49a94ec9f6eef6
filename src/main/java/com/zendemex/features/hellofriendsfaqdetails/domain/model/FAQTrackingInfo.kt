package com.zendemex.features.hellofriendsfaqdetails.domain.model

/**
 * The question [faqKey] opened, and where the FAQ was entered from.
 */
data class FAQTrackingInfo(
    val faqKey: String,
    val origin: String,
    val type: String,
)
