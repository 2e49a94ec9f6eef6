package com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.model

/** The activation error to show, if any: a clash with a voucher the customer holds, or any other. */
sealed interface RewardActivationErrorDialogUiModel {
    data object NotPresent : RewardActivationErrorDialogUiModel

    sealed interface Present : RewardActivationErrorDialogUiModel {
        val model: RewardActivationErrorUiModel

        data class Generic(override val model: RewardActivationErrorUiModel) : Present
        data class VoucherConflict(override val model: RewardActivationErrorUiModel) : Present
    }
}
