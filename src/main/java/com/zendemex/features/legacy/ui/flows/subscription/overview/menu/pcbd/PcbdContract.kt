/*
 * Declares the MVP view for this screen: besides progress and menu-error handling from its parent
 * interfaces, the view takes a list of item models, scrolls to a position and opens a recipe
 * preview.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.error.HasMenuError
import com.zendemex.legacy.mvp.MvpView
import com.zendemex.legacy.mvp.ProgressLoad
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.support.presentation.model.ListItemUiModel

interface PcbdContract {

    interface View : MvpView, ProgressLoad, HasMenuError {
        fun setList(models: List<ListItemUiModel>)
        fun scrollTo(position: Int)

        /**
         * Takes every value the details route needs, so the view can navigate without asking the
         * presenter for more.
         */
        fun openRecipePreview(
            deliveryDateId: String,
            recipeId: String,
            recipePosition: Int,
            subscriptionId: String,
            recipePreviewFooterType: ProductDetailsFragmentRoute.FooterType
        )
    }
}
