/*
 * Builds the product details screen as one vertically scrolling column of sections, each filled
 * from a part of DetailsUiModel and wired to a handler in ProductDetailsCallbacks. A section is
 * skipped when its model equals its EMPTY value, its nutrition tab is NONE, or its utensils flag
 * is off. Customization, pairing and ingredients report a visibility event once their position on
 * screen passes isViewVisible. Description, nutrition and utensils report instead on their first
 * expansion. Each section keeps a remembered flag so its event is sent once while that flag stays
 * in composition. A close button is laid over the column only for the full header.
 */
package com.zendemex.features.food.productdetails.ui.view.details

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.zendemex.core.food.productinfo.api.ui.view.ProductInfo
import com.zendemex.core.food.producttags.api.ui.view.ProductTagsFlowRow
import com.zendemex.core.food.recipecustomization.api.ui.model.RecipeCustomizationCarouselUiModel
import com.zendemex.core.food.recipecustomization.api.ui.view.carousel.RecipeCustomizationCarousel
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.iconbutton.ZestIconButton
import com.zendemex.design.component.iconbutton.ZestIconButtonState
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.food.productdetails.R
import com.zendemex.features.food.productdetails.ui.analytics.key.ProductDetailsSectionVisibilityEventKey
import com.zendemex.features.food.productdetails.ui.model.details.DescriptionUiModel
import com.zendemex.features.food.productdetails.ui.model.details.DetailsHeaderUiModel
import com.zendemex.features.food.productdetails.ui.model.details.DetailsUiModel
import com.zendemex.features.food.productdetails.ui.model.details.IngredientsSectionUiModel
import com.zendemex.features.food.productdetails.ui.model.details.NutritionUiModel
import com.zendemex.features.food.productdetails.ui.view.details.nutrition.NutritionFacts
import com.zendemex.features.food.productdetails.ui.view.details.properties.RecipeProperties
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingUiModel
import com.zendemex.food.recipepairing.api.ui.view.pairing.RecipePairing
import com.zendemex.food.recipeutensils.ui.model.UtensilsUiModel
import com.zendemex.food.recipeutensils.ui.view.Utensils

/**
 * Declared on BoxScope so that align(TopEnd) can place it against the parent Box. The test tag
 * sits on this outer Box, and the inner button gets an empty one. The padding comes before the
 * background, so the circle is inset by small_2 from the corner.
 */
@Composable
private fun BoxScope.CloseButton(
    isEnabled: Boolean,
    onCloseButtonClicked: () -> Unit
) {
    Box(
        modifier = Modifier
            .testTag("close_Button_tag")
            .padding(ZestSpacing.small_2)
            .align(Alignment.TopEnd)
            .background(
                color = ZestColor.Functional.neutral100,
                shape = CircleShape
            )
            .shadow(
                elevation = ZestElevation.medium,
                shape = CircleShape,
                spotColor = ZestColor.Functional.neutral300
            )
    ) {
        ZestIconButton(
            imageRes = R.drawable.ic_close_outline_24,
            onClick = onCloseButtonClicked,
            testTag = "",
            state = if (isEnabled) {
                ZestIconButtonState.Enabled
            } else {
                ZestIconButtonState.Disabled
            },
            colors = ZestButtonColors(
                backgroundColor = ZestColor.Functional.transparent,
                foregroundActive = ZestColor.Functional.neutral800
            ),
            size = ZestButtonSize.Small
        )
    }
}

/**
 * The order of calls in the Column is the order of the sections on screen. One
 * trackSectionVisibility handler is shared by six sections, and each passes its own Section key.
 */
@Composable
fun ProductDetailsBody(
    bottomSpacing: Dp,
    uiModel: DetailsUiModel,
    unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel,
    callbacks: ProductDetailsCallbacks
) {
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.elevation_base))
            .nestedScroll(connection = rememberNestedScrollInteropConnection())
            .testTag("details_root_view_tag")
    ) {
        // verticalScroll composes and places every section, including those below the fold, so
        // onGloballyPositioned fires for all of them at once. isViewVisible then filters out the
        // sections that are not yet on screen.
        Column(
            modifier = Modifier
                .testTag("scroll_view_tag")
                .verticalScroll(state = rememberScrollState())
        ) {
            // The header sits outside the padded inner Column, so it spans the full width. A null
            // header model draws nothing.
            Header(
                model = uiModel.recipeHeaderUiModel,
                addonWarningPillUiModel = unsubscribedAddonWarningPillUiModel,
                onCloseButtonClicked = callbacks.onCloseButtonClicked,
                onAddonWarningPillHide = callbacks.onAddonWarningPillHide,
                modifier = Modifier.animateContentSize()
            )
            // Only ProductInfo and the tags get horizontal padding here. The customization and
            // pairing carousels that follow run edge to edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ZestSpacing.small_2)
            ) {
                ProductInfo(
                    uiModel = uiModel.infoUiModel,
                    modifier = Modifier
                        .padding(top = ZestSpacing.small_2)
                        .animateContentSize()
                )
                // animateContentSize comes before padding here, so the top padding is inside the
                // animated size. For ProductInfo above, the padding is outside it.
                ProductTagsFlowRow(
                    models = uiModel.tagsUiModel,
                    modifier = Modifier
                        .animateContentSize()
                        .padding(top = ZestSpacing.small_2),
                )
            }
            Customization(
                model = uiModel.customizationCarouselUiModel,
                onCustomizationTileClicked = callbacks.onCustomizationTileClicked,
                onCustomizationSwiped = callbacks.onCustomizationSwiped,
                trackSectionVisibility = callbacks.trackSectionVisibility,
                modifier = Modifier
                    .padding(top = ZestSpacing.medium_3)
                    .animateContentSize()
            )
            Pairing(
                model = uiModel.recipeParingUiModel,
                onPairingTileClicked = callbacks.onPairingTileClicked,
                onPairingCheckBoxClicked = callbacks.onPairingCheckBoxClicked,
                onPairingSwiped = callbacks.onPairingSwiped,
                trackSectionVisibility = callbacks.trackSectionVisibility,
                modifier = Modifier
                    .padding(top = ZestSpacing.medium_3)
                    .animateContentSize()
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ZestSpacing.small_2)
            ) {
                Partnership(
                    model = uiModel.partnershipUiModel,
                    modifier = Modifier
                        .padding(top = ZestSpacing.small_2)
                        .animateContentSize()
                )
                Description(
                    model = uiModel.descriptionUiModel,
                    onTranslationClicked = callbacks.onTranslationClicked,
                    trackSectionVisibility = callbacks.trackSectionVisibility,
                    modifier = Modifier
                        .padding(top = ZestSpacing.small_2)
                        .animateContentSize()
                )
                RecipeProperties(
                    uiModel = uiModel.recipePropertiesUiModel,
                    modifier = Modifier
                        .padding(top = ZestSpacing.small_2)
                        .animateContentSize()
                )
            }
            Ingredients(
                model = uiModel.ingredientsSectionUiModel,
                trackSectionVisibility = callbacks.trackSectionVisibility,
                modifier = Modifier
                    .padding(top = ZestSpacing.small_2)
                    .animateContentSize()
            )
            Nutrition(
                model = uiModel.nutritionUiModel,
                modifier = Modifier.animateContentSize(),
                trackSectionVisibility = callbacks.trackSectionVisibility
            )
            UtensilsSection(
                model = uiModel.utensilsUiModel,
                modifier = Modifier.animateContentSize(),
                trackSectionVisibility = callbacks.trackSectionVisibility
            )
            RecipeCookingSteps(
                uiModel = uiModel.cookingSectionUiModel,
                modifier = Modifier.animateContentSize(),
                onSectionClicked = callbacks.onCookingStepsClicked
            )
            // Adds trailing space so the last section is not flush with the bottom. Zero spacing
            // becomes small_2, as BottomSpacer shows.
            BottomSpacer(spacing = bottomSpacing)
        }

        // The button is composed after the Column in the same Box, so it is drawn on top of it and
        // does not scroll. The compact header gets the close callback through Header instead, so
        // one close control shows per header type.
        if (uiModel.recipeHeaderUiModel is DetailsHeaderUiModel.Full) {
            CloseButton(isEnabled = uiModel.isEnabled, callbacks.onCloseButtonClicked)
        }
    }
}

@Composable
private fun getScreenHeight(): Float {
    val localConfiguration = LocalConfiguration.current
    return with(LocalDensity.current) { Dp(localConfiguration.screenHeightDp.toFloat()).toPx() }
}

// A view taller than the screen counts as visible once its top is within the upper fifth of the screen.
private fun LayoutCoordinates.isViewVisible(
    screenHeight: Float
): Boolean {
    // The top comes from the window bounds, but the height in both branches is the full measured
    // size.
    val visibleRect = this.boundsInWindow()
    // The lower bound of 1.0 means a top at 0 or above the window never counts. For example, with
    // a 2000 px screen and a 2500 px view, visibility needs a top between 1 and 400 px.
    return if (this.size.height >= screenHeight) {
        visibleRect.top in 1.0f..screenHeight * 0.2f
    } else {
        // For a shorter view, the whole view must fit above the screen bottom. For example, a 600
        // px view on a 2000 px screen needs a top between 1 and 1400 px.
        visibleRect.top in 1.0f..screenHeight - this.size.height
    }
}

@Composable
private fun Header(
    model: DetailsHeaderUiModel?,
    addonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel,
    onCloseButtonClicked: () -> Unit,
    onAddonWarningPillHide: () -> Unit,
    modifier: Modifier = Modifier
): Unit? = model?.let {
    // Only the full header gets the add-on warning pill and its hide callback, and only the
    // compact one gets the close callback. Any other subtype draws nothing.
    when (model) {
        is DetailsHeaderUiModel.Full -> RecipeFullHeader(
            model = model,
            modifier = modifier,
            addonWarningPillUiModel = addonWarningPillUiModel,
            onAddonWarningPillHide = onAddonWarningPillHide
        )
        is DetailsHeaderUiModel.Compat -> RecipeCompactHeader(model, modifier, onCloseButtonClicked)
        else -> {}
    }
}

@Composable
private fun Customization(
    model: RecipeCustomizationCarouselUiModel,
    onCustomizationTileClicked: (String) -> Unit,
    onCustomizationSwiped: () -> Unit,
    trackSectionVisibility: (ProductDetailsSectionVisibilityEventKey.Section) -> Unit,
    modifier: Modifier = Modifier
) {
    if (model != RecipeCustomizationCarouselUiModel.EMPTY) {
        // The flag is remembered inside the if block. If the model turns EMPTY, the flag leaves
        // composition, and a later non-EMPTY model can send the event again.
        val isNotYetTracked = remember { mutableStateOf(true) }
        // Read during composition, because LocalConfiguration and LocalDensity are composition
        // locals. The value is then captured by the placement lambda below.
        val visibleScreenHeight = getScreenHeight()

        // onGloballyPositioned runs again on every scroll offset change, so this check repeats
        // until the first hit. The keys rebuild the lambda when the screen height or the callback
        // changes. isNotYetTracked is not a key, so a rebuild does not allow a second event.
        val onPlaced = remember(visibleScreenHeight, trackSectionVisibility) {
            { layoutCoordinates: LayoutCoordinates ->
                if (layoutCoordinates.isViewVisible(visibleScreenHeight) && isNotYetTracked.value) {
                    // The flag is cleared before the callback runs, so a placement pass triggered
                    // while handling the event cannot send it twice.
                    isNotYetTracked.value = false
                    trackSectionVisibility(ProductDetailsSectionVisibilityEventKey.Section.CUSTOMIZATION)
                }
            }
        }

        RecipeCustomizationCarousel(
            model = model,
            onTileClicked = onCustomizationTileClicked,
            onSwipe = onCustomizationSwiped,
            modifier = modifier.onGloballyPositioned(onPlaced)
        )
    }
}

@Composable
private fun Pairing(
    model: RecipeParingUiModel,
    onPairingTileClicked: (String, Int) -> Unit,
    onPairingCheckBoxClicked: (RecipePairingSelectionState) -> Unit,
    onPairingSwiped: () -> Unit,
    trackSectionVisibility: (ProductDetailsSectionVisibilityEventKey.Section) -> Unit,
    modifier: Modifier = Modifier
) {
    // Pairing follows the same once-only, placement-based tracking as Customization. Only the
    // Section key differs.
    if (model != RecipeParingUiModel.EMPTY) {
        val isNotYetTracked = remember { mutableStateOf(true) }
        val visibleScreenHeight = getScreenHeight()
        val onPlaced = remember(visibleScreenHeight, trackSectionVisibility) {
            { layoutCoordinates: LayoutCoordinates ->
                if (layoutCoordinates.isViewVisible(visibleScreenHeight) && isNotYetTracked.value) {
                    isNotYetTracked.value = false
                    trackSectionVisibility(ProductDetailsSectionVisibilityEventKey.Section.PAIRING)
                }
            }
        }
        // The placement callback goes on the modifier passed to RecipePairing, so the checked
        // bounds are those of the whole pairing block, top padding included.
        RecipePairing(
            uiModel = model,
            onCardClicked = onPairingTileClicked,
            onCheckBoxClicked = onPairingCheckBoxClicked,
            onSwiped = onPairingSwiped,
            modifier = modifier.onGloballyPositioned(onPlaced)
        )
    }
}

/**
 * Description is tracked on expansion, not on scroll position. Only an expand (true) with the flag
 * still set sends DESCRIPTION, and a collapse is ignored.
 */
@Composable
private fun Description(
    model: DescriptionUiModel,
    onTranslationClicked: (DescriptionUiModel.TranslationInfo) -> Unit,
    trackSectionVisibility: (ProductDetailsSectionVisibilityEventKey.Section) -> Unit,
    modifier: Modifier = Modifier
) {
    // Unlike the scroll-tracked sections, this flag is remembered outside the if. It survives the
    // model turning EMPTY, so the event is not sent again when the description returns.
    val isNotYetTracked = remember { mutableStateOf(true) }
    if (model != DescriptionUiModel.EMPTY) {

        val onClick = remember(trackSectionVisibility) {
            { isExpanded: Boolean ->
                if (isNotYetTracked.value && isExpanded) {
                    isNotYetTracked.value = false
                    trackSectionVisibility(ProductDetailsSectionVisibilityEventKey.Section.DESCRIPTION)
                }
            }
        }

        // The model is a key, so the lambda is rebuilt when the model changes and passes the
        // current translationInfo rather than one captured earlier.
        val onTranslationClick = remember(onTranslationClicked, model) {
            {
                onTranslationClicked(model.translationInfo)
            }
        }

        RecipeDescription(
            uiModel = model,
            onExpand = onClick,
            onTranslateClickListener = onTranslationClick,
            modifier = modifier
        )
    }
}

@Composable
private fun Ingredients(
    model: IngredientsSectionUiModel,
    trackSectionVisibility: (ProductDetailsSectionVisibilityEventKey.Section) -> Unit,
    modifier: Modifier = Modifier
) {
    // Same pattern as Customization, with the INGREDIENTS key. The flag lives inside the if, so
    // hiding and showing the section resets it.
    if (model != IngredientsSectionUiModel.EMPTY) {
        val isNotYetTracked = remember { mutableStateOf(true) }
        val visibleScreenHeight = getScreenHeight()
        val onPlaced = remember(visibleScreenHeight, trackSectionVisibility) {
            { layoutCoordinates: LayoutCoordinates ->
                if (layoutCoordinates.isViewVisible(visibleScreenHeight) && isNotYetTracked.value) {
                    isNotYetTracked.value = false
                    trackSectionVisibility(ProductDetailsSectionVisibilityEventKey.Section.INGREDIENTS)
                }
            }
        }
        RecipeIngredient(
            uiModel = model,
            modifier = modifier.onGloballyPositioned(onPlaced)
        )
    }
}

/**
 * Shown unless the nutrition tab is NONE. NUTRITION is sent on the first expansion only.
 */
@Composable
private fun Nutrition(
    model: NutritionUiModel,
    modifier: Modifier = Modifier,
    trackSectionVisibility: (ProductDetailsSectionVisibilityEventKey.Section) -> Unit
) {
    // Remembered before the visibility check, so hiding the tab does not reset whether the event
    // was already sent.
    val isNotYetTracked = remember { mutableStateOf(true) }
    if (model.tabUiModel != NutritionUiModel.TabUiModel.NONE) {
        val onClick = remember(trackSectionVisibility) {
            { isExpanded: Boolean ->
                if (isNotYetTracked.value && isExpanded) {
                    isNotYetTracked.value = false
                    trackSectionVisibility(ProductDetailsSectionVisibilityEventKey.Section.NUTRITION)
                }
            }
        }
        // onExpandedChange receives both expand and collapse. Only true with an unset flag sends
        // the event.
        NutritionFacts(
            nutritionUiModel = model,
            modifier = modifier,
            onExpandedChange = onClick
        )
    }
}

/**
 * Shown only when showUtensilsSection is true. UTENSIL is sent on the first click that reports the
 * section as expanded.
 */
@Composable
private fun UtensilsSection(
    model: UtensilsUiModel,
    modifier: Modifier = Modifier,
    trackSectionVisibility: (ProductDetailsSectionVisibilityEventKey.Section) -> Unit
) {
    // Kept outside the if, as in Description and Nutrition, so the once-only state survives the
    // section being hidden.
    val isNotYetTracked = remember { mutableStateOf(true) }
    if (model.showUtensilsSection) {
        val onClick = remember(trackSectionVisibility) {
            { isExpanded: Boolean ->
                if (isNotYetTracked.value && isExpanded) {
                    isNotYetTracked.value = false
                    trackSectionVisibility(ProductDetailsSectionVisibilityEventKey.Section.UTENSIL)
                }
            }
        }
        Utensils(
            model = model,
            modifier = modifier,
            onClick = onClick
        )
    }
}

@Composable
private fun BottomSpacer(spacing: Dp) {
    Spacer(
        modifier = Modifier.size(
            when (spacing) {
                ZestSpacing.none -> ZestSpacing.small_2 // Apply small spacing if value is none
                else -> spacing
            }
        )
    )
}
