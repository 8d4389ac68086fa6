/*
 * Lists every image or video message of one conversation in a four-column grid and opens a preview
 * when a cell is tapped. operateParams reads the search type and conversation id from the
 * arguments, and initView uses them to query ChatMessageDao for the current user. Image mode
 * queries type 2. Video mode merges types 6 and 74. Both modes are sorted newest first by
 * doubleTimeSend. mChatMessage is the list handed to the adapter and is also indexed by click
 * position, so adapter positions and list indices always match.
 */
package com.weltario.sxchatapp.ui.fragments.search

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.databinding.FragmentImageVideoSearchBinding
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.init
import com.weltario.sxchatapp.utils.toStringValue

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class ImageVideoSearchFragment : BaseFragment<FragmentImageVideoSearchBinding>() {

    /**
     * Falls back to image mode when the argument is missing.
     */
    private var mSearchType = TYPE_IMAGE

    private var mSearchObject = ""

    /**
     * This same instance is passed to the adapter, so clearing or filling it changes what the
     * adapter holds.
     */
    val mChatMessage by lazy { ArrayList<ChatMessage>() }
    val imageList by lazy { ArrayList<ChatMessage>() }
    /**
     * Built in initView with one entry per shown message.
     */
    val imgUrls by lazy { ArrayList<String>() }
    val mImageVideoAdapter by lazy { ImageVideoAdapter(mChatMessage) }

    /**
     * Empty string when no user id is stored.
     */
    val mUserId by lazy { UserSp.getInstance(requireContext()).getUserId("") }


    override fun getViewBinding() = FragmentImageVideoSearchBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()

        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.root,
            R.string.str_scan.toStringValue(), false, bgColor = R.color.transparent)



        // The lazy lists outlive a recreated view, so clearing them prevents the rows from being
        // added twice when initView runs again.
        mChatMessage.clear()
        imageList.clear()
        if (mSearchType == TYPE_IMAGE) {
            mBinding.toolbar.toolbar.title = "图片"
            val queryChatMessageByType =
                ChatMessageDao.getInstance().queryChatMessageByType(mUserId, mSearchObject, 2)

            if (queryChatMessageByType.isNullOrEmpty().not()) {
                imageList.addAll(queryChatMessageByType)
            }
            // Newest first
            Collections.sort(imageList, Comparator { o1, o2 ->
                (o2.doubleTimeSend-o1.doubleTimeSend).toInt()
            })
            mChatMessage.addAll(imageList)
        } else {
            mBinding.toolbar.toolbar.title = "视频"
            val videoMessages = ChatMessageDao.getInstance()
                .queryChatMessageByType(mUserId, mSearchObject, 6)
                .orEmpty()
            val videoItemMessages = ChatMessageDao.getInstance()
                .queryChatMessageByType(mUserId, mSearchObject, 74)
                .orEmpty()
            // Types 6 and 74 are merged before sorting, so they interleave by send time instead of
            // appearing in two blocks.
            val queryChatMessageByType = (videoMessages + videoItemMessages).toMutableList()
            // Newest first
            Collections.sort(queryChatMessageByType, Comparator { o1, o2 ->
                (o2.doubleTimeSend - o1.doubleTimeSend).toInt()
            })

            mChatMessage.addAll(queryChatMessageByType)
        }

        if (imgUrls.isNotEmpty()) {
            imgUrls.clear()
        }
        mChatMessage.forEach {
            if (it.type == 74) {
                val coverUrl = runCatching {
                    GsonUtils.fromJson(it.content, VideoItem::class.java)?.coverUrl
                }.getOrNull()
                // Falls back to the raw content when the JSON cannot be parsed or has no cover
                // URL.
                imgUrls.add(coverUrl ?: it.content)
            } else {
                imgUrls.add(it.content)
            }
        }

        mBinding.rc.init(GridLayoutManager(context, 4), mImageVideoAdapter)

        // Submits the same list the adapter was built with, after it has been refilled above.
        mImageVideoAdapter.submitList(mChatMessage)

    }

    override fun operateParams() {
        super.operateParams()

        arguments?.let {
            mSearchType = it.getInt("search_type", TYPE_IMAGE)
            mSearchObject = it.getString("search_objectId", "")
        }
    }

    override fun initListener() {
        super.initListener()


        mImageVideoAdapter.setOnItemClickListener { adapter, view, position ->


            if (mChatMessage[position].type == 2) {
                // Every shown message becomes a LocalMedia carrying its list index. The preview
                // can then open at the tapped cell and page through the rest. In image mode all
                // entries are type 2.
                val medias = mutableListOf<LocalMedia>()
                mChatMessage.forEachIndexed { index, chatMessage ->
                    medias.add(LocalMedia().apply {
                        path = chatMessage.content
                        this.position = index
                        fileName = chatMessage.packetId
                    })
                }
                if (position != -1) {
                    PictureHelper.toPreviewPhoto(
                        this@ImageVideoSearchFragment, medias, position
                    )
                }
            } else {
                val mMessage = mChatMessage[position]
                if (mMessage.type == 74) {
                    val videoId = runCatching {
                        GsonUtils.fromJson(mMessage.content, VideoItem::class.java)?.id
                    }.getOrNull()
                    // If the content cannot be parsed or has no id, the tap does nothing.
                    if (videoId.isNullOrBlank().not()) {
                        findNavController().navigate(
                            R.id.action_global_to_video_detail,
                            Bundle().apply {
                                // Only the tapped video is passed, so the start index is always 0.
                                putStringArrayList("video_ids", arrayListOf(videoId))
                                putInt("start_index", 0)
                            }
                        )
                    }
                } else {
                    // Videos that are not type 74 open the preview screen with the message content
                    // as its URL.
                    findNavController().navigate(
                        R.id.action_to_preFragment,
                        Bundle().apply {
                            putInt("type", 1)
                            putString("url", mMessage.content)
                        }
                    )
                }
            }
        }
    }

companion object{
    val TYPE_IMAGE = 0
    val TYPE_VIDEO = 1


    /**
     * Builds the arguments operateParams reads. For example, passing TYPE_VIDEO stores search_type
     * 1, which makes initView run the type 6 and 74 queries for search_objectId.
     */
    fun toImageVideoSearchFragment(navController: NavController, search_type: Int, search_objectId: String) {
        navController.navigate(
            R.id.action_to_image_video_search_fragment,
            Bundle().apply {
                putInt("search_type", search_type)
                putString("search_objectId", search_objectId)
            }
        )
    }
}
}
