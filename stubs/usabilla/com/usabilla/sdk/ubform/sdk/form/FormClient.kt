// Stand-in for the Usabilla feedback SDK, which Maven Central does not serve: a loaded form and the dialog
// fragment that shows it. The stand-in's form is a dialog naming the form, whose button closes it the way the
// SDK does, with the local broadcast "com.usabilla.closeForm".
package com.usabilla.sdk.ubform.sdk.form

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class FormClient(val formId: String) {

    val fragment: DialogFragment = FormFragment().apply { arguments = bundleOf(ARG_FORM_ID to formId) }

    class FormFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle("Feedback")
                .setMessage("Usabilla form ${requireArguments().getString(ARG_FORM_ID)}")
                .setPositiveButton("Close") { _, _ ->
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("com.usabilla.closeForm"))
                }
                .create()
    }

    private companion object {
        const val ARG_FORM_ID = "formId"
    }
}
