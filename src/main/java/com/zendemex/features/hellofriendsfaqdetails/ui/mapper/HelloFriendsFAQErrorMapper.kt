/*
 * Produces the model shown when FAQ content cannot be loaded: a fixed error poster plus a title,
 * description and call-to-action text, each looked up by its key in the string provider. It takes
 * no input, so every call asks for the same keys.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.mapper

import com.zendemex.features.hellofriendsfaqdetails.R
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQErrorUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

internal class HelloFriendsFAQErrorMapper @Inject constructor(private val stringProvider: StringProvider) {

    fun apply(): HelloFriendsFAQErrorUiModel {
        return HelloFriendsFAQErrorUiModel(
            poster = R.drawable.ic_hellofriends_faq_error_poster,
            faqErrorTitle = stringProvider.getString(KEY_ERROR_TITLE),
            faqErrorDescription = stringProvider.getString(KEY_ERROR_DESCRIPTION),
            faqErrorCtaText = stringProvider.getString(KEY_ERROR_CTA_TEXT)
        )
    }

    /**
     * The keys are private, so only this mapper can read them, even though the companion object
     * itself is not private.
     */
    companion object {
        private const val KEY_ERROR_TITLE = "hellofriends.faq.error.title"
        private const val KEY_ERROR_DESCRIPTION = "hellofriends.faq.error.description"
        private const val KEY_ERROR_CTA_TEXT = "hellofriends.faq.error.ctaText"
    }
}
