/*
 * Exposes the cash-credits FAQ as a state flow, built from the use case's load result and this
 * view model.
 */
package com.zendemex.core.cash.credits.faq.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.core.cash.credits.faq.domain.usecase.IsFaqSectionEnabledUseCase
import com.zendemex.core.cash.credits.faq.ui.mapper.FaqSectionUiModelMapper
import com.zendemex.core.cash.credits.faq.ui.model.FaqSectionUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The cash-credits FAQ, shown (mapped from the use case's answer) only when it applies. */
@HiltViewModel
class FaqSectionViewModel @Inject constructor(
    isFaqSectionEnabledUseCase: IsFaqSectionEnabledUseCase,
    val faqSectionUiModelMapper: FaqSectionUiModelMapper,
) : ViewModel() {

    /**
     * Eagerly starts collecting as soon as the view model exists and stops when its scope ends;
     * until the first value arrives, screens get EMPTY.
     */
    val faqSectionUiModel: StateFlow<FaqSectionUiModel> =
        FaqSectionMappingFlow(isFaqSectionEnabledUseCase.load(), this)
            .stateIn(viewModelScope, SharingStarted.Eagerly, FaqSectionUiModel.EMPTY)
}
