/*
 * A non-cancellable bottom sheet that asks the user to confirm a benefit clash and reports the
 * chosen action back. show() first registers a one-shot result listener on the last fragment in
 * the manager, then shows the sheet with the UI model in its arguments. A CTA click dismisses the
 * sheet and posts the action under the class-name request key. The listener unpacks that action,
 * calls onCtaClick and then removes itself.
 */
package com.zendemex.features.giftsanddiscounts.ui

import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.zendemex.design.component.bottomsheet.ControllerConfiguration
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.features.giftsanddiscounts.ui.model.BenefitClashingConfirmationUiModel
import com.zendemex.features.giftsanddiscounts.ui.model.BenefitClashingDialogActions
import com.zendemex.features.giftsanddiscounts.ui.view.BenefitClashingConfirmation

class BenefitClashingConfirmationFragment : ZestBottomSheetDialogFragment() {
    /**
     * Arguments are read lazily on first composition. requireNotNull throws
     * IllegalArgumentException if the bundle is missing or does not hold a
     * BenefitClashingConfirmationUiModel.
     */
    private val uiModel: BenefitClashingConfirmationUiModel by lazy {
        requireNotNull(
            arguments?.run {
                // API 33 and later use the typed getSerializable overload; older versions read
                // untyped and safe-cast, so a wrong type becomes null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable(
                        BENEFIT_CLASHING_DIALOG_UI_MODEL,
                        BenefitClashingConfirmationUiModel::class.java
                    )
                } else {
                    getSerializable(
                        BENEFIT_CLASHING_DIALOG_UI_MODEL
                    ) as? BenefitClashingConfirmationUiModel
                }
            }
        )
    }

    @Composable
    override fun BottomSheetContent() {
        BenefitClashingConfirmation(
            uiModel = uiModel,
            callback = ::sendCtaClickedResult
        )
    }

    override val bottomSheetControllerConfiguration: ControllerConfiguration
        get() = ControllerConfiguration.NonCancellable

    internal fun sendCtaClickedResult(benefitClashingDialogActions: BenefitClashingDialogActions) {
        dismiss()

        // The request key is the class name, the same key show() listens on, so the listener
        // registered there receives this action.
        setFragmentResult(
            BenefitClashingConfirmationFragment::class.java.name, bundleOf(
                KEY_CLICKED_BUTTON_TEXT to benefitClashingDialogActions,
            )
        )
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            uiModel: BenefitClashingConfirmationUiModel,
            onCtaClick: (benefitClashingDialogActions: BenefitClashingDialogActions) -> Unit
        ) {
            // If the manager has no fragments, no listener is registered and onCtaClick is never
            // called, though the sheet is still shown. The last fragment must have a view, because
            // viewLifecycleOwner throws when it has none.
            fragmentManager
                .fragments
                .lastOrNull()
                ?.let { lastFragment ->
                    fragmentManager.setFragmentResultListener(
                        BenefitClashingConfirmationFragment::class.java.name,
                        lastFragment.viewLifecycleOwner
                    ) { requestKey, bundle ->
                        val clickedAction = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable(
                                KEY_CLICKED_BUTTON_TEXT,
                                BenefitClashingDialogActions::class.java
                            )
                        } else {
                            bundle.getParcelable<Parcelable>(
                                KEY_CLICKED_BUTTON_TEXT
                            ) as? BenefitClashingDialogActions
                        }
                        clickedAction?.let { benefitClashingDialogActions ->
                            onCtaClick(benefitClashingDialogActions)
                        }
                        // Removing the listener after the first result keeps each show() call to a
                        // single delivery; the next call registers a new listener.
                        fragmentManager.clearFragmentResultListener(requestKey)
                    }
                }

            BenefitClashingConfirmationFragment().let { sheet ->
                sheet.arguments = bundleOf(
                    BENEFIT_CLASHING_DIALOG_UI_MODEL to uiModel
                )
                // The show tag reuses the class name, so the tag and the result key match.
                sheet.show(fragmentManager, BenefitClashingConfirmationFragment::class.java.name)
            }
        }

        private const val KEY_CLICKED_BUTTON_TEXT = "KEY_CLICKED_BUTTON_TEXT"
        private const val BENEFIT_CLASHING_DIALOG_UI_MODEL = "BENEFIT_CLASHING_DIALOG_UI_MODEL"
    }
}
