/*
 * Shows the delivery check-in's success state as an Android view that hosts Compose content: an
 * image, a title, a description and one action button. bind stores the Success model and the
 * button callback. Content then maps them into a single-button bottom-sheet body. The view shows
 * nothing until bind sets the model (Compose state).
 */
package com.zendemex.features.deliverycheckin.ui.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetButtonUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel
import com.zendemex.design.extensions.toAnnotatedString

class DeliveryCheckInSuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZestAbstractComposeView(context, attrs, defStyle) {

    private var model by mutableStateOf<DeliveryCheckInUiModel.Success?>(null)
    private var onInvokeActionButtonClickListener: () -> Unit = {}

    @Composable
    override fun Content() {
        val model = model ?: return
        // No test tag is set on this body, so UI tests cannot look this view up by tag as they can
        // the other check-in views.
        DeliveryCheckInBottomSheetBody(
            uiModel = DeliveryCheckInBottomSheetBodyUiModel.SingleButtonUiModel(
                image = model.image,
                title = model.title,
                description = model.description.toAnnotatedString(),
                positiveButton = DeliveryCheckInBottomSheetButtonUiModel(model.buttonText, onInvokeActionButtonClickListener)
            )
        )
    }

    fun bind(model: DeliveryCheckInUiModel.Success, onInvokeActionButtonClickListener: () -> Unit) {
        this.model = model
        this.onInvokeActionButtonClickListener = onInvokeActionButtonClickListener
    }
}
