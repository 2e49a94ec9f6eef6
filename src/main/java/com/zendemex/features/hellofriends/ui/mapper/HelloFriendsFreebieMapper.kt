/*
 * Builds the home-screen freebie card model from a freebie count. The title, the message, the
 * badge text and the call-to-action label are all read from StringProvider by key, and only the
 * badge text depends on the count.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.ui.model.BadgeConfiguration
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardInfoUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedTextMapper
import javax.inject.Inject

class HelloFriendsFreebieMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    /**
     * The count is used only inside the badge title, so a count of zero still yields a full card
     * with a badge reading zero boxes.
     */
    fun apply(freebieCount: Int): HelloFriendsCardUiModel {
        val title = stringProvider.getString("hellofriends.home.freebiesCard.title")
        // A new AnnotatedTextMapper is created on every call and converts the HTML tags in the
        // message string. The title and CTA strings are used as raw text.
        val message = AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(
            text = stringProvider.getString("hellofriends.home.freebiesCard.message")
        )
        // The badge text replaces every occurrence of [BOX_COUNT] with the decimal count; for
        // freebieCount = 3, "[BOX_COUNT] left" becomes "3 left". If the string has no placeholder,
        // the text is used unchanged. The badge colour and the background colour are fixed.
        return HelloFriendsCardUiModel(
            cardInfo = HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel(
                backgroundColor = Functional.neutral100,
                poster = HelloFriendsCardInfoUiModel.Poster.WithRes(resId = R.drawable.ic_hellofriends_freebie),
                subtitle = message,
                title = title,
                badgeConfiguration = BadgeConfiguration(
                    title = stringProvider.getString("hellofriends.home.freebiesCard.boxCount")
                        .replace("[BOX_COUNT]", freebieCount.toString()),
                    color = R.color.error_600
                )
            ),
            ctaText = stringProvider.getString("hellofriends.home.freebiesCard.primaryCTA")
        )
    }

    companion object
}
