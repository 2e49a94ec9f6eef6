package com.zendemex.features.hellofriendsfaqdetails.domain.model

/**
 * One question of the referral FAQ; [question] and [answer] are the keys of its texts.
 */
data class FAQItem(
    val key: String,
    val question: String,
    val answer: String,
)
