/*
 * Shows a room's files and lets a member upload new ones to that room. operateParams reads the
 * room id and the upload permission from the arguments. initData then fetches the room's files
 * through the activity-scoped ChatViewModel and binds them to the list, where tapping an item
 * opens the detail screen. When uploads are allowed, the toolbar's right text opens a chooser, and
 * picked files or a document returned to onActivityResult go to uploadFiles. After a successful
 * upload, the file is registered with the room through addRoomFile and the list is fetched again.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.RoomFileAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.FileBean
import com.weltario.sxchatapp.databinding.FragmentRoomFileBinding
import com.weltario.sxchatapp.dialog.SelectFileDialog
import com.weltario.sxchatapp.helper.UploadHelper
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.FileUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import java.io.File
import kotlinx.coroutines.launch

/**
 * 群文件界面
 */
class RoomFileFragment : BaseFragment<FragmentRoomFileBinding>() {

    /**
     * Scoped to the host activity, so this fragment shares the view model instance with other
     * screens of that activity.
     */
    private val chatVm: ChatViewModel by activityViewModels()
    /**
     * Empty until operateParams reads it from the arguments; loadData and goShare both send it
     * unchanged.
     */
    var roomId = ""

    var allowUp = false
    override fun getViewBinding(): FragmentRoomFileBinding {
        return FragmentRoomFileBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setTitle()
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    private fun loadData() {
        // Runs in the view's lifecycle scope, so the request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val res = chatVm.getRoomFile(roomId)
            if (res.success) {
                val data = res.data
                if (data != null) {
                    // A failed, null or empty result leaves the list that is already shown
                    // unchanged.
                    if (data.isNotEmpty()) {
                        setList(data.toMutableList())
                    }
                }
            }
        }
    }

    fun setList(data: List<FileBean>) {
        // Each call builds a new layout manager and adapter, so a reload after an upload replaces
        // the whole list rather than updating it.
        mBinding.rc.layoutManager = LinearLayoutManager(requireContext())
        val mAdapter = RoomFileAdapter(data)
        mBinding.rc.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            findNavController().navigate(
                R.id.action_to_file_detail, Bundle()
                    .also {
                        // The tapped item's nickname is overwritten with its name before it goes
                        // into the bundle under "fileBean"; a null item is stored as null.
                        it.putSerializable("fileBean", adapter.getItem(position)?.also {
                            it.nickname = it.name
                        })
                    }
            )
        }
    }

    private fun setTitle() {
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(
            mBinding.toolbar.toolbar,
            getString(R.string.str_group_file),
            true,
            getString(R.string.upload),
            true,
            R.color.transparent
        )
    }

    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            // Missing keys fall back to an empty room id and no upload permission.
            roomId = it.getString("roomId", "")
            this.allowUp = it.getBoolean("allowUpload", false)
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.toolbar.tvRight.setOnClickListener {
            // When uploads are not allowed, the button only shows a toast.
            if (allowUp) {
                chooseFile()
            }else
                showToast("群主已关闭普通成员上传文件")
        }
    }

    fun chooseFile() {
        SelectFileDialog(requireContext(), object : SelectFileDialog.OptionFileListener {
            override fun option(files: List<File>?) {
                if(!files.isNullOrEmpty()){
                    files.forEach {
                        uploadFiles(it)
                    }
                }
            }
            override fun intent() {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Request code 7 must match the check in onActivityResult, which receives the
                // picked document.
                startActivityForResult(intent, 7)
            }
        }).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            // A URI that cannot be resolved to a file path shows a toast instead of starting an
            // upload.
            val path = FileUtils.getPath(requireContext(), data?.data)
            if (!path.isNullOrEmpty()) uploadFiles(File(path)) else showToast("不支持的文件类型")
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    private fun uploadFiles(file: File) {
        val loginUserId = UserSp.getInstance(requireContext()).getUserId("")
        // Bound to the view's lifecycle owner; the success callback receives the uploaded file's
        // URL string and passes it to goShare.
        UploadHelper.uploadFile2(viewLifecycleOwner,
            loginUserId,
            2,
            file.absolutePath,
            true,
            {
                LogUtils.d("上传失败")
                showToast("上传失败")
            },
            {
                LogUtils.d("上传成功")
                goShare(file, it, loginUserId)
            },
            {})
    }

    private fun goShare(
        file: File,
        url: String,
        loginUserId: String
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The size is sent as the file's byte length in text form; the list is reloaded only
            // on success with a non-null body.
            val resource = chatVm.addRoomFile(roomId, loginUserId, file.length().toString(), url, "-1", file.name)
            if (resource.success) {
                val dataBean = resource.data
                if (dataBean != null) {
                    loadData()
                }
            }
        }
    }
}
