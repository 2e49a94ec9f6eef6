/*
 * Renders a scrollable box-selection step made of a headline, one CertRecipeBoxCard per delivery
 * and a confirm button. A single remembered selectedDate state is shared by every card and read by
 * the button, which uses it both to set its enabled state and as the value passed to onSelectBox.
 */
package com.zendemex.features.seamlessSelfReporting.ui.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertRecipeBoxCard
import com.zendemex.features.seamlessSelfReporting.ui.model.CustomerDeliveryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.SeamlessSelfReportingContentUiModel

@Composable
fun SelectBoxContent(
    uiModel: SeamlessSelfReportingContentUiModel.SelectBoxUiModel,
    deliveryUiModels: List<CustomerDeliveryUiModel>,
    onSelectBox: (date: String) -> Unit,
) {
    // An empty string means no box is chosen yet; remember keeps the value across recompositions
    // but not after this composable leaves the composition.
    val selectedDate = remember { mutableStateOf("") }

    LazyColumn(
        modifier = Modifier
            .padding(start = ZestSpacing.small_2, end = ZestSpacing.small_2)
            .fillMaxSize()
            .selectableGroup(),
    ) {
        item {
            Text(uiModel.headline,
                modifier = Modifier.padding(top = ZestSpacing.small_2, bottom = ZestSpacing.small_2),
                style = ZestTextStyle.headlineMedium)
        }
        // Every card gets the same MutableState, not a copy of its value, so the selection is held
        // once for the whole list.
        items(deliveryUiModels) { deliveryUiModel ->
            CertRecipeBoxCard(deliveryUiModel, selectedWeek = selectedDate)
        }
        item {
            ZestButton(
                text = uiModel.ctaText,
                onClick = {
                    onSelectBox.invoke(selectedDate.value)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.small_2, bottom = ZestSpacing.small_2),
                state = if (selectedDate.value != "") ZestButtonState.Enabled else ZestButtonState.Disabled,
            )
        }
    }
}
