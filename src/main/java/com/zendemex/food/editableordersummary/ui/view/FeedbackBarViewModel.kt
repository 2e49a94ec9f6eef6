/*
 * Gives the Compose feedback bar the configs of the injected DefaultFeedbackBarComponent, so the
 * bar can obtain them through hiltViewModel.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.lifecycle.ViewModel
import com.zendemex.food.editableordersummary.ui.revamp.component.DefaultFeedbackBarComponent
import com.zendemex.food.price.summary.api.ui.FeedbackBarConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The configs the cart's feedback bar is given (see [DefaultFeedbackBarComponent]).
 */
@HiltViewModel
internal class FeedbackBarViewModel @Inject constructor(
    private val feedbackBarComponent: DefaultFeedbackBarComponent
) : ViewModel() {
    /**
     * Passes the component's flow on unchanged. A null emission hides the bar, because FeedbackBar
     * returns early on null.
     */
    fun observe(): Flow<FeedbackBarConfig?> = feedbackBarComponent.observe()
}
