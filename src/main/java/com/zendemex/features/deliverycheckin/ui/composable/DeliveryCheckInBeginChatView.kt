/*
 * Shows a Compose bottom-sheet body inside a classic Android view, offering to begin a chat. bind
 * stores the begin-chat model and two handlers. Content draws nothing until the model is set, then
 * builds a two-stacked-buttons body from the model's own icon, title and description.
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

class DeliveryCheckInBeginChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZestAbstractComposeView(context, attrs, defStyle) {

    /**
     * Compose state: the view shows nothing until bind sets it.
     */
    private var model by mutableStateOf<DeliveryCheckInUiModel.BeginChat?>(null)
    /**
     * These no-op defaults make taps before bind do nothing.
     */
    private var onMaybeLaterButtonClickListener: () -> Unit = {}
    private var onBeginChatButtonClickListener: () -> Unit = {}

    @Composable
    override fun Content() {
        // Returning here leaves the view empty, and because the state has been read, a later bind
        // still triggers a redraw.
        val model = model ?: return
        with(model) {
            // The begin-chat text and handler form the positive button, and the maybe-later text
            // and handler form the negative one.
            DeliveryCheckInBottomSheetBody(
                uiModel = DeliveryCheckInBottomSheetBodyUiModel.TwoStackedButtonsUiModel(
                    iconResourceId = iconResourceId,
                    title = title,
                    description = description,
                    positiveButton = DeliveryCheckInBottomSheetButtonUiModel(
                        title = beginChatButtonText,
                        onClick = onBeginChatButtonClickListener
                    ),
                    negativeButton = DeliveryCheckInBottomSheetButtonUiModel(
                        title = maybeLaterButtonText,
                        onClick = onMaybeLaterButtonClickListener
                    )
                ),
                modifier = Modifier.testTag("DELIVERY_CHECK_IN_BEGIN_CHAT_VIEW")
            )
        }
    }

    /**
     * The model is Compose state, so a bind shows its values; the listeners are plain fields, read
     * when the view recomposes.
     */
    fun bind(
        model: DeliveryCheckInUiModel.BeginChat,
        onMaybeLaterButtonClickListener: () -> Unit,
        onBeginChatButtonClickListener: () -> Unit
    ) {
        // The handler fields reach the buttons only on recomposition, and assigning a model equal
        // to the current one triggers none.
        this.model = model
        // The maybe-later handler comes first in bind's parameters but drives the negative button,
        // so swapping the two arguments swaps the actions.
        this.onMaybeLaterButtonClickListener = onMaybeLaterButtonClickListener
        this.onBeginChatButtonClickListener = onBeginChatButtonClickListener
    }

    companion object
}
