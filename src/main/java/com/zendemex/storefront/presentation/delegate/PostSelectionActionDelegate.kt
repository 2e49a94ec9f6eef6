/*
 * Ends selection editing by returning the store to view mode. For a saved selection, it then
 * notifies the meal-completion listener and shows the post-selection feature for that week. This
 * work runs on the IO dispatcher within the lifecycle scope. A discarded selection only resets the
 * mode.
 */
package com.zendemex.storefront.presentation.delegate

import com.zendemex.core.food.mealcompletion.api.MealCompletionSaveListener
import com.zendemex.core.food.store.api.domain.StoreMode
import com.zendemex.core.food.store.api.domain.StoreModeProducer
import com.zendemex.core.shoppingx.postselection.api.PostSelectionFeature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Named

class PostSelectionActionDelegate @Inject constructor(
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher,
    @Named("lifecycleScope") private val scope: CoroutineScope,
    private val storeModeProducer: StoreModeProducer,
    private val mealCompletionSaveListener: MealCompletionSaveListener,
    private val postSelectionFeature: PostSelectionFeature
) : PostSelectionAction {
    override fun updatePostSelection(weekId: String, isDiscard: Boolean) {
        // View mode is set synchronously on every call, before the discard check and regardless of
        // its outcome.
        storeModeProducer.setMode(StoreMode.VIEW)
        if (!isDiscard) {
            scope.launch(dispatcher) {
                // Both calls run in order in one coroutine, so the listener hears of the save
                // before the post-selection feature is shown.
                mealCompletionSaveListener.onSelectionSaved(weekId)
                postSelectionFeature.show(weekId)
            }
        }
    }
}
