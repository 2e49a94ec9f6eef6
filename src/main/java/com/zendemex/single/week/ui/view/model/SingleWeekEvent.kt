/*
 * Every event extends one of two sealed branches, so a handler can match on Ui or Internal first
 * and then on the nested type. Nested groups such as OnClick, UnskipFlow and Deeplink let one when
 * branch take a whole family. Parameterless events are data objects, equal only to themselves.
 */
package com.zendemex.single.week.ui.view.model

import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import com.zendemex.core.food.skippedstore.api.ui.analytics.view.SkippedStorePreview
import com.zendemex.core.highlightunselectedweeks.domain.model.MealChoiceStatus
import com.zendemex.core.highlightunselectedweeks.domain.model.SelectMealsEventEntryPoint
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.deeplink.model.action.SingleDeliveryAction
import com.zendemex.single.week.model.SingleDeliverySeenTrackingInfo
import com.zendemex.subscription.api.model.Subscription

/**
 * Events of the single-week screen: [Ui] events come from the screen, [Internal] events from its
 * middlewares.
 */
sealed class SingleWeekEvent {

    sealed class Ui : SingleWeekEvent() {
        /**
         * Starts the screen for weekId; deeplinkAction defaults to null, and
         * Internal.InitialDataLoaded has a field of the same type.
         */
        data class Init(val weekId: String, val deeplinkAction: SingleDeliveryAction? = null) : Ui()
        data object FeedbackCardShown : Ui()
        data object OnFeedbackShown : Ui()
        data object OnMessageShown : Ui()
        data object OnNavigationComplete : Ui()
        data object OnScrollFinished : Ui()
        /**
         * Ui.ScrollToAddOns and Internal.Deeplink.ScrollToAddOns share a simple name but are
         * distinct types, so code that imports one must qualify the other.
         */
        data object ScrollToAddOns : Ui()
        data class BrowseResult(val weekId: WeekId) : Ui()
        data class EditDeliveryResult(val result: EditDeliveryRoute.EditDeliveryResult) : Ui()

        /**
         * Clicks form their own sealed family, so an exhaustive when over OnClick must gain a
         * branch whenever a click is added.
         */
        sealed class OnClick : Ui() {
            data object EditDelivery : OnClick()
            data object ChangeMeals : OnClick()
            data object ViewMenu : OnClick()
            data class OrderSummary(val weekId: String) : OnClick()
            data object OrderSummaryInfo : OnClick()
            /**
             * Both dates travel as Strings; NavigateTo.UltimateUnpause takes the same pair plus a
             * weekId.
             */
            data class UltimateUnpause(val deliveryDate: String, val firstAvailableDeliveryDate: String) : OnClick()
            data object WalletPill : OnClick()
            data object Unskip : OnClick()
            data object Undonate : OnClick()
            data class SelectedCourse(val selectedRecipeUiModel: MenuViewInterfaceSelectedRecipeUiModel) : OnClick()
            data class MarketItem(val marketItemUiModel: MenuViewInterfaceMarketItemUiModel) : OnClick()
            /**
             * A data class compares a lambda field by reference, so two ViewModeBanner or
             * ExtraMealsPromoCard events built with separate lambdas are never equal, even when
             * the lambdas do the same thing.
             */
            data class ViewModeBanner(val onBrowseResult: (WeekId) -> Unit) : OnClick()
            data class ExtraMealsPromoCard(val onBrowseResult: (WeekId) -> Unit) : OnClick()
            data object CloseExtraMeals : OnClick()
            data object MarketCTA : OnClick()
            data object MarketCard : OnClick()
            data class SkippedCTA(val preview: SkippedStorePreview) : OnClick()
            data object TrackDelivery : OnClick()
            data object CloseOrderRatingClick : OnClick()
            data object PositiveOrderRatingClick : OnClick()
            /**
             * deliveredDate is nullable here and in NeedHelpButtonClick, so handlers must cover an
             * absent date.
             */
            data class NegativeOrderRatingClick(val deliveredDate: Long?) : OnClick()
            data class NeedHelpButtonClick(val deliveredDate: Long?) : OnClick()
            data object RateMyRecipesClick : OnClick()
            data class RecipeCard(val cookItRecipeUiModel: CookItRecipeUiModel) : OnClick()
            data class CookItButton(val cookItRecipeUiModel: CookItRecipeUiModel) : OnClick()
            data class ReportIssueButton(val cookItRecipeUiModel: CookItRecipeUiModel) : OnClick()
            data class Nutrition(val recipeId: String, val recipeName: String) : OnClick()
        }
    }

    sealed class Internal : SingleWeekEvent() {
        /**
         * Wraps a SingleWeekState.NavigateTo, so this event can name any navigation target that
         * the state can hold.
         */
        data class NavigateTo(val navigateTo: SingleWeekState.NavigateTo) : Internal()
        /**
         * Unlike UiModelUpdated, this carries the weekId, Subscription and deeplink action
         * alongside the UiModel, which are the state's non-one-shot fields.
         */
        data class InitialDataLoaded(
            val weekId: String,
            val uiModel: SingleWeekState.UiModel,
            val subscription: Subscription,
            val deeplinkAction: SingleDeliveryAction?,
        ) : Internal()
        data class UiModelUpdated(val uiModel: SingleWeekState.UiModel) : Internal()
        data class InitDataLoadError(val uiModel: SingleWeekState.UiModel) : Internal()

        /**
         * The four unskip outcomes; only ChangePayment carries data, a subscriptionId.
         */
        sealed class UnskipFlow : Internal() {
            data object Seamless : UnskipFlow()
            data object Unskip : UnskipFlow()
            data class ChangePayment(val subscriptionId: String) : UnskipFlow()
            data object HolidayRescheduling : UnskipFlow()
        }

        data class OnWalletPillTrackingInfoLoaded(val trackingInfo: BannerTrackingInfo) : Internal()
        data class OnMealChoiceStatusObtained(
            val status: MealChoiceStatus,
            val clickEntryPoint: SelectMealsEventEntryPoint,
        ) : Internal()
        data object OnUnskipSuccess : Internal()
        data object OnUndonateSuccess : Internal()
        data class ServiceError(val throwable: Throwable) : Internal()
        data object NoOp : Internal()
        data class ShowErrorMessage(val message: String) : Internal()
        data class ShowSuccessMessage(val feedbackBarUiModel: FeedbackBarUiModel) : Internal()
        /**
         * Carries a URL and a localized title key, the same pair that
         * NavigateTo.IssueSelfReportWebView takes.
         */
        data class OnCertDataLoaded(val url: String, val titleLocalizedKey: String) : Internal()
        data class SingleDeliverySeenTrackingInfoLoaded(val trackingInfo: SingleDeliverySeenTrackingInfo) : Internal()

        /**
         * NavigateToStore allows null category ids, matching the nullable category and subcategory
         * of NavigateTo.BrowseByCategories; NavigateToRecipe carries the recipePosition that
         * NavigateTo.ProductDetails takes.
         */
        sealed class Deeplink : Internal() {
            data object ScrollToAddOns : Deeplink()
            data object NavigateToWallet : Deeplink()
            data class NavigateToStore(val categoryId: String?, val subCategoryId: String?) : Deeplink()
            data class NavigateToRecipe(val recipeId: String, val recipePosition: Int) : Deeplink()
            data object OpenEditDelivery : Deeplink()
        }
    }
}
