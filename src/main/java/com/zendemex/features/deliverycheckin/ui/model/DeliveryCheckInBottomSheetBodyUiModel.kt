package com.zendemex.features.deliverycheckin.ui.model

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

/**
 * A step of the delivery check-in sheet: its icon, title and description, and the actions below
 * them, which differ per kind.
 */
sealed class DeliveryCheckInBottomSheetBodyUiModel {
    abstract val iconResourceId: Int
    abstract val title: String
    abstract val description: AnnotatedString

    /** One primary action. */
    class SingleButtonUiModel(
        image: Int,
        override val title: String,
        override val description: AnnotatedString,
        positiveButton: DeliveryCheckInBottomSheetButtonUiModel,
    ) : DeliveryCheckInBottomSheetBodyUiModel() {
        override val iconResourceId: Int = image
        val buttonUiModel: DeliveryCheckInBottomSheetButtonUiModel = positiveButton
    }

    /** A primary action over a dismissing one. */
    class TwoStackedButtonsUiModel(
        override val iconResourceId: Int,
        override val title: String,
        description: String,
        positiveButton: DeliveryCheckInBottomSheetButtonUiModel,
        negativeButton: DeliveryCheckInBottomSheetButtonUiModel,
    ) : DeliveryCheckInBottomSheetBodyUiModel() {
        override val description: AnnotatedString = AnnotatedString(description)
        val invokeActionButtonUiModel: DeliveryCheckInBottomSheetButtonUiModel = positiveButton
        val dismissActionButtonUiModel: DeliveryCheckInBottomSheetButtonUiModel = negativeButton
    }

    /** A text the customer writes, sent by the primary action once it is not blank. */
    class SubmittableTextUiModel(
        override val iconResourceId: Int,
        override val title: String,
        override val description: AnnotatedString,
        val textFieldTitle: String,
        val textFieldPlaceholder: String,
        val textFieldState: MutableState<TextFieldValue>,
        val invokeActionButtonUiModel: DeliveryCheckInBottomSheetButtonUiModel,
        val dismissActionButtonUiModel: DeliveryCheckInBottomSheetButtonUiModel,
    ) : DeliveryCheckInBottomSheetBodyUiModel()

    /** One button per choice, stacked. */
    class MultipleStackedButtonsUiModel(
        override val iconResourceId: Int,
        override val title: String,
        override val description: AnnotatedString,
        val buttonUiModels: List<DeliveryCheckInBottomSheetButtonUiModel>,
    ) : DeliveryCheckInBottomSheetBodyUiModel()

    /** Stacked choices, then one more action under its own line of text. */
    class MultipleStackedButtonsWithAdditionalSectionUiModel(
        val stack: MultipleStackedButtonsUiModel,
        val additionalDescription: String,
        val additionalButton: DeliveryCheckInBottomSheetButtonUiModel,
    ) : DeliveryCheckInBottomSheetBodyUiModel() {
        override val iconResourceId: Int = stack.iconResourceId
        override val title: String = stack.title
        override val description: AnnotatedString = stack.description
    }

    companion object {
        /** Tells the two kinds of primary action apart in test tags. */
        enum class InvokeActionType(val raw: String) {
            STACKED_INVOKE_ACTION_TYPE("stacked"),
            SUBMITTABLE_INVOKE_ACTION_TYPE("submittable"),
        }
    }
}
