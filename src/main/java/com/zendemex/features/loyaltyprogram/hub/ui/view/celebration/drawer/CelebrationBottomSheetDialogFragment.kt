/*
 * Shows a loyalty celebration drawer as a Compose bottom sheet dialog and reports what happened to
 * the caller through the fragment result API. Callers use show, which registers a result listener
 * on the last fragment in the manager and then opens the sheet with serialized drawer params in
 * its arguments. onCreate reads those params back to seed the view model. The Compose content
 * collects view model state and posts confetti, benefit-error and dismiss flags under one request
 * key, and the listener runs the matching callbacks and then clears the result.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.drawer

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendemex.benefitcard.api.BenefitCtaActionHandler
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.benefitdrawerapi.domain.model.ScreenType
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerParams
import dagger.hilt.android.AndroidEntryPoint
import java.util.Optional
import javax.inject.Inject
import com.zendemex.features.loyaltyprogram.R as LoyaltyR

/**
 * One request key carries every result; each posted bundle sets one of the three boolean flags
 * below, and the listener tells them apart by checking each flag.
 */
private const val CELEBRATION_DRAWER_REQUEST_KEY = "key_celebration_drawer_result"
private const val KEY_BENEFIT_ERROR_RESULT = "key_benefit_error_result"
private const val KEY_DISMISS_RESULT = "key_dismiss_result"
private const val KEY_SHOW_CONFETTI_RESULT = "key_show_confetti_result"
/**
 * Argument key under which show stores the CelebrationDrawerParams that onCreate reads back.
 */
private const val KEY_CELEBRATION_INFO = "KEY_CELEBRATION_INFO"

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class CelebrationBottomSheetDialogFragment : Hilt_CelebrationBottomSheetDialogFragment() {

    private val viewModel by viewModels<CelebrationViewModel>()

    // Present once a wallet feature provides benefit card actions
    @Inject
    lateinit var benefitCtaActionHandler: Optional<BenefitCtaActionHandler>

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            drawerParams: CelebrationDrawerParams,
            onDismiss: (MilestoneId) -> Unit,
            onBenefitsError: (() -> Unit)?,
            onShowConfetti: () -> Unit,
        ) {
            // If the manager holds no fragments, nothing is registered and no sheet is shown. The
            // last fragment must have a view, because its viewLifecycleOwner is read when the
            // listener is set.
            val fragment = findLastFragment(fragmentManager)

            fragment
                ?.let {
                    setFragmentResultListener(
                        fragmentManager = fragmentManager,
                        fragment = fragment,
                        milestoneId = drawerParams.milestoneId,
                        onDismiss = onDismiss,
                        onBenefitsError = onBenefitsError,
                        onShowConfetti = onShowConfetti,
                    )
                    // The listener is registered before the sheet is shown, so results the sheet
                    // posts always have a receiver.
                    showBottomSheet(fragmentManager, drawerParams)
                }
        }

        private fun setFragmentResultListener(
            fragmentManager: FragmentManager,
            fragment: Fragment,
            milestoneId: MilestoneId,
            onDismiss: (MilestoneId) -> Unit,
            onBenefitsError: (() -> Unit)?,
            onShowConfetti: () -> Unit,
        ) {
            // The listener is bound to the host fragment's view lifecycle, so it is removed when
            // that view is destroyed. Calling show again replaces the earlier listener for the
            // same key.
            fragmentManager.setFragmentResultListener(
                CELEBRATION_DRAWER_REQUEST_KEY,
                fragment.viewLifecycleOwner,
            ) { key, result ->
                if (result.getBoolean(KEY_BENEFIT_ERROR_RESULT, false)) onBenefitsError?.invoke()
                if (result.getBoolean(KEY_DISMISS_RESULT, false)) onDismiss(milestoneId)
                if (result.getBoolean(KEY_SHOW_CONFETTI_RESULT, false)) onShowConfetti()
                // Each result is consumed once
                fragmentManager.clearFragmentResult(key)
            }
        }

        private fun showBottomSheet(
            fragmentManager: FragmentManager,
            drawerParams: CelebrationDrawerParams,
        ) {
            val bottomSheet = CelebrationBottomSheetDialogFragment()
            bottomSheet.arguments = bundleOf(KEY_CELEBRATION_INFO to drawerParams)
            bottomSheet.show(fragmentManager, "CelebrationBottomSheetDialogFragment")
        }

        private fun findLastFragment(fragmentManager: FragmentManager): Fragment? {
            return fragmentManager.fragments.lastOrNull()
        }
    }

    override fun getTheme(): Int = LoyaltyR.style.Theme_CelebrationDrawer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the arguments are missing or hold no CelebrationDrawerParams, so the fragment
        // has to be created through show.
        val celebrationDrawerInfo = requireNotNull(arguments?.celebrationDrawerInfo)
        viewModel.initWith(celebrationDrawerInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(inflater.context).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to window
        // detachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val state by viewModel.state.collectAsState()

            // Nothing is drawn and no effect runs until the view model emits a state other than
            // EMPTY.
            if (state != CelebrationState.EMPTY) {
                CelebrationDrawerScreen(
                    state = state,
                    onBenefitCardClick = { ctaAction, pageIndex ->
                        viewModel.onBenefitCardClick(ctaAction, pageIndex, ScreenType.MAIN)
                    },
                    showConfettiAnimation = {
                        setFragmentResult(CELEBRATION_DRAWER_REQUEST_KEY, bundleOf(KEY_SHOW_CONFETTI_RESULT to true))
                    },
                )

                // BenefitCardClick is composed only while the click state is Clicked, so its
                // effect starts each time that state appears.
                if (state.cardClickState is CelebrationState.BenefitCardClickState.Clicked) BenefitCardClick(state)
                BenefitsAvailableFragmentResult(state)
                // The dismiss result is posted before dismiss() so the caller's onDismiss receives
                // the milestone id. With the Unit key, the effect runs once while dismiss stays
                // true.
                if (state.dismiss) LaunchedEffect(Unit) {
                    setFragmentDismissResult()
                    dismiss()
                }
            }
        }
    }

    @Composable
    private fun CelebrationDrawerScreen(
        state: CelebrationState,
        onBenefitCardClick: (CtaAction, Int) -> Unit,
        showConfettiAnimation: () -> Unit,
    ) {
        // Chooses between the two drawer layouts; both get the same callbacks and model.
        if (state.isLoyaltyProgramUI2Enabled()) {
            Ui2CelebrationDrawerScreen(
                model = state.uiModel,
                onCloseClick = viewModel::onCloseClick,
                showConfettiAnimation = showConfettiAnimation,
                onBenefitCardClick = onBenefitCardClick,
            )
        } else {
            // The fully qualified name calls the top-level composable of the same name instead of
            // this private member, which would recurse.
            com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.drawer.CelebrationDrawerScreen(
                model = state.uiModel,
                onCloseClick = viewModel::onCloseClick,
                showConfettiAnimation = showConfettiAnimation,
                onBenefitCardClick = onBenefitCardClick,
            )
        }
    }

    @Composable
    private fun BenefitCardClick(state: CelebrationState) {
        val data = (state.cardClickState as CelebrationState.BenefitCardClickState.Clicked)
        // Keyed on the Clicked value, so an unequal click relaunches the effect, while recomposing
        // with the same value does not. When no handler is present, the click is ignored.
        LaunchedEffect(data) {
            benefitCtaActionHandler.ifPresent { it.onActionReceived(state.weekId, state.subscriptionId, data.ctaAction) }
        }
    }

    @Composable
    private fun BenefitsAvailableFragmentResult(state: CelebrationState) {
        // With the Unit key, the result is posted once each time isBenefitAvailable() becomes true
        // in composition, not on every recomposition.
        if (state.isBenefitAvailable()) LaunchedEffect(Unit) {
            setFragmentResult(CELEBRATION_DRAWER_REQUEST_KEY, bundleOf(KEY_BENEFIT_ERROR_RESULT to true))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let {
            // Lets the sheet's content extend behind the system bars instead of being inset by
            // them.
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Keeps the background dimming light, at 20% of full dim.
        dialog.window?.setDimAmount(0.2f)
        // The sheet frame is looked up once the dialog is showing, and the behavior is then forced
        // fully expanded rather than left at its default peek height.
        dialog.setOnShowListener {
            dialog.setCanceledOnTouchOutside(true)
            updateBottomSheetBehavior { it.state = BottomSheetBehavior.STATE_EXPANDED }
        }

        return dialog
    }

    /**
     * Back presses and outside taps arrive here; the dismiss result is posted first so the caller
     * learns the drawer closed, then the sheet dismisses itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        setFragmentDismissResult()
        dismiss()
    }

    override fun onDestroy() {
        // Releases the handler when the fragment is destroyed, before the superclass teardown.
        benefitCtaActionHandler.ifPresent { it.dispose() }
        super.onDestroy()
    }

    private fun setFragmentDismissResult() {
        setFragmentResult(CELEBRATION_DRAWER_REQUEST_KEY, bundleOf(KEY_DISMISS_RESULT to true))
    }

    private fun updateBottomSheetBehavior(sheetBehavior: (BottomSheetBehavior<View>) -> Unit) {
        (dialog as BottomSheetDialog).run {
            findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { frameLayout ->
                    sheetBehavior(BottomSheetBehavior.from(frameLayout))
                }
        }
    }

    // The typed getSerializable overload is only available from API 33
    @Suppress("DEPRECATION")
    private val Bundle?.celebrationDrawerInfo: CelebrationDrawerParams?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the typed overload returns null when the stored value is absent
            // or not of this class.
            this?.getSerializable(KEY_CELEBRATION_INFO, CelebrationDrawerParams::class.java)
        } else {
            // The safe cast gives null for a missing or mismatched value, so onCreate's
            // requireNotNull fails the same way on both branches.
            this@celebrationDrawerInfo?.getSerializable(KEY_CELEBRATION_INFO) as? CelebrationDrawerParams
        }
}
