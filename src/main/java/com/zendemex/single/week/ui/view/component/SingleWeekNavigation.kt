/*
 * Turns a single-week screen's navigation request into a concrete route and hands it to the
 * injected coordinator. Navigate is the entry point: it starts a composable effect that asks
 * getRoute for a route and, if there is one, passes it to the coordinator, then reports
 * completion. getRoute dispatches over every NavigateTo case, building simple routes inline and
 * delegating the rest to private extension builders. The result callbacks given to Navigate are
 * passed through getRoute into the routes that report back, which are edit delivery, its success
 * dialog and the order summary. The only state held is the coordinator.
 */
package com.zendemex.single.week.ui.view.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BenefitDrawerInDeliveriesRoute
import com.zendemex.route.BrowserUrl
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.EditDeliverySuccessDialogRoute
import com.zendemex.route.EditableOrderSummaryDialogRoute
import com.zendemex.route.HelloShareBottomSheetRoute
import com.zendemex.route.HolidayShiftRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.NutritionalCardActivityRoute
import com.zendemex.route.PauseSurveyRoute
import com.zendemex.route.PaymentUnskipVerificationRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipeCookingStepsActivityRoute
import com.zendemex.route.RecipePosition
import com.zendemex.route.SeamlessRescheduleRoute
import com.zendemex.route.Title
import com.zendemex.route.TrackDeliveryRoute
import com.zendemex.route.UltimateUnpauseRoute
import com.zendemex.route.WebBrowserRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.DeepLinkAction
import com.zendemex.route.deeplink.model.action.StoreDeepLinkAction
import com.zendemex.single.week.ui.view.model.SingleWeekState
import javax.inject.Inject

/**
 * Holds no state of its own besides the coordinator, so one instance can serve repeated Navigate
 * calls.
 */
class SingleWeekNavigation @Inject constructor(
    private val routeCoordinator: RouteCoordinator
) {
    /**
     * Must be called from composition, because it relies on LaunchedEffect to perform the
     * navigation as a side effect instead of during recomposition.
     */
    @Composable
    fun Navigate(
        navigateTo: SingleWeekState.NavigateTo,
        onEditDeliveryResult: (EditDeliveryRoute.EditDeliveryResult) -> Unit,
        onEditDeliverySuccessDialogResult: (EditDeliverySuccessDialogRoute.Type) -> Unit,
        onGoToBrowse: () -> Unit,
        onNavigationComplete: () -> Unit
    ) {
        // Keyed on navigateTo, so the block runs once per distinct request value; recomposing with
        // an equal value does not navigate again, while a new value cancels any running block and
        // starts over.
        LaunchedEffect(navigateTo) {
            // NoOp yields null, so the coordinator is skipped and nothing is navigated.
            getRoute(navigateTo, onEditDeliveryResult, onEditDeliverySuccessDialogResult, onGoToBrowse)?.let { route ->
                routeCoordinator.navigateTo(route)
            }
            // Runs after the navigation call and also for NoOp, so the caller always gets the
            // chance to clear the consumed request, for example by resetting its state so the same
            // target can be requested again.
            onNavigationComplete()
        }
    }

    /**
     * The when is used as a value and has no else branch, so it must cover every NavigateTo
     * subtype; adding a subtype fails compilation until a case is added here. The return type is a
     * nullable common supertype because of the NoOp null.
     */
    private fun getRoute(
        navigateTo: SingleWeekState.NavigateTo,
        onEditDeliveryResult: (EditDeliveryRoute.EditDeliveryResult) -> Unit,
        onEditDeliverySuccessDialogResult: (EditDeliverySuccessDialogRoute.Type) -> Unit,
        onGoToBrowse: () -> Unit
    ) = when (navigateTo) {
        is SingleWeekState.NavigateTo.NoOp -> null
        is SingleWeekState.NavigateTo.BrowseByCategories -> navigateTo.route()
        is SingleWeekState.NavigateTo.EditDelivery -> navigateTo.route(onEditDeliveryResult)
        is SingleWeekState.NavigateTo.EditDeliverySuccessDialog -> navigateTo.route(onEditDeliverySuccessDialogResult)
        is SingleWeekState.NavigateTo.OrderSummary -> navigateTo.route(onGoToBrowse)
        is SingleWeekState.NavigateTo.OrderSummaryInfo -> navigateTo.orderSummaryInfoRoute
        is SingleWeekState.NavigateTo.UltimateUnpause -> navigateTo.route()
        is SingleWeekState.NavigateTo.Wallet -> navigateTo.route()
        is SingleWeekState.NavigateTo.ChangePayment -> PaymentUnskipVerificationRoute(
            subscriptionId = navigateTo.subscriptionId,
            workflow = navigateTo.workflow.value
        )
        is SingleWeekState.NavigateTo.Seamless -> SeamlessRescheduleRoute(
            weekId = navigateTo.weekId,
            entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES
        )
        is SingleWeekState.NavigateTo.DelegatedRoute -> navigateTo.route
        is SingleWeekState.NavigateTo.HolidayRescheduling -> HolidayShiftRoute(deliveryDateId = navigateTo.weekId)
        is SingleWeekState.NavigateTo.PauseSurvey -> PauseSurveyRoute(
            source = "My Deliveries",
            subscriptionId = navigateTo.subscriptionId,
            weekId = navigateTo.weekId,
            loyalty = navigateTo.loyalty,
            customerId = navigateTo.customerId,
            productFamilyHandle = navigateTo.productFamilyHandle
        )
        is SingleWeekState.NavigateTo.PaymentVerification -> PaymentUnskipVerificationRoute(
            subscriptionId = navigateTo.subscriptionId,
            workflow = navigateTo.workFlow.value
        )
        is SingleWeekState.NavigateTo.ProductDetails -> ProductDetailsFragmentRoute(
            deliveryDateId = navigateTo.weekId,
            recipeId = navigateTo.recipeId,
            recipePosition = RecipePosition(navigateTo.recipePosition),
            subscriptionId = navigateTo.subscriptionId,
            footerType = navigateTo.footerType,
            source = navigateTo.source
        )
        is SingleWeekState.NavigateTo.TrackDelivery -> TrackDeliveryRoute(
            deliveryWeekId = navigateTo.weekId,
            subscriptionId = navigateTo.subscriptionId
        )
        is SingleWeekState.NavigateTo.NutritionCard -> NutritionalCardActivityRoute(
            screenName = "Subscription",
            recipeId = navigateTo.recipeId,
            recipeName = navigateTo.recipeName,
            deliveryDateId = navigateTo.weekId,
            subscriptionId = navigateTo.subscriptionId
        )
        is SingleWeekState.NavigateTo.ShowHelloShareFreebieSlider -> HelloShareBottomSheetRoute(
            posterImageUrl = navigateTo.uiModel.poster,
            description = navigateTo.uiModel.description,
            buttonText = navigateTo.uiModel.buttonText,
            isFromSubscription = navigateTo.uiModel.isFreebieIntoHelloShare,
            subscriptionId = navigateTo.subscriptionId
        )
        is SingleWeekState.NavigateTo.RecipeCookingSteps -> RecipeCookingStepsActivityRoute(
            recipeId = navigateTo.recipeId,
            weekId = navigateTo.weekId,
            subscriptionId = navigateTo.subscriptionId,
            showRatingInCookingDoneScreen = false
        )
        is SingleWeekState.NavigateTo.IssueSelfReportWebView ->
            WebBrowserRoute(
                url = BrowserUrl.Full(navigateTo.url),
                title = Title.Localised(navigateTo.titleLocalizedKey)
            )
    }

    /**
     * A null, empty or whitespace-only category such as "  " falls through to OpenStore; in both
     * cases the deep link is tied to the STORE tab.
     */
    private fun SingleWeekState.NavigateTo.BrowseByCategories.route(): Route {
        // Opens the given category when one is set, otherwise the store landing page
        val action: DeepLinkAction = if (!category.isNullOrBlank()) {
            // The preceding isNullOrBlank check guarantees category is non-null in this branch;
            // subcategory is passed as is, even when null.
            StoreDeepLinkAction.OpenCategory(
                weekId = weekId,
                categoryId = category!!,
                subCategoryId = subcategory
            )
        } else {
            StoreDeepLinkAction.OpenStore(
                weekId = weekId
            )
        }
        // Wraps the store action in an internal deep link instead of a direct screen route, so the
        // store tab itself handles opening the category or landing page.
        return DeepLinkInternalRoute(
            deepLink = DeepLinkTarget.Action(action, MainRoute.NavigationTabId.STORE)
        )
    }

    /**
     * The dialog's positive click is wired directly to the caller's callback, which receives the
     * dialog type.
     */
    private fun SingleWeekState.NavigateTo.EditDeliverySuccessDialog.route(
        onEditDeliverySuccessDialogResult: (EditDeliverySuccessDialogRoute.Type) -> Unit
    ) = EditDeliverySuccessDialogRoute(
        type = type,
        isWeekPaused = isWeekPaused,
        onPositiveClicked = onEditDeliverySuccessDialogResult
    )

    /**
     * Uses the MY_DELIVERIES entry point, as do the Seamless and UltimateUnpause routes, and hands
     * the edit result back through onResult.
     */
    private fun SingleWeekState.NavigateTo.EditDelivery.route(
        onEditDeliveryResult: (EditDeliveryRoute.EditDeliveryResult) -> Unit
    ) = EditDeliveryRoute(
        weekId = weekId,
        subscriptionId = subscriptionId,
        entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES,
        onResult = onEditDeliveryResult
    )

    /**
     * Wallet requests open the benefit drawer for the given week and subscription.
     */
    private fun SingleWeekState.NavigateTo.Wallet.route() = BenefitDrawerInDeliveriesRoute(
        weekId = weekId,
        subscriptionId = subscriptionId
    )

    /**
     * isMovableWeek is always false from this screen, whatever the request carries.
     */
    private fun SingleWeekState.NavigateTo.UltimateUnpause.route() =
        UltimateUnpauseRoute(
            weekId = weekId,
            entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES,
            currentDeliveryDate = currentDeliveryDate,
            firstAvailableDeliveryDate = firstAvailableDeliveryDate,
            isMovableWeek = false
        )

    /**
     * Arguments are positional, so their order must match the route's constructor; only the sixth
     * slot receives a real callback (onGoToBrowse), and the other callback slots get empty lambdas
     * that do nothing when invoked.
     */
    private fun SingleWeekState.NavigateTo.OrderSummary.route(onGoToBrowse: () -> Unit) = EditableOrderSummaryDialogRoute(
        orderSummaryLauncherStep,
        weekId,
        subscriptionId,
        {},
        {},
        onGoToBrowse,
        {},
        {}
    )
}
