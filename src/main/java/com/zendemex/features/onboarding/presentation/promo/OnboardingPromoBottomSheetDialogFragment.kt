/*
 * Shows a promo as a bottom sheet dialog, taking its content from a parcelable model passed
 * through newInstance. onCreateView creates the dialog view and keeps it in a field. onViewCreated
 * binds the model's texts, loads its image and attaches a click listener. Every button dismisses
 * the sheet and forwards the click to the parent fragment when that fragment implements the dialog
 * listener. The positive and negative buttons also call the model's accept or reject callback.
 */
package com.zendemex.features.onboarding.presentation.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendemex.androidapp.image.loader.ImageLoader
import com.zendemex.design.component.LegacyZestDialogView
import com.zendemex.design.component.button.legacy.LegacyZestButtonView
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.promo.model.OnboardingPromoUiModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class OnboardingPromoBottomSheetDialogFragment : Hilt_OnboardingPromoBottomSheetDialogFragment() {

    @Inject
    lateinit var imageLoader: ImageLoader
    /**
     * The field shares its name with the view parameter of onViewCreated, so code there reaches it
     * as this.view.
     */
    private lateinit var view: LegacyZestDialogView

    override fun getTheme() = R.style.OnboardingPromoBottomSheetTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LegacyZestDialogView(requireContext()).also { view = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, nothing is bound and no click listener is set, so the sheet
        // stays blank.
        val promoUiModel = arguments?.getParcelable<OnboardingPromoUiModel>(PROMO_UI_MODEL)
        if (promoUiModel != null) {
            // An empty image string selects the CONFIRMATION style; any other value selects IMAGE.
            // The buttons are always outlined and stacked.
            this.view.bind(
                LegacyZestDialogView.UiModel(
                    dialogTitle = promoUiModel.title,
                    dialogText = promoUiModel.message,
                    positiveButtonText = promoUiModel.positiveButton,
                    negativeButtonText = promoUiModel.negativeButton,
                    dialogButtonStyle = LegacyZestButtonView.Type.OUTLINED,
                    dialogStyle = if (promoUiModel.image.isEmpty()) LegacyZestDialogView.Style.CONFIRMATION else LegacyZestDialogView.Style.IMAGE,
                    buttonsStyle = LegacyZestDialogView.ButtonStyle.STACK
                )
            )
            // Loads the image at the size of the dialog's image view.
            imageLoader.loadImageByViewSize(
                destinationView = this.view.imageView,
                originalImage = promoUiModel.image,
                logTag = OnboardingPromoBottomSheetDialogFragment::class.java.simpleName
            )
            this.view.setDialogClickListener(object : LegacyZestDialogView.DialogClickListener {
                // The order is dismiss first, then the parent's callback, then the model callback
                // with the promo deep link.
                override fun onPositiveButtonClicked() {
                    dismiss()
                    (parentFragment as? LegacyZestDialogView.DialogClickListener)?.onPositiveButtonClicked()
                    promoUiModel.onDiscountAccepted(promoUiModel.deepLink)
                }

                // Mirrors the positive path, but the model callback takes no deep link.
                override fun onNegativeButtonClicked() {
                    dismiss()
                    (parentFragment as? LegacyZestDialogView.DialogClickListener)?.onNegativeButtonClicked()
                    promoUiModel.onDiscountRejected()
                }

                // Closing only dismisses and notifies the parent; neither the accept nor the
                // reject callback runs.
                override fun onCloseButtonClicked() {
                    dismiss()
                    (parentFragment as? LegacyZestDialogView.DialogClickListener)?.onCloseButtonClicked()
                }
            })
        }
    }

    companion object {
        private const val PROMO_UI_MODEL = "PROMO_UI_MODEL"

        /**
         * The model goes into the arguments bundle, which the fragment keeps when it is recreated,
         * and onViewCreated reads it back under the same key.
         */
        fun newInstance(promoUiModel: OnboardingPromoUiModel): OnboardingPromoBottomSheetDialogFragment {
            return OnboardingPromoBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PROMO_UI_MODEL, promoUiModel)
                }
            }
        }
    }
}
