/*
 * A function object that gives view-model lookups the activity's default factory, read again on
 * each call.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ExploreActivityFactoryProducer(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
