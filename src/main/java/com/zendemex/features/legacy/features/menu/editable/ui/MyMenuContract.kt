/*
 * Declares the contracts that the my-menu presenter, its helper objects and its view share,
 * grouped by feature area. Most areas split into a Listener for user actions and an Internal for
 * calls made from inside the presenter. Some also have a View for callbacks into the screen. The
 * Listeners extend EditableWeekListener and the Internals extend EditableWeekInternal, which
 * MyMenuPresenter binds to view and state suppliers. UserActionListener, Internal and View then
 * merge these pieces into the three types the presenter actually works with.
 */
package com.zendemex.features.legacy.features.menu.editable.ui

import com.zendemex.core.food.skippedstore.api.ui.analytics.view.SkippedStorePreview
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDateSpecs
import com.zendemex.features.legacy.features.menu.editable.domain.model.MyMenuTrackingEvent
import com.zendemex.features.legacy.features.menu.editable.ui.base.EditableWeekInternal
import com.zendemex.features.legacy.features.menu.editable.ui.base.EditableWeekListener
import com.zendemex.features.legacy.features.menu.editable.ui.model.MenuScrollState
import com.zendemex.features.legacy.features.menu.editable.ui.model.params.RecipePreviewParams
import com.zendemex.features.legacy.features.menu.editable.ui.view.scroll.ScrollStrategy
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.error.HasMenuError
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.features.menuviewinterface.ui.view.discountawareness.MenuViewInterfaceMyMenuListener
import com.zendemex.food.menu.api.WeekId
import com.zendemex.legacy.mvp.MvpView
import com.zendemex.legacy.mvp.ProgressLoad
import com.zendemex.support.presentation.model.ListItemUiModel

object MyMenuContract {
    object Scroll {
        interface Listener : EditableWeekListener {
            fun onScroll(menuScrollState: MenuScrollState)
            /**
             * Takes a label handle as a plain String, with no check on whether it exists in the
             * current list.
             */
            fun scrollToRecipeLabel(labelHandle: String)
        }

        interface Internal : EditableWeekInternal {
            /**
             * The previous info is nullable, so the first call, before any menu info exists,
             * receives null.
             */
            fun onMenuInfo(previousMenuInfo: MenuInfo?)

            /**
             * Pairs the subscription preset with the box specs of the delivery date, which is what
             * onMenuInfo compares against.
             */
            data class MenuInfo(val subscriptionPreset: String, val boxSpecs: DeliveryDateSpecs)
        }
    }

    object Store {
        interface Listener : EditableWeekListener {
            fun openCategoryDetails(weekId: String, category: String, subcategory: String?)
            fun openMarketCategory(subCategory: String)
            fun openStorefront(weekId: String)
        }

        interface View {
            fun onBrowseResult(weekId: WeekId)
        }
    }

    /**
     * MyMenuPresenter implements this type by delegating to an injected instance, so each listener
     * method merged here reaches that delegate unchanged.
     */
    interface UserActionListener :
        ExtraMealsPromoCard.Listener,
        Scroll.Listener,
        Store.Listener,
        Refresh.Listener,
        MenuViewInterface.Listener

    object ExtraMealsPromoCard {
        interface Listener : EditableWeekListener {
            fun onExtraMealsPromoCardClick()
            fun onExtraMealsPromoCardCloseClick()
        }
    }

    object Refresh {
        interface Listener : EditableWeekListener {
            /** The retry of the error placeholder. */
            fun onRefreshClick()
        }
    }

    object MenuLoadingDataError {
        interface Internal : EditableWeekInternal {
            fun onLoadingDataError(throwable: Throwable)
        }
    }

    object Analytics {
        interface Internal : EditableWeekInternal {
            fun trackEvent(event: MyMenuTrackingEvent)
        }
    }

    object EarlyCheckIn {
        interface Internal : EditableWeekInternal

        interface View {
            /** The early check-in snackbar of the deliveries screen was shown or hidden. */
            fun onSnackBarVisibilityChange(visible: Boolean)
        }
    }

    object MenuLoader {
        interface Internal : EditableWeekInternal {
            fun initMyMenuInfo()
        }
    }

    object MenuViewInterface {
        interface Listener : EditableWeekListener,
            MenuViewInterfaceMyMenuListener {
            fun onSelectedRecipeClick(recipeUiModel: MenuViewInterfaceSelectedRecipeUiModel)
            fun onAddonClick(addonUiModel: MenuViewInterfaceMarketItemUiModel)
            /**
             * The resize flow reports the new size back through this callback as a String, instead
             * of returning it.
             */
            fun onResizeDeliveryClick(onDeliverySizeUpdated: (String) -> Unit)
            fun onSkippedStoreClick(preview: SkippedStorePreview)
            fun onShopToMarketCardClick(categoryId: String)
            fun onPreMealSelectionCardClick()
            fun onViewModeBannerClick()
            fun onShopToMarketClick(categoryId: String)
        }
    }

    interface MyDeliveries {
        /**
         * These callbacks go from the menu back to the deliveries screen that hosts it; Listener
         * below adds nothing beyond them.
         */
        interface ViewModeListener {
            fun onDeliverySizeUpdated(newSku: String)
            fun showMealChoiceSuccessMessage()
            fun expandNavigation()
        }

        interface Listener : ViewModeListener
    }

    /**
     * MyMenuPresenter binds this merged type as its component provider and calls initMyMenuInfo on
     * it after attaching.
     */
    interface Internal :
        MenuLoadingDataError.Internal,
        MenuLoader.Internal,
        Analytics.Internal

    /**
     * The screen's view surface: besides the methods below, it inherits progress, menu-error,
     * early-check-in and store callbacks from the listed interfaces.
     */
    interface View :
        MvpView,
        ProgressLoad,
        HasMenuError,
        EarlyCheckIn.View,
        Store.View {
        fun openRecipePreview(params: RecipePreviewParams)

        fun scrollToTopOnViewMode()
        fun showSingleWeekView(
            singleWeekEnabled: Boolean,
            needToAddDecorator: Boolean,
            needToAddMargins: Boolean
        )

        /**
         * How and where to scroll is decided by the given strategy, not by this method.
         */
        fun scroll(strategy: ScrollStrategy)
        /**
         * Receives the complete list of items to show, not a partial update.
         */
        fun setItems(listItemUiModel: List<ListItemUiModel>)
        fun showMenu()
    }
}
