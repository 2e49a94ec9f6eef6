/*
 * Recomputes the freebie history's isShowClaimedVisible flag and reports the updated content as a
 * single Home event. Every other field of the section is left as it was.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionContentUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsFreebieHistoryActionMiddleware @Inject constructor() : SimpleMiddleware<HelloFriendsCommand.FreebieHistoryActionClicked, Internal> {
    override fun execute(command: HelloFriendsCommand.FreebieHistoryActionClicked): Observable<Internal> = with(command.content) {
        val updatedInviteHistorySection = freebieHistory.updateHistoryItemStyle()
        val updatedContent = this.copy(freebieHistory = updatedInviteHistorySection)
        // isExpanded passes through untouched, and the stream emits exactly this one event before
        // it completes.
        Observable.just(Home.FreebieHistoryUpdated(updatedContent, command.isExpanded))
    }

    private fun InviteHistorySectionUiModel.updateHistoryItemStyle(): InviteHistorySectionUiModel =
        this.copy(content = this.content.updateHistoryItemStyle())

    /**
     * The flag follows only the claimed items: an empty list gives false, two claimed items give
     * true, and any earlier value of the flag is overwritten.
     */
    private fun InviteHistorySectionContentUiModel.updateHistoryItemStyle(): InviteHistorySectionContentUiModel =
        this.copy(isShowClaimedVisible = claimedHistoryItems.isNotEmpty())
}
