/*
 * Holds nullable title, description and primary cta texts for the sharing panel's success state.
 */
package com.zendemex.core.hellofriends.domain.model.translation

data class SharingPanelSuccessTranslation(
    val title: String?,
    val description: String?,
    val primaryCta: String?,
)
