/*
 * Returns view-model creation extras: the optional producer's result when it is non-null,
 * otherwise the activity's default extras.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExploreActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
