/*
 * Lists what the recipe rating presenter may ask its view to do: show title, stars, comment and
 * errors, move focus, toggle the send button and end the flow.
 */
package com.zendemex.features.food.recipefeedback.ui

import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import com.zendemex.legacy.mvp.MvpView
import com.zendemex.legacy.mvp.ProgressLoad

internal interface RateRecipeContract {

    interface View : MvpView, ProgressLoad {

        fun showTitle(title: String)

        fun showRating(rating: Int)

        fun showEditableComment(ratingText: String)

        fun showError(text: String)

        fun focusOnComment()

        fun showSelectedRatingMessage(comment: String)

        fun setRatingButtonEnable(enable: Boolean)

        /**
         * The presenter calls the success variant after a sent comment is saved, and the cancelled
         * variant when the dialog is closed, each with its current rating model.
         */
        fun finishFlowSuccess(recipeId: String, rating: ProductRatingUiModel)

        fun finishFlowCancelled(recipeId: String, rating: ProductRatingUiModel)

        fun hideSoftKeyboard()
    }
}
