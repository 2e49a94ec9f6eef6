/*
 * Draws one recipe as a full-width tappable row with a divider beneath it, and tags the row and
 * its share button so UI tests can find them.
 */
package com.zendemex.cookbookrecipes.recipes.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.zendemex.cookbookrecipes.R
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * A recipe of the archive in a list: its name, headline, and preparation time and energy, and its share action.
 */
@Composable
fun RecipeListRow(recipe: Recipe, onClick: () -> Unit, modifier: Modifier = Modifier, onShareClick: () -> Unit = {}) {
    // clickable comes before padding, so the padded edge is part of the tap area; the whole row
    // runs onClick except the share button, which handles its own taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTag(TAG_RECIPE_ROW)
            .padding(ZestSpacing.small_2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the texts all the width the share button leaves, which keeps the button
        // at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(recipe.name, style = ZestTextStyle.bodyMediumBold)
            Text(recipe.headline, style = ZestTextStyle.bodySmallRegular, color = ZestColor.Functional.neutral600)
            // The localised string is filled with the preparation minutes and then the calories,
            // e.g. 30 and 650.
            Text(
                StringProvider.getString("recipeCard.timeAndEnergy", recipe.prepTimeMinutes, recipe.calories),
                style = ZestTextStyle.bodyExtraSmallRegular,
                color = ZestColor.Functional.neutral600,
            )
        }
        IconButton(onClick = onShareClick, modifier = Modifier.testTag(TAG_RECIPE_SHARE)) {
            Icon(painterResource(R.drawable.ic_share_white), tint = ZestColor.Functional.neutral800, contentDescription = StringProvider.getString("recipeCard.share"))
        }
    }
    // The divider is emitted beside the row rather than inside it, so the caller's layout places
    // it; in a Column it falls below the row.
    Divider()
}

const val TAG_RECIPE_ROW = "recipe_row"
const val TAG_RECIPE_SHARE = "recipe_share"
