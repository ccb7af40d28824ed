/*
 * Shows the notification list: the adapter is created with the view, and the view model's listing
 * streams are observed against the view lifecycle. onViewCreated builds the adapter and the
 * spacing decoration. onActivityCreated subscribes three NotificationsObserver instances, told
 * apart by the index 0, 1 or 2 (items, load state, refresh state). onDestroyView drops the
 * adapter, so each new view gets a fresh one.
 */
package com.melnodex.melnodex.ui.notifications

import android.os.Bundle
import android.view.View
import bk.NotificationsAdapter
import bk.NotificationsObserver
import bk.NotificationsViewModel
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ViewModelDataBindingFragment
import fd.m_2
import ji.FragmentNotificationsBinding
import tk.MarginItemDecoration

class NotificationsFragment : ViewModelDataBindingFragment<NotificationsViewModel, FragmentNotificationsBinding>(
    NotificationsViewModel::class.java, R.layout.fragment_notifications
) {
    /**
     * Nullable because it only exists between onViewCreated and onDestroyView.
     */
    var adapter: NotificationsAdapter? = null

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = NotificationsAdapter(viewLifecycleOwner)
        with((binding as FragmentNotificationsBinding).recyclerView) {
            setAdapter(this@NotificationsFragment.adapter)
            g(MarginItemDecoration(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.margin_normal), false))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = getViewModel()
        // With no listing, nothing is observed, and each stream is likewise skipped when it is
        // null.
        viewModel.listing?.let {
            it.items?.observe(viewLifecycleOwner, NotificationsObserver(this, 0))
            it.loadState?.observe(viewLifecycleOwner, NotificationsObserver(this, 1))
            it.refreshState?.observe(viewLifecycleOwner, NotificationsObserver(this, 2))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        N().k = m_2(2, true)
        N().l = m_2(2, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }
}
