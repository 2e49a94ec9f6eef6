/*
 * Defines two card shapes that share the base fields. One is a regular info card with an optional
 * badge and content description. The other is a completed challenge, which always passes a null
 * badge.
 */
package com.zendemex.features.hellofriends.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.zendemex.core.hellofriends.ui.model.BadgeConfiguration
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

/**
 * The text block of a referral card: a poster, an optional badge, a title and a subtitle. A
 * completed challenge is drawn on its [backgroundColor]; other cards on the card's own background.
 */
sealed class HelloFriendsCardInfoUiModel(
    open val backgroundColor: Color,
    open val poster: Poster,
    open val subtitle: AnnotatedStringWrapper,
    open val title: String,
    open val badgeConfiguration: BadgeConfiguration?,
) {
    /**
     * The default null badge and content description leave both out of the card.
     */
    data class HelloFriendsInfoUiModel(
        override val backgroundColor: Color,
        override val poster: Poster,
        override val subtitle: AnnotatedStringWrapper,
        override val title: String,
        override val badgeConfiguration: BadgeConfiguration? = null,
        val contentDescription: String? = null,
    ) : HelloFriendsCardInfoUiModel(backgroundColor, poster, subtitle, title, badgeConfiguration)

    data class ChallengeCompleteUiModel(
        override val backgroundColor: Color,
        override val poster: Poster,
        override val subtitle: AnnotatedStringWrapper,
        override val title: String,
    ) : HelloFriendsCardInfoUiModel(backgroundColor, poster, subtitle, title, null)

    /**
     * Only a drawable resource poster exists, so a when over this sealed class needs just WithRes.
     */
    sealed class Poster {
        data class WithRes(@DrawableRes val resId: Int) : Poster()
    }

    companion object {
        /**
         * This placeholder card has an unspecified colour, poster resource 0 and empty texts.
         * Being a data class, it compares equal to any card built with the same values.
         */
        val EMPTY = HelloFriendsInfoUiModel(
            backgroundColor = Color.Unspecified,
            poster = Poster.WithRes(0),
            subtitle = AnnotatedStringWrapper(""),
            title = "",
        )
    }
}
