/*
 * Shows a two-tab switcher between per-serving and per-100 g nutrition values, with the list for
 * the selected tab below it. NutritionTabs keeps the selected tab and its nutrition list as
 * remembered state. It gives each private Tab a selected flag and a click lambda that updates both
 * values, then passes the current list to NutritionValues. Tab draws a clickable, centered label
 * and underlines it when selected.
 */
package com.zendemex.features.food.productdetails.ui.view.details.nutrition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.productdetails.ui.model.details.NutritionUiModel.TabUiModel

@Composable
fun NutritionTabs(tabsUiModel: TabUiModel.Both, testTagPrefix: String) {
    // Both states are keyed on tabsUiModel, so they are reset when a new model is passed in.
    // Per serving is the initial selection.
    val selectedTab = remember(tabsUiModel) { mutableStateOf<TabUiModel>(tabsUiModel.perServing) }
    // The list is stored apart from selectedTab, so each click handler must set both, or the
    // highlighted tab and the values shown will disagree.
    val selectedNutritionList = remember(tabsUiModel) { mutableStateOf(tabsUiModel.perServing.nutritionList) }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().testTag("nutrition_values_tabs_view_test_tag"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Tab(
                text = tabsUiModel.perServing.tabTitle,
                selected = selectedTab.value is TabUiModel.PerServing,
                tabTag = "nutrition_values_tabs_per_serving_test_tag",
                onTabClicked = {
                    selectedTab.value = tabsUiModel.perServing
                    selectedNutritionList.value = tabsUiModel.perServing.nutritionList
                },
                modifier = Modifier.weight(1f)
            )

            Spacer(Modifier.size(ZestSpacing.extraSmall))

            Tab(
                text = tabsUiModel.perHundredGMS.tabTitle,
                selected = selectedTab.value is TabUiModel.PerHundredGMS,
                tabTag = "nutrition_values_tab_per_100_g_test_tag",
                onTabClicked = {
                    selectedTab.value = tabsUiModel.perHundredGMS
                    selectedNutritionList.value = tabsUiModel.perHundredGMS.nutritionList
                },
                modifier = Modifier.weight(1f)
            )
        }

        // When a tab click writes selectedNutritionList, this call recomposes with the new list.
        NutritionValues(
            nutritionList = selectedNutritionList.value,
            testTagPrefix = testTagPrefix
        )
    }
}

@Composable
private fun Tab(
    text: String,
    selected: Boolean,
    tabTag: String,
    onTabClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable modifier comes after the top padding, so the padding strip above the label
    // does not take taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = ZestSpacing.small)
            .clickable(onClick = onTabClicked),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            modifier = Modifier
                .padding(bottom = if (selected) ZestSpacing.none else ZestSpacing.small)
                .testTag(tabTag),
            color = if (selected) Functional.primary600 else Functional.neutral600,
            style = ZestTextStyle.bodySmallRegular,
            textAlign = TextAlign.Center
        )

        // Underline shown only below the selected tab
        if (selected) {
            // The Divider's width comes from the Column, which fills the tab's weighted share of
            // the row.
            Divider(
                modifier = Modifier
                    .padding(top = ZestSpacing.small)
                    .height(2.dp),
                color = Functional.primary600
            )
        }
    }
}
