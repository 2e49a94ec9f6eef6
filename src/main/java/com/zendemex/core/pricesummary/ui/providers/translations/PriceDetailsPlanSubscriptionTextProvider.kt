/*
 * Builds the plan line that describes meals and people, switching on the loyalty-in-cart flag.
 * With the flag on, one translated template has its [COUNT] and [PEOPLE] placeholders filled. With
 * it off, pluralised meal and people texts are joined with " x ", followed by a servings count in
 * parentheses computed as meals times people.
 */
package com.zendemex.core.pricesummary.ui.providers.translations

import com.zendemex.benefitbanner.api.experiment.LoyaltyInCartFeatureFlagState
import com.zendemex.localisation.api.stringprovider.FormattedStringProvider
import com.zendemex.localisation.api.stringprovider.PluralFormattedStringProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class PriceDetailsPlanSubscriptionTextProvider(
    private val simpleStringProvider: SimpleStringProvider,
    private val formattedStringProvider: FormattedStringProvider,
    private val pluralFormattedStringProvider: PluralFormattedStringProvider,
    private val loyaltyInCartFeatureFlagState: LoyaltyInCartFeatureFlagState
) {

    fun provide(numberOfMeals: Int, numberOfPeople: Int): String {
        return when (loyaltyInCartFeatureFlagState.isEnabled()) {
            true -> {
                // [COUNT] is filled inside loyaltyPlanDescription and [PEOPLE] here, and each
                // replace swaps every occurrence.
                loyaltyPlanDescription(numberOfMeals = numberOfMeals)
                    .replace("[PEOPLE]", numberOfPeople.toString())
            }
            false -> {
                controlPlanDescription(numberOfMeals = numberOfMeals, numberOfPeople = numberOfPeople)
            }
        }
    }

    private fun loyaltyPlanDescription(numberOfMeals: Int): String {
        return simpleStringProvider.getString("menu.editableOrderSummary.priceDetails.plan")
            .replace("[COUNT]", numberOfMeals.toString())
    }

    private fun controlPlanDescription(numberOfMeals: Int, numberOfPeople: Int): String {
        val subscriptionSpecsText = getSubscriptionSpecsText(numberOfMeals, numberOfPeople)
        // Example: 3 meals and 2 people pass 6 as the servings argument, giving "<meals text> x
        // <people text> (<servings text>)".
        return "$subscriptionSpecsText (${formattedStringProvider.getString(SERVINGS_COUNT_TEXT_KEY, numberOfMeals * numberOfPeople)})"
    }

    private fun getSubscriptionSpecsText(numberOfMeals: Int, numberOfPeople: Int): String {
        val mealsText = getNumberOfMealsText(numberOfMeals)
        val peopleText = getNumberOfPeopleText(numberOfPeople)
        return "$mealsText x $peopleText"
    }

    /**
     * The count selects the plural form, and the same number is passed again as the format
     * argument so it appears in the text.
     */
    private fun getNumberOfMealsText(numberOfMeals: Int): String = pluralFormattedStringProvider.getQuantityString(
        key = NUMBER_OF_MEALS_TEXT_KEY,
        count = numberOfMeals,
        numberOfMeals
    )

    private fun getNumberOfPeopleText(numberOfPeople: Int): String = pluralFormattedStringProvider.getQuantityString(
        key = NUMBER_OF_PEOPLE_TEXT_KEY,
        count = numberOfPeople,
        numberOfPeople
    )

    private companion object {
        const val SERVINGS_COUNT_TEXT_KEY = "orderSummary.servings[other]"
        const val NUMBER_OF_PEOPLE_TEXT_KEY = "amountOfPeople"
        const val NUMBER_OF_MEALS_TEXT_KEY = "amountOfMeals"
    }
}
