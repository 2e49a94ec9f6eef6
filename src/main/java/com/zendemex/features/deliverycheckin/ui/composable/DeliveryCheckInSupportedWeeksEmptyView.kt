/*
 * Shows the empty result of the supported-weeks check as an Android view that hosts Compose
 * content: an image, a title, a description and one button. bind stores the SupportedWeeks.Empty
 * model and the button callback. Content turns them into a single-button bottom-sheet body.
 * The view shows nothing until bind sets the model (Compose state).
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
import com.zendemex.design.extensions.toAnnotatedString

class DeliveryCheckInSupportedWeeksEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZestAbstractComposeView(context, attrs, defStyle) {

    private var model by mutableStateOf<DeliveryCheckInUiModel.SupportedWeeks.Empty?>(null)
    /**
     * This defaults to a no-op, so a tap that lands before bind has no effect.
     */
    private var onButtonClickListener: () -> Unit = {}

    @Composable
    override fun Content() {
        val model = model ?: return
        DeliveryCheckInBottomSheetBody(
            modifier = Modifier.testTag(DELIVERY_CHECK_IN_SUPPORTED_WEEKS_EMPTY_VIEW),
            uiModel = DeliveryCheckInBottomSheetBodyUiModel.SingleButtonUiModel(
                image = model.image,
                title = model.title,
                description = model.description.toAnnotatedString(),
                positiveButton = DeliveryCheckInBottomSheetButtonUiModel(model.buttonText, onButtonClickListener)
            )
        )
    }

    fun bind(model: DeliveryCheckInUiModel.SupportedWeeks.Empty, onButtonClickListener: () -> Unit) {
        this.model = model
        this.onButtonClickListener = onButtonClickListener
    }

    companion object {
        /**
         * The tag value equals the constant's own name and is private, so tests must repeat the
         * literal string.
         */
        private const val DELIVERY_CHECK_IN_SUPPORTED_WEEKS_EMPTY_VIEW = "DELIVERY_CHECK_IN_SUPPORTED_WEEKS_EMPTY_VIEW"
    }
}
