/*
 * Renders one subcategory as a pill-shaped interactive tag and, on tap, reports the choice to the
 * caller and to analytics. The model's state is used only when it is Selected; otherwise the
 * caller's isEnabled flag picks Enabled or Disabled. A tap first hands the caller a drawer route
 * result built from the model's parent id and handle, then sends a click event with the preset and
 * the model's positions.
 */
package com.zendemex.core.browsebycategories.widgets.subcategorypill.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.subcategorypill.model.SubCategoryPillUiModel
import com.zendemex.design.component.tag.InteractiveTagEmphasis
import com.zendemex.design.component.tag.InteractiveTagSize
import com.zendemex.design.component.tag.InteractiveTagState
import com.zendemex.design.component.tag.TagRadius
import com.zendemex.design.component.tag.ZestInteractiveTag
import com.zendemex.route.CategoryDrawerRoute

@Composable
internal fun SubCategoryPillView(
    subscriptionPreset: String,
    categoryPillUiModel: SubCategoryPillUiModel,
    onPillClick: (CategoryDrawerRoute.Result) -> Unit,
    analyticsActions: StoreAnalyticsAction,
    isEnabled: Boolean = true,
) {
    // Selected takes priority over isEnabled, so a selected pill stays selected even when
    // isEnabled is false; any other model state is replaced, e.g. a model state of Disabled with
    // isEnabled true shows as Enabled.
    val state = when (categoryPillUiModel.state) {
        InteractiveTagState.Selected -> categoryPillUiModel.state

        else -> {
            if (isEnabled) InteractiveTagState.Enabled else InteractiveTagState.Disabled
        }
    }

    ZestInteractiveTag(
        text = categoryPillUiModel.name,
        size = InteractiveTagSize.Medium,
        onClick = {
            onPillClick(CategoryDrawerRoute.Result(categoryPillUiModel.parentId, categoryPillUiModel.handle))
            analyticsActions.onSubCategoryClick(
                BrowseClickActionInfo(
                    subscriptionPreset = subscriptionPreset,
                    categoryId = categoryPillUiModel.parentId,
                    categoryLabel = categoryPillUiModel.name,
                    position = categoryPillUiModel.position,
                    subcategoryId = categoryPillUiModel.parentId,
                    subcategoryLabel = categoryPillUiModel.handle,
                    parentPosition = categoryPillUiModel.parentPosition,
                ),
            )
        },
        modifier = Modifier,
        state = state,
        emphasis = InteractiveTagEmphasis.Primary,
        radius = TagRadius.Pill,
    )
}
