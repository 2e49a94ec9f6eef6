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

class DefaultHomeGreetingsComposableProvider : HomeGreetingsComposableProvider {

    @Composable
    override fun ProvideComposable(
        modifier: Modifier,
        greetingsUiModel: HomeGreetingsUiModel,
        onNotificationsIconClick: () -> Unit,
        onRecipeShareIconClick: () -> Unit
    ) {
        // Equality, not identity, is checked, so any model equal to EMPTY renders nothing.
        // Returning before the Row means the bar takes no height at all.
        if (greetingsUiModel == HomeGreetingsUiModel.EMPTY) return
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
            // One line with ellipsis keeps a long title within the fixed large_3 height.
            Text(
                text = greetingsUiModel.title,
                style = ZestTextStyle.displayExtraSmall,
                color = ZestSharedAliasColor.neutralForegroundInverse,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Spacer(modifier = Modifier.weight(1f))
            // Copied to a local so the `is` check can smart-cast it; a property of a type from
            // another module cannot be smart-cast directly.
            val recipeShareIconUiModel = greetingsUiModel.recipeShareIconUiModel
            if (recipeShareIconUiModel is HomeRecipeShareIconUiModel.Available) {
                RecipeShareIcon(recipeShareIconUiModel, onRecipeShareIconClick)
            }
            val notificationIconUiModel = greetingsUiModel.notificationIconUiModel
            if (notificationIconUiModel is HomeNotificationIconUiModel.Available) {
                // Padding on an empty Spacer gives it twice small_1 per side. It is added only
                // with the bell, so the share icon gets no trailing gap when the bell is hidden.
                Spacer(modifier = Modifier.padding(ZestSpacing.small_1))
                NotificationsBell(onNotificationsIconClick, notificationIconUiModel)
            }
        }
    }
}
