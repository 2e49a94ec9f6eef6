/*
 * Builds the error placeholder model, choosing poster, title and subtitle by error type. Both
 * variants share the same call-to-action text.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.errors.NetworkException
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.HelloFriendsErrorUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloFriendsErrorPlaceholderUiMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    /**
     * A NetworkException, or any subclass of it, gives the network variant. Anything else,
     * including the default null when no error is passed, gives the server variant.
     */
    fun apply(error: Throwable? = null): HelloFriendsErrorUiModel {
        return when (error) {
            is NetworkException -> getNetworkErrorUiModel()
            else -> getServerErrorUiModel()
        }
    }

    private fun getNetworkErrorUiModel() = HelloFriendsErrorUiModel(
        poster = R.drawable.ic_hellofriends_network_error,
        title = stringProvider.getString("hellofriends.networkError.title"),
        subTitle = stringProvider.getString("hellofriends.networkError.subtitle"),
        ctaText = stringProvider.getString("hellofriends.error.ctaText")
    )

    private fun getServerErrorUiModel() = HelloFriendsErrorUiModel(
        poster = R.drawable.ic_hellofriends_server_error,
        title = stringProvider.getString("hellofriends.serverError.title"),
        subTitle = stringProvider.getString("hellofriends.serverError.subtitle"),
        ctaText = stringProvider.getString("hellofriends.error.ctaText")
    )
}
