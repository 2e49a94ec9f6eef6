package com.zendemex.features.hellofriendsfaqdetails.domain.model

/**
 * The referral FAQ, questions in the order to show them.
 */
data class FAQ(val faqs: List<FAQItem>)
