/*
 * Hosts the publish screen in a single fragment container. The companion builders pack either a
 * video with its cover as type 1, or a list of image paths as type 2, into an intent, and onCreate
 * turns those extras into fragment arguments on first launch only. On recreation the fragment
 * manager restores the fragment and its arguments itself, so only the success callback is
 * reattached to finish this activity.
 */
package com.weltario.sxchatapp.joln.publishvideo

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import com.weltario.sxchatapp.R

class PublishVideoActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_PUBLISH_TYPE = "extra_publish_type"
        const val EXTRA_VIDEO = "extra_prefill_video"
        const val EXTRA_COVER = "extra_prefill_cover"
        const val EXTRA_IMAGE_PATHS = "extra_image_paths"

        fun createIntent(context: Context, videoPath: String, coverPath: String): Intent {
            return Intent(context, PublishVideoActivity::class.java).apply {
                putExtra(EXTRA_PUBLISH_TYPE, 1)
                putExtra(EXTRA_VIDEO, videoPath)
                putExtra(EXTRA_COVER, coverPath)
            }
        }

        fun createIntentForImages(context: Context, imagePaths: ArrayList<String>): Intent {
            return Intent(context, PublishVideoActivity::class.java).apply {
                putExtra(EXTRA_PUBLISH_TYPE, 2)
                putStringArrayListExtra(EXTRA_IMAGE_PATHS, imagePaths)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_video)

        if (savedInstanceState == null) {
            // A missing type defaults to 1, so any intent without it is handled as a video
            // publish.
            val publishType = intent.getIntExtra(EXTRA_PUBLISH_TYPE, 1)
            val args = bundleOf("publishType" to publishType)

            if (publishType == 2) {
                val imagePaths = intent.getStringArrayListExtra(EXTRA_IMAGE_PATHS)
                // A null image list leaves the argument key unset instead of storing null.
                imagePaths?.let { args.putStringArrayList("prefillImagePaths", it) }
            } else {
                // A missing video path becomes an empty string, which the cover fallback below
                // then also receives.
                val videoPath = intent.getStringExtra(EXTRA_VIDEO) ?: ""
                // A missing or blank cover falls back to the video path
                val coverPath = intent.getStringExtra(EXTRA_COVER)?.takeIf { it.isNotBlank() } ?: videoPath
                args.putString("prefillVideoPath", videoPath)
                args.putString("prefillCoverPath", coverPath)
            }

            // The lambda captures this activity instance, so it only finishes the activity that
            // created the fragment.
            val fragment = PublishVideoFragment.newInstance {
                finish()
            }.apply {
                arguments = args
            }

            // This replace runs only when no state was saved, so a restored container never gets a
            // second, fresh fragment.
            supportFragmentManager.beginTransaction()
                .replace(R.id.publish_video_container, fragment)
                .commit()
        } else {
            // The restored fragment has lost the callback of the activity it was made in.
            (supportFragmentManager.findFragmentById(R.id.publish_video_container) as? PublishVideoFragment)
                ?.onPublishSuccess = { finish() }
        }
    }
}
