package com.zendemex.account.settings.support.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.account.settings.support.domain.model.ContactCustomerCare

/**
 * Rows render top to bottom in call order, so reordering the calls below changes their on-screen
 * order.
 */
@Composable
internal fun SupportItems(
    care: ContactCustomerCare?,
    getString: (String) -> String,
    onFaqsClick: () -> Unit,
    onContactCustomerCareClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onImprintClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        FAQItem(getString, onFaqsClick)
        // A null care makes the comparison with true false, so the contact row shows only when
        // showCustomerCare is exactly true.
        if (care?.showCustomerCare == true) ContactUsItem(getString, onContactCustomerCareClick)
        TermsAndConditionsItem(getString, onTermsAndConditionsClick)
        PrivacyItem(getString, onPrivacyPolicyClick)
        // Same rule for imprint: null care or a false showImprint hides it, so with no care data
        // only FAQ, terms and privacy appear.
        if (care?.showImprint == true) ImprintItem(getString, onImprintClick)
    }
}

@Composable
private fun ImprintItem(getString: (String) -> String, onImprintClick: () -> Unit) {
    val text = getString("settings.imprint")
    // Each row passes its own modifierTag string; keep them distinct so rows stay told apart.
    AccountSettingDefaultListItem(
        title = text,
        testTag = "imprintItem",
        onClick = { onImprintClick() }
    )
}

@Composable
private fun PrivacyItem(getString: (String) -> String, onPrivacyPolicyClick: () -> Unit) {
    val text = getString("settings.privacy.policy")
    AccountSettingDefaultListItem(
        title = text,
        testTag = "privacyItem",
        onClick = { onPrivacyPolicyClick() }
    )
}

@Composable
private fun TermsAndConditionsItem(getString: (String) -> String, onTermsAndConditionsClick: () -> Unit) {
    val text = getString("settings.terms.and.conditions")
    AccountSettingDefaultListItem(
        title = text,
        testTag = "termsAndConditionsItem",
        onClick = { onTermsAndConditionsClick() }
    )
}

@Composable
private fun ContactUsItem(getString: (String) -> String, onContactCustomerCareClick: () -> Unit) {
    val text = getString("settings.contact.customer.care")
    AccountSettingDefaultListItem(
        title = text,
        testTag = "contactUsItem",
        onClick = { onContactCustomerCareClick() }
    )
}

@Composable
private fun FAQItem(getString: (String) -> String, onFaqsClick: () -> Unit) {
    val text = getString("settings.faqs")
    AccountSettingDefaultListItem(
        title = text,
        testTag = "faqItem",
        onClick = { onFaqsClick() }
    )
}
