/*
 * Shows a greeting as a title above a subtitle, both read from ReactivationGreetingsUiModel, in a
 * column aligned to the top start. It keeps no state and handles no clicks.
 */
package com.zendemex.features.reactivationhome.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationGreetingsUiModel

@Composable
internal fun GreetingsHome(modifier: Modifier, greetingsUiModel: ReactivationGreetingsUiModel) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The title uses the larger headline style, and maxLines 1 with Ellipsis cuts off overflow
        // instead of wrapping it.
        Text(
            text = greetingsUiModel.title,
            color = Functional.neutral800,
            overflow = TextOverflow.Ellipsis,
            style = ZestTextStyle.headlineExtraLarge,
            maxLines = 1,
        )
        // The subtitle follows the same one-line rule in the smaller body style.
        Text(
            text = greetingsUiModel.subtitle,
            color = Functional.neutral800,
            overflow = TextOverflow.Ellipsis,
            style = ZestTextStyle.bodyMediumRegular,
            maxLines = 1,
        )
    }
}
