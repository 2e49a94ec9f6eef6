/*
 * Wires the edit-mode toolbar screen into the shared MVI base class. The injected reducer and
 * effects handler go to the base constructor, and six injected middlewares are returned from
 * createMiddlewares. The middlewares emit further toolbar intents: the app review middleware emits
 * ShowAppReviewDialog and an Analytics intent, which the effects handler and AnalyticsMiddleware
 * match on, and failures become Error.Unknown, which ends in ErrorEffectHandler.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui

import com.zendemex.features.legacy.features.editmodetoolbar.ui.effecthandler.EditableToolbarMenuEffectsHandler
import com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware.AnalyticsMiddleware
import com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware.EditableMenuAppReviewMiddleware
import com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware.HelloShareFreebieAvailableMiddleware
import com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware.MealChoiceDoneMiddleware
import com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware.MealCompletionMiddleware
import com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware.PerformPostMealChoiceActionsMiddleware
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarEffects
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.features.legacy.features.editmodetoolbar.ui.reducer.EditableMenuToolbarReducer
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

class EditableMenuToolbarViewModel @Inject constructor(
    reducer: EditableMenuToolbarReducer,
    effectsHandler: EditableToolbarMenuEffectsHandler,
    private val analyticsMiddleware: AnalyticsMiddleware,
    private val helloShareFreebieAvailableMiddleware: HelloShareFreebieAvailableMiddleware,
    private val mealChoiceDoneMiddleware: MealChoiceDoneMiddleware,
    private val appReviewMiddleware: EditableMenuAppReviewMiddleware,
    private val performPostMealChoiceActionsMiddleware: PerformPostMealChoiceActionsMiddleware,
    private val mealCompletionMiddleware: MealCompletionMiddleware
) : BaseMviViewModel<
    EditableMenuToolbarIntent,
    EditableMenuToolbarState,
    EditableMenuToolbarEffects>(
    reducer,
    effectsHandler
) {

    /**
     * Kotlin runs this block only after the constructor has stored the middleware properties, so
     * if initialize reaches createMiddlewares from here, the list holds the six injected instances
     * and not nulls.
     */
    init {
        initialize()
    }

    /**
     * The screen starts from the EMPTY state.
     */
    override fun initialState(): EditableMenuToolbarState =
        EditableMenuToolbarState.EMPTY

    /**
     * Returns a new list of the same six injected instances on each call, analytics first and meal
     * completion last; the two middlewares shown both map a throwable to Error.Unknown.
     */
    override fun createMiddlewares(): List<MviMiddleware<EditableMenuToolbarIntent, EditableMenuToolbarState>> =
        listOf(
            analyticsMiddleware,
            helloShareFreebieAvailableMiddleware,
            mealChoiceDoneMiddleware,
            appReviewMiddleware,
            performPostMealChoiceActionsMiddleware,
            mealCompletionMiddleware
        )
}
