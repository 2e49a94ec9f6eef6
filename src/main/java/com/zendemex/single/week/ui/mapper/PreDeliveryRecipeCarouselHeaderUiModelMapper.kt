/*
 * Builds the header text shown above the recipe carousel while a delivery is packing or on the
 * way. Only a Default carousel with at least one recipe and a Packing or OnTheWay status produces
 * text; every other case gives Empty. Both header builders count courses and add-ons, pick
 * singular or plural count phrases, and join localized fragments with single spaces. They then
 * mark the count phrases bold in neutral_800 through text decorations.
 */
package com.zendemex.single.week.ui.mapper

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.TextDecoration
import com.zendemex.presentation.annotatedstring.Weight
import com.zendemex.presentation.extensions.R
import com.zendemex.single.week.ui.view.model.RecipeCarouselHeaderUiModel
import javax.inject.Inject

class PreDeliveryRecipeCarouselHeaderUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    fun map(params: Params): RecipeCarouselHeaderUiModel {
        // A carousel of any variant other than Default is treated as having no recipes.
        val selectedRecipes = (params.selectedRecipes as? MenuViewInterfaceSelectedRecipesCarouselUiModel.Default)
            ?.recipes ?: emptyList()

        // Returns Empty whatever the delivery status, so the status checks below only ever see a
        // non-empty list.
        if (selectedRecipes.isEmpty()) {
            return RecipeCarouselHeaderUiModel.Empty
        }

        return when (params.deliveryStatus) {
            is DeliveryStatus.Packing -> {
                RecipeCarouselHeaderUiModel(text = mapPackingHeader(selectedRecipes))
            }

            is DeliveryStatus.OnTheWay -> {
                RecipeCarouselHeaderUiModel(text = mapOnTheWayHeader(selectedRecipes))
            }

            else -> {
                RecipeCarouselHeaderUiModel.Empty
            }
        }
    }

    private fun mapPackingHeader(
        recipes: List<MenuViewInterfaceSelectedRecipeUiModel>
    ): AnnotatedStringWrapper {
        // Items that are neither Course nor Addon count toward neither total, so a list holding
        // only such items still reaches this point with a meal count of 0.
        val (mealsCount, addOnsCount) = countMealsAndAddOns(recipes)

        val title = stringProvider.getString(PACKING_TITLE_KEY)
        val youHave = stringProvider.getString(YOU_HAVE_KEY)
        val andState = stringProvider.getString(AND_STATE_KEY)
        val lookForward = stringProvider.getString(LOOK_FORWARD_STATE_KEY)

        val mealsText = getMealText(mealsCount)
        val addOnsText = getAddOnText(addOnsCount)

        // The add-on phrase and closing fragment are added only when there is at least one add-on.
        // For example, 3 courses and 0 add-ons give the title, you-have and the plural meals
        // phrase. 3 courses and 1 add-on also append the and fragment, the singular add-on phrase
        // and the look-forward fragment.
        val content = if (addOnsCount > 0) {
            "$title $youHave $mealsText $andState $addOnsText $lookForward"
        } else {
            "$title $youHave $mealsText"
        }

        // Decorations name the phrases by their text rather than by character offsets within
        // content.
        return AnnotatedStringWrapper(
            text = content,
            textDecorations = listOf(
                TextDecoration(
                    text = mealsText,
                    colorRes = R.color.neutral_800,
                    fontWeight = Weight.BOLD
                ),
                TextDecoration(
                    text = addOnsText,
                    colorRes = R.color.neutral_800,
                    fontWeight = Weight.BOLD
                )
            )
        )
    }

    /**
     * Same structure as mapPackingHeader, but with the get-ready opening and coming-your-way
     * closing fragments; keep the two builders in step when changing either.
     */
    private fun mapOnTheWayHeader(
        recipes: List<MenuViewInterfaceSelectedRecipeUiModel>
    ): AnnotatedStringWrapper {
        val (mealsCount, addOnsCount) = countMealsAndAddOns(recipes)

        val state = stringProvider.getString(GET_READY_TITLE_KEY)
        val youHave = stringProvider.getString(YOU_HAVE_KEY)
        val andState = stringProvider.getString(AND_STATE_KEY)
        val comingYourWay = stringProvider.getString(COMING_YOUR_WAY_KEY)

        val mealsText = getMealText(mealsCount)
        val addOnsText = getAddOnText(addOnsCount)

        val content = if (addOnsCount > 0) {
            "$state $youHave $mealsText $andState $addOnsText $comingYourWay"
        } else {
            "$state $youHave $mealsText"
        }

        return AnnotatedStringWrapper(
            text = content,
            textDecorations = listOf(
                TextDecoration(
                    text = mealsText,
                    colorRes = R.color.neutral_800,
                    fontWeight = Weight.BOLD
                ),
                TextDecoration(
                    text = addOnsText,
                    colorRes = R.color.neutral_800,
                    fontWeight = Weight.BOLD
                )
            )
        )
    }

    /**
     * Returns the pair as (courses, add-ons); both header builders destructure it in that order.
     */
    private fun countMealsAndAddOns(
        recipes: List<MenuViewInterfaceSelectedRecipeUiModel>
    ): Pair<Int, Int> {
        val mealsCount = recipes.count { it is MenuViewInterfaceSelectedRecipeUiModel.Course }
        val addOnsCount = recipes.count { it is MenuViewInterfaceSelectedRecipeUiModel.Addon }
        return mealsCount to addOnsCount
    }

    /**
     * Only a count of exactly 1 uses the singular key; 0 and every larger count use the plural
     * key, and the count is passed as a format argument either way.
     */
    private fun getMealText(count: Int): String =
        if (count == 1) {
            stringProvider.getString(MEAL_ONE_RECIPE_KEY, count)
        } else {
            stringProvider.getString(MEAL_MANY_RECIPES_KEY, count)
        }

    /**
     * Applies the same singular-for-exactly-1 rule as getMealText, using the add-on keys.
     */
    private fun getAddOnText(count: Int): String =
        if (count == 1) {
            stringProvider.getString(ADD_ON_ONE_KEY, count)
        } else {
            stringProvider.getString(ADD_ON_MANY_KEY, count)
        }

    private companion object Applanga {
        private const val MEAL_ONE_RECIPE_KEY = "newMyDeliveries.postCutOff.mealsTitle.mealsNumber.singular"
        private const val MEAL_MANY_RECIPES_KEY = "newMyDeliveries.postCutOff.mealsTitle.mealsNumber.plural"
        private const val ADD_ON_MANY_KEY = "newMyDeliveries.postCutOff.mealsTitle.addOn.plural"
        private const val ADD_ON_ONE_KEY = "newMyDeliveries.postCutOff.mealsTitle.addOn.singular"
        private const val YOU_HAVE_KEY = "newMyDeliveries.postCutOff.mealsTitle.youHave"
        private const val AND_STATE_KEY = "newMyDeliveries.postCutOff.mealsTitle.and"
        private const val PACKING_TITLE_KEY = "newMyDeliveries.postCutOff.mealsTitle.packing"
        private const val LOOK_FORWARD_STATE_KEY = "newMyDeliveries.postCutOff.mealsTitle.lookForward"
        private const val GET_READY_TITLE_KEY = "newMyDeliveries.postCutOff.mealsTitle.getReady"
        private const val COMING_YOUR_WAY_KEY = "newMyDeliveries.postCutOff.mealsTitle.comingYourWay"
    }

    data class Params(
        val deliveryStatus: DeliveryStatus,
        val selectedRecipes: MenuViewInterfaceSelectedRecipesCarouselUiModel
    )
}
