/*
 * Paging adapter for global market rows. Price currency, change-percentage period and secondary
 * value live in MutableLiveData shared by every view holder, so changing one value updates all
 * visible rows. Each holder observes these values through the adapter's lifecycle owner and
 * rewrites only its own binding fields. Tapping the price or the secondary text cycles the
 * secondary value for the whole list, while tapping the row passes the item id to the listener.
 */
package com.melnodex.melnodex.ui.markets.global

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import base.BaseViewHolder
import com.melnodex.melnodex.R
import databinding.ItemGlobalMarketBinding
import globalmarket.GlobalMarketDiffCallback
import com.melnodex.melnodex.models.GlobalCurrencyShort
import androidx.paging.PagingDataAdapter

class GlobalMarketAdapter(
    private val lifecycleOwner: LifecycleOwner,
    showUsdPrice: Boolean,
    private val listener: ItemClickListener,
) : PagingDataAdapter<GlobalCurrencyShort, GlobalMarketAdapter.ItemViewHolder>(GlobalMarketDiffCallback) {

    /**
     * Public, so the owning screen can switch price currency or period for every row by setting a
     * value.
     */
    val isShowingUsdPrice = MutableLiveData(showUsdPrice)
    val changePercentageDuration = MutableLiveData(Duration.DAILY)
    val isFavFilterOn = MutableLiveData(false)
    /**
     * Starts at VOLUME and changes only through the cycling lambda handed to each holder.
     */
    private val secondaryValue = MutableLiveData(SecondaryValue.VOLUME)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ItemGlobalMarketBinding.inflate(inflater, parent, false)
        // bind observes the shared LiveData with binding.lifecycleOwner!!, so this assignment must
        // happen before any bind.
        binding.lifecycleOwner = lifecycleOwner

        // The lambda steps through SecondaryValue by ordinal. With three values, VOLUME (1) goes
        // to CIRCULATING_SUPPLY (2), and 2 + 1 = 3 exceeds the last index, 2, so the next step
        // wraps to MARKET_CAP (0).
        return ItemViewHolder(
            binding,
            isShowingUsdPrice,
            changePercentageDuration,
            secondaryValue,
            {
                // Switch to the next secondary value, wrapping around after the last one
                secondaryValue
                    .setValue(
                        SecondaryValue
                            .values()[
                                if (secondaryValue.value!!.ordinal + 1 > SecondaryValue.values().size - 1)
                                    0 else secondaryValue.value!!.ordinal + 1
                            ]
                    )
            },
            listener,
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // For a placeholder position, getItem can return null; bind handles that case.
        holder.bind(getItem(position))
    }

    /**
     * Declaration order sets the cycling sequence, because the adapter's lambda steps by ordinal.
     */
    enum class SecondaryValue { MARKET_CAP, VOLUME, CIRCULATING_SUPPLY }

    class ItemViewHolder(
        private val binding: ItemGlobalMarketBinding,
        private val isShowingUsdPrice: LiveData<Boolean>,
        private val changePercentageDuration: LiveData<Duration>,
        private val secondaryValue: LiveData<SecondaryValue>,
        private val changeSecondaryValue: () -> Unit,
        private val listener: ItemClickListener,
    ) : BaseViewHolder<GlobalCurrencyShort>(binding.root) {

        /**
         * Item currently bound. The click listener set once in init reads it, so the listener
         * stays correct after the holder is recycled.
         */
        private var itemVh: GlobalCurrencyShort? = null

        /**
         * Observers from the previous bind, kept so the next bind can remove them. Otherwise a
         * recycled holder would keep lambdas that capture the old item and write its values over
         * the new one.
         */
        private var usdPriceObserver: Observer<Boolean>? = null
        private var durationObserver: Observer<Duration>? = null
        private var secondaryValueObserver: Observer<SecondaryValue>? = null

        init {
            binding.clRoot.setOnClickListener {
                itemVh?.let { listener.onItemClick(it.id) }
            }
        }

        override fun bind(item: GlobalCurrencyShort?) {
            itemVh = item
            // A null item clears itemVh, so taps on the row do nothing.
            item ?: return

            usdPriceObserver?.let { isShowingUsdPrice.removeObserver(it) }
            durationObserver?.let { changePercentageDuration.removeObserver(it) }
            secondaryValueObserver?.let { secondaryValue.removeObserver(it) }

            // observe dispatches to the lambda only while the owner is active, and each lambda
            // writes fields from the item captured in this bind.
            isShowingUsdPrice.observe(binding.lifecycleOwner!!, Observer<Boolean> { value ->
                binding.setPrice(if (value) item.price.usd else item.price.local)
                binding.setShowingUsdPrice(value)
            }.also { usdPriceObserver = it })

            changePercentageDuration.observe(binding.lifecycleOwner!!, Observer<Duration> { duration ->
                binding.setChangePercentage(getPercentage(item, duration))
            }.also { durationObserver = it })

            secondaryValue.observe(binding.lifecycleOwner!!, Observer<SecondaryValue> { value ->
                binding.setMcapVolSupply(formatSecondaryValue(item, value, binding.root.context))
            }.also { secondaryValueObserver = it })

            binding.setRank(item.rank.toString())
            binding.setSymbol(item.symbol)
            binding.setName(item.name)
            binding.setIcon(item.icon)

            // Set directly as well, so the row shows correct values even if the owner is not yet
            // active and the observers have not fired.
            binding.setPrice(if (isShowingUsdPrice.value!!) item.price.usd else item.price.local)
            binding.setShowingUsdPrice(isShowingUsdPrice.value!!)
            binding.setChangePercentage(getPercentage(item, changePercentageDuration.value!!))
            binding.setMcapVolSupply(formatSecondaryValue(item, secondaryValue.value!!, binding.root.context))

            // Three views share this listener, and any tap changes the secondary value shown in
            // every row.
            val onSecondaryValueClick = View.OnClickListener { changeSecondaryValue() }

            binding.tvPrice.setOnClickListener(onSecondaryValueClick)
            binding.tvPriceSymbol.setOnClickListener(onSecondaryValueClick)
            binding.tvMcapVolSupply.setOnClickListener(onSecondaryValueClick)
        }

        /**
         * Maps each Duration to the matching changePercentage field.
         */
        private fun getPercentage(item: GlobalCurrencyShort, duration: Duration) =
            when (duration) {
                Duration.DAILY -> item.changePercentage.daily
                Duration.WEEKLY -> item.changePercentage.weekly
                Duration.MONTHLY -> item.changePercentage.monthly
                Duration.YEARLY -> item.changePercentage.yearly
            }

        /**
         * Builds the localized label, a space and the figure, e.g. the title_vol string followed
         * by " " and item.volume.
         */
        private fun formatSecondaryValue(
            item: GlobalCurrencyShort,
            value: SecondaryValue,
            context: Context
        ) = when (value) {
            SecondaryValue.VOLUME -> context.getString(R.string.title_vol) + " " + item.volume
            SecondaryValue.MARKET_CAP -> context.getString(R.string.title_market_cap) + " " + item.marketCap
            SecondaryValue.CIRCULATING_SUPPLY -> context.getString(R.string.title_supply) + " " + item.circulatingSupply
        }
    }

    /**
     * Receives the id of the tapped row's item; called only when a non-null item is bound.
     */
    interface ItemClickListener {
        fun onItemClick(id: Long)
    }
}
