/*
 * Converts the menu endpoint's week into the domain menu. apply first collects the recipe ids of
 * courses with a positive quantity. It then maps every course with that set and the people count,
 * maps the add-ons, and finally hands both mapped lists to the category mapper with the raw
 * categories. Recipes go through the recipe mapper; courses, add-ons, charges and price lists are
 * converted by private extensions here.
 */
package com.zendemex.data.menu.mapper

import com.zendemex.data.menu.datasource.model.AddonRaw
import com.zendemex.data.menu.datasource.model.CourseRaw
import com.zendemex.data.menu.datasource.model.MenuRaw
import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.domain.menu.model.AddOnPricePerQuantity
import com.zendemex.domain.menu.model.AddOnPromotionalLabel
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.AddonsPairing
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.domain.menu.model.CourseModularity
import com.zendemex.domain.menu.model.CourseSelection
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.Meals
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.domain.menu.model.QuantityOption
import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse

/**
 * Maps domain [Menu] from [MenuRaw]; a course's charge is per serving, times [numberOfPeople].
 */
internal class MenuDomainMapper(
    private val recipeMenuDomainMapper: RecipeMenuDomainMapper,
    private val parentCategoriesDomainMapper: ParentCategoriesDomainMapper
) {

    fun apply(input: MenuRaw, numberOfPeople: Int): Menu {
        // A recipe counts as chosen only when its course has a quantity above zero. For example,
        // courses A with 1 and B with 0 give {A}, which later flags each variation without
        // scanning the courses again.
        val chosenRecipeIds = input.courses.filter { it.quantity > 0 }.map { it.recipe.id }.toSet()
        val courses = input.courses.map { it.toDomain(numberOfPeople, chosenRecipeIds) }
        val addons = input.addons.map { it.toDomain() }
        // The category mapper takes the already mapped courses and add-ons, so both lists must be
        // built before this call.
        return Menu(
            week = input.week,
            meals = Meals(courses, input.mealsPreselected),
            extras = Extras(addons = addons, selectionLimit = input.addonsSelectionLimit),
            categoriesToBrowse = CategoriesToBrowse(
                parentCategoriesDomainMapper.apply(input.categories, courses, addons)
            )
        )
    }

    private fun CourseRaw.toDomain(numberOfPeople: Int, chosenRecipeIds: Set<String>) = Course(
        index = index,
        recipe = recipeMenuDomainMapper.apply(recipe),
        selection = if (selectionLimit > 0) {
            // A positive limit caps the quantity; for example, limit 2 with quantity 1 gives
            // Limited(1, 2).
            CourseSelection.Limited(quantity, selectionLimit)
        } else {
            // A limit of zero or below means no cap.
            CourseSelection.Unlimited(quantity)
        },
        isSoldOut = soldOut,
        variations = variations?.let { raw ->
            val options = raw.options.map { CourseModularity.Variation(it.index, it.recipeId, it.name, it.soldOut, it.recipeId in chosenRecipeIds) }
            // The variation block is kept only if an option's index equals defaultIndex; otherwise
            // variations is null even when options exist.
            options.firstOrNull { it.index == raw.defaultIndex }?.let { default ->
                CourseModularity(defaultVariation = default, variations = options, variationsHeadline = raw.headline)
            }
        },
        addonsPairing = pairings?.let { raw ->
            AddonsPairing(
                headline = raw.headline,
                addons = raw.addons.map { ModularAddon(addon = it.addon.toDomain(), isSelected = it.selected) }
            )
        },
        charge = charge?.let {
            // Per-serving amounts are multiplied by the people count: amount 299 for 2 people
            // gives 598. The zero-on-promotion flag is true only when amount is below baseAmount.
            // A course with no charge gets NoCharge.
            CourseCharge.Charge(
                totalAmount = it.amount * numberOfPeople,
                baseTotalAmount = it.baseAmount * numberOfPeople,
                servings = numberOfPeople,
                reason = it.reason,
                shouldShowZeroWhenPromotion = it.amount < it.baseAmount
            )
        } ?: CourseCharge.NoCharge
    )

    /**
     * A missing price list gives a null price catalog but an empty quantity-option list.
     */
    private fun AddonRaw.toDomain() = Addon(
        index = index,
        recipe = recipeMenuDomainMapper.apply(recipe),
        type = type,
        sku = sku,
        quantityChosen = quantity,
        defaultQuantity = defaultQuantity,
        preselectedQuantity = preselectedQuantity,
        isPreselectable = preselectable,
        isSoldOut = soldOut,
        isLocked = locked,
        selectionLimit = selectionLimit,
        selectionLimitPerType = selectionLimitPerType,
        priceCatalog = prices?.let { prices ->
            AddOnPriceCatalog(
                pricePerQuantity = prices.map { AddOnPricePerQuantity(it.quantity, it.price, it.basePrice) },
                additionalInformation = AddOnPriceCatalog.AdditionalInformation(
                    promotionalLabel = promotionalLabel?.let {
                        // The promotional label is read only when prices exist, so without prices
                        // it is dropped along with the catalog.
                        AddOnPromotionalLabel.PromotionalLabel(it.text, it.backgroundColor, it.foregroundColor)
                    } ?: AddOnPromotionalLabel.None
                )
            )
        },
        quantityOptions = prices.orEmpty().map { QuantityOption(it.quantity, it.price, it.people, baseTotalPrice = it.basePrice) }
    )
}
