/*
 * Draws a full-width row with an interactive rating control at the start and, when the model asks
 * for it, a comment icon button at the far end. The rating is read from the model and not held
 * locally, so the shown value changes only when the caller passes a new model. Taps reach
 * onRatingChange only when they pick a different value. Test tags encode the suffix, the current
 * rating and the commented state so tests can assert on them.
 */
package com.zendemex.core.productfooter.api.rating.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.productfooter.api.R
import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.component.rating.ZestInteractiveRatingButton
import com.zendemex.design.component.rating.ZestRatingBarTags
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.alias.ZestAliasColor

/**
 * A composable function that renders a product rating bar with optional comment button.
 *
 * @param model [ProductRatingUiModel] - The UI model containing the rating and comment state.
 * @param modifier [Modifier] - The modifier for the composable.
 * @param onRatingChange [Function1<Int, Unit>?] - Callback when the rating changes.
 * @param onCommentClick [Function0<Unit>?] - Callback when the comment button is clicked.
 * @param tagSuffix [String] - Optional suffix for test tags.
 */
@Composable
fun ProductRating(
    model: ProductRatingUiModel,
    modifier: Modifier = Modifier,
    onRatingChange: ((Int) -> Unit)? = null,
    onCommentClick: (() -> Unit)? = null,
    tagSuffix: String = ""
) {
    // SpaceBetween pushes the comment button to the far end; with the default empty tagSuffix the
    // row tag is just "TAG_RECIPE_RATING_COMPONENT".
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag("TAG_RECIPE_RATING_COMPONENT" + tagSuffix),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tag ends with the rating, so rating 4 with suffix "_A" gives rootTag + "_A4",
        // letting tests check the shown value.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.testTag(ZestRatingBarTags.rootTag + tagSuffix + model.rating)
        ) {
            val rating = model.rating
            ZestInteractiveRatingButton(
                rating = rating,
                onRatingChangeClick = { newRating ->
                    if (newRating != model.rating) {
                        // Choosing the value already shown is ignored, and a null callback makes
                        // every tap a no-op.
                        onRatingChange?.invoke(newRating)
                    }
                }
            )
        }

        // When displayComment is false the button is absent, so onCommentClick can never fire.
        if (model.displayComment) {
            ZestIconButton(
                iconResourceId = R.drawable.ic_comment_missing,
                onClick = { onCommentClick?.invoke() },
                colors = ZestButtonColors(
                    container = ZestColor.Functional.transparent,
                    content = getCommentIconTint(model.isCommented),
                ),
                elevation = ZestElevation.none,
                modifier = Modifier.testTag(
                    "TAG_RECIPE_RATING_COMMENT_BUTTON" + tagSuffix +
                        model.isCommented.isCommented()
                )
            )
        }
    }
}

/**
 * Appended to the button tag, so an uncommented button's tag ends with the suffix alone.
 */
private fun Boolean.isCommented(): String {
    return when (this) {
        true -> "IS_COMMENTED"
        false -> ""
    }
}

/**
 * The button stays clickable either way; only the tint signals whether a comment exists.
 */
private fun getCommentIconTint(isCommented: Boolean) = if (isCommented) {
    ZestAliasColor.buttonBackgroundPrimaryDefault
} else {
    ZestAliasColor.buttonBackgroundPrimaryDisabled
}
