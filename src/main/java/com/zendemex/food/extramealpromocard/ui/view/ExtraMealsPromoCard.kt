/*
 * Renders a dismissible extra-meals promotional card from a UI model, and shows nothing unless the
 * model is the promo card state. The entry composable crossfades between model states and passes
 * the promo state to a content composable, which wraps everything in a clickable, elevated
 * navigational card. Inside, a column stacks an image banner with a close button above a padded
 * block holding a discount badge, a title and a pricing subtitle. The card-click callback goes
 * only to the navigational card, and the close callback goes only to the banner's icon button.
 */
package com.zendemex.food.extramealpromocard.ui.view

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex

import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.CorneredPosition
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.component.card.ZestCardUiModel
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.alias.ZestAliasShadow
import com.zendemex.food.extramealpromocard.R
import com.zendemex.food.extramealpromocard.ui.model.ExtraMealsPromoCardUiModel
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.toAnnotatedString

/**
 * Crossfade animates whenever the model changes. When the model moves to a non-promo state, the
 * old card fades out and leaves empty space, because that state draws nothing.
 */
@Composable
fun ExtraMealsPromoCard(
    model: ExtraMealsPromoCardUiModel,
    extraMealsPromoCardClick: () -> Unit,
    closeButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The lambda gets the state being drawn, which can be the outgoing model during a transition,
    // so the check uses `it` and not `model`.
    Crossfade(targetState = model) {
        // Only the promo card state renders any content
        if (it is ExtraMealsPromoCardUiModel.PromoCardUiModel) {
            // The caller's modifier goes to the card inside the crossfade, not to the Crossfade
            // container.
            ExtraMealsPromoCardContent(
                model = it,
                extraMealsPromoCardClick = extraMealsPromoCardClick,
                closeButtonClick = closeButtonClick,
                modifier = modifier
            )
        }
    }
}

/**
 * Callable directly with a promo state to skip the crossfade entirely.
 */
@Composable
fun ExtraMealsPromoCardContent(
    model: ExtraMealsPromoCardUiModel.PromoCardUiModel,
    extraMealsPromoCardClick: () -> Unit,
    closeButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // fillMaxSize makes the card take all the space its parent allows, so the caller's modifier or
    // parent has to bound it. Tests find this node and the close button by their tag strings, so
    // changing those strings breaks the lookups.
    ZestNavigationalCard(
        modifier = modifier
            .fillMaxSize()
            .testTag("TEST_TAG_EXTRA_MEALS_PROMO_CARD"),
        cardStyle = CardStyle.Elevated(ZestAliasShadow.boxSmall.asElevation),
        onClick = extraMealsPromoCardClick,
        backgroundColor = ZestAliasColor.elevationLevel1
    ) {
        ZestCardContent(
            model = model,
            closeButtonClick = closeButtonClick,
        )
    }
}

@Composable
private fun ImageBanner(closeButtonClick: () -> Unit) {
    // Box stacks its children, and zIndex draws the close button over the banner, declared after
    // it, so the button sits on the banner's top-right corner instead of taking its own row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Aligning this child to TopEnd overrides the Box's TopStart default, which still places
        // the image.
        ZestIconButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .zIndex(1f)
                .testTag("TEST_TAG_EXTRA_MEALS_PROMO_CARD_CLOSE_IMAGE_BUTTON"),
            onClick = { closeButtonClick() },
            colorPresets = ZestButtonDefaults.ColorPresets.primaryTransparent,
            icon = R.drawable.ic_close
        )
        // ContentScale.Inside keeps the drawable at its own size and only shrinks it when it is
        // wider than the card. A null contentDescription marks it as decorative for accessibility.
        Image(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            contentScale = ContentScale.Inside,
            painter = painterResource(id = R.drawable.ic_extra_meals_promo_card),
            contentDescription = null
        )
    }
}

@Composable
private fun ZestCardContent(
    model: ExtraMealsPromoCardUiModel.PromoCardUiModel,
    closeButtonClick: () -> Unit
) {
    // Top arrangement with Start alignment keeps the banner flush at the top of the card and every
    // block left-aligned.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ImageBanner(closeButtonClick = closeButtonClick)
        // Top padding is none so the badge sits directly under the banner, while the sides and
        // bottom get medium spacing.
        Column(
            modifier = Modifier.padding(
                start = ZestSpacing.medium_1,
                top = ZestSpacing.none,
                end = ZestSpacing.medium_1,
                bottom = ZestSpacing.medium_1
            )
        ) {
            // Declaration order sets the on-screen order: badge first, then title, then pricing.
            DiscountPlaceHolder(model = model)
            Title(title = model.title)
            PricingText(annotatedStringWrapper = model.subtitle)
        }
    }
}

@Composable
private fun Title(title: String) {
    Text(
        modifier = Modifier.padding(
            top = ZestSpacing.extraSmall,
            end = ZestSpacing.extraSmall
        ),
        text = title,
        color = ZestAliasColor.interactiveForegroundDefault,
        style = ZestTextStyle.headlineMedium
    )
}

@Composable
private fun PricingText(annotatedStringWrapper: AnnotatedStringWrapper) {
    // Converting the wrapper to an AnnotatedString keeps its styled spans. The neutral color only
    // applies to text that has no color of its own.
    Text(
        modifier = Modifier
            .padding(
                top = ZestSpacing.extraSmall
            ),
        text = annotatedStringWrapper.toAnnotatedString(),
        color = ZestColor.Functional.neutral700
    )
}

@Composable
private fun DiscountPlaceHolder(model: ExtraMealsPromoCardUiModel.PromoCardUiModel) {
    // The badge background comes from a color resource id carried in the model and resolved during
    // composition. It is rounded on all corners with no elevation, and the light text sits on that
    // colored fill.
    ZestCard(
        uiModel = ZestCardUiModel(
            shapeConfiguration = ShapeConfiguration(
                ZestCornerRadius.small,
                CorneredPosition.ALL_CORNERS
            ),
            cardStyle = colorResource(id = model.extraMealsPromoCardColor),
            elevation = ZestElevation.none
        ),
        content = {
            Text(
                modifier = Modifier
                    .padding(
                        start = ZestSpacing.extraSmall,
                        top = ZestSpacing.extraExtraSmall,
                        end = ZestSpacing.extraSmall,
                        bottom = ZestSpacing.extraExtraSmall
                    ),
                text = model.discount,
                style = ZestTextStyle.bodyExtraSmallBold,
                color = ZestColor.Functional.neutral100
            )
        }
    )
}
