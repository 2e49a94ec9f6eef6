/*
 * Works out the single level to celebrate full screen and tells its activity when to close. One
 * load starts when the view model is built. It combines the first enrollment emission with the
 * first notification list, then either fills state with a model or sets closed. state stays null
 * when closed is set because there is no level or because of an error. After display,
 * onContinueClick closes the screen.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.fullscreen

import androidx.lifecycle.ViewModel
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.HubNotification
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.HubNotificationProvider
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.features.loyaltyprogram.R
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Finds the highest level reached since the hub last celebrated and names it with its benefits.
 * With none to celebrate, [closed] turns true and the screen goes back to the hub.
 */
@HiltViewModel
internal class MilestoneCelebrationViewModel @Inject constructor(
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
    private val hubNotificationProvider: HubNotificationProvider,
    private val stringProvider: LoyaltyProgramRenamingStringProvider,
) : ViewModel() {

    private val mutableState = MutableStateFlow<MilestoneCelebrationUiModel?>(null)
    val state: StateFlow<MilestoneCelebrationUiModel?> = mutableState.asStateFlow()

    private val mutableClosed = MutableStateFlow(false)
    val closed: StateFlow<Boolean> = mutableClosed.asStateFlow()

    /**
     * Emits a list with at most one level, because listOfNotNull turns a missing level into an
     * empty list. For example, progress 7 with Normal milestones at 3, 5 and 10 keeps 3 and 5 and
     * picks 5. With no level notification, or an enrollment that isn't Available, the list is
     * empty.
     */
    private val disposable: Disposable = Single.zip(
        getEnrollmentUseCase().firstOrError(),
        hubNotificationProvider().firstOrError(),
    ) { availability, notifications ->
        // The highest level reached, when a level is among the milestones to celebrate
        val enrollment = (availability as? EnrollmentAvailability.Available)?.enrollment
        listOfNotNull(
            enrollment?.takeIf { notifications.any { it.isLevel() } }
                ?.milestones
                ?.filterIsInstance<EnrollmentMilestone.Normal>()
                ?.filter { it.atProgress <= enrollment.progress }
                ?.maxByOrNull { it.atProgress }
        )
    }
        .subscribeOn(Schedulers.io())
        .subscribe({ levels ->
            val level = levels.firstOrNull()
            // With no level there is nothing to show, so the activity finishes straight away.
            if (level == null) {
                mutableClosed.value = true
            } else {
                // Benefit descriptions are placed one per line. A level with no benefits joins to
                // an empty string and gets the default description instead.
                mutableState.value = MilestoneCelebrationUiModel(
                    animation = R.raw.animated_unlocked_level,
                    title = stringProvider.getString("zendemexPlus.celebration.fullscreen.title", level.number),
                    description = level.benefits.joinToString(separator = "\n") { it.description }
                        .ifEmpty { stringProvider.getString("zendemexPlus.celebration.fullscreen.description") },
                    ctaText = stringProvider.getString("zendemexPlus.celebration.fullscreen.cta"),
                )
            }
        }, {
            // An error also closes the screen, so the hub continues instead of showing a screen
            // with no content.
            Timber.e(it)
            mutableClosed.value = true
        })

    fun onContinueClick() {
        mutableClosed.value = true
    }

    override fun onCleared() {
        disposable.dispose()
    }

    /**
     * These three notification kinds count as reaching a level; any other kind alone does not lead
     * to a celebration.
     */
    private fun HubNotification.isLevel() =
        this is HubNotification.MilestoneReached ||
            this is HubNotification.FirstVisitMilestoneReached ||
            this is HubNotification.FirstVisitMilestoneAndOneOffReached
}
