/*
 * Renders the home screen's greeting header, a single row with the title on the left and optional
 * recipe-share and notification icons pushed to the right end. The provider reads a
 * HomeGreetingsUiModel and shows each icon only when its model is the Available case, wiring each
 * one to its own click callback. Both icon composables share one layout: a clickable column
 * holding a box with the icon and a badge aligned to its top end. Both draw their badge through
 * NotificationBadge, which shows a red dot only when withBadge is true.
 */
package com.zendemex.home.greetings.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.home.greetings.api.HomeGreetingsComposableProvider
import com.zendemex.home.greetings.api.HomeGreetingsUiModel
import com.zendemex.home.greetings.api.HomeNotificationIconUiModel
import com.zendemex.home.greetings.api.HomeRecipeShareIconUiModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.badge.BadgeVariant
import com.zendemex.design.component.badge.ZestDotBadge
import com.zendemex.home.greetings.R

/**
 * Holds no state, so every call draws the row purely from the model and callbacks passed in.
 */
class DefaultHomeGreetingsComposableProvider : HomeGreetingsComposableProvider {

    @Composable
    override fun ProvideComposable(
        modifier: Modifier,
        greetingsUiModel: HomeGreetingsUiModel,
        onNotificationsIconClick: () -> Unit,
        onRecipeShareIconClick: () -> Unit
    ) {
        // Compared with equals, so a model equal to EMPTY skips the whole row and takes up no
        // header space.
        if (greetingsUiModel == HomeGreetingsUiModel.EMPTY) return
        // The row has a fixed height of large_3 and small_2 padding on both sides, and its
        // children are centered vertically.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(ZestSpacing.large_3)
                .background(ZestAliasColor.brandBackgroundDefault)
                .padding(
                    start = ZestSpacing.small_2,
                    end = ZestSpacing.small_2
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Kept to one unwrapped line with an ellipsis, so a long title is cut off instead of
            // making the fixed-height row taller.
            Text(
                text = greetingsUiModel.title,
                style = ZestTextStyle.displayExtraSmall,
                color = ZestSharedAliasColor.neutralForegroundInverse,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            // The weighted spacer takes whatever width is left over, which pushes the icons
            // against the end padding.
            Spacer(modifier = Modifier.weight(1f))
            // Copied into a local val so the is check can smart-cast it to Available for
            // RecipeShareIcon.
            val recipeShareIconUiModel = greetingsUiModel.recipeShareIconUiModel
            if (recipeShareIconUiModel is HomeRecipeShareIconUiModel.Available) {
                RecipeShareIcon(recipeShareIconUiModel, onRecipeShareIconClick)
            }
            val notificationIconUiModel = greetingsUiModel.notificationIconUiModel
            if (notificationIconUiModel is HomeNotificationIconUiModel.Available) {
                // Padding on an empty spacer adds small_1 on each side, giving a gap twice small_1
                // wide. The gap appears even when the share icon is absent.
                Spacer(modifier = Modifier.padding(ZestSpacing.small_1))
                NotificationsBell(onNotificationsIconClick, notificationIconUiModel)
            }
        }
    }
}

/**
 * Draws the bell icon with an optional badge. Tapping anywhere in the wrapping column calls the
 * callback.
 */
@Composable
internal fun NotificationsBell(
    onNotificationIconClick: () -> Unit,
    notificationIconUiModel: HomeNotificationIconUiModel.Available,
) {
    Column(
        modifier =
            Modifier
                .wrapContentWidth()
                .clickable {
                    onNotificationIconClick()
                },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            Icon(
                painter = painterResource(R.drawable.ic_bell_outline_24),
                contentDescription = null,
                tint = ZestSharedAliasColor.neutralForegroundInverse,
            )

            // Aligned TopEnd, which overrides the box's TopStart default, so the dot sits over the
            // bell's upper-right corner.
            NotificationBadge(
                notificationIconUiModel,
                Modifier.align(Alignment.TopEnd),
            )
        }
    }
}

/**
 * Lays out the same way as NotificationsBell but uses the bookmark drawable and the share
 * callback.
 */
@Composable
internal fun RecipeShareIcon(
    recipeShareIconUiModel: HomeRecipeShareIconUiModel.Available,
    onRecipeShareIconClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .wrapContentWidth()
                .clickable {
                    onRecipeShareIconClick()
                },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            Icon(
                painter = painterResource(R.drawable.ic_bookmark_outline_40),
                contentDescription = null,
                tint = ZestSharedAliasColor.neutralForegroundInverse,
            )

            // This branch runs only when withBadge is true, and Available(true) passes
            // NotificationBadge's own check, so the dot always shows here.
            if (recipeShareIconUiModel.withBadge) {
                // using notificationIconUiModel as an hack to reuse NotificationBadge
                NotificationBadge(
                    HomeNotificationIconUiModel.Available(true),
                    Modifier.align(Alignment.TopEnd),
                )
            }
        }
    }
}

/**
 * Draws nothing when withBadge is false, so callers can pass any Available model.
 */
@Composable
private fun NotificationBadge(
    notificationIconUiModel: HomeNotificationIconUiModel.Available,
    modifier: Modifier = Modifier,
) {
    if (notificationIconUiModel.withBadge) {
        ZestDotBadge(
            variant = BadgeVariant.Error,
            modifier =
                modifier.offset(
                    x = 0.dp,
                    y = ZestSpacing.extraExtraSmall,
                ),
        )
    }
}
