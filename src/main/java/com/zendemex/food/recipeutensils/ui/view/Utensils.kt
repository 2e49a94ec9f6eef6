/*
 * Renders a UtensilsUiModel through the shared ExpandableLayout, with the model's title as the
 * section label and its utensil names as the content; showUtensilsSection is not read here, so the
 * caller decides whether to show it.
 */
package com.zendemex.food.recipeutensils.ui.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.recipeutensils.ui.model.UtensilsUiModel
import com.zendemex.sharedui.view.ExpandableLayout
import com.zendemex.sharedui.view.ExpandableLayoutTestTags

/** The utensils a recipe needs, one a line, in a section that opens on a tap ([onClick] tells it opened or closed). */
@Composable
fun Utensils(
    model: UtensilsUiModel,
    modifier: Modifier = Modifier,
    onClick: (Boolean) -> Unit
) {
    // expanded is fixed at false, so any open state lives inside ExpandableLayout; onClick only
    // reports each change and never feeds it back in.
    ExpandableLayout(
        testTags = ExpandableLayoutTestTags("utensils"),
        label = model.title,
        contentDescription = "",
        expanded = false,
        modifier = modifier.fillMaxWidth(),
        onExpandedChange = onClick
    ) {
        Column(modifier = Modifier.padding(horizontal = ZestSpacing.small_2)) {
            // One Text per entry, in list order; an empty list leaves the opened section blank.
            model.utensils.forEach { utensil ->
                Text(text = utensil, style = ZestTextStyle.bodySmallRegular, color = ZestColor.Functional.neutral800)
            }
        }
    }
}
