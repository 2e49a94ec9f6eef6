package com.zendemex.core.shoppingx.postselection

import com.zendemex.core.shoppingx.postselection.api.PostSelectionDrawerDismissProducer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import javax.inject.Inject
import javax.inject.Singleton

/** Publishes the dismissals of the post-selection drawers to the queue that shows them one by one. */
@Singleton
class DefaultPostSelectionDrawerDismissProducer @Inject constructor() : PostSelectionDrawerDismissProducer {

    private val mutableDismissals = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** The sources of the drawers dismissed since subscribing. */
    val dismissals: SharedFlow<String> = mutableDismissals.asSharedFlow()

    override fun onDismiss(source: String) {
        mutableDismissals.tryEmit(source)
    }
}
