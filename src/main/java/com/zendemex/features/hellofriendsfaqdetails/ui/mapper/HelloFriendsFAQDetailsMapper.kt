/*
 * Builds the details-screen model from a list of domain FAQ items. The three header texts are
 * looked up by fixed keys through the string provider, and the poster is a fixed drawable. The
 * item list is handed to the item mapper, so header and item texts come from the same provider.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.mapper

import com.zendemex.features.hellofriendsfaqdetails.R
import com.zendemex.features.hellofriendsfaqdetails.domain.model.FAQItem
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

internal class HelloFriendsFAQDetailsMapper @Inject constructor(
    private val mapper: HelloFriendsFAQItemMapper,
    private val stringProvider: StringProvider
) {

    /**
     * All header strings are read again on each call. An empty input list yields a model whose
     * faqs list is empty.
     */
    fun apply(faq: List<FAQItem>): HelloFriendsFAQDetailsUiModel {
        return HelloFriendsFAQDetailsUiModel(
            faqDetailsTopBarTitle = stringProvider.getString(KEY_TOP_BAR_TITLE),
            faqDetailsTitle = stringProvider.getString(KEY_TITLE),
            faqDetailsDescription = stringProvider.getString(KEY_DESCRIPTION),
            poster = R.drawable.ic_hellofriends_faq_details_poster,
            faqs = mapper.apply(faq),
            collapsedActionContentDescription = "Collapse",
            expandedActionContentDescription = "Expand"
        )
    }

    private companion object {
        private const val KEY_TOP_BAR_TITLE = "hellofriends.faq.details.topbar.title"
        private const val KEY_TITLE = "hellofriends.faq.details.title"
        private const val KEY_DESCRIPTION = "hellofriends.faq.details.description"
    }
}
