/*
 * Produces a live stream of footer info for a product details screen, controlled by the editing
 * status of the recipe's week. observe bundles the week, subscription and recipe ids into a
 * RecipeId and watches the week status for that week. For each status, it either hands the
 * RecipeId to one of three footer use cases, chosen by the requested footer type, or emits a
 * single None value that carries the raw recipe id. Every branch is brought to the common
 * FooterInfo element type, so the switchMap sees one stream type.
 */
package com.zendemex.features.food.productdetails.domain.usecase.footer

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.features.food.productdetails.domain.model.footer.FooterInfo
import com.zendemex.features.food.productdetails.ui.model.ProductDetailsParams
import com.zendemex.features.food.productdetails.ui.model.footer.FooterType
import com.zendemex.food.menu.api.RecipeId
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable

class GetDetailsFooterInfoUseCase(
    private val detailsEditableInfoUseCase: GetDetailsFooterEditableInfoUseCase,
    private val detailsFooterRatingInfoUseCase: GetDetailsFooterRatingInfoUseCase,
    private val detailsCookingFooterUseCase: GetDetailsCookingFooterUseCase,
    private val editableWeekStatusProvider: EditableWeekStatusProvider
) : ObservableUseCase<ProductDetailsParams, FooterInfo> {

    override fun observe(params: ProductDetailsParams): Observable<FooterInfo> =
        with(params) {
            // Inside the with block, id = recipeId reads the params' recipe id string, and
            // recipeId.id later returns that same string for the None footer.
            val recipeId = RecipeId(
                id = recipeId,
                weekId = weekId,
                subscriptionId = subscriptionId
            )

            // Any week status other than Running yields FooterInfo.None, whatever footer type was
            // requested. Because this is switchMap, each new status disposes the earlier inner
            // stream before subscribing the next one.
            editableWeekStatusProvider.get(weekId)
                .switchMap { editableWeekStatus ->
                    if (editableWeekStatus is EditableWeekStatus.Running) {
                        getFooterInfoForType(footerType, recipeId)
                    } else {
                        getNoFooterInfo(recipeId = recipeId.id)
                    }
                }
        }

    /**
     * The when tests each subtype with is, so any footer type other than the three listed,
     * FooterType.None for example, falls to else and gets a None footer. The branch streams have
     * different element types, and cast lets them all be returned as Observable<FooterInfo>.
     */
    private fun getFooterInfoForType(footerType: FooterType, recipeId: RecipeId): Observable<FooterInfo> =
        when {
            footerType is FooterType.EditableMeal -> detailsEditableInfoUseCase.observe(recipeId)
            footerType is FooterType.Cooking -> detailsCookingFooterUseCase.observe(recipeId)
            footerType is FooterType.Rating -> detailsFooterRatingInfoUseCase.observe(recipeId)
            else -> getNoFooterInfo(recipeId.id)
        }.cast(FooterInfo::class.java)

    /**
     * This emits one item and then completes. Inside switchMap, that completion does not end the
     * outer stream, so a later Running status still switches to a real footer stream.
     */
    private fun getNoFooterInfo(recipeId: String): Observable<FooterInfo.None> =
        Observable.just(FooterInfo.None(recipeId))
}
