package com.zendemex.features.notificationcenter.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.comms.inbox.api.InboxMessage
import com.zendemex.comms.inbox.api.InboxMessagesHandler
import com.zendemex.features.notificationcenter.ui.mapper.InboxMessageUiModelMapper
import com.zendemex.features.notificationcenter.ui.screen.InboxActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Opens the inbox message that an inbox link names (`inbox/<message id>`, the link's last segment): finds it among the
 * CRM's messages, marks it read and opens its link as the inbox does. A message that is gone, or has no link, opens
 * the inbox.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class InboxDeepLinkResolverActivity : Hilt_InboxDeepLinkResolverActivity() {

    @Inject
    lateinit var inboxMessagesHandler: InboxMessagesHandler

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val messageId = intent.data?.lastPathSegment ?: return finish()
        disposables.add(
            inboxMessagesHandler.fetchMessages()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ messages -> open(messages.firstOrNull { it.id == messageId }) }, {
                    Timber.e(it)
                    finish()
                })
        )
    }

    private fun open(message: InboxMessage?) {
        message?.let { inboxMessagesHandler.readMessage(it.id).subscribe({}, Timber::e) }
        val link = message?.customKeys?.get(InboxMessageUiModelMapper.KEY_DEEPLINK)?.takeIf { it.isNotBlank() }
        startActivity(if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link)) else InboxActivity.newIntent(this))
        finish()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
