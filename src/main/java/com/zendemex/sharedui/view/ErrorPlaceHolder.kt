/*
 * Renders an error placeholder by resolving the model's icon to a drawable and passing it,
 * together with the model's title, subtitle and CTA text, into ZestBlankLayout. The click handler,
 * secondary CTA text, colors and test tags come from the caller's parameters instead of the model.
 */
package com.zendemex.sharedui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.component.blank.ZestBlankLayout
import com.zendemex.design.component.blank.ZestBlankScreenComponentTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.sharedui.R

@Composable
fun ErrorPlaceHolder(
    uiModel: ErrorPlaceholderUiModel,
    modifier: Modifier = Modifier,
    onCtaClick: () -> Unit = { },
    secondaryCtaText: String? = null,
    colors: ZestButtonColors = ZestButtonDefaults.ColorPresets.primaryBrand,
    tags: ZestBlankScreenComponentTestTags = ZestBlankScreenComponentTestTags()
) {
    val icon = getIcon(uiModel)

    ZestBlankLayout(
        imageRes = icon,
        title = uiModel.title,
        subtitle = uiModel.subtitle,
        modifier = modifier,
        secondaryCtaText = secondaryCtaText,
        primaryCtaText = uiModel.ctaText,
        primaryCtaClick = onCtaClick,
        colors = colors,
        tags = tags,
    )
}

@Composable
private fun getIcon(uiModel: ErrorPlaceholderUiModel): Int {
    // Any value other than the three listed falls back to the same drawable as EGG.
    return when (uiModel.icon) {
        ErrorPlaceholderUiModel.Icon.EGG -> R.drawable.cracked_egg
        ErrorPlaceholderUiModel.Icon.KNIFE -> R.drawable.knife
        ErrorPlaceholderUiModel.Icon.DOME -> R.drawable.we_are_cooking
        else -> R.drawable.cracked_egg
    }
}
