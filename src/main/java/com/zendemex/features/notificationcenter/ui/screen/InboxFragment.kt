/*
 * Observes the view model's message list, fills the adapter with it and shows the empty text when
 * the list has no messages. When any message is unread, it tells the view model the messages were
 * shown. Taps from both delegates go to openLink, which opens the message's link with ACTION_VIEW;
 * a message without a link does nothing.
 */
package com.zendemex.features.notificationcenter.ui.screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.notificationcenter.R
import com.zendemex.features.notificationcenter.ui.model.InboxMessageUiModel
import com.zendemex.features.notificationcenter.ui.view.InboxMessageNewPromoBannerAdapterDelegate
import com.zendemex.features.notificationcenter.ui.view.InboxMessageNewTextCardAdapterDelegate
import com.zendemex.support.presentation.adapter.BaseEnhancedRecyclerViewAdapter
import com.zendemex.support.presentation.model.UrlPresentation
import dagger.hilt.android.AndroidEntryPoint

/**
 * The notification inbox: the CRM's messages, newest first; a tap on one opens its link.
 */
@AndroidEntryPoint(Fragment::class)
class InboxFragment : Hilt_InboxFragment() {

    private val viewModel: InboxViewModel by viewModels()

    /**
     * The adapter is created with the fragment, not with its view. The click's position argument
     * is ignored.
     */
    private val adapter = InboxAdapter { message, _ -> openLink(message) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_inbox, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.inboxRecyclerView)
        val empty = view.findViewById<TextView>(R.id.inboxEmptyText)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the views
        // found above are not touched afterwards.
        viewModel.messages.observe(viewLifecycleOwner) { messages ->
            adapter.addList(messages)
            empty.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
            // This runs on every emission that still holds an unread message, not once per screen.
            if (messages.any { !it.isRead }) viewModel.onMessagesShown()
        }
    }

    private fun openLink(message: InboxMessageUiModel) {
        // A link of None returns here, so the tap starts nothing.
        val link = message.link as? UrlPresentation.Value ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)))
    }

    private class InboxAdapter(onClick: (InboxMessageUiModel, Int) -> Unit) : BaseEnhancedRecyclerViewAdapter() {
        init {
            adapterDelegatesManager
                .addDelegate(InboxMessageNewPromoBannerAdapterDelegate(onClick))
                .addDelegate(InboxMessageNewTextCardAdapterDelegate(onClick))
        }
    }

    companion object {
        /**
         * The fragment takes no arguments, so a plain instance is all that InboxActivity and the
         * inbox tab provider need.
         */
        fun newInstance() = InboxFragment()
    }
}
