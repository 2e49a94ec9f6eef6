package com.zendemex.cookbookrecipes.recipes.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * A recipe of the archive in a list: its name, headline, and preparation time and energy.
 */
@Composable
fun RecipeListRow(recipe: Recipe, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTag(TAG_RECIPE_ROW)
            .padding(ZestSpacing.small_2),
    ) {
        Text(recipe.name, style = ZestTextStyle.bodyMediumBold)
        Text(recipe.headline, style = ZestTextStyle.bodySmallRegular, color = ZestColor.Functional.neutral600)
        Text(
            StringProvider.getString("recipeCard.timeAndEnergy", recipe.prepTimeMinutes, recipe.calories),
            style = ZestTextStyle.bodyExtraSmallRegular,
            color = ZestColor.Functional.neutral600,
        )
    }
    Divider()
}

const val TAG_RECIPE_ROW = "recipe_row"
