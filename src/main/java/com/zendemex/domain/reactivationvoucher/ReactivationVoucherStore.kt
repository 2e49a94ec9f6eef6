/*
 * Holds the reactivation voucher in preferences and mirrors it in a BehaviorSubject, so execute
 * and observe share one current value. The singleton scope means one subject serves every caller.
 */
package com.zendemex.domain.reactivationvoucher

import com.zendemex.storage.SharedPrefsHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the reactivation voucher in the app's preferences, so it outlives the process until the
 * customer reactivates; keeping one replaces the earlier one.
 */
@Singleton
class ReactivationVoucherStore @Inject constructor(
    private val sharedPrefsHelper: SharedPrefsHelper,
) : UpdateReactivationVoucherUseCase, GetStoredReactivationVoucherUseCase {

    /**
     * The subject is lazy, so preferences are first read on first use. After that, observers see
     * only what execute pushes.
     */
    private val voucher: BehaviorSubject<ReactivationVoucher> by lazy { BehaviorSubject.createDefault(read()) }

    override fun execute(params: UpdateReactivationVoucherUseCase.Params): Completable = Completable.fromAction {
        // Both keys are written before onNext, so a value that observers receive is already
        // stored.
        sharedPrefsHelper.putString(KEY_CODE, params.reactivationVoucher)
        sharedPrefsHelper.putBoolean(KEY_APPLICATION_SOURCE, params.isApplicationSource)
        voucher.onNext(ReactivationVoucher(params.reactivationVoucher, params.isApplicationSource))
    }

    /**
     * hide() stops callers from casting back to the subject and pushing values themselves.
     */
    override fun observe(params: Unit): Observable<ReactivationVoucher> = voucher.hide()

    /**
     * A missing code reads as an empty string and a missing flag as false, which equals
     * ReactivationVoucher.EMPTY.
     */
    private fun read(): ReactivationVoucher = ReactivationVoucher(
        code = sharedPrefsHelper.getString(KEY_CODE, "").orEmpty(),
        isApplicationSource = sharedPrefsHelper.getBoolean(KEY_APPLICATION_SOURCE, false),
    )

    private companion object {
        const val KEY_CODE = "SP_REACTIVATION_VOUCHER_CODE"
        const val KEY_APPLICATION_SOURCE = "SP_REACTIVATION_VOUCHER_IS_APPLICATION_SOURCE"
    }
}
