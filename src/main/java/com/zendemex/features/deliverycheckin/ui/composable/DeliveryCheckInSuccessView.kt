/*
 * Shows the delivery check-in's success state as an Android view that hosts Compose content: an
 * image, a title, a description and one action button. bind stores the Success model and the
 * button callback. Content then maps them into a single-button bottom-sheet body. bind must be
 * called before the first composition, because reading the unset lateinit model throws.
 */
package com.zendemex.features.deliverycheckin.ui.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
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

    private lateinit var model: DeliveryCheckInUiModel.Success
    private var onInvokeActionButtonClickListener: () -> Unit = {}

    @Composable
    override fun Content() {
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
