/*
 * Turns SNAP commands into RxJava event streams for the TEA store. LoadInitialData reads the
 * current customer and the EBT gateway id, then emits a single ConfigBuilt or Error event.
 * LaunchError shows a toast on the main thread and emits no event. Every other command completes
 * at once without an event. On the loading path, failures reach the store as
 * SnapEvent.Internal.Error, never as a stream error.
 */
package com.zendemex.features.snap.payment.ui.mvi.middleware

import android.content.Context
import android.widget.Toast
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.snap.payment.data.DefaultGatewayConfigurations
import com.zendemex.features.snap.payment.data.ProcessOutConfig
import com.zendemex.features.snap.payment.data.gatewayId
import com.zendemex.features.snap.payment.ui.mvi.model.SnapCommand
import com.zendemex.features.snap.payment.ui.mvi.model.SnapEvent
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxSingle
import com.zendemex.support.tea.MiddlewareDelegate as TeaMiddlewareDelegate

/**
 * Carries out the SNAP/EBT sheet's commands: it finds the project's EBT gateway at ProcessOut to
 * start saving the customer's EBT card, and tells the customer when the EBT payment failed. The
 * info cart and the payment itself follow a saved card, which ProcessOut's form gives.
 */
internal class MiddlewareDelegate(
    private val context: Context,
    private val customerRepository: CustomerRepository,
    private val gatewayConfigurations: DefaultGatewayConfigurations,
    private val stringProvider: SimpleStringProvider,
) : TeaMiddlewareDelegate<SnapCommand, SnapEvent> {

    /**
     * The when is exhaustive over the sealed SnapCommand, so adding a command will not compile
     * until it is given a branch here.
     */
    override fun processCommands(command: SnapCommand): Observable<SnapEvent> = when (command) {
        SnapCommand.LoadInitialData -> loadTokenizationConfig()
        SnapCommand.LaunchError -> showError()
        // These commands complete immediately and feed nothing back to the store.
        SnapCommand.LaunchTokenization,
        SnapCommand.LaunchAuthorization,
        SnapCommand.BuildInfoCart,
        SnapCommand.Pay,
        SnapCommand.Close -> Observable.empty()
    }

    /**
     * Takes only the first customer emission; an empty customer stream fails with
     * NoSuchElementException. The gateway lookup runs after the customer is known. Its id and the
     * customer id form the Tokenization config. onErrorReturnItem maps any failure in either step
     * to Internal.Error.
     */
    private fun loadTokenizationConfig(): Observable<SnapEvent> =
        customerRepository.getCustomer().firstOrError()
            .flatMap { customer ->
                rxSingle {
                    // includeDisabled = false ignores disabled gateways. The 10_000 ms timeout is
                    // 10 seconds. getOrThrow rethrows a failed Result, and rxSingle then emits it
                    // as a Single error.
                    gatewayConfigurations.gatewayId(includeDisabled = false, timeoutMs = GATEWAY_TIMEOUT_MS, gatewayName = EBT_GATEWAY)
                        .getOrThrow()
                }.map { gatewayId -> ProcessOutConfig.Tokenization(gatewayId, customer.id) }
            }
            .map<SnapEvent> { SnapEvent.Internal.Tokenization.ConfigBuilt(it) }
            .onErrorReturnItem(SnapEvent.Internal.Error)
            .toObservable()

    /**
     * Completes without items, so the store receives no event after the toast.
     */
    private fun showError(): Observable<SnapEvent> =
        Completable.fromAction {
            // Toast needs a Looper thread, which is why subscribeOn pins this action to the
            // Android main thread.
            Toast.makeText(context, stringProvider.getString(ERROR_KEY), Toast.LENGTH_LONG).show()
        }.subscribeOn(AndroidSchedulers.mainThread()).toObservable<SnapEvent>()

    /**
     * Lookup name of the EBT gateway, its timeout, and the localisation key of the error toast.
     */
    private companion object {
        const val EBT_GATEWAY = "ebt"
        const val GATEWAY_TIMEOUT_MS = 10_000L
        const val ERROR_KEY = "snap.payment.error"
    }
}
