package com.zendemex.core.productfooter.api.editable.ui.model

import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.core.productfooter.api.ui.model.ProductFooterUiModel

/**
 * The footer of a product that can be chosen: [Add] (not in the box yet), [Selected] (in the box,
 * with the stepper), [SkippedWeek] (price only) or [None]. [info] is the price or subscription line
 * shown beside the controls; [shouldAnimateTransition] slides between add and stepper.
 */
sealed class EditableRecipeFooterUiModel : ProductFooterUiModel {

    abstract val info: FooterInfo
    abstract val shouldAnimateTransition: Boolean

    /** The compact (tile) layout: icon add button and inline stepper instead of the full-width bar. */
    abstract fun isAddActionRedesignEnabled(): Boolean

    data class Add(
        val cta: Cta,
        val containerAccessibility: String,
        override val info: FooterInfo,
        override val shouldAnimateTransition: Boolean = false,
    ) : EditableRecipeFooterUiModel() {

        data class Cta(
            val addButtonText: String,
            val actionState: ActionState,
            val type: Type,
        ) {
            enum class Type { TEXT, FILLED_TEXT, ICON }
        }

        override fun isAddActionRedesignEnabled(): Boolean = cta.type == Cta.Type.ICON
    }

    /**
     * [stepperValue] is the quantity in the box; [quantityTitle] and [servingAndPriceSubtitle] the
     * two lines of the selection bar; the selectors are the minus (left) and plus (right) buttons.
     */
    data class Selected(
        val stepperValue: Int,
        val quantityTitle: String,
        val servingAndPriceSubtitle: String,
        val leftSelector: Selector,
        val rightSelector: Selector,
        val stepperAccessibility: String,
        val quantityTitleAccessibility: String,
        val isAddActionRedesign: Boolean,
        override val info: FooterInfo,
        override val shouldAnimateTransition: Boolean = false,
    ) : EditableRecipeFooterUiModel() {

        override fun isAddActionRedesignEnabled(): Boolean = isAddActionRedesign

        companion object {
            val EMPTY = Selected(0, "", "", Selector.EMPTY, Selector.EMPTY, "", "", false, FooterInfo.None, false)
        }
    }

    data class SkippedWeek(
        override val info: FooterInfo,
    ) : EditableRecipeFooterUiModel() {
        override val shouldAnimateTransition: Boolean get() = false
        override fun isAddActionRedesignEnabled(): Boolean = false
    }

    data object None : EditableRecipeFooterUiModel() {
        override val info: FooterInfo get() = FooterInfo.None
        override val shouldAnimateTransition: Boolean get() = false
        override fun isAddActionRedesignEnabled(): Boolean = false
    }

    /** One stepper button: whether it acts and what it reads out. [EMPTY] hides the button. */
    data class Selector(
        val enabled: Boolean,
        val accessibility: String,
    ) {
        companion object {
            val EMPTY = Selector(enabled = false, accessibility = "")
        }
    }

    /**
     * [ACTIVE] acts on tap; [INACTIVE] looks dimmed but still answers a tap (to explain why, e.g. the
     * box is full); [DISABLED] does nothing (sold out, locked, interactions off).
     */
    enum class ActionState { ACTIVE, INACTIVE, DISABLED }

    /** The line beside the controls. */
    sealed class FooterInfo {
        data object None : FooterInfo()

        data class Surcharge(val surchargeModel: SurchargeUiModel) : FooterInfo()

        /** A subscribed add-on without price: "Every week". */
        data class Subscription(val text: String) : FooterInfo()

        /** A subscribed add-on with its price. */
        data class SurchargeAndSubscription(
            val surchargeModel: SurchargeUiModel,
            val subscriptionText: String,
        ) : FooterInfo()
    }
}
