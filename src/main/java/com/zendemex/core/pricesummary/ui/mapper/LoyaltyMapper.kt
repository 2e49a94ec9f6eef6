/*
 * Turns the loyalty-sourced benefits of a box into an accordion UI model, or null when the feature
 * flag is off or no loyalty benefit applies. apply keeps only loyalty course and add-on benefits,
 * then benefitUiItems turns each into a label and applied-amount pair and appends a loyalty
 * shipping item when present. One item gives a headline built from that benefit's own label with
 * no rows; several give a count headline plus one row per item. Every label comes from a string
 * key whose placeholders are replaced with formatted discounts. The same lazily resolved country
 * drives all price and percentage formatting.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.benefitbanner.api.experiment.LoyaltyInCartFeatureFlagState
import com.zendemex.core.loyaltyprogram.R
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingAssetProvider
import com.zendemex.core.pricesummary.domain.model.BenefitInfo
import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.ui.widget.model.LoyaltyAccordionUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceUiModel
import com.zendemex.country.api.extension.toLocale
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper
import java.text.NumberFormat

@Suppress("UnusedPrivateMember", "UnsafeCallOnNullableType")
class LoyaltyMapper(
    private val loyaltyFeatureFlagState: LoyaltyInCartFeatureFlagState,
    private val countryProvider: () -> Country,
    private val simpleStringProvider: SimpleStringProvider,
    private val isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
    private val loyaltyProgramRenamingAssetProvider: LoyaltyProgramRenamingAssetProvider
) : Mapper<BoxCostsInfo.Benefits, LoyaltyAccordionUiModel?> {

    /**
     * Resolved on first formatting call and then reused, so the provider runs at most once per
     * mapper and never at construction.
     */
    private val country by lazy { countryProvider.invoke() }

    @Suppress("ReturnCount")
    override fun apply(input: BoxCostsInfo.Benefits): LoyaltyAccordionUiModel? {
        // Checked before any filtering, so a disabled flag costs no string or country lookups.
        if (!loyaltyFeatureFlagState.isEnabled()) return null

        val loyaltyCourses = filterLoyalty(input.coursesBenefits)
        val loyaltyAddons = filterLoyalty(input.addonsBenefits)
        // Items come in a fixed order: courses, then add-ons, then shipping; an empty list becomes
        // null instead of an empty accordion.
        return benefitUiItems(loyaltyCourses, loyaltyAddons, input)
            .takeUnless { it.isEmpty() }
            ?.let {
                when (it.size) {
                    // A single benefit gets the overload without rows, while two or more get the
                    // count headline and a row each.
                    1 -> createAccordionUiModel(it.first(), input)
                    else -> createAccordionUiModel(it, input)
                }
            }
    }

    @Suppress("MagicNumber")
    private fun createAccordionUiModel(item: BenefitUiItem, input: BoxCostsInfo.Benefits) =
        LoyaltyAccordionUiModel(
            headline = createAccordionHeadline(item),
            priceUiModel = if (item.benefitLabel == shippingLabel()) {
                // The single label had [AMOUNT] replaced, while shippingLabel returns the raw
                // template, so this matches only when that replacement left the shipping text
                // unchanged; the price is then left out.
                null
            } else {
                // Shows the input's total loyalty saving with a leading minus, not the single
                // item's own amount.
                headlinePriceUiModel(input.loyaltyBenefitsAmount)
            },
            items = emptyList(), // don't show any
            headlineTestTag = "LOYALTY_HEADLINE_TEST_TAG",
            containerTestTag = "LOYALTY_CONTAINER_TEST_TAG"
        )

    /**
     * The headline text is the benefit label with its amount placeholder removed, since the
     * single-item form has no row to carry the amount.
     */
    private fun createAccordionHeadline(item: BenefitUiItem) =
        LoyaltyAccordionUiModel.Headline(
            icon = getAccordionHeadlineIcon(),
            text = headlineWithSingleBenefit(item),
        )

    /**
     * Row test tags carry the zero-based position, so the third row is tagged
     * "LOYALTY_ACCORDION_ITEM_TEST_TAG_2".
     */
    @Suppress("MagicNumber")
    private fun createAccordionUiModel(
        items: List<BenefitUiItem>,
        input: BoxCostsInfo.Benefits,
    ) =
        LoyaltyAccordionUiModel(
            headline = createAccordionHeadline(items),
            priceUiModel = headlinePriceUiModel(input.loyaltyBenefitsAmount),
            items = items.mapIndexed { index, benefitUiItem ->
                LoyaltyAccordionUiModel.Item(
                    title = accordionItemLabel(benefitUiItem),
                    testTag = "LOYALTY_ACCORDION_ITEM_TEST_TAG_$index",
                )
            },
            headlineTestTag = "LOYALTY_HEADLINE_TEST_TAG",
            containerTestTag = "LOYALTY_CONTAINER_TEST_TAG"
        )

    /**
     * The headline shows only how many benefits apply, e.g. three items turn "[COUNT]" into "3".
     */
    private fun createAccordionHeadline(items: List<BenefitUiItem>) =
        LoyaltyAccordionUiModel.Headline(
            icon = getAccordionHeadlineIcon(),
            text = getLoyaltyProgramHeadlineText(items.size.toString())
        )

    private fun getLoyaltyProgramHeadlineText(numberOfBenefits: String): String {
        // The renaming check picks between two header keys; both must contain the same "[COUNT]"
        // placeholder.
        val key = if (isLoyaltyProgramRenamingEnabled()) {
            "eos.priceBreakdown.loyaltyProgram.header"
        } else {
            "eos.priceBreakdown.loyalty.header"
        }
        // Every "[COUNT]" occurrence is replaced; a template without it is returned unchanged.
        return simpleStringProvider.getString(key).replace("[COUNT]", numberOfBenefits)
    }

    /**
     * The default rewards drawable is handed to the asset provider, which returns the icon
     * resource id to show.
     */
    private fun getAccordionHeadlineIcon(): Int =
        loyaltyProgramRenamingAssetProvider.getIcon(R.drawable.ic_rewards_small_logo)

    /**
     * Removes the literal "([BENEFITS_AMOUNT])" including its parentheses, then trims, so "Free
     * meal ([BENEFITS_AMOUNT])" becomes "Free meal".
     */
    private fun headlineWithSingleBenefit(item: BenefitUiItem) =
        item
            .benefitLabel
            .replace("([BENEFITS_AMOUNT])", "")
            .trim()
    /**
     * Keeps the surrounding text and puts the applied amount in the placeholder; for shipping the
     * amount is empty, so "([BENEFITS_AMOUNT])" becomes "()".
     */
    private fun accordionItemLabel(item: BenefitUiItem) =
        item
            .benefitLabel
            .replace("[BENEFITS_AMOUNT]", item.benefitAmountApplied)

    /**
     * Uses formatPrice with its default second argument, unlike the per-item amounts, which pass
     * false.
     */
    private fun headlinePriceUiModel(amount: Int) =
        PriceUiModel.SimplePrice.Discounted(
            "-" + country.formatPrice(amount)
        )

    /**
     * Builds one item per loyalty course and add-on benefit plus an optional shipping item; a
     * nullable shipping entry is appended and then dropped by filterNotNull.
     */
    @Suppress("MagicNumber")
    private fun benefitUiItems(
        coursesBenefitsAmount: List<BoxCostsInfo.BenefitInfoWithAmount>,
        addonsBenefitsAmount: List<BoxCostsInfo.BenefitInfoWithAmount>,
        input: BoxCostsInfo.Benefits
    ) =
        (
            coursesBenefitsAmount.map { (benefit, amount) ->
                BenefitUiItem(
                    benefitLabel = benefitLabel(
                        benefitInfo = benefit,
                        type = BenefitType.COURSE,
                    ),
                    benefitAmountApplied = "-" + country.formatPrice(amount, false),
                )
            } + addonsBenefitsAmount.map { (benefit, amount) ->
                BenefitUiItem(
                    benefitLabel = benefitLabel(
                        benefitInfo = benefit,
                        type = BenefitType.ADDON,
                    ),
                    benefitAmountApplied = "-" + country.formatPrice(amount, false)
                )
            } + input.shippingBenefit.takeIf {
                // The safe call makes a missing shipping benefit fail this check, just like one
                // from another source.
                it?.source == BenefitInfo.Source.LOYALTY
            }?.let {
                // Shipping carries no applied amount, so its row shows only the label text.
                BenefitUiItem(
                    benefitLabel = benefitLabel(
                        benefitInfo = it,
                        type = BenefitType.SHIPPING,
                    ),
                    benefitAmountApplied = ""
                )
            }
            ).filterNotNull()

    /**
     * Picks the template key for the benefit type, then fills "[AMOUNT]" with the benefit's
     * discount, fixed or percent.
     */
    @Suppress("MagicNumber")
    private fun benefitLabel(benefitInfo: BenefitInfo, type: BenefitType): String =
        when (type) {
            BenefitType.COURSE -> "menu.editableOrderSummary.priceDetails.benefits.accordion.meals"
            BenefitType.ADDON -> "menu.editableOrderSummary.priceDetails.benefits.accordion.addons"
            BenefitType.SHIPPING -> "menu.editableOrderSummary.priceDetails.benefits.accordion.shipping"
        }
            .let { simpleStringProvider.getString(it).replace("[AMOUNT]", getBenefitDiscount(benefitInfo)) }

    private enum class BenefitType {
        ADDON, COURSE, SHIPPING
    }

    /**
     * Returns the shipping template without substitution; it is used only for the single-item
     * comparison in createAccordionUiModel.
     */
    private fun shippingLabel(): String {
        return simpleStringProvider.getString(
            "menu.editableOrderSummary.priceDetails.benefits.accordion.shipping"
        )
    }

    /**
     * An UNKNOWN strategy yields an empty string, so "[AMOUNT]" disappears from the label.
     */
    private fun getBenefitDiscount(benefitInfo: BenefitInfo): String =
        when (benefitInfo.discountStrategy) {
            BenefitInfo.DiscountStrategy.FIXED -> country.formatPrice(benefitInfo.discount, true)
            BenefitInfo.DiscountStrategy.PERCENT -> formatPercentage(country, benefitInfo.discount)
            BenefitInfo.DiscountStrategy.UNKNOWN -> ""
        }

    private fun formatPercentage(country: Country, amount: Int): String =
        with(NumberFormat.getPercentInstance(country.toLocale())) {
            maximumFractionDigits = 2
            // The discount is divided by 10000 and the percent formatter multiplies by 100, so
            // 1500 shows as 15% and 1234 as 12.34%, in the country's locale.
            format(amount / 10000f)
        }

    /**
     * Only benefits whose source is LOYALTY are kept; the original order is preserved.
     */
    private fun filterLoyalty(benefitsWithAmount: List<BoxCostsInfo.BenefitInfoWithAmount>) =
        benefitsWithAmount.filter { it.benefitInfo.source == BenefitInfo.Source.LOYALTY }

    /**
     * Pairs the finished label with the signed, formatted amount that item rows put into the
     * "[BENEFITS_AMOUNT]" placeholder.
     */
    private data class BenefitUiItem(
        val benefitLabel: String,
        val benefitAmountApplied: String,
    )
}
