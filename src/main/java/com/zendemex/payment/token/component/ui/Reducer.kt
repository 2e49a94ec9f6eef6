/*
 * Turns payment token screen events into a new State and a list of Commands through the
 * Result.state and Result.commands DSL of ScreenDslReducer. User events change row selection, the
 * loading flag and the button, then emit commands for side effects and analytics. Internal events
 * carry back the outcome of those commands: data loaded, token deleted, updated, pending or
 * declined, or an error. paymentStatus and bannerType act as one-shot signals that the UI resets
 * with OnPaymentStatusConsumed and OnBannerTypeConsumed.
 */
package com.zendemex.payment.token.component.ui

import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.payment.token.component.domain.model.PaymentStatus
import com.zendemex.payment.token.component.ui.model.Command
import com.zendemex.payment.token.component.ui.model.Event
import com.zendemex.payment.token.component.ui.model.Event.Internal
import com.zendemex.payment.token.component.ui.model.Event.Ui
import com.zendemex.payment.token.component.ui.model.PaymentTokenRowUiModel
import com.zendemex.payment.token.component.ui.model.State
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

internal class Reducer : ScreenDslReducer<Event, Ui, Internal, State, Command>(Ui::class, Internal::class) {

    override fun Result.ui(event: Ui) {
        when (event) {
            is Ui.Init -> commands {
                +Command.LoadInitialData
            }
            is Ui.OnPaymentMethodChosen -> {
                // The selection is written before the id is read back. findSelectedPaymentMethod
                // throws if no row ends up flagged as selected.
                updatePaymentMethodsList(this, event.selectedPaymentToken)
                val paymentMethodId = findSelectedPaymentMethod(this).id
                commands {
                    +Command.Analytics.SelectTokenEvent(paymentMethodId)
                }
            }
            is Ui.OnConfirmPaymentMethodDeletion -> {
                // Shows loading and disables the button before the delete is requested.
                // OnPaymentMethodDeleted or OnErrorOccurred later clears isLoading.
                enableLoadingAndDisableUpdateButton(this)
                commands {
                    +Command.DeletePaymentToken(event.paymentToken)
                    +Command.Analytics.TrashButtonClickEvent(event.paymentToken.id)
                }
            }
            is Ui.OnAddButtonClick -> commands {
                +Command.Analytics.AddButtonClickEvent
            }
            is Ui.OnUpdateButtonClick -> {
                enableLoadingAndDisableUpdateButton(this)
                // Needs a selected row. With none, checkNotNull throws before any command is
                // emitted.
                val paymentMethodId = findSelectedPaymentMethod(this).id
                commands {
                    +Command.UpdatePaymentToken(paymentMethodId)
                    +Command.Analytics.UpdateButtonClickEvent
                }
            }
            is Ui.OnPaymentMethodChanged -> {
                // This event follows adding a new token, so the payment status is checked again
                // while loading is shown.
                enableLoadingAndDisableUpdateButton(this)
                commands {
                    +Command.CheckPaymentStatus
                    +Command.Analytics.NewTokenAddedEvent
                }
            }
            is Ui.OnPaymentStatusConsumed ->
                state { copy(paymentStatus = PaymentStatus.UNCHANGED) }

            is Ui.OnBannerTypeConsumed ->
                state { copy(bannerType = BannerType.None) }
        }
    }

    override fun Result.internal(event: Internal) {
        when (event) {
            is Internal.CheckPaymentChangeStatus -> commands {
                +Command.CheckPaymentStatus
            }
            is Internal.InitialDataLoaded -> state {
                copy(
                    isLoading = false,
                    uiModel = event.uiModel,
                    isInitialDataLoaded = true
                )
            }
            is Internal.OnPaymentMethodDeleted -> deletePaymentMethod(this, event.paymentToken)
            is Internal.OnPaymentMethodUpdated -> {
                // Marks the status CHANGED and reloads the list. InitialDataLoaded then replaces
                // uiModel, which also brings back the button state.
                state { copy(paymentStatus = PaymentStatus.CHANGED, isLoading = false) }
                commands {
                    +Command.LoadInitialData
                }
            }
            is Internal.OnPaymentMethodUpdatePending -> {
                // While the update is pending, no row stays selected, so a new update click needs
                // a fresh selection first.
                clearSelectedPaymentMethod(this)
                state { copy(paymentStatus = PaymentStatus.PROCESSING, isLoading = false) }
            }
            is Internal.OnPaymentMethodDeclined -> state {
                copy(
                    paymentStatus = PaymentStatus.DECLINED,
                    isLoading = false,
                    bannerType = BannerType.PaymentChangeError(event.userFriendlyError)
                )
            }
            is Internal.DefaultPaymentExpired -> state {
                copy(bannerType = BannerType.PaymentExpired)
            }
            is Internal.OnErrorOccurred -> state {
                copy(
                    isLoading = false,
                    bannerType = BannerType.PaymentChangeError(event.userFriendlyError)
                )
            }
        }
    }

    /**
     * Flags as selected only the rows whose id equals the chosen row's id, and enables the button
     * only if the chosen token is not expired. For example, rows with ids 1, 2 and 3 and a chosen,
     * expired id 2 give isSelected false, true, false and a disabled button.
     */
    private fun updatePaymentMethodsList(
        result: Result,
        selectedPaymentMethod: PaymentTokenRowUiModel
    ) {
        val updatedPaymentList = result.state.uiModel.paymentMethods.map { paymentToken ->
            paymentToken.copy(isSelected = paymentToken.id == selectedPaymentMethod.id)
        }

        // The button state comes from the chosen row passed in, not from the matching row in the
        // list.
        val buttonState = result.state.uiModel.buttonUiModel.copy(
            isEnabled = !selectedPaymentMethod.isExpired
        )

        result.state {
            val updatedUiModel = this.uiModel.copy(
                paymentMethods = updatedPaymentList,
                buttonUiModel = buttonState
            )
            copy(uiModel = updatedUiModel)
        }
    }

    private fun deletePaymentMethod(
        result: Result,
        paymentMethod: PaymentTokenRowUiModel
    ) {

        val mutablePaymentMethodList = result.state.uiModel.paymentMethods.toMutableList()
        // remove drops the first element equal to paymentMethod by equals, not by id. If no row
        // matches, the list is unchanged, but the PaymentRemoved banner is still set.
        mutablePaymentMethodList.remove(paymentMethod)

        result.state {
            val updatedUiModel = this.uiModel.copy(
                paymentMethods = mutablePaymentMethodList
            )
            copy(
                uiModel = updatedUiModel,
                isLoading = false,
                bannerType = BannerType.PaymentRemoved
            )
        }
    }

    /**
     * Returns the first row with isSelected set. If there is none, it throws IllegalStateException
     * with this message.
     */
    private fun findSelectedPaymentMethod(result: Result): PaymentTokenRowUiModel = checkNotNull(
        result.state.uiModel.paymentMethods.find { paymentToken -> paymentToken.isSelected },
        { "Cannot find selected Payment Method" }
    )

    /**
     * Runs before each long-running command: delete, update or status check. The button becomes
     * enabled again only through a later selection or a reload that replaces uiModel.
     */
    private fun enableLoadingAndDisableUpdateButton(result: Result) {

        val buttonState = result.state.uiModel.buttonUiModel.copy(
            isEnabled = false
        )

        result.state {
            val updatedUiModel = this.uiModel.copy(buttonUiModel = buttonState)
            copy(
                isLoading = true,
                uiModel = updatedUiModel
            )
        }
    }

    private fun clearSelectedPaymentMethod(result: Result) {
        val updatedPaymentList = result.state.uiModel.paymentMethods.map { paymentToken ->
            paymentToken.copy(isSelected = false)
        }

        result.state {
            val updatedUiModel = this.uiModel.copy(
                paymentMethods = updatedPaymentList
            )
            copy(uiModel = updatedUiModel)
        }
    }
}
