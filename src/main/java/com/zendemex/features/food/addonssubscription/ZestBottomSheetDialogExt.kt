/*
 * Carries a skip-or-unsubscribe choice from a bottom sheet back to its host through the Fragment
 * Result API, with one fixed request key and one bundle key shared by both sides.
 */
package com.zendemex.features.food.addonssubscription

import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.features.food.addonssubscription.domain.model.AddonSubscriptionFeatureAction
import com.zendemex.food.addonssubscription.AddonSubscriptionResultListener
import timber.log.Timber

fun ZestBottomSheetDialogFragment.setResult(result: AddonSubscriptionFeatureAction) {
    // The result goes to the sheet's parent fragment manager, so setResultListener must be called
    // on that same manager for the result to arrive.
    parentFragmentManager.setFragmentResult(
        "add_on_subscription_result_request_key",
        bundleOf("add_on_subscription_result_key" to result)
    )
}

fun FragmentManager.setResultListener(
    onSkipClicked: (prevQuantity: Int) -> Unit,
    onUnSubscribeClicked: () -> Unit
) {
    // If the manager holds no fragments, nothing is registered and both callbacks are silently
    // dropped. A later registration with the same request key replaces this one.
    provideListener()?.let { stateListener ->
        setFragmentResultListener(
            "add_on_subscription_result_request_key",
            stateListener.lifecycleOwner()
        ) { _, bundle ->
            val result =
                BundleCompat.getParcelable(
                    bundle,
                    "add_on_subscription_result_key",
                    AddonSubscriptionFeatureAction::class.java
                ) ?: return@setFragmentResultListener
            // A bundle without the result key returns early above; any action other than these two
            // is only logged.
            when (result) {
                is AddonSubscriptionFeatureAction.UnsubscribeAddon -> {
                    onUnSubscribeClicked.invoke()
                }

                is AddonSubscriptionFeatureAction.SkipSubscribeAddon -> {
                    onSkipClicked.invoke(result.preselectedQuantity)
                }

                else -> {
                    Timber.e("Unexpected result for SkipOrUnsubscribe: $result")
                }
            }
        }
    }
}

fun FragmentManager.provideListener(): AddonSubscriptionResultListener? {
    // Both loops return on their first element. So the last fragment that implements the listener
    // wins; failing that, the last fragment of any kind is wrapped, and its viewLifecycleOwner is
    // read only when lifecycleOwner() is called.
    for (fragment in fragments.filterIsInstance<AddonSubscriptionResultListener>().asReversed()) {
        return fragment
    }
    for (fragment in fragments.filterIsInstance<Fragment>().asReversed()) {
        return AddonSubscriptionResultListener {
            fragment.viewLifecycleOwner
        }
    }
    return null
}
