package com.zendemex.domain.reactivationvoucher

import com.zendemex.usecase.ObservableUseCase

/**
 * The reactivation voucher kept for the customer ([ReactivationVoucher.EMPTY] for none), and each
 * new one kept after it.
 */
interface GetStoredReactivationVoucherUseCase : ObservableUseCase<Unit, ReactivationVoucher>
