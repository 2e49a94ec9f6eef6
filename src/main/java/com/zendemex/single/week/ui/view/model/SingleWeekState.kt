/*
 * SingleWeekState is immutable, so a change means a new instance, usually by copy, in which every
 * field not named keeps its value. The shown UiModel is Loading, InitialDataError, PreCutOff or
 * one of three PostCutOff variants, each holding only the sections its layout needs. NavigateTo
 * and ScrollTo are sealed, so a when over them covers every target, and their NoOp means nothing
 * pending.
 */
package com.zendemex.single.week.ui.view.model

import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel
import com.zendemex.deliveryheader.banner.api.BannerUiModel
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.navigation.Route
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.EditDeliverySuccessDialogRoute
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.single.week.api.model.DeliveryHeaderInfoUiModel
import com.zendemex.subscription.api.model.Subscription

/**
 * State of the single-week screen: the week and subscription that the loaded [uiModel] belongs to,
 * and the one-shot fields ([navigateTo], [scrollTo], [errorMessage], [showFeedback]) that stay set
 * until the screen reports them done.
 */
data class SingleWeekState(
    val weekId: String,
    val subscription: Subscription,
    val uiModel: UiModel,
    val navigateTo: NavigateTo = NavigateTo.NoOp,
    val scrollTo: ScrollTo = ScrollTo.NoOp,
    val errorMessage: String = "",
    val showFeedback: FeedbackBarUiModel = FeedbackBarUiModel.EMPTY,
) {

    /**
     * What the screen shows: loading, the load error, or the week's layout before or after cut-off.
     */
    sealed class UiModel {
        data object Loading : UiModel()

        /**
         * Holds only an error placeholder model, with no header or banner sections.
         */
        data class InitialDataError(val uiModel: ErrorPlaceholderUiModel) : UiModel()

        /**
         * PreCutOff is the only layout with a market carousel; discountMessage is nullable, so the
         * layout can carry no discount text.
         */
        data class PreCutOff(
            val bannerUiModel: BannerUiModel,
            val deliveryHeaderInfoUiModel: DeliveryHeaderInfoUiModel,
            val discountMessage: String?,
            val orderSummaryUiModel: OrderSummaryUiModel,
            val menuViewInterfaceMarketCarouselUiModel: MenuViewInterfaceMarketCarouselUiModel,
            val menuViewInterfaceSelectedRecipesCarouselUiModel: MenuViewInterfaceSelectedRecipesCarouselUiModel,
        ) : UiModel()

        /**
         * Each PostCutOff variant carries a banner and a delivery header, as PreCutOff does. These
         * fields are declared separately in every class rather than on a shared parent, so reading
         * them takes a match on each variant.
         */
        sealed class PostCutOff : UiModel() {
            data class UltimateUnpause(
                val bannerUiModel: BannerUiModel,
                val deliveryHeaderInfoUiModel: DeliveryHeaderInfoUiModel,
                val orderSummaryUiModel: OrderSummaryUiModel,
            ) : PostCutOff()

            data class PreDelivery(
                val bannerUiModel: BannerUiModel,
                val deliveryHeaderInfoUiModel: DeliveryHeaderInfoUiModel,
                val trackDeliveryUiModel: TrackDeliveryUiModel,
                val menuViewInterfaceSelectedRecipesCarouselUiModel: MenuViewInterfaceSelectedRecipesCarouselUiModel,
                val recipeCarouselHeaderUiModel: RecipeCarouselHeaderUiModel,
            ) : PostCutOff()

            /**
             * Delivered replaces the selected-recipes carousel of PreDelivery with a recipe
             * carousel and adds order feedback and a recipe rating footer.
             */
            data class Delivered(
                val bannerUiModel: BannerUiModel,
                val deliveryHeaderInfoUiModel: DeliveryHeaderInfoUiModel,
                val trackDeliveryUiModel: TrackDeliveryUiModel,
                val orderFeedbackUiModel: OrderFeedbackUiModel,
                val recipeCarouselUiModel: RecipeCarouselUiModel,
                val recipeRatingFooterUiModel: RecipeRatingFooterUiModel,
            ) : PostCutOff()
        }
    }

    /**
     * Where the screen goes next; NoOp once the navigation is done.
     */
    sealed class NavigateTo {
        data object NoOp : NavigateTo()

        /**
         * category and subcategory default to null, so this target can be built from a weekId and
         * subscriptionId alone.
         */
        data class BrowseByCategories(
            val weekId: String,
            val subscriptionId: String,
            val category: String? = null,
            val subcategory: String? = null,
        ) : NavigateTo()

        data class EditDelivery(
            val weekId: String,
            val subscriptionId: String,
            val destination: EditDeliveryRoute.Destination,
        ) : NavigateTo()

        /**
         * Unlike its neighbours, this target carries no weekId, only the dialog type and a paused
         * flag.
         */
        data class EditDeliverySuccessDialog(
            val type: EditDeliverySuccessDialogRoute.Type,
            val isWeekPaused: Boolean,
        ) : NavigateTo()

        data class OrderSummary(
            val weekId: String,
            val subscriptionId: String,
            val orderSummaryLauncherStep: EditableOrderSummaryLauncherStep,
        ) : NavigateTo()

        /**
         * OrderSummaryInfo and DelegatedRoute carry a ready-made Route instead of typed fields.
         */
        data class OrderSummaryInfo(val orderSummaryInfoRoute: Route) : NavigateTo()

        data class UltimateUnpause(
            val weekId: String,
            val currentDeliveryDate: String,
            val firstAvailableDeliveryDate: String,
        ) : NavigateTo()

        data class Wallet(val weekId: String, val subscriptionId: String) : NavigateTo()

        data class ChangePayment(
            val subscriptionId: String,
            val workflow: ChangePaymentMethodWorkflow,
        ) : NavigateTo()

        data class Seamless(val weekId: String) : NavigateTo()

        data class DelegatedRoute(val route: Route) : NavigateTo()

        data class HolidayRescheduling(val weekId: String) : NavigateTo()

        /**
         * PauseSurvey gathers the most inputs of any target, including customerId and an Int
         * loyalty value.
         */
        data class PauseSurvey(
            val weekId: String,
            val subscriptionId: String,
            val productFamilyHandle: String,
            val customerId: String,
            val loyalty: Int,
        ) : NavigateTo()

        /**
         * PaymentVerification and ChangePayment take the same two values, but the field is spelled
         * workFlow here and workflow there, so named arguments differ.
         */
        data class PaymentVerification(
            val subscriptionId: String,
            val workFlow: ChangePaymentMethodWorkflow,
        ) : NavigateTo()

        /**
         * Takes the recipePosition that Internal.Deeplink.NavigateToRecipe carries, plus footer
         * type and source types from ProductDetailsFragmentRoute.
         */
        data class ProductDetails(
            val weekId: String,
            val recipeId: String,
            val recipePosition: Int,
            val subscriptionId: String,
            val footerType: ProductDetailsFragmentRoute.FooterType,
            val source: ProductDetailsFragmentRoute.Source,
        ) : NavigateTo()

        data class TrackDelivery(val weekId: String, val subscriptionId: String) : NavigateTo()

        data class NutritionCard(
            val recipeId: String,
            val recipeName: String,
            val weekId: String,
            val subscriptionId: String,
        ) : NavigateTo()

        /**
         * The only target that carries a UI model, a HelloShareSliderUiModel, rather than plain
         * ids.
         */
        data class ShowHelloShareFreebieSlider(
            val uiModel: HelloShareSliderUiModel,
            val subscriptionId: String,
        ) : NavigateTo()

        data class RecipeCookingSteps(
            val recipeId: String,
            val recipeTitle: String,
            val weekId: String,
            val subscriptionId: String,
        ) : NavigateTo()

        /**
         * Carries no weekId or subscriptionId, only a URL and a title key, matching
         * Internal.OnCertDataLoaded's fields.
         */
        data class IssueSelfReportWebView(val url: String, val titleLocalizedKey: String) : NavigateTo()
    }

    /**
     * Where the screen scrolls next; NoOp once the scroll is done.
     */
    sealed class ScrollTo {
        data object NoOp : ScrollTo()
        /**
         * AddOns is the only scroll target; Ui.ScrollToAddOns and Internal.Deeplink.ScrollToAddOns
         * are its event counterparts.
         */
        data object AddOns : ScrollTo()
    }

    companion object {
        /**
         * EMPTY has a blank weekId, Subscription.EMPTY, the Loading model, and every one-shot
         * field at its default NoOp, empty or EMPTY value.
         */
        val EMPTY = SingleWeekState(weekId = "", subscription = Subscription.EMPTY, uiModel = UiModel.Loading)
    }
}
