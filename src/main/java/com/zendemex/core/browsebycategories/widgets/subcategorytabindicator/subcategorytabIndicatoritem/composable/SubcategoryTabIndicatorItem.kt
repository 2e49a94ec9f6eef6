/*
 * Wraps the sub-category tab indicator in a column that fills the width, wraps its height and is
 * painted with the page background color. The model, analytics actions, enabled flag and pill
 * click callback go straight through to SubCategoriesTabIndicator. Its arguments are positional,
 * with enabled placed before the listener, so their order must match that function's parameter
 * list.
 */
package com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.subcategorytabIndicatoritem.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.composable.SubCategoriesTabIndicator
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.route.CategoryDrawerRoute

@Composable
fun SubcategoryTabIndicatorItem(
    categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    analyticsActions: StoreAnalyticsAction,
    onSubcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit,
    enabled: Boolean = true
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .testTag("browse_by_categories_subCategory_root_view_tag")
            .background(
                color = ZestAliasColor.pageBackgroundDefault,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The constant key gives the indicator a fixed identity inside this column, so its
        // remembered state stays tied to it across recompositions.
        key("subcategoryTabIndicator") {
            SubCategoriesTabIndicator(
                categoryTabIndicatorUiModel,
                analyticsActions,
                enabled,
                onSubcategoryPillClickListener
            )
        }
    }
}
