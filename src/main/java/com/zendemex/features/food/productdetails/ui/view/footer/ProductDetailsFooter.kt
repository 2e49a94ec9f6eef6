/*
 * Draws the product details footer. The public entry decides whether to draw anything at all. If
 * it does, it wraps the content in a full-width column that reports its measured height to the
 * caller. It then picks a selection/add-on footer, a cooking footer or a rating footer from the
 * FooterUiModel variant. Callbacks are passed down from one ProductDetailsFooterCallbacks object
 * into each variant's composable, and the tooltip models pass through unchanged. On Android 15
 * (VANILLA_ICE_CREAM) and newer, a spacer sized to the navigation bar inset is added inside the
 * same column so the footer background reaches under the system bar.
 */
package com.zendemex.features.food.productdetails.ui.view.footer

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.core.productfooter.api.cooking.ui.view.CookingFooter
import com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter.SelectionFooter
import com.zendemex.core.productfooter.api.rating.ui.view.ProductRating
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.food.productdetails.ui.model.footer.FooterUiModel
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.food.addonssubscription.ui.view.AddonSubscriptionControlBar

@Suppress("CognitiveComplexMethod", "LongMethod", "LongParameterList")
@Composable
internal fun ProductDetailsFooter(
    uiModel: FooterUiModel,
    selectionTooltipUiModel: SelectionTooltipUiModel,
    addonSubscriptionInfoTooltipModel: SelectionTooltipUiModel,
    addonSubscriptionCheckboxTooltipModel: SelectionTooltipUiModel,
    callbacks: ProductDetailsFooterCallbacks,
    footerHeight: (Int) -> Unit,
) {
    // The footer is skipped only when the model is Empty and the device is below Android 15. For
    // example, Empty on API 34 composes nothing, and footerHeight is never called. Empty on API 35
    // still draws the box with just the navigation bar spacer, so a height is still reported.
    if (uiModel != FooterUiModel.Empty || Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        FooterBox(footerHeight) {
            GetFooter(
                uiModel,
                selectionTooltipUiModel,
                addonSubscriptionInfoTooltipModel,
                addonSubscriptionCheckboxTooltipModel,
                callbacks
            )
        }
    }
}

@Suppress("LongMethod", "LongParameterList")
@Composable
private fun GetFooter(
    uiModel: FooterUiModel,
    selectionTooltipUiModel: SelectionTooltipUiModel,
    addonSubscriptionInfoTooltipModel: SelectionTooltipUiModel,
    addonSubscriptionCheckboxTooltipModel: SelectionTooltipUiModel,
    callbacks: ProductDetailsFooterCallbacks,
) {
    // Given the guard above, the Empty branch runs only on Android 15+. There it leaves the box
    // holding nothing but the spacer.
    when (uiModel) {
        FooterUiModel.Empty -> {}
        is FooterUiModel.Editable ->
            EditableRecipeFooterSelectedFooter(
                editable = uiModel,
                selectionTooltipUiModel = selectionTooltipUiModel,
                addonSubscriptionInfoTooltipModel = addonSubscriptionInfoTooltipModel,
                addonSubscriptionCheckboxTooltipModel = addonSubscriptionCheckboxTooltipModel,
                actions =
                    EditableFooterActions(
                        onAddMealClicked = callbacks.onAddMealClicked,
                        onIncreaseClicked = callbacks.onIncreaseClicked,
                        onDecreaseClicked = callbacks.onDecreaseClicked
                    ),
                oHideSelectionTooltip = callbacks.oHideSelectionTooltip,
                onAddonSubscriptionClicked = callbacks.onAddonSubscriptionClicked,
                onAddonSubscriptionInfoClicked = callbacks.onAddonSubscriptionInfoClicked
            )
        is FooterUiModel.Delivered ->
            CookItAndNutrition(
                uiModel = uiModel,
                onCookClicked = callbacks.onCookClicked,
                onNutritionClicked = callbacks.onNutritionClicked
            )
        is FooterUiModel.Rating ->
            Rating(
                rating = uiModel,
                onRatingStarsClicked = callbacks.onRatingStarsClicked,
                onCommentClicked = callbacks.onCommentClicked
            )
    }
}

/**
 * Stacks the selection footer above the add-on subscription bar in one column. One callback,
 * oHideSelectionTooltip, is given to both children, so the selection tooltip and the add-on
 * tooltips are hidden through the same path.
 */
@Composable
private fun EditableRecipeFooterSelectedFooter(
    editable: FooterUiModel.Editable,
    selectionTooltipUiModel: SelectionTooltipUiModel,
    addonSubscriptionInfoTooltipModel: SelectionTooltipUiModel,
    addonSubscriptionCheckboxTooltipModel: SelectionTooltipUiModel,
    actions: EditableFooterActions,
    oHideSelectionTooltip: () -> Unit,
    onAddonSubscriptionClicked: () -> Unit,
    onAddonSubscriptionInfoClicked: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SelectionFooter(
            uiModel = editable.footerUiModel,
            testTag = "recipe_preview",
            onAddClicked = actions.onAddMealClicked,
            onIncreaseClicked = actions.onIncreaseClicked,
            onDecreaseClicked = actions.onDecreaseClicked,
            tooltipUiModel = selectionTooltipUiModel,
            onHideTooltip = oHideSelectionTooltip
        )

        // Takes the subscription model nested inside editable.addonSubscriptionUiModel. The add-on
        // bar is composed for every Editable footer, with no visibility check at this level.
        AddonSubscriptionBar(
            addonSubscriptionUiModel = editable.addonSubscriptionUiModel.subscriptionUiModel,
            addonSubscriptionInfoTooltipModel = addonSubscriptionInfoTooltipModel,
            addonSubscriptionCheckboxTooltipModel = addonSubscriptionCheckboxTooltipModel,
            onAddonSubscriptionClickListener = onAddonSubscriptionClicked,
            addonSubscriptionHideTooltip = oHideSelectionTooltip,
            onAddonSubscriptionInfoClickListener = onAddonSubscriptionInfoClicked
        )
    }
}

@Composable
private fun FooterBox(footerHeight: (Int) -> Unit, content: @Composable () -> Unit) {
    // The height passed to footerHeight is in pixels and covers the whole column, including the
    // navigation bar spacer. onGloballyPositioned runs again after layout or position changes, so
    // the caller may receive the same value many times.
    Column(
        modifier =
            Modifier
                .testTag("footer_root_view_tag")
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    footerHeight(coordinates.size.height)
                }.background(color = ZestAliasColor.elevationLevel2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
        // The spacer is added after the content so it sits at the very bottom. The version check
        // must match the one in ProductDetailsFooter, or an Empty footer would draw a box with
        // nothing in it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            NavigationBarSpacer()
        }
    }
}

@Suppress("MagicNumber")
@Composable
private fun NavigationBarSpacer() {
    // Reads the bottom padding of the navigation bar insets as Dp, so the spacer's height follows
    // the current system bar.
    val height =
        WindowInsets.navigationBars.asPaddingValues().run { calculateBottomPadding() }
    // When the inset is zero, no Box is added and the footer ends at its content. The spacer
    // repeats the column's background colour so the strip blends in.
    if (height > 0.dp) {
        Box(
            modifier =
                Modifier
                    .height(height)
                    .background(color = ZestAliasColor.elevationLevel2)
                    .fillMaxWidth()
        )
    }
}

@Composable
private fun AddonSubscriptionBar(
    addonSubscriptionUiModel: AddonSubscriptionUiModel,
    addonSubscriptionInfoTooltipModel: SelectionTooltipUiModel,
    addonSubscriptionCheckboxTooltipModel: SelectionTooltipUiModel,
    onAddonSubscriptionClickListener: () -> Unit,
    addonSubscriptionHideTooltip: () -> Unit,
    onAddonSubscriptionInfoClickListener: (String) -> Unit
) {
    // The bar is always enabled here. The info click sends the model's subscriptionBarText string
    // to the callback, not a separate id. The checkbox click is wrapped in a lambda that takes no
    // arguments.
    AddonSubscriptionControlBar(
        model = addonSubscriptionUiModel,
        addonSubscriptionInfoTooltipModel = addonSubscriptionInfoTooltipModel,
        addonSubscriptionCheckboxTooltipModel = addonSubscriptionCheckboxTooltipModel,
        isEnabled = true,
        background = ZestAliasColor.elevationLevel2,
        clickListener = { onAddonSubscriptionClickListener() },
        hideTooltip = addonSubscriptionHideTooltip,
        subscriptionInfoClickListener = {
            onAddonSubscriptionInfoClickListener(addonSubscriptionUiModel.subscriptionBarText)
        }
    )
}

@Composable
private fun CookItAndNutrition(
    uiModel: FooterUiModel.Delivered,
    onCookClicked: () -> Unit,
    onNutritionClicked: () -> Unit
) {
    // The nutrition callback is wired to CookingFooter's onAllergenClicked slot. The test tag
    // "recipe_preview" matches the one used by the selection footer.
    CookingFooter(
        cookingFooterUiModel = uiModel.cookItModel,
        onCookIt = onCookClicked,
        onAllergenClicked = onNutritionClicked,
        modifier = Modifier.padding(ZestSpacing.small),
        testTag = "recipe_preview"
    )
}

@Composable
private fun Rating(
    rating: FooterUiModel.Rating,
    onRatingStarsClicked: (Int) -> Unit,
    onCommentClicked: () -> Unit
) {
    // The star value from onRatingChange is passed straight to onRatingStarsClicked as an Int. The
    // "recipe_preview" suffix keeps the test tags in line with the other footer variants.
    ProductRating(
        model = rating.recipeRating,
        modifier = Modifier.padding(ZestSpacing.small),
        onRatingChange = { onRatingStarsClicked(it) },
        onCommentClick = { onCommentClicked() },
        tagSuffix = "recipe_preview"
    )
}
