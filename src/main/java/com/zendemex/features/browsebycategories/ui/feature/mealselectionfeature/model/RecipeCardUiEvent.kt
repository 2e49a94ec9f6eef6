/*
 * Defines the events a recipe card emits into the browse event stream as a sealed hierarchy under
 * BrowseUiEvent, so a `when` over RecipeCardUiEvent can be exhaustive. The card quantity actions
 * share recipeId, weekId and an addon subscription model through the RecipeCard base. Other events
 * carry preview navigation data, a sold-out confirmation action or an addon origin. The data
 * objects are payload-free signals with value equality.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model

import com.zendemex.core.browsebycategories.widgets.shared.model.Origin
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.SoldOutConfirmationDialogRoute

sealed class RecipeCardUiEvent : BrowseUiEvent() {
    /**
     * Each subclass overrides all three properties and passes them to this constructor, so code
     * that holds any RecipeCard can read them without checking the subtype.
     */
    sealed class RecipeCard(
        open val recipeId: String,
        open val weekId: WeekId,
        open val addonSubscriptionUiModel: AddonSubscriptionUiModel,
    ) : RecipeCardUiEvent() {
        /**
         * Leaving out addonSubscriptionUiModel creates a new AddonSubscriptionUiModel.Hide() for
         * each event; the same default applies in Decrease, Add and ConfirmAddAddon.
         */
        data class Increase(
            override val recipeId: String,
            override val weekId: WeekId,
            override val addonSubscriptionUiModel: AddonSubscriptionUiModel = AddonSubscriptionUiModel.Hide(),
        ) : RecipeCard(recipeId, weekId, addonSubscriptionUiModel)

        data class Decrease(
            override val recipeId: String,
            override val weekId: WeekId,
            override val addonSubscriptionUiModel: AddonSubscriptionUiModel = AddonSubscriptionUiModel.Hide(),
        ) : RecipeCard(recipeId, weekId, addonSubscriptionUiModel)

        data class Add(
            override val recipeId: String,
            override val weekId: WeekId,
            override val addonSubscriptionUiModel: AddonSubscriptionUiModel = AddonSubscriptionUiModel.Hide(),
        ) : RecipeCard(recipeId, weekId, addonSubscriptionUiModel)

        data class ConfirmAddAddon(
            override val recipeId: String,
            override val weekId: WeekId,
            override val addonSubscriptionUiModel: AddonSubscriptionUiModel = AddonSubscriptionUiModel.Hide(),
        ) : RecipeCard(recipeId, weekId, addonSubscriptionUiModel)
    }

    /**
     * Only courseParentIndex has a default (null); category and subCategory accept null but must
     * be passed explicitly.
     */
    data class ShowRecipePreview(
        val recipeId: String,
        val recipePosition: Int,
        val source: ProductDetailsFragmentRoute.Source,
        val courseParentIndex: Int? = null,
        val category: String?,
        val subCategory: String?,
    ) : RecipeCardUiEvent()

    /**
     * weekId is private, so it counts in equals, hashCode and toString but cannot be read from
     * outside.
     */
    data class Init(private val weekId: WeekId) : RecipeCardUiEvent()

    data class MealSelectionActionConfirmed(
        val weekId: WeekId,
        val action: SoldOutConfirmationDialogRoute.ActionToConfirm,
    ) : RecipeCardUiEvent()

    data object MealSelectionActionConfirmationShown : RecipeCardUiEvent()

    data object RecipePreviewShown : RecipeCardUiEvent()

    data object ResetSubscription : RecipeCardUiEvent()

    data object RecipeCustomizationShown : RecipeCardUiEvent()

    data class SubscribeToAddonSubscriptionConsumerEvents(val origin: Origin) : RecipeCardUiEvent()

    /**
     * The three properties are lateinit with private setters, so reading any of them before
     * assignment throws UninitializedPropertyAccessException, and that includes calls to equals,
     * hashCode and toString.
     */
    class AddonsPairingSelection protected constructor() : RecipeCardUiEvent() {
        lateinit var recipeId: String
            private set
        lateinit var weekId: WeekId
            private set
        lateinit var state: RecipePairingSelectionState
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddonsPairingSelection) return false
            if (recipeId != other.recipeId) return false
            if (weekId != other.weekId) return false
            if (state != other.state) return false
            return true
        }

        override fun hashCode(): Int {
            // For property hashes a, b and c this gives (a*31 + b)*31 + c, with Int overflow
            // wrapping, and it uses the same fields as equals so that equal instances hash alike.
            return (recipeId.hashCode() * 31 + weekId.hashCode()) * 31 + state.hashCode()
        }

        override fun toString(): String {
            return "AddonsPairingSelection(recipeId=$recipeId, weekId=$weekId, state=$state)"
        }
    }

    data object OnHideAddonSubscriptionCheckboxTooltip : RecipeCardUiEvent()

    data object OnHideUnsubscribedAddonWarningPillUiModel : RecipeCardUiEvent()
}
