/*
 * Lets the user write a note, pick one picture or video, upload that file and then publish the
 * note through FindViewModel. The picker callback stores the chosen item in localChoose, which the
 * send button, goUpload and goCommit all read. On send, the text and the chosen item are checked,
 * the file is uploaded, and its path is replaced with the returned URL. Only after that does
 * goCommit build the request map, so the note is never posted before a successful upload.
 */
package com.weltario.sxchatapp.ui.fragments.note

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.entity.LocalMedia
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentCreateNoteBinding
import com.weltario.sxchatapp.enums.ImageLoadType
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.helper.UploadHelper
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.FindViewModel
import java.io.File
import kotlinx.coroutines.launch

class CreateNoteFragment : BaseFragment<FragmentCreateNoteBinding>() {

    var localChoose:LocalMedia?=null
    /**
     * Read once on first access and then reused for both the upload and the note's userId field.
     */
    val loginUserId by lazy { UserSp.getInstance(requireContext()).getUserId("") }



    override fun getViewBinding(): FragmentCreateNoteBinding {
        return FragmentCreateNoteBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle()


    }

    val viewModel: FindViewModel by viewModels()



    private fun setTitle() {
        setStatusBarFull(mBinding.viewStatus, isDarkFont = true)
        setToolBarStyle(
            mBinding.toolbar.toolbar,
            null,
            false,
            bgColor = R.color.transparent,
        )
    }

    override fun initListener() {
        mBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The counter is rebuilt from the field's current length after each edit, so 37
                // characters show as "37/100".
                mBinding.tvContentCount.text=mBinding.etContent.text.length.toString()+"/100"

            }
        })
        mBinding.ivAdd.safeClick {
            PictureHelper.openThumbAll(this@CreateNoteFragment,
                false,
                0,
                1,
                1,
                1,
                1,
                permissionTip = "我们获取相册权限，用于提交反馈信息") { result ->
                if (result.isNotEmpty()){
                    val realPath = result[0].realPath
                    // Because type is fixed to NET_WORK, the load below passes realPath as a
                    // string rather than wrapping it in a File.
                    val type = ImageLoadType.NET_WORK
                    Glide.with(requireContext())
                        .load(if (type != ImageLoadType.NET_WORK) File(realPath) else realPath)
                        .centerCrop()
                        .error(R.color.color_999999)
                        .transform(RoundedCorners(10))
                        .into(mBinding.ivAdd)
                    // Keeps the picked item for sending; picking again replaces it.
                    localChoose=result[0]


                }
            }


        }
        mBinding.stvSend.safeClick {

            // Whitespace-only text is rejected here, since the posted value is trimmed.
            if(mBinding.etContent.text.isNullOrBlank()){
                showToast("请输入笔记内容")
                return@safeClick
            }
            // This checks path, while the upload reads realPath.
            if(localChoose?.path.isNullOrEmpty()){
                showToast("请上传笔记照片或者视频")
                return@safeClick
            }
            // Not null here, because the check above returns when path is null or empty.
            goUpload(localChoose!!)

        }




    }
    /**
     * Uploads the file at realPath and continues to goCommit only when the callback gets a
     * non-empty URL; an empty URL shows a failure toast instead.
     */
    private fun goUpload(localMedia: LocalMedia){
        UploadHelper.uploadFileOther(viewLifecycleOwner, loginUserId, localMedia.realPath, null,
            { path, url ->
            if(url.isEmpty()){
                showToast("上传失败")
            }else{
                LogUtils.d("localMedia.type=${localMedia.mimeType}")
                // localMedia is the same object as localChoose, so goCommit sends this remote URL
                // as the note's url.
                localMedia.path=url
                goCommit()
            }

        }, null
        )
    }

    private fun goCommit(){
        // Runs in the fragment's lifecycle scope, so the request is cancelled if the fragment is
        // destroyed.
        lifecycleScope.launch {
            val map = HashMap<String, Any>()
            map["content"]=mBinding.etContent.text.trim().toString()
            map["openStatus"]=1
            // Type is 2 for any image MIME type; video and any other type are sent as 1.
            map["type"]=if(localChoose!!.mimeType?.startsWith("image/") == true) 2 else 1
            map["url"]=localChoose!!.path
            map["userId"]=loginUserId
            // The title is the same trimmed text as content.
            map["title"]=mBinding.etContent.text.trim().toString()
            // Location fields are always sent with fixed values
            map["cityCode"]= "100010"
            map["city"]="深圳"
            map["countryCode"]="中国"
            map["district"]="宝安区"
            map["latitude"] = "22.5431"
            map["longitude"] = "114.0579"
            map["province"] = "广东"
            map["provinceCode"] = "0755"
            map["street"] = "西乡街道"

            val resource = viewModel.addNote(map)

            // If the result is neither success nor failure, no toast is shown; a failure with a
            // null message also stays silent.
            if (resource.success || resource.failure) {
                if (resource.success) {
                    showToast("发布成功")
                } else {
                    resource.message?.let { showToast(it) }
                }
            }
        }
    }

}
