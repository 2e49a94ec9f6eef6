/*
 * Turns a SurchargeInfo into a SurchargeUiModel holding a formatted paid price and a formatted
 * pre-discount price. The invoke operator dispatches on the subtype. Course prices are scaled by
 * the course quantity. BrowseTileCourse and CourseVariation are priced as one unit. Pairing takes
 * a separate path that reads a single addon. The course charge and each selected pairing's
 * quantity option are summed, zero totals short-circuit to SurchargeUiModel.EMPTY, and formatting
 * is left to SurchargeAnnotatedStringWrapperBuilder with a plus-sign prefix from the string
 * provider.
 */
package com.zendemex.food.surcharge.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.domain.menu.model.QuantityOption
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class SurchargeTotalPriceUiModelMapper(
    private val stringProvider: SimpleStringProvider,
) {
    /**
     * A getter, so the string provider is queried on every access rather than once.
     */
    private val pricePrefix: String
        get() = stringProvider.getString("menu.price.promotion.plus.sign")

    operator fun invoke(info: SurchargeInfo): SurchargeUiModel {
        // A Course whose quantity is zero or negative is priced as one unit. BrowseTileCourse and
        // CourseVariation take the default quantity of 1.
        return when (info) {
            is SurchargeInfo.Course -> getSurchargeUiModel(
                info,
                info.quantity.coerceAtLeast(1),
            )
            is SurchargeInfo.BrowseTileCourse -> getSurchargeUiModel(info)
            is SurchargeInfo.CourseVariation -> getSurchargeUiModel(info)
            is SurchargeInfo.Pairing -> getPairingSurchargeUiModel(
                info,
            )
        }
    }

    private fun getSurchargeUiModel(
        surchargeInfo: SurchargeInfo,
        quantity: Int = 1,
    ): SurchargeUiModel {
        // Each selected pairing adds the quantity option whose people count matches
        // numberOfPeople, or its first option if none matches. For example, two selected pairings
        // at 500 and 300 give 800. The same list is rebuilt on the next statement for the base
        // prices.
        val pairingsPaidPrice = surchargeInfo.modularAddons
            .getSelectedPairingQuantityPrice(surchargeInfo.numberOfPeople)
            .sumOf { it.totalPrice }
        val pairingPriceBeforeDiscount = surchargeInfo.modularAddons
            .getSelectedPairingQuantityPrice(surchargeInfo.numberOfPeople)
            .sumOf { it.baseTotalPrice }
        val paidPrice = surchargeInfo.courseCharge.getPaidPrice() + pairingsPaidPrice

        // EMPTY is returned when both the paid total and the course base price are zero, even if a
        // pairing has a nonzero base price.
        if (paidPrice == 0 && surchargeInfo.courseCharge.getPriceBeforeDiscount() == 0) return SurchargeUiModel.EMPTY

        // Example: a paid price of 400 with quantity 3 gives 1200.
        val totalPaidPrice = paidPrice * quantity
        val priceBeforeDiscount = surchargeInfo.priceBeforeDiscount(
            pairingsPaidPrice,
            pairingPriceBeforeDiscount,
        )
        val totalPriceBeforeDiscount = priceBeforeDiscount * quantity

        // The fourth argument is the unscaled course base price, not totalPriceBeforeDiscount.
        val paidPriceFormatted = SurchargeAnnotatedStringWrapperBuilder.formatPaidPrice(
            surchargeInfo.country,
            pricePrefix,
            totalPaidPrice,
            surchargeInfo.courseCharge.getPriceBeforeDiscount(),
        )

        val priceBeforeDiscountFormatted =
            SurchargeAnnotatedStringWrapperBuilder.formatPriceBeforeDiscount(
                surchargeInfo.country,
                pricePrefix,
                totalPriceBeforeDiscount,
            )

        return SurchargeUiModel(
            price = paidPriceFormatted,
            priceBeforeDiscount = priceBeforeDiscountFormatted,
        )
    }

    private fun getPairingSurchargeUiModel(
        surchargeInfo: SurchargeInfo.Pairing,
    ): SurchargeUiModel {
        // If no option matches the people count, the first option is used. An addon with no
        // options gives null, so both prices become 0 and EMPTY is returned.
        val pairingQuantityOption = surchargeInfo.modularAddon.addon.quantityOptions
            .firstOrNull { it.people == surchargeInfo.numberOfPeople }
            ?: surchargeInfo.modularAddon.addon.quantityOptions.firstOrNull()

        val pairingTotalPrice = pairingQuantityOption?.totalPrice ?: 0
        val priceBeforeDiscount = pairingQuantityOption?.baseTotalPrice ?: 0

        if (pairingTotalPrice == 0 && priceBeforeDiscount == 0) return SurchargeUiModel.EMPTY

        val paidPriceFormatted = SurchargeAnnotatedStringWrapperBuilder.formatPaidPrice(
            surchargeInfo.country,
            pricePrefix,
            pairingTotalPrice,
            priceBeforeDiscount,
        )

        val priceBeforeDiscountFormatted =
            SurchargeAnnotatedStringWrapperBuilder.formatPriceBeforeDiscount(
                surchargeInfo.country,
                pricePrefix,
                priceBeforeDiscount,
            )

        return SurchargeUiModel(
            price = paidPriceFormatted,
            priceBeforeDiscount = priceBeforeDiscountFormatted,
        )
    }

    // Uses the pairings' base price when present, otherwise their paid price.
    private fun SurchargeInfo.priceBeforeDiscount(
        pairingTotalPrice: Int,
        pairingPriceBeforeDiscount: Int,
    ) = when {
        // Without a course base price, the pre-discount value is 0 whatever the pairings cost.
        // Example: course base 1000, pairing base 0 and pairing paid 300 give 1300 via the third
        // branch.
        courseCharge.getPriceBeforeDiscount() == 0 -> 0
        pairingPriceBeforeDiscount > 0 -> courseCharge.getPriceBeforeDiscount() +
            pairingPriceBeforeDiscount
        pairingTotalPrice > 0 ->
            courseCharge.getPriceBeforeDiscount() + pairingTotalPrice
        // Reached only when neither pairing amount is positive.
        courseCharge.getPriceBeforeDiscount() > 0 -> courseCharge.getPriceBeforeDiscount()
        else -> 0
    }

    /**
     * Any charge other than CourseCharge.Charge counts as 0 here and in getPaidPrice.
     */
    private fun CourseCharge.getPriceBeforeDiscount(): Int {
        return when (this) {
            is CourseCharge.Charge -> baseTotalAmount
            else -> 0
        }
    }

    private fun CourseCharge.getPaidPrice(): Int {
        return when (this) {
            is CourseCharge.Charge -> totalAmount
            else -> 0
        }
    }

    /**
     * A null list is treated as empty. Unselected addons are skipped, and addons without any
     * quantity options are dropped by mapNotNull.
     */
    private fun List<ModularAddon>?.getSelectedPairingQuantityPrice(
        selectedNumberOfPeople: Int,
    ): List<QuantityOption> {
        return (this ?: emptyList()).filter {
            it.isSelected
        }.mapNotNull { pairing ->
            pairing.addon.quantityOptions
                .firstOrNull { it.people == selectedNumberOfPeople }
                ?: pairing.addon.quantityOptions.firstOrNull()
        }
    }
}
