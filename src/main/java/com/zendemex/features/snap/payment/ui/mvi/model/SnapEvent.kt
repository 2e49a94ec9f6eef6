/*
 * The SNAP sheet's event tree. Ui events come from the screens. Internal events report middleware
 * and ProcessOut results. The sealed nesting lets each reducer take just its own branch, for
 * example InfoCartEventsReducer taking Ui.InfoCart.
 */
package com.zendemex.features.snap.payment.ui.mvi.model

import com.zendemex.features.snap.payment.data.ProcessOutConfig

sealed interface SnapEvent {

    /**
     * Events raised by the user or the screen lifecycle.
     */
    sealed interface Ui : SnapEvent {
        data object Init : Ui

        sealed interface InfoCart : Ui {
            data object OnPayButtonClick : InfoCart
            data object OnEditClick : InfoCart
        }
    }

    /**
     * Results fed back into the store rather than user input.
     */
    sealed interface Internal : SnapEvent {
        /** ProcessOut or the payments service answered with an error (a declined or unavailable EBT payment). */
        data object Error : Internal

        sealed interface Tokenization : Internal {
            /**
             * Emitted by MiddlewareDelegate once the gateway and customer are loaded for
             * LoadInitialData.
             */
            data class ConfigBuilt(val processOutConfig: ProcessOutConfig.Tokenization) : Tokenization
            data object Launch : Tokenization
            data object Failed : Tokenization
        }

        sealed interface Authorization : Internal {
            data class ConfigBuilt(val processOutConfig: ProcessOutConfig.Authorization) : Authorization
            data object Launch : Authorization
            data object Failed : Authorization
        }

        sealed interface InfoCart : Internal {
            /**
             * Carries the finished info cart texts that the screen shows.
             */
            data class Launch(val uiModel: InfoCartUiModel) : InfoCart
            data object BuiltInfoCart : InfoCart
        }
    }
}
