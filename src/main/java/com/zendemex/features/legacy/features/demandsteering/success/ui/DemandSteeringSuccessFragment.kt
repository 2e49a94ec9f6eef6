/*
 * Shows the success screen inside a parent bottom-sheet dialog and connects it to an MVI view
 * model. The fragment binds to the view model in onCreate, sends LoadData with its parcelled args
 * once the view exists, and draws each state through the view binding. Back presses and the
 * call-to-action button both go back to the view model as intents. The resulting close effects are
 * passed to the parent DemandSteeringBottomSheetDialogFragment, and are dropped if the parent is
 * any other type.
 */
package com.zendemex.features.legacy.features.demandsteering.success.ui

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FDemandSteeringSuccessBinding
import com.zendemex.features.legacy.features.demandsteering.success.domain.DemandSteeringSuccessArgs
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessEffects
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessIntents
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessState
import com.zendemex.features.legacy.features.demandsteering.ui.DemandSteeringBottomSheetDialogFragment
import com.zendemex.features.legacy.features.demandsteering.ui.DialogOnBackPressListener
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.support.mvi.MviView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DemandSteeringSuccessFragment : Hilt_DemandSteeringSuccessFragment(R.layout.f_demand_steering_success),
    DialogOnBackPressListener,
    MviView<DemandSteeringSuccessState, DemandSteeringSuccessEffects> {

    companion object {
        private const val PARAMS_ARGUMENT = "params_argument"

        /**
         * The args are stored under PARAMS_ARGUMENT, and onViewCreated reads them back with the
         * same key and casts them. The fragment must therefore be created through this factory.
         */
        fun newInstance(args: DemandSteeringSuccessArgs) =
            DemandSteeringSuccessFragment().apply {
                this.arguments = bundleOf(PARAMS_ARGUMENT to args)
            }
    }

    @Inject
    lateinit var viewModel: DemandSteeringSuccessViewModel

    private val binding by viewBinding(FDemandSteeringSuccessBinding::bind)

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription is taken in onCreate, not per view, so it survives view recreation. It
        // is held until onDestroy releases it.
        disposable = bind(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The non-null assertion and the cast throw if the arguments lack this key or hold a
        // different Parcelable type under it.
        val arguments = requireArguments().getParcelable<Parcelable>(PARAMS_ARGUMENT)!! as DemandSteeringSuccessArgs

        // This runs on every view creation, so a recreated view sends LoadData again with the same
        // args.
        viewModel.userIntent(DemandSteeringSuccessIntents.LoadData(arguments))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This ends the view model's work, then disposes the subscription taken in onCreate.
        viewModel.clear()
        disposable?.dispose()
        disposable = null
    }

    override fun onBackPressed() {
        // A back press takes the same path as the close button, so closing is decided in the view
        // model pipeline.
        viewModel.userIntent(DemandSteeringSuccessIntents.OnCloseButtonClicked)
    }

    override fun render(state: DemandSteeringSuccessState) {
        // The click callback sends the analytics intent before the close intent, so the tap is
        // reported before any close effect can remove the screen.
        binding.demandSteeringSuccessView.renderModel(state.rescheduleConfirmationUiModel) {
            viewModel.userIntent(DemandSteeringSuccessIntents.Analytics.CtaButtonClickedEvent)
            viewModel.userIntent(DemandSteeringSuccessIntents.OnCloseButtonClicked)
        }
    }

    override fun handleEffect(effect: DemandSteeringSuccessEffects) {
        when (effect) {
            is DemandSteeringSuccessEffects.CloseAndShowMessage -> {
                (parentFragment as? DemandSteeringBottomSheetDialogFragment)
                    ?.closeDialogWithMessage(message = effect.message, buttonText = effect.buttonText)
            }
            is DemandSteeringSuccessEffects.Close -> (parentFragment as? DemandSteeringBottomSheetDialogFragment)
                ?.closeDialog()
        }
    }
}
