/*
 * Lays out the full-width add footer as one row: the caller's info slot at the start and the add
 * button at the end. The button's label, state and type come from the Add model. The click
 * handler, enabled flag and tooltip go straight to AddCTAButton, which also receives the test
 * tags.
 */
package com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.productfooter.api.editable.ui.model.AddMealFooterTestTags
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.foundation.ZestSpacing

/**
 * The full-width add footer: the price or subscription line ([info]) at the start, the add button
 * at the end.
 */
@Composable
fun AddFooter(
    footerModel: EditableRecipeFooterUiModel.Add,
    testTags: AddMealFooterTestTags,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    tooltip: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    onAddClick: (() -> Unit)? = null,
    onTooltipClick: () -> Unit = {},
    info: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_1),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(1f, fill = false), the button is measured first and the info box gets at
        // most the width that is left. A long price line is therefore held to the leftover space
        // and cannot push the button out of the row. SpaceBetween keeps the button at the end when
        // the info is short.
        Box(modifier = Modifier.weight(1f, fill = false).testTag(testTags.info)) { info() }
        // onAddClick is forwarded as given, including null, and isEnabled becomes the button's
        // enabled flag.
        AddCTAButton(
            model = footerModel,
            testTags = testTags,
            onClick = onAddClick,
            enabled = isEnabled,
            tooltipModel = tooltip,
            onTooltipClick = onTooltipClick,
        )
    }
}
