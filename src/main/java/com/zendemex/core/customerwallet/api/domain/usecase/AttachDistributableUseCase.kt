package com.zendemex.core.customerwallet.api.domain.usecase

import com.zendemex.core.customerwallet.api.domain.model.AttachDistributableParams
import com.zendemex.core.customerwallet.api.domain.model.AttachDistributableResult
import com.zendemex.usecase.UseCase

/** Attaches a voucher to a customer's plan at the voucher service. */
interface AttachDistributableUseCase : UseCase<AttachDistributableParams, AttachDistributableResult>
