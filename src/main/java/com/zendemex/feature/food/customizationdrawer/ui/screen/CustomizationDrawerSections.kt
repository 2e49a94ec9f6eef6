/*
 * Small composables the drawer screen puts together: the header text, the variation carousel, the
 * add-ons pairing, the add button and a loading spinner. Each only draws the model it is given and
 * passes user actions up through its callbacks, so the screen decides what a tap or swipe does.
 */
package com.zendemex.feature.food.customizationdrawer.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zendemex.core.food.recipecustomization.api.ui.model.RecipeCustomizationCarouselUiModel
import com.zendemex.core.food.recipecustomization.api.ui.view.carousel.RecipeCustomizationCarousel
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.feature.food.R
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingUiModel
import com.zendemex.food.recipepairing.api.ui.view.pairing.RecipePairing

/** The variation shown: its name and headline. */
@Composable
internal fun RecipeHeader(
    header: CustomizationDrawerUiModel.Header,
    modifier: Modifier = Modifier
) {
    // Spacing comes from the design system's ZestSpacing scale; the modifier passed in is
    // extended, not replaced.
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small)) {
        // The test tag lets UI tests find the title, so renaming it breaks those lookups.
        Text(
            text = header.title,
            style = ZestTextStyle.headlineSmall,
            color = colorResource(R.color.neutral_foreground_default),
            modifier = Modifier.testTag("customization_drawer_recipe_title")
        )
        // The subtitle uses the darker neutral colour and a smaller body style under the title.
        Text(
            text = header.subtitle,
            style = ZestTextStyle.bodySmallRegular,
            color = colorResource(R.color.neutral_foreground_dark)
        )
    }
}

/** The course's variations; a tile's tap hands on its recipe id. */
@Composable
internal fun Customization(
    customization: RecipeCustomizationCarouselUiModel,
    onClick: (String) -> Unit,
    onSwiped: () -> Unit
) {
    // The carousel reports the tapped tile's id straight to onClick; swipes carry no data.
    RecipeCustomizationCarousel(model = customization, onTileClicked = onClick, onSwipe = onSwiped)
}

/** The add-ons paired with the course. */
@Composable
internal fun Pairing(
    pairing: RecipeParingUiModel,
    onTileClicked: (String, Int) -> Unit,
    onCheckboxClicked: (RecipePairingSelectionState) -> Unit,
    onSwiped: () -> Unit
) {
    // The callbacks are handed over unchanged, so the values they receive are whatever
    // RecipePairing passes.
    RecipePairing(uiModel = pairing, onCardClicked = onTileClicked, onCheckBoxClicked = onCheckboxClicked, onSwiped = onSwiped)
}

/** The add button of the variation shown. */
@Composable
internal fun Footer(
    footer: CustomizationDrawerUiModel.Footer,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The padding sits on the Box, so the button fills the padded width.
    Box(modifier = modifier.fillMaxWidth().padding(ZestSpacing.small_2)) {
        // The test tag is how UI tests find the add button.
        ZestButton(
            text = footer.buttonText,
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().testTag("customization_drawer_add_button")
        )
    }
}

/** A small spinner while the drawer loads. */
@Composable
internal fun PageLoading() {
    // The 16 dp spinner is centred in a full-width row with vertical padding, so the sheet keeps
    // some height while loading.
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = ZestSpacing.medium_1),
        contentAlignment = Alignment.Center
    ) {
        ZestProgressIndicator(modifier = Modifier.size(16.dp))
    }
}
