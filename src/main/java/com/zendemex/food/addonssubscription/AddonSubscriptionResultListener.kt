package com.zendemex.food.addonssubscription

import androidx.lifecycle.LifecycleOwner

/**
 * A screen that hears the add-on subscription drawers' answers while [lifecycleOwner] is alive.
 */
fun interface AddonSubscriptionResultListener {
    fun lifecycleOwner(): LifecycleOwner
}
