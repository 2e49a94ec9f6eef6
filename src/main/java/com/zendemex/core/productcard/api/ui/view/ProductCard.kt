/*
 * Renders one product card from a ProductCardUiModel: a bordered, clickable card whose column
 * stacks header, body and footer, with an indicator layered over the top-start corner. Test tags
 * for every section are derived once from position and prefix and handed down, so each child tags
 * its nodes consistently. The model's shouldUseBorder flag chooses the border style. The footer
 * and indicator each get their own action object, while onClickItem handles taps on the card
 * itself.
 */
package com.zendemex.core.productcard.api.ui.view

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.zendemex.core.productcard.api.R
import com.zendemex.core.productcard.api.ui.model.ProductCardBodyUiModel
import com.zendemex.core.productcard.api.ui.model.ProductCardHeaderUiModel
import com.zendemex.core.productcard.api.ui.model.ProductCardUiModel
import com.zendemex.core.productcard.api.ui.view.body.ProductCardBody
import com.zendemex.core.productcard.api.ui.view.footer.ProductCardFooter
import com.zendemex.core.productcard.api.ui.view.footer.ProductCardFooterActions
import com.zendemex.core.productcard.api.ui.view.header.ProductCardHeader
import com.zendemex.core.productcard.api.ui.view.indicator.ProductCardIndicator
import com.zendemex.core.productcard.api.ui.view.indicator.ProductCardIndicatorActions
import com.zendemex.design.component.card.StrokeConfiguration
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing

@Composable
fun ProductCard(
    card: ProductCardUiModel,
    enabled: Boolean,
    position: Int,
    testTagPrefix: String,
    onClickItem: () -> Unit,
    footerActions: ProductCardFooterActions,
    indicatorActions: ProductCardIndicatorActions,
    modifier: Modifier = Modifier
) {
    // Tags are rebuilt on each recomposition from position and prefix, so cards in a list get
    // distinct tag strings only as long as their positions differ.
    val testTags = ProductCardTestTags(position = position, prefix = testTagPrefix)
    // borderConfig.color holds a color resource id, which colorResource below resolves against the
    // current resources.
    val borderConfig = borderStyle(borderEnabled = card.shouldUseBorder)

    ZestStaticCard(
        modifier = modifier
            .border(
                width = borderConfig.width,
                color = colorResource(borderConfig.color),
                shape = RoundedCornerShape(ZestCornerRadius.medium),
            ).clickable(enabled = enabled, onClick = { onClickItem() }),
    ) {
        // Box draws its children in order, so the indicator, placed after the column, paints over
        // the card content instead of taking space in the column.
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // Header and body receive the whole ProductCardTestTags, while the footer needs
                // only its one tag.
                ProductCardContent(
                    header = card.header,
                    body = card.body,
                    testTags = testTags,
                )
                ProductCardFooter(
                    footer = card.footer,
                    footerActions = footerActions,
                    testTag = testTags.footer,
                )
            }
            ProductCardIndicator(
                indicator = card.indicator,
                indicatorActions = indicatorActions,
                indicatorTestTag = testTags.indicator,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(
                        top = ZestSpacing.small_1,
                        end = ZestSpacing.extraSmall,
                    ),
            )
        }
    }
}

@Composable
private fun ProductCardContent(
    header: ProductCardHeaderUiModel,
    body: ProductCardBodyUiModel,
    testTags: ProductCardTestTags,
) {
    ProductCardHeader(header, testTags)
    ProductCardBody(body, testTags)
}

/**
 * When the border is off, a zero-width stroke with a transparent color is still returned, so
 * ProductCard applies the same border modifier chain whether or not a border shows.
 */
@Composable
private fun borderStyle(borderEnabled: Boolean): StrokeConfiguration =
    if (borderEnabled) {
        StrokeConfiguration(
            width = ZestOutline.small,
            color = R.color.primary_600,
        )
    } else {
        StrokeConfiguration(
            width = ZestOutline.none,
            color = R.color.neutral_border_transparent,
        )
    }
