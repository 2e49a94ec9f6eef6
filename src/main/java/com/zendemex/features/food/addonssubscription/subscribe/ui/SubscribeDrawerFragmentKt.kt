/*
 * Lets a parent receive the subscribe drawer's result. It registers a fragment result listener
 * under the same request key the drawer posts to when dismissed, and turns a Subscribe action into
 * a callback with two quantities.
 */
@file:JvmName("SubscribeDrawerFragmentKt")

package com.zendemex.features.food.addonssubscription.subscribe.ui

import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager

import com.zendemex.features.food.addonssubscription.domain.model.AddonSubscriptionFeatureAction
import com.zendemex.features.food.addonssubscription.provideListener

import timber.log.Timber

internal fun FragmentManager.setResultForSubscribe(onSubscribeClicked: (Int, Int) -> Unit) {
    // When provideListener returns null, no listener is registered and the drawer's result is not
    // delivered here. Otherwise the listener is bound to the provider's lifecycle owner.
    provideListener()?.let { screenSourceProvider ->
        setFragmentResultListener(
            "add_on_subscription_result_request_key",
            screenSourceProvider.lifecycleOwner()
        ) { _, bundle ->
            val result =
                BundleCompat.getParcelable(
                    bundle,
                    "add_on_subscription_result_key",
                    AddonSubscriptionFeatureAction::class.java
                )
            // A bundle without an AddonSubscriptionFeatureAction under the result key is ignored.
            if (result == null) {
                return@setFragmentResultListener
            }

            when (result) {
                is AddonSubscriptionFeatureAction.Subscribe -> {
                    // The preselected quantity is passed first and the selected quantity second.
                    onSubscribeClicked.invoke(result.preselectedQuantity, result.selectedQuantity)
                }

                else -> Timber.e("Unexpected result for SubscribeDrawer: $result")
            }
        }
    }
}
