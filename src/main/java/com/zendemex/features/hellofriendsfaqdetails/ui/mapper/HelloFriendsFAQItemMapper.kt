/*
 * Turns each domain FAQ item into a UI item, keeping the input order. The item key passes through
 * unchanged as the id. The question and answer fields are not shown directly; they are used as
 * keys into the string provider.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.mapper

import com.zendemex.features.hellofriendsfaqdetails.domain.model.FAQItem
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

internal class HelloFriendsFAQItemMapper @Inject constructor(private val stringProvider: StringProvider) {

    fun apply(faqs: List<FAQItem>): List<HelloFriendsFAQUiModel> {
        return faqs.map(::apply)
    }

    private fun apply(faq: FAQItem): HelloFriendsFAQUiModel {
        return HelloFriendsFAQUiModel(
            id = faq.key,
            faqQuestionText = stringProvider.getString(faq.question),
            faqAnswerText = stringProvider.getString(faq.answer)
        )
    }
}
