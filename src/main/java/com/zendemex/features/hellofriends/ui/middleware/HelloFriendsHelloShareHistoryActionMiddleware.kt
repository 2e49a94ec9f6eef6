/*
 * Handles a click on the HelloShare history action by rebuilding the screen content with an
 * updated history section. It returns that content, together with the command's isExpanded flag,
 * as a single HelloShareHistoryUpdated event. It has no injected dependencies and works only on
 * the content the command carries, so the result depends solely on the command.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsContentUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionContentUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsHelloShareHistoryActionMiddleware @Inject constructor() :
    SimpleMiddleware<HelloFriendsCommand.HelloShareHistoryActionClicked, Internal> {

    override fun execute(command: HelloFriendsCommand.HelloShareHistoryActionClicked): Observable<Internal> {
        val oldSection: InviteHistorySectionUiModel = command.content.helloShareHistory
        val oldSectionContent: InviteHistorySectionContentUiModel = oldSection.content
        // Only isShowClaimedVisible is recomputed, set to true when claimedHistoryItems is
        // non-empty. Every other field of the section and the content is copied unchanged.
        val newSection = oldSection.copy(
            content = oldSectionContent.copy(
                isShowClaimedVisible = !oldSectionContent.claimedHistoryItems.isEmpty()
            )
        )
        // Copying the whole content model keeps every other section exactly as the command
        // supplied it; only helloShareHistory is replaced.
        val newContent: HelloFriendsContentUiModel = command.content.copy(
            helloShareHistory = newSection
        )
        // Emits exactly one event and completes, and isExpanded passes through unchanged.
        return Observable.just(
            Home.HelloShareHistoryUpdated(
                content = newContent,
                isExpanded = command.isExpanded
            )
        )
    }
}
