/*
 * Renders one fixed-size, clickable market tile as a card: an image with a product label over its
 * bottom-left corner, then a title of up to two lines and a surcharge price. The public composable
 * passes the image URL, label model and test tags to the private TileImage, and draws the title
 * and price itself. The position in the test tags, as a string, is used both as the surcharge
 * text's tag and as the label's position, so tiles are told apart by position rather than by
 * content.
 */
package com.zendemex.features.menuviewinterface.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeTestTags
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeText
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemUiModel
import com.zendemex.features.mymenu.R
import com.zendemex.support.presentation.model.UrlPresentation

/**
 * The tile's height and width come from dimension resources, not from its content, so every tile
 * in a row has the same size. The onClick default does nothing, and a card click hands back the
 * whole model, so callers need not capture it themselves.
 */
@Composable
fun MenuViewInterfaceMarketItem(
    model: MenuViewInterfaceMarketItemUiModel,
    testTags: MenuViewInterfaceMarketItemTestTags,
    onClick: (MenuViewInterfaceMarketItemUiModel) -> Unit = {}
) {
    ZestCard(
        modifier = Modifier
            .height(dimensionResource(R.dimen.market_item_height))
            .width(dimensionResource(R.dimen.market_item_width))
            .testTag(testTags.component),
        backgroundColor = ZestColor.Functional.neutral100,
        shapeConfiguration = ShapeConfiguration.default,
        elevation = ZestElevation.medium,
        onClick = { onClick(model) }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The image spans the full card width at the height of market_item_image_height, so
            // the text below always starts at the same offset.
            TileImage(model.imageUrl, model.label, testTags)

            Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))

            // Only this inner column is padded, so the title and price are inset while the image
            // above runs edge to edge.
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.spacing_xs)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The fixed 40dp height together with maxLines = 2 keeps room for two lines, so
                // the price sits at the same height whether the title takes one line or two;
                // longer titles end in an ellipsis.
                Text(
                    text = model.title,
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .testTag(testTags.mvmMarketItemTitle),
                    color = ZestColor.Functional.neutral800,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = ZestTextStyle.bodySmallBold,
                )
                Spacer(modifier = Modifier.height(ZestSpacing.extraExtraSmall))
                // The position string is the only tag given to the surcharge text.
                SurchargeText(
                    model = model.price,
                    tags = SurchargeTestTags(
                        simpleSurcharge = testTags.position.toString(),
                    ),
                )
            }
        }
    }
}

@Composable
private fun TileImage(
    presentation: UrlPresentation,
    model: ProductLabelUiModel,
    tags: MenuViewInterfaceMarketItemTestTags
) {
    // The image fills this box, and the label sets its own alignment, so TopStart applies only to
    // a child without one.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.market_item_image_height)),
        contentAlignment = Alignment.TopStart
    ) {
        val placeholder = R.drawable.placeholder
        // The empty loadingContent lambda means no loading indicator is shown. Only the placeholder
        // drawable appears until the image is available.
        ImageWithProgressBar(
            placeholderDrawable = placeholder,
            loadingContent = { },
            data = presentation.getOrEmpty(),
            modifier = Modifier.fillMaxSize()
        )
        // The label is declared after the image, so the Box draws it on top, pinned to the image's
        // bottom-left corner.
        ProductLabel(
            modifier = Modifier.align(Alignment.BottomStart),
            model = model,
            position = tags.position.toString()
        )
    }
}
