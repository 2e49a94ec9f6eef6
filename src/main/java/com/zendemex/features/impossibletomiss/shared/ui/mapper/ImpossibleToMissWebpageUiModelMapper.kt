/*
 * Turns an ImpossibleToMissWebpageInfo into the title, screen name and URL that a webpage screen
 * shows. apply picks a builder by subtype, and each builder looks up localized text through
 * StringProvider and copies the URL from the info.
 */
package com.zendemex.features.impossibletomiss.shared.ui.mapper

import com.zendemex.features.impossibletomiss.shared.domain.model.ImpossibleToMissWebpageInfo
import com.zendemex.features.impossibletomiss.shared.domain.model.ImpossibleToMissWebpageInfo.Chat
import com.zendemex.features.impossibletomiss.shared.domain.model.ImpossibleToMissWebpageInfo.ContactSupport
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissWebpageUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class ImpossibleToMissWebpageUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    /**
     * The when has no else branch, so as an expression it compiles only while Chat and
     * ContactSupport cover every case; a new subtype needs its own branch here.
     */
    internal fun apply(infoModel: ImpossibleToMissWebpageInfo): ImpossibleToMissWebpageUiModel =
        when (infoModel) {
            is Chat -> buildChatUiModel(infoModel)
            is ContactSupport -> buildContactSupportUiModel(infoModel)
        }

    /**
     * Title and screenName are read from the same chat-webpage key, so both carry the same
     * localized text; the URL is taken from chatWebPageUrl as given.
     */
    private fun buildChatUiModel(infoModel: Chat): ImpossibleToMissWebpageUiModel =
        ImpossibleToMissWebpageUiModel(
            title = stringProvider.getString(
                "account-area.my-deliveries.delivery-check-in.impossible-to-miss.chat-webpage.title"
            ),
            screenName = stringProvider.getString(
                "account-area.my-deliveries.delivery-check-in.impossible-to-miss.chat-webpage.title"
            ),
            url = infoModel.chatWebPageUrl
        )

    /**
     * Same shape as the chat builder, but uses the contact-support key for both text fields and
     * contactCustomerCareUrl as the URL.
     */
    private fun buildContactSupportUiModel(infoModel: ContactSupport): ImpossibleToMissWebpageUiModel =
        ImpossibleToMissWebpageUiModel(
            title = stringProvider.getString(
                "account-area.my-deliveries.delivery-check-in.impossible-to-miss.contact-support-webpage.title"
            ),
            screenName = stringProvider.getString(
                "account-area.my-deliveries.delivery-check-in.impossible-to-miss.contact-support-webpage.title"
            ),
            url = infoModel.contactCustomerCareUrl
        )
}
