/*
 * Shows one user's profile header and a paged list of that user's comments, with a shimmer
 * placeholder while loading. The title and user id come from navigation arguments, and the view
 * model is asked to load only when it has no user info yet. onActivityCreated registers observers
 * and builds a fresh CommentsAdapter with a load-state listener that ends the shimmer, and
 * onDestroyView detaches that listener. Clicking an author opens another profile, and clicking a
 * comment's target goes through the matching CommentTypeBaseOnRemote entry.
 */
package com.melnodex.melnodex.ui.userprofile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.CombinedLoadStates
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentUserProfileBinding
import decoration.ItemSpacingDecoration
import navigation.NavGraphDirections
import news.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class UserProfileFragment :
    Hilt_UserProfileFragment<FragmentUserProfileBinding>(R.layout.fragment_user_profile),
    CommentsAdapter.Listener {

    private val viewModel by viewModels<UserProfileViewModel>()
    private val args: UserProfileFragmentArgs by navArgs()
    private lateinit var adapter: CommentsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shimmer runs and the toolbar and content stay hidden until the adapter reports
        // items.
        showLoading(true)
        binding.setTitle(
            args.userName.ifEmpty {
                getString(R.string.title_unknown_person)
            }
        )
        // The view model outlives the view, so a recreated view reuses data already loaded instead
        // of fetching it again.
        if (viewModel.userInfo.value == null) {
            viewModel.loadUserInfo(args.userId)
        }
    }

    /**
     * Runs on every load-state change, and ends the loading state only once at least one comment
     * item is present.
     */
    private val adapterLoadStateListener: (CombinedLoadStates) -> Unit = {
        if (adapter.itemCount > 0) showLoading(false)
    }

    private fun showLoading(startLoading: Boolean) {
        if (startLoading) {
            binding.shimmerViewContainer.startShimmer()
            binding.toolbar.visibility = View.GONE
            binding.cdlRoot.visibility = View.GONE
        } else {
            binding.apply {
                shimmerViewContainer.stopShimmer()
                shimmerViewContainer.visibility = View.GONE
                toolbar.visibility = View.VISIBLE
                cdlRoot.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.userInfo.observe(
            viewLifecycleOwner,
            Observer {
                binding.userInfo = it
            }
        )
        viewModel.userInfoComments.observe(
            viewLifecycleOwner,
            Observer {
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
            }
        )
        // Assigning the adapter after the observers is fine because LiveData delivers values only
        // once the view lifecycle is started.
        adapter = CommentsAdapter(viewLifecycleOwner, this)
        adapter.addLoadStateListener(adapterLoadStateListener)

        binding.commentsRecyclerview.run {
            addItemDecoration(ItemSpacingDecoration.create(requireContext(), R.dimen.margin_list_item_outside))
            adapter = this@UserProfileFragment.adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each view gets its own adapter, so the listener is detached from the one tied to the
        // destroyed view.
        adapter.removeLoadStateListener(adapterLoadStateListener)
    }

    override fun onUserClick(userId: Long, userName: String) {
        UiUtils.navigate(
            findNavController(),
            NavGraphDirections.toUserProfile(userName, userId),
            R.id.navigation_user_profile
        )
    }

    override fun onRemoteClick(remoteId: Long, remoteType: String) {
        // A type with no matching entry is ignored; for example "faq" navigates to the question
        // detail with the id under the key "id".
        CommentTypeBaseOnRemote.values().find { it.type == remoteType }?.apply {
            navigate(findNavController(), remoteId)
        }
    }
}
