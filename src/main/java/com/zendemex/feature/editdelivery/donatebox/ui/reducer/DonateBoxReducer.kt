package com.zendemex.feature.editdelivery.donatebox.ui.reducer

import javax.inject.Inject
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxCommand
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxCommand.Analytics.SendDonateBoxConfirmClicked
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxCommand.Analytics.SendDonateBoxTermsToggled
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxCommand.DonateBox
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxCommand.LoadInitialData
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxEvent
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxEvent.Internal
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxEvent.Ui
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxState
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * Ui events are handled by ui() and Internal events by internal(); the two class tokens passed
 * here tell the base reducer which is which.
 */
class DonateBoxReducer @Inject constructor() : ScreenDslReducer<
    DonateBoxEvent, DonateBoxEvent.Ui, DonateBoxEvent.Internal,
    DonateBoxState, DonateBoxCommand>(
    Ui::class,
    Internal::class
) {

    override fun Result.ui(event: Ui) {
        when (event) {
            is Ui.Init -> {
                state {
                    copy(
                        weekId = event.weekId,
                        isLoading = true
                    )
                }
                commands {
                    +LoadInitialData
                }
            }

            is Ui.OnTermsToggled -> {
                // The flag flips both ways, and each flip sends an analytics event, whether it
                // expands or collapses.
                state {
                    copy(
                        donateBoxUiModel = donateBoxUiModel.copy(
                            isTncExpanded = !donateBoxUiModel.isTncExpanded
                        )
                    )
                }
                commands {
                    +SendDonateBoxTermsToggled(state.weekId)
                }
            }

            is Ui.OnConfirmClicked -> {
                // Loading stays on after confirm: a failure clears it, and on success the screen
                // closes instead.
                state { copy(isLoading = true) }
                commands {
                    +SendDonateBoxConfirmClicked(state.weekId)
                    +DonateBox(state.weekId)
                }
            }

            is Ui.OnCancelClicked -> state { copy(shouldClose = true) }
        }
    }

    override fun Result.internal(event: Internal) {
        when (event) {
            is Internal.InitialDataLoaded -> state {
                copy(
                    donateBoxUiModel = event.donateBoxUiModel,
                    isLoading = false
                )
            }

            is Internal.OnBoxDonated -> state {
                // This reads weekId from the Result's state. Only Init sets it, so it matches the
                // week being donated.
                copy(
                    navigationResult = EditDeliveryRoute.EditDeliveryResult.DeliveryDonated(this@internal.state.weekId.id),
                    shouldClose = true
                )
            }

            is Internal.OnDonateBoxFailed -> state {
                // Loading is cleared so the user can retry, and the error message is kept until
                // OnMessageSeen.
                copy(
                    isLoading = false,
                    message = event.message
                )
            }

            is Internal.OnMessageSeen -> {
                // Clearing the message stops it from being shown again.
                state { copy(message = null) }
            }
        }
    }
}
