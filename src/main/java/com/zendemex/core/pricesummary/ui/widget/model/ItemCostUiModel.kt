/*
 * Models the closed set of price-summary rows that pair a styled label with a PriceUiModel cost.
 * Each nested subclass fixes the label style and the icon flag, wraps its strings in one
 * SimplePrice or DoublePrice variant, and passes its test tag as the row key. The base class
 * supplies equality unless a subclass brings its own.
 */
package com.zendemex.core.pricesummary.ui.widget.model

import androidx.compose.ui.text.TextStyle
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The fields are open so that Custom and the data classes can redeclare them; the base equals
 * reads them through their getters.
 */
sealed class ItemCostUiModel protected constructor(
    open val labelStyle: TextStyle,
    open val label: String,
    open val cost: PriceUiModel,
    open val hasInfoIcon: Boolean,
    override val key: String
) : PriceSummaryItemUiModel {

    /**
     * Shows only the final value, through a single-price Discounted cost.
     */
    class ItemDiscounted(
        label: String,
        finalValue: String,
        testTag: String
    ) : ItemCostUiModel(
        labelStyle = regularLabelStyle,
        label = label,
        cost = PriceUiModel.SimplePrice.Discounted(finalValue),
        hasInfoIcon = false,
        key = testTag
    )

    /**
     * Carries both the original and the final value in a two-price cost.
     */
    class ItemWithDiscount(
        label: String,
        originalValue: String,
        finalValue: String,
        testTag: String
    ) : ItemCostUiModel(
        labelStyle = regularLabelStyle,
        label = label,
        cost = PriceUiModel.DoublePrice.Discounted(originalValue, finalValue),
        hasInfoIcon = false,
        key = testTag
    )

    class ItemWithoutDiscount(
        label: String,
        finalValue: String,
        testTag: String
    ) : ItemCostUiModel(
        labelStyle = regularLabelStyle,
        label = label,
        cost = PriceUiModel.SimplePrice.Original(finalValue),
        hasInfoIcon = false,
        key = testTag
    )

    /**
     * The generated data-class equality replaces the base equals and compares only label,
     * finalValue and testTag.
     */
    data class Total(
        override val label: String,
        val finalValue: String,
        private val testTag: String
    ) : ItemCostUiModel(
        labelStyle = mediumBoldLabelStyle,
        label = label,
        cost = PriceUiModel.SimplePrice.Total(finalValue),
        hasInfoIcon = false,
        key = testTag
    )

    data class TotalDiscounted(
        override val label: String,
        val originalValue: String,
        val finalValue: String,
        val testTag: String
    ) : ItemCostUiModel(
        labelStyle = mediumBoldLabelStyle,
        label = label,
        cost = PriceUiModel.DoublePrice.TotalDiscounted(originalValue, finalValue),
        hasInfoIcon = false,
        key = testTag
    )

    /**
     * All fields are fixed, so every instance equals every other instance and all of them share
     * one hash.
     */
    class TotalNotAvailable protected constructor() : ItemCostUiModel(
        labelStyle = regularLabelStyle,
        label = "",
        cost = PriceUiModel.SimplePrice.NotAvailable(""),
        hasInfoIcon = false,
        key = ""
    ) {
        override val label: String = ""
        val message: String = ""
        private val testTag: String = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TotalNotAvailable) return false
            return label == other.label &&
                message == other.message &&
                testTag == other.testTag
        }

        // Combines the three fields with the usual multiply-by-31 scheme, using the same fields
        // that equals compares.
        override fun hashCode(): Int = (label.hashCode() * 31 + message.hashCode()) * 31 + testTag.hashCode()

        override fun toString(): String = "TotalNotAvailable(label=$label, message=$message, testTag=$testTag)"
    }

    /**
     * Takes the label style, cost and icon flag directly, for rows that none of the fixed variants
     * cover.
     */
    class Custom(
        override val label: String,
        private val labelTextStyle: TextStyle,
        private val priceUiModel: PriceUiModel,
        override val hasInfoIcon: Boolean,
        private val testTag: String
    ) : ItemCostUiModel(
        labelStyle = labelTextStyle,
        label = label,
        cost = priceUiModel,
        hasInfoIcon = hasInfoIcon,
        key = testTag
    )

    /**
     * Accepts any ItemCostUiModel, not just the same subclass, so two different variants with
     * identical fields compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ItemCostUiModel) {
            label == other.label &&
                cost == other.cost &&
                labelStyle == other.labelStyle &&
                hasInfoIcon == other.hasInfoIcon &&
                key == other.key
        } else {
            false
        }
    }

    /**
     * Leaves out key, which keeps equal objects at equal hashes; rows that differ only by key
     * share a hash but stay unequal. Because the terms are summed, their order doesn't change the
     * result.
     */
    override fun hashCode(): Int = label.hashCode() + cost.hashCode() + labelStyle.hashCode() + hasInfoIcon.hashCode()

    private companion object {
        // The item rows and TotalNotAvailable use the regular style; Total and TotalDiscounted use
        // the bold one.
        val regularLabelStyle: TextStyle = ZestTextStyle.bodyMediumRegular.copy(color = ZestColor.Functional.neutral800)
        val mediumBoldLabelStyle: TextStyle = ZestTextStyle.bodyMediumBold.copy(color = ZestColor.Functional.neutral800)
    }
}
