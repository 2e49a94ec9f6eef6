/*
 * Renders a card info row: a poster image on the left and a column holding an optional badge, a
 * title and a subtitle. HelloFriendsCardInfo picks a wrapper by model type. A completed challenge
 * gets a rounded, clipped background in model.backgroundColor with small padding, while every
 * other model gets no background. Both wrappers pass the same model to
 * HelloFriendsCardInfoContent, which lays out the shared row.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import coil.compose.rememberAsyncImagePainter
import com.zendemex.design.component.badge.BadgeSize
import com.zendemex.design.component.badge.BadgeVariant
import com.zendemex.design.component.badge.ZestMultiCharacterBadge
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardInfoUiModel
import com.zendemex.presentation.annotatedstring.toAnnotatedString

@Composable
internal fun HelloFriendsCardInfo(
    model: HelloFriendsCardInfoUiModel,
    modifier: Modifier = Modifier,
) {
    // Only ChallengeCompleteUiModel gets the coloured background; any other subtype falls to else
    // and gets the standard look.
    when (model) {
        is HelloFriendsCardInfoUiModel.ChallengeCompleteUiModel -> HelloFriendsCardInfoClippedBackground(
            model = model,
            modifier = modifier,
        )

        else -> HelloFriendsCardInfoStandardBackground(
            model = model,
            modifier = modifier,
        )
    }
}

@Composable
private fun HelloFriendsCardInfoStandardBackground(
    model: HelloFriendsCardInfoUiModel,
    modifier: Modifier = Modifier,
) {
    HelloFriendsCardInfoContent(
        model = model,
        modifier = modifier.padding(vertical = ZestSpacing.none),
    )
}

@Composable
private fun HelloFriendsCardInfoClippedBackground(
    model: HelloFriendsCardInfoUiModel,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the colour stays inside the rounded corners, and padding
    // comes after it so the space lies inside the coloured area.
    HelloFriendsCardInfoContent(
        model = model,
        modifier = modifier
            .clip(RoundedCornerShape(ZestCornerRadius.medium))
            .background(model.backgroundColor)
            .padding(horizontal = ZestSpacing.small2, vertical = ZestSpacing.small2),
    )
}

@Composable
private fun HelloFriendsCardInfoContent(
    model: HelloFriendsCardInfoUiModel,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth follows the caller's modifiers, so it fills the width left inside any padding
    // they add.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HelloFriendsInfoPoster(poster = model.poster)

        Column(
            modifier = Modifier
                .padding(start = ZestSpacing.extraSmall)
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The badge appears only when badgeConfiguration is non-null, and then always as an
            // extra-small Error badge.
            model.badgeConfiguration?.let {
                ZestMultiCharacterBadge(
                    title = it.title,
                    variant = BadgeVariant.Error,
                    modifier = Modifier.padding(bottom = ZestSpacing.extraSmall),
                    size = BadgeSize.ExtraSmall,
                )
            }
            Text(
                text = model.title,
                color = ZestColor.Functional.neutral800,
                style = ZestTextStyle.headlineMedium,
            )

            // Unlike the title, the subtitle goes through toAnnotatedString before display.
            Text(
                text = model.subtitle.toAnnotatedString(),
                style = ZestTextStyle.bodySmallRegular,
                modifier = Modifier.padding(top = ZestSpacing.extraSmall),
                color = ZestColor.Functional.neutral800,
            )
        }
    }
}

@Composable
private fun HelloFriendsInfoPoster(poster: HelloFriendsCardInfoUiModel.Poster) {
    when (poster) {
        is HelloFriendsCardInfoUiModel.Poster.WithRes -> {
            // Coil loads the resource through rememberAsyncImagePainter. A null contentDescription
            // marks the image as decorative, and ContentScale.Inside only scales it down to fit
            // the square, never up.
            Image(
                painter = rememberAsyncImagePainter(model = poster.resId),
                contentDescription = null,
                modifier = Modifier.size(ZestSpacing.extraLarge1),
                contentScale = ContentScale.Inside,
            )
        }
    }
}
