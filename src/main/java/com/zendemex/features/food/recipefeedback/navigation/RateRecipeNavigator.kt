/*
 * Turns a rate-dialog route into screen data for the recipe rating dialog and shows that dialog on
 * the given fragment manager. The route's flat rating fields (rating, showComment, isCommented,
 * recipeComment) are regrouped into one rating model, and the other fields are copied across
 * unchanged.
 */
package com.zendemex.features.food.recipefeedback.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import com.zendemex.features.food.recipefeedback.RateRecipeScreenData
import com.zendemex.features.food.recipefeedback.ui.view.RateRecipeDialogFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.RateDialogRoute

internal class RateRecipeNavigator : FragmentRouteNavigator<RateDialogRoute> {

    override fun navigate(route: RateDialogRoute, fragmentManager: FragmentManager) {
        // The route's onResult goes straight to the dialog, so results reach whoever built the
        // route. A null route comment becomes an empty string, so the rating model always carries
        // a non-null comment.
        RateRecipeDialogFragment.showNow(
            fragmentManager,
            RateRecipeScreenData(
                recipeId = route.data.recipeId,
                recipeTitle = route.data.recipeTitle,
                recipeRating = ProductRatingUiModel(
                    rating = route.data.recipeRating,
                    displayComment = route.data.showComment,
                    isCommented = route.data.isCommented,
                    comment = route.data.recipeComment.orEmpty()
                ),
                recipeAuthor = route.data.recipeAuthor,
                openKeyboard = route.data.openKeyboard,
                originName = route.data.originName,
                menuId = route.data.menuId,
                subscriptionId = route.data.subscriptionId,
                weekId = route.data.weekId
            ),
            route.onResult
        )
    }
}
