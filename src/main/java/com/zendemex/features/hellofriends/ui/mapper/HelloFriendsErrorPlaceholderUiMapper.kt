package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.errors.NetworkException
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.HelloFriendsErrorUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

internal class HelloFriendsErrorPlaceholderUiMapper(
    private val stringProvider: StringProvider
) {

    /**
     * Only a NetworkException selects the network model. Any other throwable, and the null
     * default, show the server error. Both models use the same retry CTA text.
     */
    fun apply(error: Throwable? = null): HelloFriendsErrorUiModel {
        return when (error) {
            is NetworkException -> getNetworkErrorUiModel()
            else -> getServerErrorUiModel()
        }
    }

    private fun getNetworkErrorUiModel() = HelloFriendsErrorUiModel(
        iconResId = R.drawable.ic_hellofriends_network_error,
        iconContentDescription = stringProvider.getString("hellofriends.networkError.title"),
        details = stringProvider.getString("hellofriends.networkError.subtitle"),
        buttonText = stringProvider.getString("hellofriends.error.ctaText")
    )

    private fun getServerErrorUiModel() = HelloFriendsErrorUiModel(
        iconResId = R.drawable.ic_hellofriends_server_error,
        iconContentDescription = stringProvider.getString("hellofriends.serverError.title"),
        details = stringProvider.getString("hellofriends.serverError.subtitle"),
        buttonText = stringProvider.getString("hellofriends.error.ctaText")
    )
}
