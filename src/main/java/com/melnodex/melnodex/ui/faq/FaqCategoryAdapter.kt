package com.melnodex.melnodex.ui.faq

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melnodex.melnodex.models.FaqCategory
import databinding.ItemFaqCategoryBinding
import recycler.ItemClick
import recycler.ItemClicks

/** The FAQ categories as a grid of icons with their titles; a tap goes to [clicks]. */
class FaqCategoryAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<FaqCategory, FaqCategoryAdapter.FaqCategoryViewHolder>(DIFF) {

    class FaqCategoryViewHolder(val binding: ItemFaqCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    val itemClickEvent = ItemClicks()

    fun clicks() = itemClickEvent

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqCategoryViewHolder {
        val binding = ItemFaqCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = lifecycleOwner
        return FaqCategoryViewHolder(binding).also { holder ->
            binding.root.setOnClickListener { itemClickEvent.emit(ItemClick(holder)) }
        }
    }

    override fun onBindViewHolder(holder: FaqCategoryViewHolder, position: Int) {
        val category = getItem(position)
        holder.binding.title.text = category.title
        Glide.with(holder.binding.icon).load(category.icon).into(holder.binding.icon)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FaqCategory>() {
            override fun areItemsTheSame(oldItem: FaqCategory, newItem: FaqCategory) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FaqCategory, newItem: FaqCategory) = oldItem == newItem
        }
    }
}
