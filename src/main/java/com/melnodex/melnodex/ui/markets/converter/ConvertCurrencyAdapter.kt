/*
 * Shows currencies as a paged, searchable list in which the selected row is highlighted.
 * onCreateViewHolder gives every holder the adapter's lifecycle owner and the shared itemId
 * LiveData. Each holder compares that id with its own item to set its selected state, and it
 * passes clicks to the listener. The filter searches mainList, then sends the matches to the
 * paging adapter as a static PagingData. mainList must be set before filtering, because the filter
 * never reads the paged data.
 */
package com.melnodex.melnodex.ui.markets.converter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import databinding.ItemConvertGlobalsBinding
import com.melnodex.melnodex.models.GlobalCurrencyShort
import java.util.Locale
import kotlinx.coroutines.launch
import base.BaseViewHolder
import event.ItemClickEvent

class ConvertCurrencyAdapter(
    val lifecycleOwner: LifecycleOwner,
    val listener: ConvertCurrencyAdapter.OnItemClickListener
) : PagingDataAdapter<GlobalCurrencyShort, ConvertCurrencyAdapter.CurrencyViewHolder>(CurrencyDiffCallback), Filterable {

    interface OnItemClickListener {
        fun onItemClick(item: CurrencyViewHolder)
    }

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        // getItem returns null for paging placeholders, and those rows stay unbound.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    private val itemClicked = MutableLiveData<ItemClickEvent<CurrencyViewHolder>>()
    /**
     * All holders observe this id, so posting a new currency id re-evaluates the selected state of
     * every bound row.
     */
    val itemId = MutableLiveData<Long>()


    inner class CurrencyViewHolder(
        private val binding: ItemConvertGlobalsBinding,
        private val isCurrencySelected: LiveData<Long>
    ) : BaseViewHolder<GlobalCurrencyShort>(binding.root) {

        // Stays null until the first bind, so clicks on a row that was never bound are dropped.
        private var itemVH: CurrencyViewHolder? = null

        init {
            binding.root.setOnClickListener {
                listener.onItemClick(itemVH ?: return@setOnClickListener)
            }
        }

        override fun bind(item: GlobalCurrencyShort?) {
            item ?: return
            // Several isCurrencySelected observers can build up on one holder as it is rebound,
            // and all of them set the same view's selected state.
            itemVH = this
            // Highlight the row whose id matches the currently selected currency id
            isCurrencySelected.observe(binding.lifecycleOwner!!) {
                binding.root.isSelected = it == item.id
            }
            binding.icon = item.icon
            // For example, a symbol of "BTC" is shown as "(BTC)".
            binding.symbol = "(" + item.symbol + ")"
            binding.name = item.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
        val inflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ItemConvertGlobalsBinding.inflate(inflater, parent, false)
        // This must happen before any bind, which reads binding.lifecycleOwner with a non-null
        // assertion.
        binding.lifecycleOwner = lifecycleOwner
        return CurrencyViewHolder(
            binding, itemId
        )
    }


    var filterList: List<GlobalCurrencyShort> = ArrayList()
    var mainList: List<GlobalCurrencyShort> = listOf()
        set(value) {
            field = value
        }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                // An empty query returns the whole mainList and does no matching.
                filterList = if (charString.isEmpty() || charString == "") {
                    mainList as MutableList<GlobalCurrencyShort>
                } else {
                    val filteredList: ArrayList<GlobalCurrencyShort> = ArrayList()
                    for (row in mainList) {
                        // Matching is a case-insensitive substring test on the name or symbol in
                        // the default locale, so the query "us" matches a symbol "USD".
                        if (row.name.lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                            || row.symbol.lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {
                            filteredList.add(row)
                        }
                    }
                    filteredList

                }
                val filterResults =
                    FilterResults()
                filterResults.values = filterList
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                filterList =
                    (if (filterResults.values != null) {
                        filterResults.values
                    } else {
                        if (!mainList.isNullOrEmpty())
                            mainList
                        else ArrayList()
                    }) as MutableList<GlobalCurrencyShort>
                // submitData suspends, so it runs in the lifecycle's coroutine scope and not on
                // the filter callback.
                lifecycleOwner.lifecycle.coroutineScope.launch {
                    submitData(
                        PagingData.from(
                            filterList
                        )
                    )
                }
                notifyDataSetChanged()

            }

        }
    }

    /**
     * areItemsTheSame uses whole-object equality, while areContentsTheSame compares only the id.
     */
    object CurrencyDiffCallback : DiffUtil.ItemCallback<GlobalCurrencyShort>() {
        override fun areItemsTheSame(
            oldItem: GlobalCurrencyShort,
            newItem: GlobalCurrencyShort
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: GlobalCurrencyShort,
            newItem: GlobalCurrencyShort
        ): Boolean = oldItem.id == newItem.id
    }
}
