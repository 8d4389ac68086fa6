/*
 * Shows the web chat address from CoreManager's config under the app name, copies that address to
 * the clipboard on request, and opens the scan screen. initView fills the address TextView before
 * initListener's copy handler runs, and the handler reads the text back from that TextView, so the
 * copied text is exactly what is displayed.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentMineWebBinding
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.ui.fragments.scan.ScanFragment
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue

class MineWebFragment : BaseFragment<FragmentMineWebBinding>() {
    override fun getViewBinding(): FragmentMineWebBinding {
        return FragmentMineWebBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(
            mBinding.toolbar.root,
            toStringValue(R.string.str_mine_web),
            false,
            bgColor = R.color.transparent
        )

        mBinding.tvAppName.text = toStringValue(R.string.app_name)
        // The address is read once when the view is set up, so a later change in config is not
        // shown until the view is built again.
        mBinding.tvWebUrl.text = CoreManager.getInstance(requireContext()).config.webChatUrl
    }

    override fun initListener() {
        super.initListener()
        mBinding.ivCopy.setOnClickListener {
            // The service is cast to a nullable type: if it is null, no clip is set, but the
            // success toast below still appears.
            val myClipboard: ClipboardManager? =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip: ClipData =
                ClipData.newPlainText(null, mBinding.tvWebUrl.text.toString())
            myClipboard?.setPrimaryClip(clip)
            // The two strings are joined with no separator between them.
            showToast(toStringValue(R.string.str_pop_copy) + toStringValue(R.string.str_success))
        }

        mBinding.btnScan.setOnClickListener {
            // Navigation goes through ScanFragment.toScan with this fragment's NavController and
            // the argument 1.
            ScanFragment.toScan(findNavController(), 1)
        }
    }


}
