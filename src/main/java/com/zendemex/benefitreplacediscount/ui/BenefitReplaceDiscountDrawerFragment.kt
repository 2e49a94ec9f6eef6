/*
 * Shows a bottom sheet built from a replace-discount model and, when its button is tapped,
 * dismisses the sheet and hands the model's promise id and the benefit index back to the caller.
 * The companion's show registers a fragment result listener under a fixed key, then creates the
 * sheet with the model and index in its arguments; the button publishes a result under that same
 * key, which reaches the listener.
 */
package com.zendemex.benefitreplacediscount.ui

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.zendemex.benefitreplacediscount.ui.view.ReplaceDiscountView
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.route.BenefitReplaceDiscountDrawerRoute.ReplaceDiscountUiModel

public class BenefitReplaceDiscountDrawerFragment : ZestBottomSheetDialogFragment() {

    /**
     * Read on first use; throws if arguments are absent or the stored value is not a
     * ReplaceDiscountUiModel, so the sheet depends on the arguments show puts in.
     */
    private val replaceDiscountUiModel by lazy {
        requireNotNull(arguments?.getSerializable(REPLACE_DISCOUNT_UI_MODEL_KEY) as? ReplaceDiscountUiModel)
    }

    /**
     * Bundle.getInt yields 0 for an absent key, so this throws only when arguments itself is null.
     */
    private val benefitIndex by lazy {
        requireNotNull(arguments?.getInt(BENEFIT_INDEX_ARG_KEY))
    }

    @Composable
    override fun BottomSheetContent() {
        ReplaceDiscountView(
            replaceDiscountUiModel = replaceDiscountUiModel,
            onReplaceAndSelectClicked = {
                this.dismiss()
                setFragmentResult(
                    requestKey = FRAGMENT_RESULT_KEY,
                    result = bundleOf(PROMISE_ID_KEY to replaceDiscountUiModel.promiseId, BENEFIT_INDEX_KEY to benefitIndex)
                )
            }
        )
    }

    public companion object {
        private const val FRAGMENT_RESULT_KEY = "ReplaceDiscountDrawerFragment"
        private const val REPLACE_DISCOUNT_UI_MODEL_KEY = "ReplaceDiscountUiModel"
        private const val BENEFIT_INDEX_ARG_KEY = "BenefitIndex"
        private const val PROMISE_ID_KEY = "promise_id"
        private const val BENEFIT_INDEX_KEY = "benefit_index"

        public fun show(
            fragmentManager: FragmentManager,
            replaceDiscountUiModel: ReplaceDiscountUiModel,
            benefitIndex: Int,
            onApplyDiscountClick: (String, Int) -> Unit
        ) {
            // The listener is bound to the view lifecycle of the manager's last fragment and is
            // dropped when that view is destroyed; with no fragments, no listener is set and a tap
            // reports nothing.
            fragmentManager.fragments.lastOrNull()?.let { owner ->
                fragmentManager.setFragmentResultListener(
                    FRAGMENT_RESULT_KEY,
                    owner.viewLifecycleOwner
                ) { requestKey, bundle ->
                    onApplyDiscountClick(bundle.getString(PROMISE_ID_KEY).orEmpty(), bundle.getInt(BENEFIT_INDEX_KEY))
                    // Removed after its first result, so each show call gives at most one
                    // callback.
                    fragmentManager.clearFragmentResultListener(requestKey)
                }
            }
            BenefitReplaceDiscountDrawerFragment()
                .apply {
                    arguments = bundleOf(
                        REPLACE_DISCOUNT_UI_MODEL_KEY to replaceDiscountUiModel,
                        BENEFIT_INDEX_ARG_KEY to benefitIndex
                    )
                }
                .show(fragmentManager, FRAGMENT_RESULT_KEY)
        }
    }
}
