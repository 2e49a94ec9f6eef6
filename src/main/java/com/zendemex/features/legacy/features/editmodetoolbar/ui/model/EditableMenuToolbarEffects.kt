/*
 * Closed set of effects the editable menu toolbar emits through the MVI Effect contract; every
 * case except the payment-method one is a singleton or carries just a WeekId.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.model

import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.Effect

sealed class EditableMenuToolbarEffects : Effect {

    object ShowMealChoiceSuccessMessage : EditableMenuToolbarEffects()

    data class ShowMealCompletionDrawer(val weekId: WeekId) : EditableMenuToolbarEffects()

    class ShowPaymentMethodUpdate protected constructor() : EditableMenuToolbarEffects() {
        lateinit var subscriptionId: String
            private set
        lateinit var workflow: ChangePaymentMethodWorkflow
            private set

        /**
         * Two instances are equal only when both subscriptionId and workflow match, the same pair
         * that feeds hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowPaymentMethodUpdate) return false
            if (subscriptionId != other.subscriptionId) return false
            return workflow == other.workflow
        }

        /**
         * Gives 31 times the id's hash plus the workflow's hash, so hashes 2 and 5 give 67;
         * reading either lateinit field before it is assigned throws.
         */
        override fun hashCode(): Int = subscriptionId.hashCode() * 31 + workflow.hashCode()

        override fun toString(): String =
            "ShowPaymentMethodUpdate(subscriptionId=$subscriptionId, workflow=$workflow)"
    }

    object ShowAppReviewDialog : EditableMenuToolbarEffects()

    object ScrollToTop : EditableMenuToolbarEffects()
}
