/*
 * A bottom sheet fragment that renders the unskip success content in Compose. bind stores the
 * model and callbacks. The model and the three user-facing callbacks are Compose state, so the
 * content recomposes if they change. Tapping either button runs its callback and then dismisses
 * the sheet. A back press or outside tap goes through onCancel, and onDestroy runs onClear.
 */
package com.zendemex.core.food.skippedstore.ui.unskipdrawer.view

import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.SuccessfulUnskipUiModel
import com.zendemex.core.food.skippedstore.ui.unskipdrawer.composable.SuccessfulUnskipBottomSheet
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment

class SuccessfulUnskipBottomSheetDialog : ZestBottomSheetDialogFragment() {

    /**
     * Stays null until bind is called, and the content draws nothing until then.
     */
    private var uiModel: SuccessfulUnskipUiModel? by mutableStateOf(value = null)
    private var onViewCartClick: () -> Unit by mutableStateOf(value = {})
    private var onKeepShoppingClick: () -> Unit by mutableStateOf(value = {})
    private var onCancel: () -> Unit by mutableStateOf(value = {})
    /**
     * A plain field rather than Compose state, because only onDestroy reads it and composition
     * never does.
     */
    private var onClear: () -> Unit = {}

    @Composable
    override fun BottomSheetContent() {
        val uiModel = uiModel ?: return

        SuccessfulUnskipBottomSheet(
            uiModel = uiModel,
            onViewCartClick = {
                onViewCartClick()
                dismiss()
            },
            onKeepShoppingClick = {
                onKeepShoppingClick()
                dismiss()
            },
        )
    }

    /**
     * Android calls onCancel only when the dialog is cancelled, not when dismiss() is called. The
     * button paths therefore never trigger the cancel callback as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel()
    }

    /**
     * Runs the bound cleanup after the fragment's own teardown. In DefaultSuccessfulUnskipDialog,
     * this disposes the pending tracking subscriptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        onClear()
    }

    fun bind(
        uiModel: SuccessfulUnskipUiModel,
        onViewCartClick: () -> Unit,
        onKeepShoppingClick: () -> Unit,
        onCancel: () -> Unit,
        onClear: () -> Unit,
    ) {
        this.uiModel = uiModel
        this.onViewCartClick = onViewCartClick
        this.onKeepShoppingClick = onKeepShoppingClick
        this.onCancel = onCancel
        this.onClear = onClear
    }
}
