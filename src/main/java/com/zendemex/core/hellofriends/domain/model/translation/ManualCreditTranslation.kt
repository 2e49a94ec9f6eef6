/*
 * Holds nullable manual credit texts, including a separate already-claimed description.
 */
package com.zendemex.core.hellofriends.domain.model.translation

data class ManualCreditTranslation(
    val title: String?,
    val description: String?,
    val cta: String?,
    val alreadyClaimedDescription: String?,
)
