/*
 * Puts the selected-items badge composable inside a classic View layout. The model and the click
 * callback are held in Compose mutable state, so calls to the bind methods or setOnBadgeClicked
 * from view code cause a recomposition. An EMPTY model draws nothing.
 */
package com.zendemex.food.editableordersummary.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryBadgeUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel

class SelectedItemsBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Starts as EMPTY, so the view shows nothing until it is bound.
     */
    private var uiModel by mutableStateOf(SelectedItemsBadgeUiModel.EMPTY)

    /**
     * Taps made before setOnBadgeClicked is called do nothing.
     */
    private var onClick by mutableStateOf<() -> Unit>({})

    @Composable
    override fun Content() {
        // The check compares the model for equality with EMPTY and draws nothing when they match.
        if (uiModel == SelectedItemsBadgeUiModel.EMPTY) return
        MdcTheme {
            // isEnabled is not passed here, so the badge is always enabled.
            SelectedItemsBadge(
                uiModel = uiModel,
                modifier = Modifier,
                onClick = onClick
            )
        }
    }

    fun bind(uiModel: SelectedItemsBadgeUiModel) {
        this.uiModel = uiModel
    }

    fun bind(uiModel: EditableOrderSummaryBadgeUiModel) {
        // Hidden is turned into EMPTY, which makes Content draw nothing.
        this.uiModel = when (uiModel) {
            is EditableOrderSummaryBadgeUiModel.Hidden -> SelectedItemsBadgeUiModel.EMPTY
            is EditableOrderSummaryBadgeUiModel.Visible -> uiModel.selectedItemsBadgeUiModel
        }
    }

    fun setOnBadgeClicked(onBadgeClicked: () -> Unit) {
        this.onClick = onBadgeClicked
    }
}
