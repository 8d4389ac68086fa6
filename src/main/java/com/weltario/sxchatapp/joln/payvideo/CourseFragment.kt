/*
 * Shows the course list as a Compose screen inside the fragment's view, backed by a view model
 * that is refreshed on every resume. Tapping an author navigates with that author's id. Tapping a
 * video asks the view model for an ordered list of video ids and a start index, so the detail
 * screen can page through the videos beginning at the tapped one. Paid mode is on only when the
 * core config's short-video payment model equals 1.
 */
package com.weltario.sxchatapp.joln.payvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.CoreManager

/**
 * Hosts the Compose course screen and navigates to author profiles and video detail pages.
 */
class CourseFragment : Fragment() {

    /**
     * The factory gets a new repository and an empty SavedStateHandle, so the view model does not
     * start from this fragment's arguments or from saved state.
     */
    private val viewModel: CourseViewModel by viewModels {
        CourseViewModel.Factory(CourseViewModel.CourseRepository(), SavedStateHandle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it ends with the
            // fragment's view rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme(colorScheme = darkColorScheme()) {
                    CourseScreen(
                        viewModel = viewModel,
                        modifier = Modifier.fillMaxSize().background(Color(0xFF121212)),
                        authorClick = { uid ->
                            findNavController().navigate(
                                R.id.action_to_author_profile_fragment,
                                android.os.Bundle().apply {
                                    putString("authorId", uid)
                                },
                            )
                        },
                        onVideoClick = { video ->
                            val (startIx, ids) = viewModel.orderedVideoIdsForPager(video)
                            findNavController().navigate(
                                R.id.action_global_to_video_detail,
                                Bundle().apply {
                                    putStringArrayList("video_ids", ids)
                                    putInt("start_index", startIx)
                                },
                            )
                        },
                        isPayModel = CoreManager.getInstance(requireContext()).config.shortVideoPaymentModel == 1,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first display and whenever the fragment comes back to the
        // foreground, such as after returning from a detail screen.
        viewModel.refresh()
    }

    companion object {
        fun newInstance() = CourseFragment()
    }
}
