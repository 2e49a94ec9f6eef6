/*
 * Lists selectable languages as rows with a title and a radio button, and passes the tapped item
 * to the constructor's listener. setLanguages replaces the whole list, and a tap on a row or on
 * its radio button finds the item from the row's current position.
 */
package com.zendemex.features.languageselection.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.languageselection.databinding.ILanguageRowBinding
import com.zendemex.features.languageselection.ui.model.LanguageUiModel

class LanguagesAdapter(
    private val languageListener: (LanguageUiModel) -> Unit
) : RecyclerView.Adapter<LanguagesAdapter.ViewHolder>() {

    private val languages = mutableListOf<LanguageUiModel>()

    internal fun setLanguages(languages: List<LanguageUiModel>) {
        this.languages.clear()
        this.languages.addAll(languages)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LanguagesAdapter.ViewHolder {
        val binding =
            ILanguageRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

        val holder = ViewHolder(binding)

        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            // NO_POSITION shows up while the row is being removed or rebound, and indexing with it
            // would throw.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val language = languages[position]
            languageListener(language)
        }

        return holder
    }

    override fun onBindViewHolder(
        holder: LanguagesAdapter.ViewHolder,
        position: Int,
    ) = holder.onBind(languages[position])

    override fun getItemCount(): Int = languages.size

    class ViewHolder(private val binding: ILanguageRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(language: LanguageUiModel) {
            binding.textViewTitle.text = language.name.capitalize()
            // Detaching the listener first keeps the isChecked assignment on a recycled row from
            // firing a click.
            binding.radiobuttonLanguage.setOnCheckedChangeListener(null)
            binding.radiobuttonLanguage.isChecked = language.isSelected

            // Toggling the radio button forwards to the row click, so both kinds of tap report the
            // same item.
            binding.radiobuttonLanguage.setOnCheckedChangeListener { _, _ ->
                itemView.callOnClick()
            }
        }
    }
}
