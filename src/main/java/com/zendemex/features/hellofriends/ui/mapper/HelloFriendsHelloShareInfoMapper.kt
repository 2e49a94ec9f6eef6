/*
 * Builds the HelloShare info card from the credit and discount amounts. The card takes one of two
 * layouts depending on isFreebieIntoHelloShareEnabled. Both layouts fill in their text templates
 * by replacing bracketed placeholders with ReferralAmount.getFormattedAmount(), and both use the
 * neutral background. The result has the same HelloFriendsInfoUiModel type that the CDP mapper
 * accepts as its default model.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.core.hellofriends.ui.model.BadgeConfiguration
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardInfoUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedTextMapper
import javax.inject.Inject

class HelloFriendsHelloShareInfoMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    fun apply(
        creditAmount: ReferralAmount,
        discountAmount: ReferralAmount,
        isFreebieIntoHelloShareEnabled: Boolean
    ): HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel {
        // The flag picks the layout. In the freebie variant discountAmount is ignored entirely.
        return if (isFreebieIntoHelloShareEnabled) {
            getUiModelForFreebieIntoHelloShare(creditAmount)
        } else {
            getUiModelForHelloShare(discountAmount, creditAmount)
        }
    }

    private fun getUiModelForFreebieIntoHelloShare(
        credit: ReferralAmount
    ): HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel {
        // The credit placeholder appears in both the message and the title here, and
        // getFormattedAmount is called once for each. In both strings every [CREDIT] occurrence is
        // replaced.
        val message = stringProvider.getString("hellofriends.home.freebieIntoHelloShareCard.message")
            .replace("[CREDIT]", credit.getFormattedAmount())
        val title = stringProvider.getString("hellofriends.home.freebieIntoHelloShareCard.title")
            .replace("[CREDIT]", credit.getFormattedAmount())
        // Only this variant carries a badge: a fixed translated badge text in error_600. Its
        // subtitle is the HTML-tag conversion of the already substituted message.
        return HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel(
            backgroundColor = Functional.neutral100,
            poster = HelloFriendsCardInfoUiModel.Poster.WithRes(resId = R.drawable.ic_hellofriends_freebie),
            subtitle = AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(text = message),
            title = title,
            badgeConfiguration = BadgeConfiguration(
                title = stringProvider.getString(
                    "hellofriends.home.freebieIntoHelloShareCard.badgeText"
                ),
                color = R.color.error_600
            )
        )
    }

    private fun getUiModelForHelloShare(
        discountAmount: ReferralAmount,
        creditAmount: ReferralAmount
    ): HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel {
        // Replacements run in order, first [DISCOUNT] and then [CREDIT]. For example, with
        // formatted amounts A and B, "Give [DISCOUNT], get [CREDIT]" becomes "Give A, get B".
        val message = stringProvider.getString("hellofriends.home.helloShareCard.message")
            .replace("[DISCOUNT]", discountAmount.getFormattedAmount())
            .replace("[CREDIT]", creditAmount.getFormattedAmount())
        // Unlike the freebie variant, this title has no amount substituted in.
        val title = stringProvider.getString("hellofriends.home.helloShareCard.title")
        // No badgeConfiguration argument is passed, so this card takes whatever the model's
        // constructor default is. The poster is the HelloShare image rather than the freebie one.
        return HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel(
            backgroundColor = Functional.neutral100,
            poster = HelloFriendsCardInfoUiModel.Poster.WithRes(resId = R.drawable.ic_hellofriends_helloshare),
            subtitle = AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(text = message),
            title = title
        )
    }

    private companion object
}
