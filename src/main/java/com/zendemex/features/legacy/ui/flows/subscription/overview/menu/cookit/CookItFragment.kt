/*
 * Shows the cook-it list for one subscription and delivery date. It places a Compose screen inside
 * a view-binding layout and drives it through an MVI view model. User actions are sent to
 * viewModel as intents. The view model calls render with new state, which toggles the error
 * placeholder and the progress view and updates the list. It also calls handleEffect, which shows
 * messages or navigates to other routes. Both ids must arrive in the fragment arguments set by
 * getInstance, and onViewCreated binds the view model before it sends the first LoadInitialData
 * intent.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

import com.zendemex.legacy.mvp.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.os.bundleOf
import com.google.android.material.snackbar.Snackbar
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FCookItBinding
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesToMyMenuListener
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.view.CookItScreen
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.view.CookItViewModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.MyRecipesRoute
import com.zendemex.route.NutritionalCardActivityRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipeCookingStepsActivityRoute
import com.zendemex.route.RecipePosition
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.support.mvi.MviView
import com.zendemex.support.presentation.model.ListItemUiModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@AndroidEntryPoint(BaseFragment::class)
internal class CookItFragment :
    Hilt_CookItFragment(R.layout.f_cook_it),
    MviView<CookItState, CookItEffect>,
    MyDeliveriesToMyMenuListener {

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var viewModel: CookItViewModel

    private val binding by viewBinding(FCookItBinding::bind)

    /**
     * The first read, in onViewCreated, throws IllegalArgumentException if getInstance did not
     * supply this argument.
     */
    private val deliveryDateId: String by lazy { requireNotNull(arguments?.getString(DELIVERY_DATE_ID)) }
    private val subscriptionId: String by lazy { requireNotNull(arguments?.getString(SUBSCRIPTION_ID)) }

    /**
     * Compose state: the lambda given to setContent reads this property, so each assignment in
     * render recomposes CookItScreen with the new list.
     */
    private var cookItUiModelList: ImmutableList<ListItemUiModel> by mutableStateOf(persistentListOf())

    /**
     * No MVP presenter is used; this screen is driven by viewModel instead.
     */
    override fun getPresenter(): MvpPresenter<*>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens before the first intent is sent, so the state and effects produced by
        // LoadInitialData reach render and handleEffect.
        disposeLater(bind(viewModel))
        viewModel.userIntent(CookItIntents.LoadInitialData(subscriptionId, deliveryDateId))
        cookItScreen()
    }

    private fun cookItScreen() {
        // Every callback maps to a view model intent. Rate-my-recipes is the only one that also
        // navigates directly, right after sending its tracking intent.
        binding.composeViewViewCookIt.setContent {
            CookItScreen(
                cookItUiModels = cookItUiModelList,
                onRecipeClicked = { recipeId, itemPosition, chefName ->
                    viewModel.userIntent(
                        CookItIntents.OnRecipeClick(recipeId, itemPosition, chefName)
                    )
                },
                onCookItClicked = { recipeId, title ->
                    viewModel.userIntent(
                        CookItIntents.OnCookItClick(recipeId, title, deliveryDateId)
                    )
                },
                onNutritionClicked = { recipeId, title ->
                    viewModel.userIntent(
                        CookItIntents.OnNutritionButtonClick(recipeId, title)
                    )
                },
                onRateMyRecipesClicked = {
                    viewModel.userIntent(CookItIntents.Analytics.TrackRateRecipes)
                    routeCoordinator.navigateTo(MyRecipesRoute)
                },
                onItemVisible = { index ->
                    viewModel.userIntent(CookItIntents.OnItemVisible(index))
                }
            )
        }
    }

    override fun onDestroy() {
        // The view model is cleared before the superclass tears the fragment down.
        viewModel.clear()
        super.onDestroy()
    }

    /**
     * The placeholder's visibility is applied first. The progress view and the list are then
     * updated whether or not an error is shown.
     */
    override fun render(state: CookItState) {
        toggleErrorPlaceholder(
            errorPlaceholderUiModel = state.errorPlaceholderUiModel,
            subscriptionId = state.subscriptionId,
            deliveryDateId = state.deliveryDateId
        )
        if (state.isLoading) {
            binding.progressView.show()
        } else {
            binding.progressView.hide()
        }

        cookItUiModelList = state.uiModels.toImmutableList()
    }

    /**
     * This branches over a sealed class, so adding a CookItEffect subtype requires a new branch
     * here.
     */
    override fun handleEffect(effect: CookItEffect) {
        when (effect) {
            is CookItEffect.ShowSnackbar -> showSnackbar(effect.message)
            is CookItEffect.ShowToast -> showToast(effect.message)
            is CookItEffect.ShowRecipePreview -> showRecipePreview(effect.data)
            is CookItEffect.ShowCookingSteps ->
                showCookingSteps(effect.recipeId, WeekId(effect.weekId, effect.subscriptionId))
            is CookItEffect.ShowNutritionalCard -> showNutritionalCard(effect.data)
        }
    }

    /**
     * A callback from MyDeliveriesToMyMenuListener that passes the shown delivery's id on to the
     * view model.
     */
    override fun onDeliveryShown(deliveryDateId: String) {
        viewModel.userIntent(CookItIntents.OnMenuVisible(deliveryDateId))
    }

    /**
     * requireView throws if this runs while the fragment has no view.
     */
    private fun showSnackbar(message: String) =
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG)
            .show()

    /**
     * Every route field comes from the effect data. The source is fixed to COOK_IT.
     */
    private fun showRecipePreview(data: CookItRecipePreviewData) {
        routeCoordinator.navigateTo(
            ProductDetailsFragmentRoute(
                deliveryDateId = data.deliveryDateId,
                recipeId = data.recipeId,
                recipePosition = RecipePosition(data.recipePosition),
                subscriptionId = data.subscriptionId,
                footerType = data.recipePreviewFooterType,
                source = ProductDetailsFragmentRoute.Source.COOK_IT
            )
        )
    }

    /**
     * The rating prompt on the cooking-done screen is always turned off from this screen.
     */
    private fun showCookingSteps(recipeId: String, weekId: WeekId) {
        routeCoordinator.navigateTo(
            RecipeCookingStepsActivityRoute(
                recipeId = recipeId,
                weekId = weekId.id,
                subscriptionId = subscriptionId,
                showRatingInCookingDoneScreen = false
            )
        )
    }

    /**
     * The screen name and the recipe details come from the effect. The delivery date and
     * subscription ids come from the fragment arguments.
     */
    private fun showNutritionalCard(data: CookItNutritionalCardData) {
        routeCoordinator.navigateTo(
            NutritionalCardActivityRoute(
                screenName = data.screenName,
                recipeId = data.recipeId,
                recipeName = data.recipeName,
                deliveryDateId = deliveryDateId,
                subscriptionId = subscriptionId
            )
        )
    }

    /**
     * ErrorPlaceholderUiModel.EMPTY means there is no error. Any other model shows the
     * placeholder.
     */
    private fun toggleErrorPlaceholder(
        errorPlaceholderUiModel: ErrorPlaceholderUiModel,
        subscriptionId: String,
        deliveryDateId: String
    ) {
        if (errorPlaceholderUiModel == ErrorPlaceholderUiModel.EMPTY) {
            hideErrorPlaceholder()
        } else {
            // The arguments are passed in showErrorPlaceholder's order, with the delivery date
            // before the subscription, which differs from this method's parameter order.
            showErrorPlaceholder(errorPlaceholderUiModel, deliveryDateId, subscriptionId)
        }
    }

    private fun showErrorPlaceholder(
        errorPlaceholderUiModel: ErrorPlaceholderUiModel,
        deliveryDateId: String,
        subscriptionId: String
    ) {
        with(binding.viewErrorPlaceholder) {
            visibility = View.VISIBLE
            bind(errorPlaceholderUiModel)
            // Retrying sends LoadInitialData again using the ids from the rendered state. The
            // listener is set again on every render that shows an error.
            setOnRefreshListener {
                viewModel.userIntent(CookItIntents.LoadInitialData(subscriptionId, deliveryDateId))
            }
        }

        // Hiding the Compose view means the placeholder and the list are never visible together.
        binding.composeViewViewCookIt.visibility = View.GONE
    }

    private fun hideErrorPlaceholder() {
        binding.viewErrorPlaceholder.visibility = View.GONE
        binding.composeViewViewCookIt.visibility = View.VISIBLE
    }

    /**
     * The argument keys shared by getInstance and the lazy id properties.
     */
    companion object {
        private const val DELIVERY_DATE_ID = "delivery_date_id"
        private const val SUBSCRIPTION_ID = "subscription_id"

        /**
         * Both ids are required. Creating this fragment any other way leaves the arguments empty,
         * and onViewCreated then fails.
         */
        fun getInstance(
            subscriptionId: String,
            deliveryDateId: String
        ): CookItFragment =
            CookItFragment().apply {
                arguments = bundleOf(
                    DELIVERY_DATE_ID to deliveryDateId,
                    SUBSCRIPTION_ID to subscriptionId
                )
            }
    }
}
