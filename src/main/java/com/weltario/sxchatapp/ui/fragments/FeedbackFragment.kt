/*
 * Lets the user pick a feedback category, write text, optionally add a contact and up to three
 * pictures, and then submit it. The selected category lives in a bus channel keyed feedbackType.
 * The three category buttons post 0, 1 or 2 to it, its observer recolors the buttons, and goCommit
 * reads its current value into the request. The picker appends chosen media to imgs, which also
 * backs the horizontal thumbnail list. Submitting with no pictures calls goCommit directly;
 * otherwise goUpload uploads each picture and calls goCommit from the upload callback once imgUrls
 * has caught up with imgs.
 */
package com.weltario.sxchatapp.ui.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.FeedbackImgAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentFeedbackBinding
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.helper.UploadHelper
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.ui.setWindowSoftInput
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.launch

class FeedbackFragment : BaseFragment<FragmentFeedbackBinding>() {

    private val viewModel: CommonViewModel by viewModels()
    /**
     * Selected media. The same list instance is given to the adapter and read by goUpload, so
     * additions here drive both the thumbnail list and the upload count.
     */
    val imgs by lazy { mutableListOf<LocalMedia>() }
    /**
     * Remote URLs collected from upload callbacks, in the order the callbacks arrive; goCommit
     * joins them into the request.
     */
    val imgUrls by lazy { mutableListOf<String>() }
    val adapter by lazy { FeedbackImgAdapter(imgs) }
    /**
     * Channel shared through LiveDataBus under the key feedbackType; it holds the selected
     * category, 0, 1 or 2.
     */
    val chooseTypeObserver: LiveDataWrapper<Int> by lazy { LiveDataBus.getInstance().with<Int>("feedbackType") }
    /**
     * Resolved lazily because requireContext() is only valid once the fragment is attached; it is
     * sent both as the upload user and as the request userId.
     */
    val loginUserId by lazy {
        UserSp.getInstance(requireContext()).getUserId("")
    }


    override fun getViewBinding(): FragmentFeedbackBinding {
        return FragmentFeedbackBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()

        setWindowSoftInput(mBinding.lll, mBinding.lll, mBinding.etAccount, setPadding = false) {}

        setTitle()

        initImgs()

        // Starts on category 0, so a user who never taps a category submits type 0.
        chooseTypeObserver.value = 0
    }

    override fun initListener() {
        super.initListener()

        mBinding.ivAdd.setTriggerDelay(600)
        mBinding.ivAdd.setOnClickListener {
            if (it.clickEnable()) {
                // The argument 3 - imgs.size is the number of slots left under the three-picture
                // cap; with one picture already chosen it is 2.
                PictureHelper.openThumbAll(
                    this,
                    false,
                    1,
                    (3 - imgs.size),
                    1,
                    1,
                    1,
                    permissionTip = "我们获取相册权限，用于提交反馈信息"
                ) { data ->
                    imgs.addAll(data)
                    adapter.submitList(imgs)
                    // Hides the add button once three pictures are present, so no more can be
                    // requested.
                    mBinding.ivAdd.visibility =
                        if (imgs.size < 3) View.VISIBLE else View.GONE
                }
            }
        }

        // Highlights exactly one of the three category buttons with main_color and greys the other
        // two; any value outside 0..2 leaves the colors unchanged.
        chooseTypeObserver.observe(this) { type ->
            when (type) {
                0 -> {
                    mBinding.stvFun.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(requireContext(), R.color.main_color))
                        .intoBackground()

                    mBinding.stvPropose.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(requireContext(), R.color.Grey_500))
                        .intoBackground()

                    mBinding.stvOther.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(requireContext(), R.color.Grey_500))
                        .intoBackground()
                }

                1 -> {
                    mBinding.stvFun.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(requireContext(), R.color.Grey_500))
                        .intoBackground()

                    mBinding.stvPropose.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(requireContext(), R.color.main_color))
                        .intoBackground()

                    mBinding.stvOther.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(requireContext(), R.color.Grey_500))
                        .intoBackground()
                }

                2 -> {
                    mBinding.stvFun.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(requireContext(), R.color.Grey_500))
                        .intoBackground()

                    mBinding.stvPropose.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(requireContext(), R.color.Grey_500))
                        .intoBackground()

                    mBinding.stvOther.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(requireContext(), R.color.main_color))
                        .intoBackground()
                }
            }
        }

        mBinding.stvCommit.setTriggerDelay(600)
        mBinding.stvCommit.setOnClickListener {
            if (it.clickEnable()) {
                // Content is required after trimming, so whitespace-only text is rejected with a
                // toast; the contact field stays optional.
                if (mBinding.etContent.text.trim().isEmpty()) {
                    "请填写反馈内容".showToast()
                } else {
                    // Pictures must become URLs before the request is built, so that path goes
                    // through goUpload, which ends in goCommit.
                    if (imgs.isEmpty()) {
                        goCommit()
                    } else {
                        goUpload()
                    }
                }
            }
        }

        mBinding.stvFun.setTriggerDelay(600)
        mBinding.stvFun.setOnClickListener {
            if (it.clickEnable()) {
                chooseTypeObserver.postValue(0)
            }
        }

        mBinding.stvPropose.setTriggerDelay(600)
        mBinding.stvPropose.setOnClickListener {
            if (it.clickEnable()) {
                chooseTypeObserver.postValue(1)
            }
        }

        mBinding.stvOther.setTriggerDelay(600)
        mBinding.stvOther.setOnClickListener {
            if (it.clickEnable()) {
                chooseTypeObserver.postValue(2)
            }
        }

        mBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the trimmed character count over 300, so leading and trailing spaces are
                // not counted.
                mBinding.tvContentCount.text = "${mBinding.etContent.text.trim().length}/300"
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * Starts one upload per selected picture. Each callback that returns a non-empty URL appends
     * it to imgUrls, so the order follows callback arrival rather than selection order. A failed
     * upload or an empty URL is told to the user, and the feedback is not sent.
     */
    fun goUpload() {
        imgUrls.clear()
        imgs.forEach {
            UploadHelper.uploadFileOther(
                viewLifecycleOwner,
                loginUserId,
                it.realPath,
                { _, _ -> "上传失败".showToast() },
                { _, url ->
                    if (url.isNotEmpty()) {
                        // Only a non-empty URL is counted toward imgs.size.
                        imgUrls.add(url)
                        // commit once every selected image has been uploaded
                        if (imgUrls.size >= imgs.size) {
                            goCommit()
                        }
                    } else {
                        "上传失败".showToast()
                    }
                },
                null
            )
        }
    }

    /**
     * Builds the request map from the current form state and sends it through
     * CommonViewModel.feedback on the fragment's lifecycle scope.
     */
    fun goCommit() {
        val map = hashMapOf<String, Any?>()
        // Reads the category straight from the bus channel, so it reflects the last value set or
        // posted there.
        map["type"] = chooseTypeObserver.value
        // The contact key is left out of the map entirely when the field is blank after trimming.
        if (mBinding.etAccount.text.trim().isNotEmpty()) {
            map["contact"] = mBinding.etAccount.text.trim()
        }
        map["content"] = mBinding.etContent.text.trim()

        if (imgUrls.isNotEmpty()) {
            // Joins the URLs with commas and no trailing comma: [a, b, c] becomes a,b,c, and a
            // single URL stays as it is.
            var urls = ""
            imgUrls.forEachIndexed { index, s ->
                urls = if (index == imgUrls.size - 1) {
                    "$urls$s"
                } else {
                    "$urls$s,"
                }
            }
            map["url"] = urls
        }
        map["userId"] = loginUserId

        lifecycleScope.launch {
            // Skips the request if the fragment is no longer attached, since the success path
            // needs requireContext() and the nav controller.
            if (!isAdded) {
                return@launch
            }
            val resp = viewModel.feedback(map)
            when {
                resp.success -> {
                    // On success, opens a confirm dialog that touching outside cannot dismiss. Its
                    // confirm action pops this screen off the back stack, and its cancel action
                    // does nothing.
                    XPopup.Builder(requireContext())
                        .dismissOnTouchOutside(false)
                        .asConfirm(
                            "",
                            "提交成功，感谢您的反馈",
                            "",
                            "关闭",
                            {
                                findNavController().popBackStack()
                            }, {

                            }, true
                        )
                        .show()
                }

                // A failed response is ignored here, leaving the form on screen for another
                // attempt.
                resp.failure -> {
                }
            }
        }
    }


    private fun initImgs() {
        // A horizontal layout keeps the up-to-three thumbnails in a single row.
        mBinding.rcImgs.layoutManager =
            LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.HORIZONTAL }
        mBinding.rcImgs.adapter = adapter
    }

    private fun setTitle() {
        setStatusBarFull(mBinding.viewStatus, isDarkFont = true)
        setToolBarStyle(mBinding.toolbar.toolbar, title = "意见反馈", bgColor = R.color.transparent)
    }
}
