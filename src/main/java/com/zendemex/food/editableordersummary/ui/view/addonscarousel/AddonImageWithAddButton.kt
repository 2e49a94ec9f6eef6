/*
 * Draws one add-on carousel tile. It shows a cropped remote image across the available width, with
 * a plus-button icon in the top-end corner that passes the item id to onAddClick when tapped. At
 * most one label sits on the bottom-start edge. The public composable lays these out inside a
 * BoxWithConstraints and hands the label to one of two private BoxScope helpers, which need that
 * scope to align themselves. Both images take their opacity from the model's alpha through the
 * helper at the bottom, so the picture and the button fade together.
 */
package com.zendemex.food.editableordersummary.ui.view.addonscarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.editableordersummary.ui.model.AddonCarouselItemUiModel
import com.zendemex.food.editableordersummary.ui.model.AddonDiscountLabelUiModel

/**
 * The caller's modifier goes only on the main image, not on the outer box. Sizing or clipping it
 * changes the picture, while the button and label still position against the full-width box.
 */
@Composable
internal fun AddonImageWithAddButton(
    model: AddonCarouselItemUiModel,
    isEnabled: Boolean,
    onAddClick: (String) -> Unit,
    iconPadding: Dp,
    modifier: Modifier = Modifier,
    canShowSoldOutLabel: Boolean = true,
    canShowDiscountLabel: Boolean = true
) {
    // The box is measured so that maxWidth can be read below and passed to the image painter along
    // with the URL.
    BoxWithConstraints(
        Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        Image(
            painter = composeImagePainter(model.imageUrl, this.maxWidth, screenName = "AddonImageWithAddButton"),
            contentDescription = "",
            modifier = modifier,
            contentScale = ContentScale.Crop,
            alpha = model.imageAlpha.alphaFor(isEnabled)
        )
        // Tapping works only when the model allows the add button and the tile is enabled.
        // Otherwise the clickable is disabled but the icon is still drawn. iconPadding insets the
        // tap area and icon from the corner.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .wrapContentHeight()
                .wrapContentWidth()
                .padding(iconPadding)
                .clickable(
                    model.isAddButtonEnabled && isEnabled
                ) {
                    onAddClick(model.id)
                },
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_add_on_tile_plus_button),
                contentDescription = "",
                contentScale = ContentScale.FillBounds,
                alpha = model.imageAlpha.alphaFor(isEnabled)
            )
        }
        when {
            // Sold out takes precedence, so an item that is both sold out and discounted shows
            // only the sold-out label. The discount label appears only when this branch fails,
            // either from state or from canShowSoldOutLabel being false. If neither branch
            // matches, no label is drawn.
            model.isSoldOut && canShowSoldOutLabel -> AddonSoldOutLabel(model)
            // The is-check narrows the label model to Show, the only type the discount helper
            // accepts.
            model.addonDiscountLabelUiModel is AddonDiscountLabelUiModel.Show && canShowDiscountLabel ->
                AddonCarouselRecipeLabel(model.addonDiscountLabelUiModel)
        }
    }
}

/**
 * Draws a tab rounded only on its top corners, so it sits flush on the tile's bottom edge. Its
 * side padding is the smaller of the two label helpers.
 */
@Composable
private fun BoxScope.AddonCarouselRecipeLabel(
    labelState: AddonDiscountLabelUiModel.Show
) {
    Box(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .background(
                color = ZestColor.Functional.neutral100,
                shape = RoundedCornerShape(
                    topStart = ZestCornerRadius.small,
                    topEnd = ZestCornerRadius.small
                )
            )
            .padding(
                start = ZestSpacing.extraExtraSmall,
                top = ZestSpacing.extraExtraSmall,
                end = ZestSpacing.extraExtraSmall
            )
            .wrapContentHeight()
            .wrapContentWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        AddonDiscountLabel(labelState)
    }
}

/**
 * Uses the same tab shape as the discount label but with wider extraSmall side padding. The text
 * comes from the model and is drawn in the error colour.
 */
@Composable
private fun BoxScope.AddonSoldOutLabel(
    model: AddonCarouselItemUiModel
) {
    Box(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .background(
                color = ZestColor.Functional.neutral100,
                shape = RoundedCornerShape(topStart = ZestCornerRadius.small, topEnd = ZestCornerRadius.small)
            )
            .padding(
                start = ZestSpacing.extraSmall,
                top = ZestSpacing.extraExtraSmall,
                end = ZestSpacing.extraSmall
            )
            .wrapContentHeight()
            .wrapContentWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = model.soldOutText,
            color = ZestColor.Functional.error600,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyExtraSmallBold
        )
    }
}

// Disabled items are drawn at half opacity regardless of their own alpha.
private fun Float.alphaFor(isEnabled: Boolean): Float = if (isEnabled) this else 0.5f
