/*
 * Describes the FAQ details content: a top bar title, a title, a description, a poster drawable,
 * the FAQ item list, and accessibility descriptions for the expand action in its collapsed and
 * expanded states.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.features.hellofriendsfaqdetails.R

data class HelloFriendsFAQDetailsUiModel(
    val faqDetailsTopBarTitle: String,
    val faqDetailsTitle: String,
    val faqDetailsDescription: String,
    @DrawableRes val poster: Int,
    val faqs: List<HelloFriendsFAQUiModel>,
    val collapsedActionContentDescription: String,
    val expandedActionContentDescription: String,
) {
    companion object {
        /**
         * Leaves every text blank and the list empty, but the poster already points at the details
         * drawable, so the image is in place before any data arrives.
         */
        val EMPTY: HelloFriendsFAQDetailsUiModel = HelloFriendsFAQDetailsUiModel(
            faqDetailsTopBarTitle = "",
            faqDetailsTitle = "",
            faqDetailsDescription = "",
            poster = R.drawable.ic_hellofriends_faq_details_poster,
            faqs = emptyList(),
            collapsedActionContentDescription = "",
            expandedActionContentDescription = "",
        )
    }
}
