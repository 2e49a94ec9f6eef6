/*
 * Describes the error content that a failed initial load carries: a poster drawable, a title, a
 * description and a call-to-action text.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.features.hellofriendsfaqdetails.R

data class HelloFriendsFAQErrorUiModel(
    @DrawableRes val poster: Int,
    val faqErrorTitle: String,
    val faqErrorDescription: String,
    val faqErrorCtaText: String,
) {
    companion object {
        /**
         * Keeps the error poster drawable set but leaves all three texts blank.
         */
        val EMPTY: HelloFriendsFAQErrorUiModel = HelloFriendsFAQErrorUiModel(
            poster = R.drawable.ic_hellofriends_faq_error_poster,
            faqErrorTitle = "",
            faqErrorDescription = "",
            faqErrorCtaText = "",
        )
    }
}
