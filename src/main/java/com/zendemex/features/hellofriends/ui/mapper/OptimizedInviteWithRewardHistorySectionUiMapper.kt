/*
 * Maps the sent-invites history section into a header plus expandable content. An empty domain
 * section becomes the shared EMPTY model. Otherwise the header shows the invite count, and the
 * content puts non-converted invites in the rows shown directly and converted invites behind an
 * optional-items button, with each row built by the item mapper.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection.InvitesSent
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionContentUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionHeaderUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class OptimizedInviteWithRewardHistorySectionUiMapper @Inject constructor(
    private val stringProvider: SimpleStringProvider,
    private val accessibilityProvider: ExpandableSectionAccessibilityUiProvider,
    private val itemUiMapper: OptimizedInviteWithRewardHistorySectionItemUiMapper,
) {

    /**
     * NoInvitesSent returns EMPTY at once, so no strings are read and the item mapper is never
     * called.
     */
    fun apply(section: OptimizedInviteWithRewardHistorySection) = when (section) {
        OptimizedInviteWithRewardHistorySection.NoInvitesSent -> OptimizedHistorySectionUiModel.EMPTY

        is InvitesSent -> OptimizedHistorySectionUiModel(
            header = getHeader(
                invitesSent = section.amount,
                oneProgramEnabled = section.isOneProgramEnabled
            ),
            content = getContent(section)
        )
    }

    private fun getHeader(
        invitesSent: Int,
        oneProgramEnabled: Boolean
    ): OptimizedHistorySectionHeaderUiModel =
        OptimizedHistorySectionHeaderUiModel(
            icon = R.drawable.ic_gift_outline_24,
            title = getTitle(invitesSent, oneProgramEnabled),
            accessibility = accessibilityProvider.get()
        )

    /**
     * Each title key carries its own placeholder, so a key and its placeholder must change
     * together. With oneProgramEnabled and an amount of 3, [BOX_COUNT] in the one-program title
     * becomes "3"; otherwise [INVITE_COUNT] in the other title is replaced. A mismatched pair
     * would leave the placeholder text on screen.
     */
    private fun getTitle(
        invitesSent: Int,
        oneProgramEnabled: Boolean
    ): String = if (oneProgramEnabled) {
        stringProvider.getString(STRING_KEY_ONE_PROGRAM_TITLE)
            .replace(STRING_KEY_BOX_COUNT_PLACEHOLDER, invitesSent.toString())
    } else {
        stringProvider.getString(STRING_KEY_TITLE)
            .replace(STRING_KEY_INVITE_SENT_PLACEHOLDER, invitesSent.toString())
    }

    /**
     * Both lists format amounts with the section's country. The button text is set even when
     * convertedInvites is empty, and the no-content placeholder is always EMPTY here.
     */
    private fun getContent(section: InvitesSent) = OptimizedHistorySectionContentUiModel(
        items = section.nonConvertedInvites.map { item -> itemUiMapper.apply(item, section.country) },
        optionalItems = section.convertedInvites.map { item -> itemUiMapper.apply(item, section.country) },
        showOptionalItemsButtonText = stringProvider.getString(STRING_KEY_CLAIMED_ITEMS_DESCRIPTION),
        noContentPlaceholder = OptimizedHistorySectionContentUiModel.NoContentPlaceholder.EMPTY
    )

    private companion object {
        const val STRING_KEY_INVITE_SENT_PLACEHOLDER = "[INVITE_COUNT]"
        const val STRING_KEY_BOX_COUNT_PLACEHOLDER = "[BOX_COUNT]"
        const val STRING_KEY_ONE_PROGRAM_TITLE = "hellofriends.freebieHistory.collapsed.FreebieSent.title"
        const val STRING_KEY_TITLE = "hellofriends.helloShareHistory.collapsed.InviteSent.title"
        const val STRING_KEY_CLAIMED_ITEMS_DESCRIPTION = "hellofriends.helloShareHistory.creditEarnedCTA"
    }
}
