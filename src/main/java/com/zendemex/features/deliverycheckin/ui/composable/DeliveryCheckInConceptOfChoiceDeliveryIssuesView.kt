/*
 * A view that can sit in a classic layout but draws its body with Compose. It shows a delivery
 * issue's icon, title and description and two stacked buttons, chat first and call second. Callers
 * hand it the model and both click handlers through bind, and until then it draws nothing.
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
import androidx.compose.ui.text.AnnotatedString
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetButtonUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel

/** A delivery issue where the customer chooses between a chat and a call. */
class DeliveryCheckInConceptOfChoiceDeliveryIssuesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    /**
     * Kept in Compose state, so a new model or handler set in bind redraws the body; null means
     * the view is not bound yet.
     */
    private var model by mutableStateOf<DeliveryCheckInUiModel.ConceptOfChoiceDeliveryIssues?>(null)
    private var onBeginChat by mutableStateOf({})
    private var onCallSupport by mutableStateOf({})

    @Composable
    override fun Content() {
        val model = model ?: return
        // The plain description is wrapped in an AnnotatedString with no styles, because the
        // multi-button body takes that type.
        DeliveryCheckInBottomSheetBody(
            modifier = Modifier.testTag("DELIVERY_CHECK_IN_CONCEPT_OF_CHOICE_DELIVERY_VIEW"),
            uiModel = DeliveryCheckInBottomSheetBodyUiModel.MultipleStackedButtonsUiModel(
                iconResourceId = model.iconResourceId,
                title = model.title,
                description = AnnotatedString(model.description),
                buttonUiModels = listOf(
                    DeliveryCheckInBottomSheetButtonUiModel(model.chatButtonText, onBeginChat),
                    DeliveryCheckInBottomSheetButtonUiModel(model.callButtonText, onCallSupport),
                ),
            ),
        )
    }

    /**
     * Handlers are stored before the model, so when the model turns non-null the body is drawn
     * with the new handlers in place; calling bind again replaces all three.
     */
    fun bind(model: DeliveryCheckInUiModel.ConceptOfChoiceDeliveryIssues, onBeginChatClick: () -> Unit, onCallSupportClick: () -> Unit) {
        onBeginChat = onBeginChatClick
        onCallSupport = onCallSupportClick
        this.model = model
    }
}
