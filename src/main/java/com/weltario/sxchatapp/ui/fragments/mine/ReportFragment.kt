/*
 * Shows a report form for a user or a group, picked from navigation arguments, and sends one
 * report when a reason row is tapped. A report type of 2 shows the group reason list, and any
 * other value shows the user reason list. Each list has a matching list of reason codes at the
 * same index. Up to three picked images are kept in imgs and shown by the image adapter. When a
 * reason is tapped, those images are uploaded into imgUrls first, then a confirm dialog opens, and
 * the report goes through FriendViewModel. A completed request closes the page.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.FeedbackImgAdapter
import com.weltario.sxchatapp.adapter.ReportAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.Report
import com.weltario.sxchatapp.databinding.FragmentReportBinding
import com.weltario.sxchatapp.dialog.NormalDialog
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.helper.UploadHelper
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import kotlinx.coroutines.launch

//举报
class ReportFragment : BaseFragment<FragmentReportBinding>() {

    companion object{
        const val report_type = "reportType"
        const val to_user_id = "toUserId"
        const val report_url = "reportUrl"
       /**
        * reportUrl may be passed as null, and the readers below then fall back to an empty string.
        */
       fun toReportPage(nav: NavController, id:Int, userId:String, reportUrl:String? = ""){
           nav.navigate(R.id.action_to_report,Bundle().apply {
               putInt(report_type,id)
               putString(to_user_id,userId)
               putString(report_url,reportUrl)
           })
       }
    }

    //举报类型
    val reportType by lazy {
        // Null when the fragment has no arguments; if the key is missing from the bundle, getInt
        // gives 0, which counts as a user report.
        arguments?.getInt(report_type)
    }
    // 被举报人id
    val toUserId by lazy {
        arguments?.getString(to_user_id)
    }
    // 被举报内容
    val reportUrl by lazy {
        arguments?.getString(report_url)
    }
    val loginUserId:String by lazy {
        UserSp.getInstance(requireContext()).getUserId("")
    }
    /**
     * The image adapter is given this same list, so adding to it here changes what the adapter
     * holds.
     */
    val imgs:MutableList<LocalMedia> by lazy {
        mutableListOf<LocalMedia>()
    }
    /**
     * Filled by upload callbacks; its size is compared with imgs to tell whether every image
     * already has a URL.
     */
    val imgUrls:MutableList<String> by lazy {
        mutableListOf()
    }
    val adapter:FeedbackImgAdapter by lazy {
        FeedbackImgAdapter(imgs)
    }
    // 群违规
    val list2:MutableList<String> by lazy {
        mutableListOf(
            "群成员存在赌博行为",
            "群成员存在欺诈骗钱行为",
            "群成员发布不适当内容对我造成骚扰",
            "群成员传播谣言信息",
        )
    }
    /**
     * Codes in the same order as list2: tapping row i sends list22[i], so both lists must keep the
     * same length and order.
     */
    val list22:MutableList<Int> by lazy {
        mutableListOf(200,210,220,230)
    }
    // 用户
    val list1:MutableList<String> by lazy {
        mutableListOf(
            "发布不适当内容对我造成骚扰",
            "发布色情内容对我造成骚扰",
            "发布违法违禁内容对我造成骚扰",
            "发布赌博内容对我造成骚扰",
            "发布政治造谣内容对我造成骚扰",
            "发布暴恐血腥内容对我造成骚扰",
            "发布其他违规内容对我造成骚扰",
            "存在欺诈骗钱行为",
            "此账号可能被盗用了","存在侵权行为","发布仿冒品信息"
            )
    }
    /**
     * Codes in the same order as list1, 11 entries each; for example, row 3 sends code 103.
     */
    val list11:MutableList<Int> by lazy {
        mutableListOf(100,101,102,103,104,105,106,120,130,140,150)
    }

    private val friendViewModel: FriendViewModel by activityViewModels()
    override fun getViewBinding() = FragmentReportBinding.inflate(layoutInflater)

    override fun initView() {
        setStatusBarFull(mBinding.viewStatus, false, false)
        setToolBarStyle(mBinding.toolbar.toolbar, getString(R.string.report))
        initImgs()
    }

    override fun initData() {
        super.initData()
        // This uses the same type test as goReport, so the rows shown and the codes sent come from
        // the matching pair of lists.
        if(reportType == 2){
            initList(list2)
        }else{
            initList(list1)
        }

    }

    private fun initImgs(){
        mBinding.rcImgs.apply {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            adapter = this@ReportFragment.adapter
        }
    }

    private fun initList(data:MutableList<String>){
        mBinding.rc.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ReportAdapter(data).apply {
                // With no images, the confirm dialog opens at once; otherwise the images are
                // uploaded first.
                setOnItemClickListener { adapter, view, position ->
                  if(imgs.isEmpty()){
                      goCommit(position)
                  }else{
                      goUpload(position)
                  }
                }
            }
        }
    }

    override fun initListener() {
        // The picker may return only the slots still free: with one image already held, 3-1 allows
        // two more.
        mBinding.ivAdd.setTriggerDelay(600L).safeClick {
            PictureHelper.openThumbAll(
                this,
                false,
                1,
                3-imgs.size,
                1,
                1,
                1,
                permissionTip = "我们获取相册权限，用于提交反馈信息"
            ){
                imgs.addAll(it)
                adapter.submitList(imgs)
                // The add button is hidden once three images are held, so the picker never opens
                // with zero slots.
                mBinding.ivAdd.visibility = if(imgs.size < 3) View.VISIBLE else View.GONE

            }
        }
        mBinding.etContent.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts characters after trimming leading and trailing whitespace; the 300 here
                // is only shown in the label.
                mBinding.tvContentCount.text = "${mBinding.etContent.text.trim().length}/300"
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun goUpload(position: Int){
        // The earlier upload covered the current images, so tapping another reason reuses those
        // URLs instead of uploading again.
        if(imgUrls.size == imgs.size){
            goCommit(position)
            return
        }
        // Images were added since the last upload, so every image is uploaded again into an empty
        // list.
        imgUrls.clear()
        imgs.forEach {
            UploadHelper.uploadFileOther(viewLifecycleOwner,loginUserId,it.realPath, null, { path, url ->
                if(url.isNotEmpty()){
                    imgUrls.add(url)
                    if(imgUrls.size >= imgs.size){
                        goCommitMain(position)
                    }
                }

            }, null)
        }
    }

    // 回到主线程
    fun goCommitMain(position: Int) {
        // The dialog is built inside a post to the image list's view, so it runs on that view's UI
        // thread.
        mBinding.rcImgs.post{
            goCommit(position)
        }
    }

    private fun goCommit(position: Int){
        NormalDialog.build(requireContext()).showAndBindData(toStringValue(R.string.tip), toStringValue(R.string.confirm_report), {
            // Only the confirm action sends the report; the cancel action does nothing.
            goReport(null,position)
        }, {})
    }

    private fun goReport(report:Report?,position: Int){
        // position is the tapped row, used as an index into the code list chosen by the same type
        // test as initData.
        var realBan = if(reportType != 2) list11[position] else list22[position]
        var url = ""
        if(imgUrls.isNotEmpty()){
            // Joins the URLs with commas and no trailing comma, e.g. ["a","b"] gives "a,b"; with
            // no images, url stays "".
            imgUrls.forEachIndexed { index, s ->
                if(index == imgUrls.size-1){
                    url += s
                }else{
                    url += "$s,"
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
              // Missing arguments are sent as type 1 and empty strings; the description text is
              // sent untrimmed.
              val r = friendViewModel.report(reportType ?: 1,toUserId ?: "",realBan ,reportUrl ?: "",mBinding.etContent.text.toString(),url)
            // Only a completed result shows the toast and leaves the page; otherwise the form
            // stays open.
            if(r.complete){
                showToast(getString(R.string.report_ing))
                findNavController().popBackStack()
            }
        }
    }
}
