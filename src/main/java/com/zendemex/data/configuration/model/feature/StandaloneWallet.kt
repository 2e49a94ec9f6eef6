package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the standalone wallet feature, from the app configuration, with the questions its
 * FAQ section shows ([faq]: string keys of each question and answer).
 */
@Serializable
data class StandaloneWallet(
    override val enabled: Boolean = false,
    val faq: List<WalletFaq> = emptyList(),
) : FeatureToggle {

    @Serializable
    data class WalletFaq(
        val question: String,
        val answer: String,
    )
}
