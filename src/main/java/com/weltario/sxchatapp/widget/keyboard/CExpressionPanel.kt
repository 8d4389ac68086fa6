/*
 * The emoji panel under the chat input: a grid of the emoji faces, a delete key and a send
 * button. A tapped face is handed to the CExpressionListener as its code with the face's image
 * span over it; delete and send are handed on as they are. Like the more panel it takes the
 * keyboard's height whenever it is shown, and reset hides it.
 */
package com.weltario.sxchatapp.widget.keyboard

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evlador.chatinput.EmojiInputFilter
import com.weltario.sxchatapp.databinding.ItemEmojBinding
import com.weltario.sxchatapp.databinding.LayoutExpressionPanelBinding
import com.weltario.sxchatapp.utils.MyImageSpan
import com.weltario.sxchatapp.utils.getKeyboardHeight

class CExpressionPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IPanel {

    private val mBinding = LayoutExpressionPanelBinding.inflate(LayoutInflater.from(context), this, true)
    private var mListener: CExpressionListener? = null

    init {
        mBinding.ryExpression.layoutManager = GridLayoutManager(context, 7)
        mBinding.ryExpression.adapter = EmojiAdapter()
        mBinding.ivEmojiDel.setOnClickListener { mListener?.deleteClick() }
        mBinding.tvSend.setOnClickListener { mListener?.sendClick() }
    }

    fun setCExListener(listener: CExpressionListener) {
        mListener = listener
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        layoutParams?.let {
            it.width = LayoutParams.MATCH_PARENT
            it.height = panelHeight
            layoutParams = it
        }
    }

    override fun reset() {
        visibility = GONE
    }

    override val panelHeight: Int
        get() = getKeyboardHeight()

    private fun onEmoji(position: Int) {
        val code = EmojiInputFilter.faceScr[position] ?: return
        val ss = SpannableString(code)
        ss.setSpan(
            MyImageSpan(context, EmojiInputFilter.faceImagesNoDel[position]),
            0, code.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mListener?.emojiClick(ss)
    }

    private inner class EmojiAdapter : RecyclerView.Adapter<EmojiAdapter.Holder>() {
        inner class Holder(val binding: ItemEmojBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemEmojBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = EmojiInputFilter.faceImagesNoDel.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.imgEmoji.setImageResource(EmojiInputFilter.faceImagesNoDel[position])
            holder.binding.root.setOnClickListener {
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onEmoji(it) }
            }
        }
    }

    interface CExpressionListener {
        fun emojiClick(ss: SpannableString)
        fun deleteClick()
        fun sendClick()
    }
}
