/*
 * Renders a recipe description as HTML inside a classic TextView, collapsed to three lines with a
 * fading "see more" label laid over its bottom-right corner, and an optional translate link below
 * it. RecipeDescription holds the showSeeMore flag. Description reports back through a callback,
 * once after the TextView first measures its lines and again when the user taps to expand.
 * TranslateText appears only after showSeeMore turns false.
 */
package com.zendemex.features.food.productdetails.ui.view.details

import android.widget.TextView
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.productdetails.R
import com.zendemex.features.food.productdetails.ui.model.details.DescriptionUiModel

@Composable
fun RecipeDescription(
    uiModel: DescriptionUiModel,
    onExpand: (Boolean) -> Unit,
    onTranslateClickListener: () -> Unit,
    modifier: Modifier = Modifier
) {

    // An EMPTY model draws nothing at all, not even the empty Column.
    if (uiModel == DescriptionUiModel.EMPTY) {
        return
    }

    // Starts true so the label shows until the TextView has measured its lines.
    var showSeeMore by remember { mutableStateOf(true) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The lambda's argument means "the see-more label should show", so onExpand gets its
        // negation. For example, text that fits in three lines reports false, which calls
        // onExpand(true) and clears the label.
        Description(
            description = uiModel.description,
            accessibilityDescription = uiModel.accessibilityDescription,
            seeMoreText = uiModel.seeMoreText,
            showSeeMore = showSeeMore
        ) { expanded ->
            onExpand(!expanded)
            showSeeMore = expanded
        }
        TranslateText(!showSeeMore, uiModel.showTranslate, uiModel.translateText, onTranslateClickListener)
    }
}

@Composable
private fun Description(
    description: String,
    accessibilityDescription: String,
    seeMoreText: String,
    showSeeMore: Boolean,
    shouldShowSeeMore: (Boolean) -> Unit
) {
    // Three lines while collapsed; a tap raises this to Int.MAX_VALUE, which removes the limit.
    var numberOfLinesToBeShown by remember {
        mutableStateOf(3)
    }
    if (description.isNotEmpty()) {
        // Passing this source with a null indication makes the whole box tappable without a
        // ripple.
        val source = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(interactionSource = source, indication = null) {
                    // Tapping again after expanding sets the same values, so it changes nothing.
                    numberOfLinesToBeShown = Int.MAX_VALUE
                    shouldShowSeeMore(false)
                }
                .animateContentSize(),
            contentAlignment = Alignment.TopStart
        ) {
            AndroidView(
                factory = { context ->
                    TextView(context).apply {
                        // The string is trimmed before parsing, and the parsed result is trimmed
                        // again to drop whitespace left at its ends.
                        text = HtmlCompat.fromHtml(description.trim(), HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
                        setTextAppearance(R.style.RecipeDetailsDescription)
                        maxLines = numberOfLinesToBeShown
                        // lineCount has no useful value until the view is laid out, so the check
                        // is queued with post. It runs once, when the view is created; update
                        // never repeats it.
                        post {
                            shouldShowSeeMore(lineCount > numberOfLinesToBeShown)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { contentDescription = accessibilityDescription }
                    .testTag("RECIPE_DESCRIPTION_TEST_TAG_DESCRIPTION"),
                update = {
                    it.text = HtmlCompat.fromHtml(description.trim(), HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
                    it.maxLines = numberOfLinesToBeShown
                }
            )

            ShowMoreText(showSeeMore = showSeeMore, seeMoreText = seeMoreText)
        }
    }
}

@Composable
private fun BoxScope.ShowMoreText(showSeeMore: Boolean, seeMoreText: String) {
    if (showSeeMore) {
        // One translucent colour followed by four opaque ones spaces the stops evenly. Only about
        // the first quarter of the label's width fades, so the text under its end is hidden.
        val colorGradient = listOf(
            ZestColor.Functional.neutral100.copy(alpha = 0.4f),
            ZestColor.Functional.neutral100,
            ZestColor.Functional.neutral100,
            ZestColor.Functional.neutral100,
            ZestColor.Functional.neutral100
        )
        Text(
            text = " $seeMoreText",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .background(brush = Brush.horizontalGradient(colors = colorGradient, startX = 0.1f))
                .padding(start = ZestSpacing.small_2)
                .testTag("RECIPE_DESCRIPTION_TEST_TAG_SEE_MORE"),
            color = ZestColor.Functional.primary600,
            style = ZestTextStyle.bodySmallRegular
        )
    }
}

@Composable
private fun ColumnScope.TranslateText(
    expanded: Boolean,
    showTranslate: Boolean,
    translateText: String,
    onTranslateClickListener: () -> Unit
) {
    // Shows only after the text is expanded, or found short enough to need no label, and only when
    // the model allows translation.
    if (expanded && showTranslate) {
        Text(
            text = translateText,
            modifier = Modifier.padding(bottom = ZestSpacing.extraSmall)
                .align(Alignment.End)
                .clickable(onClick = onTranslateClickListener)
                .testTag("RECIPE_DESCRIPTION_TEST_TAG_TRANSLATION"),
            color = ZestColor.Functional.primary600,
            style = ZestTextStyle.bodySmallRegular
        )
    }
}
