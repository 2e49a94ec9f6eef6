/*
 * Handles a call-to-action click on a sent invite. It finds the invitee's email in the stored
 * section, resends the invite and registers the id with RemindedInvitesFlag. Only after that does
 * it fetch a fresh credit achievement section and emit a success event, followed by an event that
 * stores the section with the item marked as reminded. A failure at any step, including an id
 * missing from the section, becomes a failure event plus a store event holding the unchanged
 * section. Because of this, the returned stream ends normally instead of with an error.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.domain.RemindedInvitesFlag
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection.InvitesSent.Item
import com.zendemex.features.hellofriends.domain.usecase.GetOptimizedCreditAchievementSectionUseCase
import com.zendemex.features.hellofriends.domain.usecase.HelloShareResendInviteUseCase
import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsOptimizedCreditAchievementSectionUiMapper
import com.zendemex.features.hellofriends.ui.mapper.OptimizedInviteWithRewardHistorySectionUiMapper
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.OptimizedCreditAchievementSectionUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

@Suppress("LongParameterList")
class HelloFriendsOptimizedInviteWithRewardHistoryMiddleware @Inject constructor(
    private val resendInviteUseCase: HelloShareResendInviteUseCase,
    private val remindedInvitesFlag: RemindedInvitesFlag,
    private val getOptimizedCreditAchievementSectionUseCase: GetOptimizedCreditAchievementSectionUseCase,
    private val optimizedCreditAchievementSectionUiMapper: HelloFriendsOptimizedCreditAchievementSectionUiMapper,
    private val optimizedInviteWithRewardHistorySectionUiMapper: OptimizedInviteWithRewardHistorySectionUiMapper
) : SimpleMiddleware<HelloFriendsCommand.OptimizedInviteWithRewardHistory, Internal> {

    override fun execute(command: HelloFriendsCommand.OptimizedInviteWithRewardHistory): Observable<Internal> {
        // This when has a single is branch and no else, so it only compiles while
        // HandleItemCtaClick is the only OptimizedInviteWithRewardHistory subtype.
        return when (command) {
            is HelloFriendsCommand.OptimizedInviteWithRewardHistory.HandleItemCtaClick ->
                getInviteeEmail(command.id, command.storedSection).flatMapCompletable {
                    // The resend runs with the email found for this id, and its completion gates
                    // every later step.
                    resendInviteUseCase(
                        HelloShareResendInviteUseCase.Params(
                            id = command.id,
                            email = it
                        )
                    )
                }.doOnComplete {
                    // This runs only when the resend completes without error, so a failed resend
                    // never registers the id as reminded.
                    remindedInvitesFlag.register(command.id)
                }.andThen(
                    Observable.defer {
                        // The defer holds back the section copy and the use case call until the
                        // resend and registration have completed. Only the item whose id matches
                        // gets the new status.
                        val updatedSection = command.storedSection.getUpdatedSection(
                            id = command.id,
                            newStatus = Item.Status.REMINDER_SENT_IN_CURRENT_SESSION
                        )
                        // zipWith pairs the first mapped credit achievement section with the
                        // single history model. The switchMap then emits two events for that pair,
                        // always the success event before the store event.
                        getOptimizedCreditAchievementSectionUseCase
                            .invoke()
                            .toObservable()
                            .map(optimizedCreditAchievementSectionUiMapper::apply)
                            .zipWith(
                                Observable.just(optimizedInviteWithRewardHistorySectionUiMapper.apply(updatedSection))
                            ) { ccaSectionUiModel: OptimizedCreditAchievementSectionUiModel, historySectionUiModel: OptimizedHistorySectionUiModel ->
                                ccaSectionUiModel to historySectionUiModel
                            }
                            .switchMap { (ccaSectionUiModel, historySectionUiModel) ->
                                Observable.just<Internal>(
                                    Home.OptimizedInviteRemindSuccess(
                                        updatedOptimizedCreditAchievement = ccaSectionUiModel,
                                        updatedOptimizedInviteWithRewardHistorySection = historySectionUiModel
                                    ),
                                    Home.StoreTemporalInviteWithRewardHistorySection(updatedSection)
                                )
                            }
                    }
                ).onErrorResumeNext {
                    // The original storedSection is reused for both events, so the screen and the
                    // stored state go back to the section as it was before the click.
                    Observable.just<Internal>(
                        Home.OptimizedInviteRemindFailure(optimizedInviteWithRewardHistorySectionUiMapper.apply(command.storedSection)),
                        Home.StoreTemporalInviteWithRewardHistorySection(command.storedSection)
                    )
                }
        }
    }

    /**
     * Returns the email of the first non-converted invite with a matching id. When none matches,
     * the Single fails with IllegalArgumentException, which skips the resend and registration and
     * goes straight to onErrorResumeNext.
     */
    private fun getInviteeEmail(id: String, historySection: OptimizedInviteWithRewardHistorySection.InvitesSent): Single<String> =
        historySection
            .nonConvertedInvites
            .find { it.id == id }
            ?.let { Single.just(it.email) }
            ?: Single.error(IllegalArgumentException("Item with id $id not found"))

    /**
     * Every item with a matching id gets newStatus, duplicates included, and all others are kept
     * as they are. With no match, the copied list holds the same items.
     */
    private fun OptimizedInviteWithRewardHistorySection.InvitesSent.getUpdatedSection(
        id: String,
        newStatus: Item.Status
    ) = copy(
        nonConvertedInvites = this.nonConvertedInvites.map { if (it.id == id) it.copy(status = newStatus) else it }
    )
}
