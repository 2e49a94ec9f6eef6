package com.zendemex.customerfeedback

import com.zendemex.customerfeedback.api.HomeHeaderUiModel
import com.zendemex.customerfeedback.api.HomeHeaderUiModelProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

internal class DefaultHomeHeaderUiModelProvider(
    private val stringProvider: SimpleStringProvider
) : HomeHeaderUiModelProvider {
    /**
     * Always returns Content with a link. Title and link text come only from the
     * localisation keys, so no other state changes the header.
     */
    override fun invoke() = HomeHeaderUiModel.Content(
        title = stringProvider.getString("home.customerFeedback.header.title"),
        link = HomeHeaderUiModel.Link(
            title = stringProvider.getString("home.customerFeedback.header.link"),
        )
    )
}
