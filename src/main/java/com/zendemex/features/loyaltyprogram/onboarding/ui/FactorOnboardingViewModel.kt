package com.zendemex.features.loyaltyprogram.onboarding.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx3.asFlow
import javax.inject.Inject

/**
 * The Factor brand's onboarding, drawn by the React view: the program it is handed as the view's
 * initial properties, and the customer's enrollment, which once made closes the onboarding for the
 * program's hub.
 */
@HiltViewModel
class FactorOnboardingViewModel @Inject internal constructor(
    private val getProgramUseCase: GetProgramUseCase,
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
) : ViewModel() {

    data class UiState(
        val initialProperties: Bundle? = null,
        val finishActivity: Boolean = false,
        val navigateToHub: Boolean = false,
    )

    private val state = MutableStateFlow(UiState())
    val onboardingUiState: StateFlow<UiState> = state

    /** The program the React view shows; without one the onboarding closes. */
    suspend fun getOnboardingInfo() {
        val availability = getProgramUseCase().asFlow().first()
        state.update {
            if (availability is ProgramAvailability.Available) {
                it.copy(
                    initialProperties = Bundle().apply {
                        putInt("programId", availability.program.id)
                        putInt("progress", availability.program.progress)
                    }
                )
            } else {
                it.copy(finishActivity = true)
            }
        }
    }

    /** Waits for the customer to be enrolled, then closes the onboarding for the hub. */
    suspend fun observeOnboardingEvents() {
        getEnrollmentUseCase().asFlow().first { it is EnrollmentAvailability.Available }
        state.update { it.copy(finishActivity = true, navigateToHub = true) }
    }
}
