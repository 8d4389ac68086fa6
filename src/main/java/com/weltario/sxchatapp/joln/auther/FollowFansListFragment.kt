package com.weltario.sxchatapp.joln.auther

import android.os.Bundle
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R

class FollowFansListFragment : Fragment() {

    private lateinit var viewModel: FollowFansViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing owner id becomes an empty string, not null, and is passed on as is.
        val ownerId = arguments?.getString(ARG_OWNER_USER_ID).orEmpty()
        // An absent mode, or any value other than MODE_FANS, falls back to FOLLOWING.
        val modeKey = arguments?.getString(ARG_LIST_MODE) ?: MODE_FOLLOWING
        val mode = if (modeKey == MODE_FANS) FollowFansViewModel.ListMode.FANS else FollowFansViewModel.ListMode.FOLLOWING
        // The provider reuses its stored instance after a configuration change, so the factory and
        // these arguments only matter on first creation.
        viewModel = ViewModelProvider(
            this,
            FollowFansViewModelFactory(ownerId, mode)
        )[FollowFansViewModel::class.java]
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // viewModel is set in onCreate, which always runs before onCreateView.
        val title = when (viewModel.mode) {
            FollowFansViewModel.ListMode.FANS -> getString(R.string.follow_fans_title_fans)
            FollowFansViewModel.ListMode.FOLLOWING -> getString(R.string.follow_fans_title_following)
        }
        return ComposeView(requireContext()).apply {
            // The composition follows the fragment's view lifecycle, not the fragment's own, so it
            // is released when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    FollowFansListScreen(
                        title = title,
                        viewModel = viewModel,
                        onNavigateBack = { findNavController().popBackStack() },
                    )
                }
            }
        }
    }

    companion object {
        const val ARG_OWNER_USER_ID = "ownerUserId"
        const val ARG_LIST_MODE = "listMode"
        const val MODE_FOLLOWING = "following"
        const val MODE_FANS = "fans"
    }
}
