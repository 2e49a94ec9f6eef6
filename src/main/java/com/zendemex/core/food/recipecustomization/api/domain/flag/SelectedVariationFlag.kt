package com.zendemex.core.food.recipecustomization.api.domain.flag

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityState
import com.zendemex.core.food.recipecustomization.api.domain.model.SelectedVariation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The [SelectedVariationFlag] is responsible for control and observe the selected
 * course
 */
public interface SelectedVariationFlag {
    /**
     * Observe all modifications on the selected variation
     *
     * @param weekId that the selected variation needs to be observed
     * @param subscriptionId that the selected variation needs to be observed
     * @return a [RecipeModularityState] that will be propagated if the flag was updated
     */
    public fun observeSelectedVariations(
        weekId: String,
        subscriptionId: String,
    ): Observable<RecipeModularityState>

    /**
     * Set on the selected variation with the related [selectedVariation]
     *
     * @param selectedVariation the selected variation to set
     */
    public fun setSelectedCourse(selectedVariation: SelectedVariation): Completable

    /**
     * Clear the selected variation
     */
    public fun clear()
}
