/*
 * Shows the delivery check-in's other-issues state as an Android view that hosts Compose content:
 * an icon, a title, a description and two stacked buttons. Callers build the view and then call
 * bind with the OtherIssues model and two click callbacks. Content later reads those fields to
 * build the bottom-sheet body. The view shows nothing until bind sets the model (Compose state).
 */
package com.zendemex.features.deliverycheckin.ui.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetButtonUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel

class DeliveryCheckInOtherIssuesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZestAbstractComposeView(context, attrs, defStyle) {

    private var model by mutableStateOf<DeliveryCheckInUiModel.OtherIssues?>(null)
    /**
     * Both callbacks start as no-op lambdas, so a tap before bind replaces them does nothing.
     */
    private var onMaybeLaterButtonClickListener: () -> Unit = {}
    private var onBeginChatButtonClickListener: () -> Unit = {}

    @Composable
    override fun Content() {
        val model = model ?: return
        DeliveryCheckInBottomSheetBody(
            modifier = Modifier.testTag(DELIVERY_CHECK_IN_OTHER_ISSUES_VIEW),
            uiModel = DeliveryCheckInBottomSheetBodyUiModel.TwoStackedButtonsUiModel(
                iconResourceId = model.iconResourceId,
                title = model.title,
                description = model.description,
                positiveButton = DeliveryCheckInBottomSheetButtonUiModel(model.beginChatButtonText, onBeginChatButtonClickListener),
                negativeButton = DeliveryCheckInBottomSheetButtonUiModel(model.maybeLaterButtonText, onMaybeLaterButtonClickListener)
            )
        )
    }

    fun bind(model: DeliveryCheckInUiModel.OtherIssues, onMaybeLaterButtonClickListener: () -> Unit, onBeginChatButtonClickListener: () -> Unit) {
        this.model = model
        this.onMaybeLaterButtonClickListener = onMaybeLaterButtonClickListener
        this.onBeginChatButtonClickListener = onBeginChatButtonClickListener
    }

    companion object {
        private const val DELIVERY_CHECK_IN_OTHER_ISSUES_VIEW = "DELIVERY_CHECK_IN_OTHER_ISSUES_VIEW"
    }
}
