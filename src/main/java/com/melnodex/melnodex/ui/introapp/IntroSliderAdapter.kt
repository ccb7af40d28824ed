/*
 * Pages for the intro slider, kept as a ListAdapter that diffs slides by id and then by equality.
 * Each holder's data binding receives its slide and the lifecycle owner on bind and is executed at
 * once.
 */
package com.melnodex.melnodex.ui.introapp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.OnboardingSlide
import databinding.ItemIntroSliderBinding

/**
 * The intro slider's pages, one slide each.
 */
class IntroSliderAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<OnboardingSlide, IntroSliderAdapter.SlideViewHolder>(SlideDiff) {

    class SlideViewHolder(val binding: ItemIntroSliderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SlideViewHolder(ItemIntroSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) = with(holder.binding) {
        /**
         * The qualified this is needed because, inside with, a bare lifecycleOwner would name the
         * binding's own property.
         */
        lifecycleOwner = this@IntroSliderAdapter.lifecycleOwner
        slide = getItem(position)
        /**
         * Binding runs immediately, so a recycled page shows its new slide at once instead of the
         * old one until the next frame.
         */
        executePendingBindings()
    }

    /**
     * Slides with the same id but different fields are rebound in place rather than replaced.
     */
    private object SlideDiff : DiffUtil.ItemCallback<OnboardingSlide>() {
        override fun areItemsTheSame(oldItem: OnboardingSlide, newItem: OnboardingSlide) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: OnboardingSlide, newItem: OnboardingSlide) = oldItem == newItem
    }
}
