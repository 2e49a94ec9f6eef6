package com.zendemex.core.productfooter.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.usecase.Mapper

/**
 * The price line of a meal's footer: its charge plus the chosen pairings, times the quantity in the
 * box (at least one, so an unselected meal shows its unit price); an empty surcharge when it costs
 * nothing extra (FooterInfo.None stays for a footer without surcharge info, which the store's
 * carousels read as a skipped week). A base price above the paid one is shown struck through.
 */
class CourseFooterInfoUiModelMapper : Mapper<SurchargeInfo, EditableRecipeFooterUiModel.FooterInfo> {

    override fun apply(input: SurchargeInfo): EditableRecipeFooterUiModel.FooterInfo =
        EditableRecipeFooterUiModel.FooterInfo.Surcharge(toSurchargeUiModel(input))

    fun toSurchargeUiModel(input: SurchargeInfo): SurchargeUiModel {
        val quantity = (input as? SurchargeInfo.Course)?.quantity?.coerceAtLeast(1) ?: 1
        val pairings = when (input) {
            is SurchargeInfo.Pairing -> listOf(input.modularAddon.copy(isSelected = true))
            else -> input.modularAddons.orEmpty()
        }.pairingPrice(input.numberOfPeople)
        val charge = input.courseCharge as? CourseCharge.Charge
        val paid = ((charge?.totalAmount ?: 0) + pairings) * quantity
        val base = ((charge?.baseTotalAmount ?: 0) + pairings) * quantity
        if (paid <= 0 && base <= 0) return SurchargeUiModel.EMPTY
        return SurchargeUiModel(
            paidPrice = AnnotatedStringWrapper(plainString = PLUS + input.country.formatPrice(paid)),
            priceBeforeDiscount = if (base > paid) {
                AnnotatedStringWrapper(plainString = PLUS + input.country.formatPrice(base))
            } else {
                AnnotatedStringWrapper.EMPTY
            },
            discountPercentage = "",
            additionalText = "",
        )
    }

    /** The chosen pairings' price for [people] (their first option when none matches). */
    private fun List<ModularAddon>.pairingPrice(people: Int): Int =
        filter { it.isSelected }.sumOf { pairing ->
            val options = pairing.addon.quantityOptions
            (options.firstOrNull { it.people == people } ?: options.firstOrNull())?.price ?: 0
        }

    private companion object {
        const val PLUS = "+"
    }
}
