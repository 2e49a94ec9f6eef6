/*
 * A function object that gives view-model lookups the activity's own store, so view models belong
 * to that activity.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ExploreActivityStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
