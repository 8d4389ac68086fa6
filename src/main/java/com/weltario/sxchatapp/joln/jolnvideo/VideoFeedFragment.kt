/*
 * Hosts a Compose screen inside a fragment and passes the content's details through the fragment
 * arguments bundle. One of two companion factories fills the bundle with either a video set (a URL
 * and a cover) or a picture set (a list of image URLs), using shared string keys. onCreate copies
 * those keys into fields, with fallbacks for anything missing. onCreateView then builds a
 * ComposeView that hands the fields and a back callback to VideoPlayerScreen under a dark Material
 * theme. The keys written by the factories must match the keys read in onCreate.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A simple fragment that can be used to present the video feed
 */
class VideoFeedFragment : Fragment() {

    /**
     * Created lazily on first access, which happens when onCreateView builds the view model
     * factory.
     */
    private val repository: VideoRepository by lazy {
        VideoRepository()
    }
    /**
     * Scoped to this fragment through ViewModelProvider; reading it before onCreateView assigns it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: VideoViewModel

    // Arguments
    private var contentType: String = "video" // "video" or "picture"
    /**
     * The empty defaults stay in place when the fragment has no arguments, because onCreate only
     * overwrites them when a bundle exists.
     */
    private var videoId: String = ""
    private var videoUrl: String = ""
    private var imageUrls: List<String> = emptyList()
    private var title: String = ""
    private var coverUrl: String = ""
    private var description: String = ""
    private var authorName: String = ""
    private var authorAvatar: String = ""

    companion object {
        /**
         * Factory method for video mode.
         */
        fun newInstanceForVideo(
            videoId: String,
            videoUrl: String,
            title: String,
            coverUrl: String,
            description: String,
            authorName: String,
            authorAvatar: String
        ): VideoFeedFragment {
            // Leaves image_urls unset, so onCreate falls back to an empty list in video mode.
            return VideoFeedFragment().apply {
                arguments = Bundle().apply {
                    putString("content_type", "video")
                    putString("video_id", videoId)
                    putString("video_url", videoUrl)
                    putString("title", title)
                    putString("cover_url", coverUrl)
                    putString("description", description)
                    putString("author_name", authorName)
                    putString("author_avatar", authorAvatar)
                }
            }
        }

        /**
         * Factory method for picture mode.
         */
        fun newInstanceForPicture(
            pictureId: String,
            imageUrls: ArrayList<String>,
            title: String,
            description: String,
            authorName: String,
            authorAvatar: String
        ): VideoFeedFragment {
            // Stores the picture id under the video_id key and omits video_url and cover_url, so
            // onCreate reads those two back as empty strings.
            return VideoFeedFragment().apply {
                arguments = Bundle().apply {
                    putString("content_type", "picture")
                    putString("video_id", pictureId)
                    putStringArrayList("image_urls", imageUrls)
                    putString("title", title)
                    putString("description", description)
                    putString("author_name", authorName)
                    putString("author_avatar", authorAvatar)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The two-argument getString returns the fallback when the key is missing or maps to
            // null, so none of these String fields is ever null.
            contentType = it.getString("content_type", "video")
            videoId = it.getString("video_id", "")
            videoUrl = it.getString("video_url", "")
            // getStringArrayList has no overload that takes a default, which is why the elvis
            // operator supplies the empty list.
            imageUrls = it.getStringArrayList("image_urls") ?: emptyList()
            title = it.getString("title", "")
            coverUrl = it.getString("cover_url", "")
            description = it.getString("description", "")
            authorName = it.getString("author_name", "")
            authorAvatar = it.getString("author_avatar", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())

        composeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the
            // composition is torn down with the view and a recreated view composes afresh.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            // With the fragment as owner, the factory runs only the first time. Later view
            // recreations get the existing instance, still holding the first repository.
            viewModel = ViewModelProvider(
                this@VideoFeedFragment,
                VideoViewModel.createFactory(repository)

            )[VideoViewModel::class.java]

            setContent {
                MaterialTheme(
                    colorScheme = darkColorScheme()
                ) {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background
                    ) {
                        // onBack goes through the activity's back dispatcher, so any registered
                        // back callbacks run before the default behaviour.
                        VideoPlayerScreen(
                            contentType = contentType,
                            videoId = videoId,
                            videoUrl = videoUrl,
                            imageUrls = imageUrls,
                            title = title,
                            coverUrl = coverUrl,
                            description = description,
                            authorName = authorName,
                            authorAvatar = authorAvatar,
                            onBack = {
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }
                        )
                    }
                }
            }
        }

        return composeView
    }
}
