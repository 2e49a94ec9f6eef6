/*
 * A bottom sheet that lists the sortings as radio buttons, driven by an injected presenter that
 * also hears the taps. It is created through newInstance with the current sorting, hands that
 * sorting to the presenter, and stays attached as the presenter's view for as long as its view
 * exists.
 */
package com.zendemex.cookbookrecipes.sort.ui.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendemex.cookbookrecipes.sort.ui.SortRecipesContract
import com.zendemex.cookbookrecipes.sort.ui.SortRecipesPresenter
import com.zendemex.cookbookrecipes.sort.ui.model.SortUiModel
import com.zendemex.cookbookrecipes.sort.ui.view.SortRecipesAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The sortings of the recipe search; choosing one closes the sheet and hands it to the search as the
 * fragment result [REQUEST_KEY].
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class SortRecipesBottomSheetDialogFragment : Hilt_SortRecipesBottomSheetDialogFragment(), SortRecipesContract.View {

    @Inject
    lateinit var presenter: SortRecipesPresenter

    private lateinit var adapter: SortRecipesAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The presenter is passed as the adapter's tap listener, so it must already be injected
        // here, which Hilt does in onAttach.
        adapter = SortRecipesAdapter(presenter)
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualifier is needed because a bare adapter here would name the RecyclerView's
            // own property.
            adapter = this@SortRecipesBottomSheetDialogFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was not made by newInstance, and a missing
        // sorting becomes an empty string; the sorting is handed over before attachView.
        presenter.setSorting(requireArguments().getString(ARG_SORTING).orEmpty())
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun showList(sortings: List<SortUiModel>) = adapter.setItems(sortings)

    override fun close() = dismiss()

    override fun closeWithSorting(sorting: String) {
        // The result is set before dismissing, so a listener registered under REQUEST_KEY can read
        // the sorting from RESULT_SORTING.
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_SORTING to sorting))
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "SortRecipes"
        const val RESULT_SORTING = "sorting"
        private const val ARG_SORTING = "sorting"

        fun newInstance(currentSorting: String) = SortRecipesBottomSheetDialogFragment().apply {
            arguments = bundleOf(ARG_SORTING to currentSorting)
        }
    }
}
