/*
 * Draws a meal's cooking footer from its UI model's variant: Empty draws nothing, Simple a single
 * cook-it button, WithNutrition an outlined nutrition button followed by the cook-it button. Both
 * rows fill the width and push their buttons to the end, and every test tag is built from the
 * caller's testTag.
 */
package com.zendemex.core.productfooter.api.cooking.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.productfooter.api.cooking.ui.model.CookingFooterUiModel
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing

/**
 * The footer of a meal in a delivered box: "cook it" and, when shown, "nutrition". [Empty] shows
 * nothing.
 */
@Composable
fun CookingFooter(
    cookingFooterUiModel: CookingFooterUiModel,
    onCookIt: () -> Unit,
    onAllergenClicked: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String = "",
) {
    // Empty emits no layout, so the caller's modifier, padding included, is not applied and the
    // footer takes no space.
    when (cookingFooterUiModel) {
        is CookingFooterUiModel.Empty -> Unit
        is CookingFooterUiModel.Simple -> Row(
            modifier = modifier.fillMaxWidth().testTag(testTag),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Its tag is testTag plus "_COOK_IT"; with the default empty testTag it is just
            // "_COOK_IT".
            ZestPrimaryButton(
                text = cookingFooterUiModel.cookItButtonText,
                onClick = onCookIt,
                size = ZestButtonSize.Small,
                modifier = Modifier.testTag("${testTag}_COOK_IT"),
            )
        }
        is CookingFooterUiModel.WithNutrition -> Row(
            modifier = modifier.fillMaxWidth().testTag(testTag),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A tap calls onAllergenClicked; the button uses the outlined primary preset, unlike
            // the filled cook-it button, and is tagged testTag plus "_NUTRITION".
            ZestButton(
                text = cookingFooterUiModel.nutritionButtonText,
                onClick = onAllergenClicked,
                size = ZestButtonSize.Small,
                colors = ZestButtonDefaults.ColorPresets.primaryOutlined,
                modifier = Modifier.testTag("${testTag}_NUTRITION"),
            )
            // An extra-small gap between the buttons; with the row arranged to the end, nutrition
            // sits before cook-it.
            Spacer(Modifier.width(ZestSpacing.extraSmall))
            // Tagged the same as in Simple, so tests find cook-it the same way in both variants.
            ZestPrimaryButton(
                text = cookingFooterUiModel.cookItButtonText,
                onClick = onCookIt,
                size = ZestButtonSize.Small,
                modifier = Modifier.testTag("${testTag}_COOK_IT"),
            )
        }
    }
}
