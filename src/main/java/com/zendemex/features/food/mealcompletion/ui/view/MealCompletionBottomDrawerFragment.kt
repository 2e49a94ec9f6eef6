/*
 * Renders a bottom-sheet drawer whose Compose content follows the view model's state stream. Each
 * button in the content runs a view model action and then closes the sheet. Every dismissal is
 * reported to the dismiss producer, and cancellation is also passed to the view model first. The
 * companion's show() stores the week and subscription ids as arguments, and weekId() rebuilds a
 * WeekId from them.
 */
package com.zendemex.features.food.mealcompletion.ui.view

import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.view.LoyaltyProgramOptInBannerCtaProvider
import com.zendemex.core.shoppingx.postselection.api.PostSelectionDrawerDismissProducer
import com.zendemex.core.shoppingx.postselection.api.PostSelectionFeature
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.features.food.mealcompletion.ui.MealCompletionDrawerViewModel
import com.zendemex.features.food.mealcompletion.ui.MealCompletionScreenState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.loyaltyprogram.savingsreassurance.ui.provider.LoyaltySavingReassurancePillComposableProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates the base class, which extends ZestBottomSheetDialogFragment and injects the
 * lateinit fields when the fragment attaches.
 */
@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class MealCompletionBottomDrawerFragment :
    Hilt_MealCompletionBottomDrawerFragment(),
    WeekIdProvider {
    @Inject
    lateinit var postSelectionFeature: PostSelectionFeature

    @Inject
    lateinit var loyaltyProgramOptInCtaProvider: LoyaltyProgramOptInBannerCtaProvider

    @Inject
    lateinit var loyaltySavingPillComposableProvider: LoyaltySavingReassurancePillComposableProvider

    @Inject
    lateinit var dismissProducer: PostSelectionDrawerDismissProducer

    @Inject
    lateinit var viewModel: MealCompletionDrawerViewModel

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on every close, including the dismiss() calls in the click handlers and cancels.
        // It passes the same simple-name tag that show() uses.
        dismissProducer.onDismiss(MealCompletionBottomDrawerFragment::class.java.simpleName)
    }

    @Composable
    override fun BottomSheetContent() {
        // collectAsState recomposes this body each time the view model emits a new state.
        val state by viewModel.state.collectAsState()
        when (state) {
            is MealCompletionScreenState.Content -> {
                // Each handler runs its view model call before dismiss(), so the action starts
                // before onDismiss reports the close.
                MealCompletionScreen(
                    (state as MealCompletionScreenState.Content).drawerState,
                    loyaltySavingPillComposableProvider,
                    loyaltyProgramOptInCtaProvider,
                    Modifier,
                    onBrowseClick = {
                        viewModel.navigateTo()
                        postSelectionFeature.cancel()
                        dismiss()
                    },
                    onSecondaryCtaClick = {
                        viewModel.navigateToOrders()
                        dismiss()
                    },
                    onCtaBannerClick = {
                        viewModel.onExploreLoyaltyProgramCtaBannerClicked()
                        dismiss()
                    }
                )
                // Captured at composition so the effect tracks the state it was launched for
                val drawerState = (state as MealCompletionScreenState.Content).drawerState
                // Keyed on Unit, the effect runs once per entry into the Content branch. A later
                // drawerState emitted while the sheet stays in Content does not relaunch it.
                LaunchedEffect(Unit) {
                    viewModel.trackViewEvent(drawerState.shouldNotShowAnimation)
                }
            }
            // Empty shows an empty sheet and does not track a view event.
            MealCompletionScreenState.Empty -> {}
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // The view model is told first, and onDismiss still follows for a cancelled sheet.
        viewModel.onCancel()
        super.onCancel(dialog)
    }

    /**
     * The lazy value reads the arguments on first call, so requireArguments throws if the fragment
     * was created without a bundle.
     */
    override fun weekId(): WeekId = weekId

    companion object {
        private const val WEEK_ID_ARG = "WEEK_ID_ARG"
        private const val SUBSCRIPTION_ID_ARG = "SUBSCRIPTION_ID_ARG"

        fun show(
            fragmentManager: FragmentManager,
            weekId: String,
            subscriptionId: String
        ) {
            // The instance gets its arguments here, before show() attaches it.
            MealCompletionBottomDrawerFragment()
                .apply {
                    arguments = bundleOf(
                        WEEK_ID_ARG to weekId,
                        SUBSCRIPTION_ID_ARG to subscriptionId
                    )
                }.show(fragmentManager, MealCompletionBottomDrawerFragment::class.java.simpleName)
        }
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    private val weekId: WeekId by lazy {
        WeekId(
            id = requireArguments().getString(WEEK_ID_ARG, ""),
            subscriptionId = requireArguments().getString(SUBSCRIPTION_ID_ARG, "")
        )
    }
}
