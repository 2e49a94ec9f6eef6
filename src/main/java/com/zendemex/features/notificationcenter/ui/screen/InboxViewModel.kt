/*
 * Holds the inbox list for the screen. At creation it subscribes once to the handler's message
 * stream, maps each emission to UI models and publishes the result as LiveData on the main thread.
 * onMessagesShown sends a mark-all-read request, and every subscription goes into one
 * CompositeDisposable that is cleared with the view model.
 */
package com.zendemex.features.notificationcenter.ui.screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendemex.comms.inbox.api.InboxMessagesHandler
import com.zendemex.features.notificationcenter.ui.mapper.InboxMessageUiModelMapper
import com.zendemex.features.notificationcenter.ui.model.InboxMessageUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * The inbox's messages from the CRM, now and after each refresh. Once the customer has seen them they are marked
 * read (the CRM's inbox offers reading all of them).
 */
@HiltViewModel
class InboxViewModel @Inject constructor(
    private val inboxMessagesHandler: InboxMessagesHandler,
    private val mapper: InboxMessageUiModelMapper,
) : ViewModel() {

    /**
     * Owns every subscription this view model starts, so onCleared can dispose of them together.
     */
    private val disposables = CompositeDisposable()
    private val _messages = MutableLiveData<List<InboxMessageUiModel>>()
    val messages: LiveData<List<InboxMessageUiModel>> = _messages

    /**
     * Starting in init loads the messages before any observer attaches, and LiveData keeps the
     * latest list for late observers. observeOn is needed because setting value is only allowed on
     * the main thread. An error is only logged and leaves the last list in place.
     */
    init {
        disposables.add(
            inboxMessagesHandler.fetchMessages()
                .map(mapper::apply)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _messages.value = it }, Timber::e)
        )
    }

    /**
     * Each call sends a new request and adds one more disposable. Its completion is ignored, and
     * failures are only logged.
     */
    fun onMessagesShown() {
        disposables.add(inboxMessagesHandler.readAllMessages().subscribe({}, Timber::e))
    }

    override fun onCleared() {
        // Disposes of the subscriptions still running, so no late emission writes to _messages
        // after the view model is gone.
        disposables.clear()
    }
}
