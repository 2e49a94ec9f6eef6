/*
 * Shows a recipe's customization choices in a bottom sheet driven by a TEA store. The companion's
 * show packs the recipe, week, subscription and position into arguments. Lazy fields read these
 * back to build the init event and the RecipeId attached to outgoing events. BottomSheetContent
 * subscribes to the store's states: Loading shows a spinner, Loaded renders the screen and turns
 * its callbacks into store events or navigation, and DismissedAfterAdding posts the actions as a
 * fragment result and dismisses. Header and pairing-tile clicks open product details, and
 * cancelling the dialog sends an event to the store.
 */
package com.zendemex.feature.food.customizationdrawer.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.feature.food.customizationdrawer.ui.middleware.CustomizationDrawerMiddlewareDelegate
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerActions
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerEvent
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerState
import com.zendemex.feature.food.customizationdrawer.ui.reducer.CustomizationDrawerReducer
import com.zendemex.feature.food.customizationdrawer.ui.screen.CustomizationDrawerScreen
import com.zendemex.feature.food.customizationdrawer.ui.screen.PageLoading
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.menu.api.RecipeId
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.menu.api.toWeekId
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.ProductDetailsBottomSheetRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.Store
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
internal class CustomizationDrawerFragment :
    Hilt_CustomizationDrawerFragment(),
    ScreenSourceProvider,
    WeekIdProvider,
    TeaDelegate<CustomizationDrawerEvent, CustomizationDrawerState> {

    @Inject
    lateinit var store: Store<CustomizationDrawerEvent, CustomizationDrawerState>

    @Inject
    lateinit var middlewareDelegate: CustomizationDrawerMiddlewareDelegate

    @Inject
    lateinit var reducer: CustomizationDrawerReducer

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Returns the injected store rather than building a new one. LifecycleAwareStoreHolder
     * receives it through ::createStore, while the Compose callbacks call store directly.
     */
    fun createStore(): Store<CustomizationDrawerEvent, CustomizationDrawerState> = store

    private val screen = TeaScreen(this, lifecycle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expand()
    }

    /**
     * Lazy, so arguments are read on first use, after show has set them. getRecipeId throws if any
     * of the three string arguments is missing.
     */
    private val recipeId by lazy { getRecipeId() }
    /**
     * Falls back to 0 when the position argument is absent.
     */
    private val recipePosition by lazy { getRecipePosition() }
    /**
     * Derived from recipeId, so the week and subscription ids come from the same arguments as the
     * recipe.
     */
    private val weekId by lazy { recipeId.toWeekId() }

    override fun screenSource(): ScreenSource = ScreenSource.CUSTOMIZATION_DRAWER

    override fun weekId(): WeekId = weekId

    /**
     * Builds a new Init event on every read, carrying the recipe taken from the arguments.
     */
    override val initEvent: CustomizationDrawerEvent
        get() = CustomizationDrawerEvent.Ui.Init(recipeId)

    override val storeHolder: LifecycleAwareStoreHolder<CustomizationDrawerEvent, CustomizationDrawerState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    // Rendering happens in BottomSheetContent from the subscribed state.
    override fun render(state: CustomizationDrawerState) {
    }

    /**
     * Converts the RxJava state stream into Compose state. It is seeded with currentState, so the
     * first composition has a value before the stream emits.
     */
    @Composable
    private fun state(): State<CustomizationDrawerState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    @Composable
    override fun BottomSheetContent() {
        val state = state().value

        when (state) {
            is CustomizationDrawerState.Loading -> PageLoading()
            is CustomizationDrawerState.DismissedAfterAdding -> {
                // Keyed on a constant, so the result is posted and dismissal requested once while
                // this branch stays in composition, not on every recomposition.
                LaunchedEffect(true) {
                    // The result is posted before dismissing so that the listener
                    // CustomizationDrawerRouteNavigator registers on this key receives the
                    // actions.
                    setResult(state.actions)
                    onDismiss()
                }
            }

            is CustomizationDrawerState.Loaded -> {
                val uiModel = state.uiModel

                // Passes the model's interaction flag to setIsDismissible on every recomposition
                // of the loaded state.
                setIsDismissible(uiModel.isInteractionEnabled)
                // Callbacks turn string ids into RecipeId with toRecipeId, which attaches this
                // drawer's week and subscription. Both swipe events report the model's recipeId,
                // not the id of a swiped item. A pairing tile click navigates first and then sends
                // its event.
                CustomizationDrawerScreen(
                    uiModel = uiModel,
                    onHeaderClicked = { recipeId ->
                        store.accept(CustomizationDrawerEvent.Ui.OnHeaderClicked(recipeId.toRecipeId()))
                        onHeaderClicked(recipeId, recipePosition)
                    },
                    onCustomizationTileClicked = { recipeId ->
                        store.accept(CustomizationDrawerEvent.Ui.SelectVariation(recipeId.toRecipeId()))
                    },
                    onCustomizationSwiped = {
                        store.accept(
                            CustomizationDrawerEvent.Ui.OnCustomizationCarouselSwiped(uiModel.recipeId.toRecipeId())
                        )
                    },
                    onClickAdd = { store.accept(CustomizationDrawerEvent.Ui.Add(it.toRecipeId())) },
                    onPairingTileClicked = { recipeId, position ->
                        onAddonPairingTileClicked(recipeId, position)
                        store.accept(
                            CustomizationDrawerEvent.Ui.OnAddonsPairingTileClicked(uiModel.recipeId.toRecipeId())
                        )
                    },
                    onPairingCheckBoxClicked = { recipeId, addOnState ->
                        store.accept(
                            CustomizationDrawerEvent.Ui.ToggleAddonPairingSelection(recipeId.toRecipeId(), addOnState)
                        )
                    },
                    onPairingSwiped = {
                        store.accept(
                            CustomizationDrawerEvent.Ui.OnAddonsCarouselSwiped(uiModel.recipeId.toRecipeId())
                        )
                    }
                )
            }
        }
    }

    /**
     * Opens the full product details using the position this drawer was opened with, then
     * dismisses the drawer.
     */
    private fun onHeaderClicked(recipeId: String, recipePosition: Int) {
        routeCoordinator.navigateTo(
            ProductDetailsFragmentRoute(
                deliveryDateId = weekId.id,
                recipeId = recipeId,
                recipePosition = RecipePosition(recipePosition),
                subscriptionId = weekId.subscriptionId,
                footerType = ProductDetailsFragmentRoute.FooterType.EditableMeal,
                source = ProductDetailsFragmentRoute.Source.CUSTOMIZATION_DRAWER_HEADER
            )
        )
        onDismiss()
    }

    /**
     * Dismissal is launched in the view lifecycle scope. Reading viewLifecycleOwner throws when
     * the fragment has no view, and the catch logs that instead of crashing.
     */
    private fun onDismiss() {
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                dismiss()
            }
        } catch (err: Throwable) {
            Timber.e("CustomizationDrawerFragment $err")
        }
    }

    /**
     * Opens the compact product-details sheet and, unlike onHeaderClicked, leaves the drawer open
     * underneath.
     */
    private fun onAddonPairingTileClicked(recipeId: String, recipePosition: Int) {
        routeCoordinator.navigateTo(
            ProductDetailsBottomSheetRoute(
                deliveryDateId = weekId.id,
                recipeId = recipeId,
                recipePosition = RecipePosition(recipePosition),
                subscriptionId = weekId.subscriptionId,
                source = ProductDetailsFragmentRoute.Source.CUSTOMIZATION_DRAWER_PAIRING_CAROUSEL,
                headerStyle = ProductDetailsBottomSheetRoute.HeaderStyle.COMPACT
            )
        )
    }

    /**
     * Runs when the dialog is cancelled, for example by back or a tap outside. It reports the
     * cancel to the store with the drawer's recipe id.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        storeHolder.store.accept(CustomizationDrawerEvent.Ui.OnCancel(recipeId))
    }

    /**
     * Posts to the parent manager under the request key that CustomizationDrawerRouteNavigator
     * listens on. The actions go in as a Parcelable, which the navigator reads back with
     * getParcelable.
     */
    private fun setResult(result: CustomizationDrawerActions) {
        parentFragmentManager.setFragmentResult(
            "customization_drawer_result_request_key",
            bundleOf("customization_drawer_result_key" to result)
        )
    }

    /**
     * For example, "abc".toRecipeId() gives RecipeId("abc", weekId.id, weekId.subscriptionId), so
     * every id coming from the UI carries this drawer's week and subscription.
     */
    private fun String.toRecipeId(): RecipeId = RecipeId(this, weekId.id, weekId.subscriptionId)

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            recipeId: String,
            recipePosition: Int,
            weekId: String,
            subscriptionId: String
        ) {
            // The arguments hold three strings and an Int, which getRecipeId and getRecipePosition
            // read back under the same keys.
            CustomizationDrawerFragment().apply {
                arguments = bundleOf(
                    "recipeId" to recipeId,
                    "weekId" to weekId,
                    "subscriptionId" to subscriptionId,
                    "recipePosition" to recipePosition
                )
            }.show(fragmentManager, "CustomizationDrawerFragment")
        }

        // An extension on any Fragment. requireArguments throws if no arguments were set, and any
        // missing string key throws IllegalArgumentException.
        fun Fragment.getRecipeId(): RecipeId {
            val bundle = requireArguments()
            return RecipeId(
                itemId = bundle.getString("recipeId")
                    ?: throw IllegalArgumentException("Required value was null."),
                weekId = bundle.getString("weekId")
                    ?: throw IllegalArgumentException("Required value was null."),
                subscriptionId = bundle.getString("subscriptionId")
                    ?: throw IllegalArgumentException("Required value was null.")
            )
        }

        fun Fragment.getRecipePosition(): Int {
            return requireArguments().getInt("recipePosition", 0)
        }
    }
}
