/*
 * Sends one fixed reactivation-success event under the caller's screen name.
 */
package com.zendemex.features.reactivationwebview.domain

import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.domain.reactivation.tracking.ReactivationTrackerHelper
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Reports that the customer reactivated their plan on the screen [execute] names.
 */
class TrackReactivationSuccessEventUseCase @Inject constructor(
    private val reactivationTrackerHelper: ReactivationTrackerHelper,
) {
    /**
     * The tracker's reply is dropped, so the caller sees only completion or the tracker's error.
     */
    fun execute(screenName: String): Completable =
        reactivationTrackerHelper.asyncTrackEvent(screenName, ReactivationSuccess).ignoreElement()

    /**
     * One shared event with no extra fields, so every call reports the same name, action and
     * label.
     */
    private object ReactivationSuccess : ReactivationEvent {
        override val name = "reactivation_success"
        override val action = "reactivate"
        override val label = "success"
        override val extraFields: Map<String, Any> = emptyMap()
    }
}
