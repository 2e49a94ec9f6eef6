/*
 * Turns recipe-card taps on the browse screen into RecipeCardUiEvent values sent to the bound
 * ComposeTeaScreen. The add, increase and decrease handlers wrap their send in one DebounceClick
 * instance, built from the configured SelectionUIDebounceDelay in milliseconds. onClickItem sends
 * its preview event directly, without that wrapper. bind must run before any handler, since each
 * reads the lateinit screen and week.
 */
package com.zendemex.features.browsebycategories.ui.screen

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardUiEvent
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.support.tea.screen.ComposeTeaScreen

class SharedRecipeCardActionListener(debounceDelay: SelectionUIDebounceDelay) {

    private lateinit var composeTeaScreen: ComposeTeaScreen<BrowseEvent, BrowseState>
    private lateinit var weekId: WeekId
    /**
     * A single instance is shared by all three quantity handlers rather than created per button or
     * per call.
     */
    private val debounceClick = DebounceClick.get(debounceDelay.timeInMillis)

    fun bind(screen: ComposeTeaScreen<BrowseEvent, BrowseState>, weekId: WeekId) {
        this.composeTeaScreen = screen
        this.weekId = weekId
    }

    /**
     * The event carries the model id, the bound weekId and the model's addonSubscriptionUiModel.
     * Increase and Decrease below carry the same three fields.
     */
    fun onAddMealButtonClickListener(model: EditableRecipeUiModel) = debounceClick {
        composeTeaScreen.accept(
            RecipeCardUiEvent.RecipeCard.Add(
                model.id,
                weekId,
                model.addonSubscriptionUiModel
            )
        )
    }

    fun onIncreaseButtonClickListener(model: EditableRecipeUiModel) = debounceClick {
        composeTeaScreen.accept(
            RecipeCardUiEvent.RecipeCard.Increase(
                model.id,
                weekId,
                model.addonSubscriptionUiModel
            )
        )
    }

    fun onDecreaseButtonClickListener(model: EditableRecipeUiModel) = debounceClick {
        composeTeaScreen.accept(
            RecipeCardUiEvent.RecipeCard.Decrease(
                model.id,
                weekId,
                model.addonSubscriptionUiModel
            )
        )
    }

    /**
     * courseParentIndex defaults to null, but category and subCategory follow it without defaults.
     * Callers that omit courseParentIndex must therefore pass those two as named arguments.
     */
    fun onClickItem(
        id: String,
        position: Int,
        source: ProductDetailsFragmentRoute.Source,
        courseParentIndex: Int? = null,
        category: String?,
        subCategory: String?
    ) {
        composeTeaScreen.accept(
            RecipeCardUiEvent.ShowRecipePreview(
                id,
                position,
                source,
                courseParentIndex,
                category,
                subCategory
            )
        )
    }
}
