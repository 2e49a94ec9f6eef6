/*
 * Fetches the current customer each time loadCustomerId is called, doing the fetch on the injected
 * dispatcher, then records a feedback-screen-opened event and emits the customer id. Any failure
 * is logged and turned into a localized server error message on a separate flow. Both flows keep
 * no replay, so a value emitted while nothing collects is dropped.
 */
package com.zendemex.account.settings.app.feedback.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.account.settings.app.feedback.analytics.FeedbackScreenTracker
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.rx3.await
import timber.log.Timber

@HiltViewModel
internal class AppFeedbackItemViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val customerRepository: CustomerRepository,
    private val feedbackScreenTracker: FeedbackScreenTracker,
    private val stringProvider: StringProvider
) : ViewModel() {

    private val _customerId = MutableSharedFlow<String>()
    val customerId = _customerId.asSharedFlow()

    private val _error = MutableSharedFlow<String>()
    val error = _error.asSharedFlow()

    fun loadCustomerId() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
            // The handler runs after the failing coroutine has ended, so emitting the error needs
            // a fresh coroutine.
            viewModelScope.launch { _error.emit(stringProvider.getString("errorPlaceholder.server.error")) }
        }
        viewModelScope.launch(exceptionHandler) {
            val customer = withContext(dispatcher) {
                // Only the first customer value is taken; a stream that completes empty fails and
                // reaches the handler.
                customerRepository.getCustomer().firstOrError().await()
            }
            // Sent only after a successful fetch, never on error.
            feedbackScreenTracker.sendOpenFeedbackScreenEvent()
            _customerId.emit(customer.id)
        }
    }

}
