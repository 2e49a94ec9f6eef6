/*
 * Renders the FAQ section only when there is content. It obtains FaqSectionViewModel through Hilt,
 * collects its UI model as Compose state, and passes any non-EMPTY value to FaqSectionCard.
 */
package com.zendemex.core.cash.credits.faq.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.core.cash.credits.faq.api.ui.view.FaqSectionComposableProvider
import com.zendemex.core.cash.credits.faq.ui.model.FaqSectionUiModel
import com.zendemex.core.cash.credits.faq.ui.viewmodel.FaqSectionViewModel

class DefaultFaqSectionComposableProvider : FaqSectionComposableProvider {

    @Composable
    override fun Provide(modifier: Modifier) {
        val faqSectionViewModel: FaqSectionViewModel = hiltViewModel()
        val uiModel = faqSectionViewModel.faqSectionUiModel.collectAsState()

        // Kotlin's != compares with equals, so any model equal to EMPTY renders nothing. A later
        // non-empty emission recomposes and shows the card.
        if (uiModel.value != FaqSectionUiModel.EMPTY) {
            FaqSectionCard(uiModel.value, modifier)
        }
    }
}
