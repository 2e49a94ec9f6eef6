/*
 * Turns the per-address results of an invite send into one status. Only when every email input is
 * in the Success state does it fetch the freebie count and the share discount credit in parallel
 * and wrap both in a Success status. Otherwise it emits Failure and calls neither dependency.
 */
package com.zendemex.features.sharingpanel.domain.usecase

import com.zendemex.core.hellofriends.domain.model.HelloShareDiscountCredit
import com.zendemex.core.hellofriends.domain.usecase.GetFreebiesCountUseCase
import com.zendemex.core.hellofriends.domain.usecase.GetHelloShareDiscountCreditUseCase
import com.zendemex.features.sharingpanel.domain.model.InviteSentStatus
import com.zendemex.sharingpanel.ui.model.EmailInputState
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class GetInviteSentStatusUseCase @Inject constructor(
    private val getFreebiesCountUseCase: GetFreebiesCountUseCase,
    private val getHelloShareDiscountCreditUseCase: GetHelloShareDiscountCreditUseCase,
) : UseCase<List<EmailInputUiModel>, InviteSentStatus> {

    override fun get(emailInputs: List<EmailInputUiModel>): Single<InviteSentStatus> {
        return if (isAllEmailsSuccessfullySent(emailInputs)) {
            getSuccessStatus()
        } else {
            getFailureStatus()
        }
    }

    /**
     * An empty list counts as all sent, because all returns true on no elements, so it takes the
     * success path.
     */
    private fun isAllEmailsSuccessfullySent(emailInputs: List<EmailInputUiModel>): Boolean =
        emailInputs.all { it.emailInputState is EmailInputState.Success }

    /**
     * Both sources run on the io scheduler, and zip waits for one value from each. firstOrError
     * takes only the first observed freebie count and errors if that stream ends empty. An error
     * from either source fails the whole Single.
     */
    private fun getSuccessStatus(): Single<InviteSentStatus> =
        Single.zip(
            getFreebiesCountUseCase.observe(false).firstOrError().subscribeOn(Schedulers.io()),
            getHelloShareDiscountCreditUseCase.get(false).subscribeOn(Schedulers.io()),
        ) { freebieCount: Int, discountCredit: HelloShareDiscountCredit ->
            InviteSentStatus.Success(
                freebieCount = freebieCount,
                discountCredit = discountCredit,
            )
        }

    private fun getFailureStatus(): Single<InviteSentStatus> = Single.just(InviteSentStatus.Failure)
}
