/*
 * Builds the HelloShare info card from a HelloShareCardTranslation, using each translated field
 * when it is present. When a field is null, the matching value from the supplied default model is
 * used instead. The background colour and the poster never come from the default: they are fixed
 * or chosen by the flag.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.domain.model.translation.HelloShareCardTranslation
import com.zendemex.core.hellofriends.ui.model.BadgeConfiguration
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardInfoUiModel
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.AnnotatedTextMapper
import javax.inject.Inject

class HelloFriendsHelloShareInfoCDPMapper @Inject constructor() {

    /**
     * The title, subtitle and badge each fall back to defaultInfoUiModel independently, so a
     * translation with only a title keeps the default subtitle and badge.
     */
    fun apply(
        translation: HelloShareCardTranslation,
        isFreebieIntoHelloShareEnabled: Boolean,
        defaultInfoUiModel: HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel
    ): HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel {
        return HelloFriendsCardInfoUiModel.HelloFriendsInfoUiModel(
            backgroundColor = Functional.neutral100,
            poster = getPoster(isFreebieIntoHelloShareEnabled),
            title = getTitle(translation.title, defaultInfoUiModel.title),
            subtitle = getSubtitle(translation.description, defaultInfoUiModel.subtitle),
            badgeConfiguration = getBadeConfiguration(translation.badge, defaultInfoUiModel.badgeConfiguration?.title)
        )
    }

    private fun getSubtitle(
        cdpSubtitle: String?,
        defaultSubtitle: AnnotatedStringWrapper
    ): AnnotatedStringWrapper {
        // A present subtitle is converted from HTML tags. If that conversion returns null, the
        // default subtitle is used, so a non-null translation can still show the default.
        return if (cdpSubtitle == null) {
            defaultSubtitle
        } else {
            val formattedMessage = AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(cdpSubtitle)
            formattedMessage ?: defaultSubtitle
        }
    }

    private fun getPoster(isFreebieIntoHelloShareEnabled: Boolean): HelloFriendsCardInfoUiModel.Poster.WithRes {
        val image = if (isFreebieIntoHelloShareEnabled) R.drawable.ic_hellofriends_freebie else R.drawable.ic_hellofriends_helloshare
        return HelloFriendsCardInfoUiModel.Poster.WithRes(image)
    }

    /**
     * The translated badge wins, then the default badge title. Only when both are null is no badge
     * shown. Either way the colour is fixed to error_600, and any colour on the default badge is
     * dropped.
     */
    private fun getBadeConfiguration(badge: String?, defaultBadge: String?): BadgeConfiguration? {
        val actualBadge = badge ?: defaultBadge
        return actualBadge?.let { BadgeConfiguration(actualBadge, R.color.error_600) }
    }

    /**
     * An empty but non-null translated title is kept as is, because only null falls back to the
     * default.
     */
    private fun getTitle(cdpTitle: String?, defaultTitle: String): String {
        return cdpTitle ?: defaultTitle
    }
}
