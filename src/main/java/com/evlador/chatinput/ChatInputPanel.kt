package com.evlador.chatinput

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evlador.chatinput.entity.EmojiEntry
import com.evlador.chatinput.entity.FunctionEntity
import com.evlador.chatinput.iml.AdapterItemClickListener
import com.evlador.chatinput.iml.SendClickListener
import com.evlador.chatinput.iml.VoiceOverListener
import java.io.File

/**
 * The chat screen's input bar (input_view): text entry with the app's emoji, the send button,
 * hold-to-talk voice recording, and below it the emoji panel (emoji_type_view) and the
 * more-functions grid (item_funcation). The typed text goes to the SendClickListener, a recording
 * to the VoiceOverListener, a function entry's click to the AdapterItemClickListener. Styled by the
 * ChatInputPanel attributes.
 */
class ChatInputPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val inputEt: EditText
    private val inputLayout: View
    private val voiceIv: ImageView
    private val emojiIv: ImageView
    private val addIv: ImageView
    private val sendBt: Button
    private val pressTv: TextView
    private val forbiddenView: View
    private val emojiView: View
    private val emojiAdapter = EmojiAdapter()
    private val funcationView: RecyclerView

    private val audioIcon: Int
    private val emojiIcon: Int
    private val keyboardIcon: Int
    private val emojiTypeSelectBgColor: Int
    private val voiceMinTime: Int
    private val voiceMaxTime: Int

    private var sendClickListener: SendClickListener? = null
    private var voiceOverListener: VoiceOverListener? = null
    private var funcationClickListener: AdapterItemClickListener? = null
    private var funcationData: List<FunctionEntity> = emptyList()
    private var jolnEmojis: List<EmojiEntry> = emptyList()
    private var emojiType = 0
    private var isGroup = false
    private var replyPacketId: String? = null
    private val defaultHint: CharSequence?
    private val bans = HashSet<Int>()

    private var recorder: MediaRecorder? = null
    private var voiceFile: File? = null
    private var recordStart = 0L
    private var cancelRecord = false
    private var recordDialog: Dialog? = null
    private val volumeIcons: IntArray

    init {
        orientation = VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.ChatInputPanel)
        audioIcon = a.getResourceId(R.styleable.ChatInputPanel_audioIconResId, R.mipmap.ic_read_voice)
        emojiIcon = a.getResourceId(R.styleable.ChatInputPanel_emojiIconResId, R.mipmap.ic_emjio)
        keyboardIcon = a.getResourceId(R.styleable.ChatInputPanel_keyboardIconResId, R.mipmap.icon_keyboard)
        val funIcon = a.getResourceId(R.styleable.ChatInputPanel_funCationIconResId, R.mipmap.ic_add_image)
        val backIcon = a.getResourceId(R.styleable.ChatInputPanel_emojiBackIconResId, R.mipmap.revert)
        val deleteIcon = a.getResourceId(R.styleable.ChatInputPanel_emojiDeleteIconResId, R.mipmap.delete_icon)
        val sendBg = a.getResourceId(R.styleable.ChatInputPanel_sendBtnBackgroundResId, R.drawable.btn_normal)
        val emojiColumns = a.getInt(R.styleable.ChatInputPanel_emojiColumnNumber, 8)
        val funColumns = a.getInt(R.styleable.ChatInputPanel_funCationColumnNumber, 4)
        val inputBg = a.getColor(R.styleable.ChatInputPanel_inputViewBgColor, color(R.color.input_bg))
        val panelBg = a.getColor(R.styleable.ChatInputPanel_panelBackgroundColor, color(R.color.panel_function_bg))
        val typeListBg = a.getColor(R.styleable.ChatInputPanel_emojiTypeListBgColor, color(R.color.emoji_type_list_bg))
        emojiTypeSelectBgColor = a.getColor(R.styleable.ChatInputPanel_emojiTypeSelectBgColor, color(R.color.emoji_type_SelectBgColor))
        voiceMinTime = a.getInt(R.styleable.ChatInputPanel_voiceMinTime, 1)
        voiceMaxTime = a.getInt(R.styleable.ChatInputPanel_voiceMaxTime, 60)
        a.recycle()
        val icons = resources.obtainTypedArray(R.array.record_volume_array)
        volumeIcons = IntArray(icons.length()) { icons.getResourceId(it, 0) }
        icons.recycle()

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.input_view, this, true)
        requireViewById<View>(R.id.root_view).setBackgroundColor(inputBg)
        inputLayout = requireViewById(R.id.inputLayout)
        inputEt = requireViewById(R.id.et_chat_input)
        voiceIv = requireViewById<ImageView>(R.id.iv_voice).apply { setImageResource(audioIcon) }
        emojiIv = requireViewById<ImageView>(R.id.iv_emoji).apply { setImageResource(emojiIcon) }
        addIv = requireViewById<ImageView>(R.id.iv_add_image).apply { setImageResource(funIcon) }
        sendBt = requireViewById<Button>(R.id.bt_chat_send).apply { setBackgroundResource(sendBg) }
        pressTv = requireViewById(R.id.long_press_tv)
        forbiddenView = requireViewById(R.id.forbiddenView)
        defaultHint = inputEt.hint

        emojiView = inflater.inflate(R.layout.emoji_type_view, this, false)
        emojiView.setBackgroundColor(panelBg)
        emojiView.visibility = GONE
        addView(emojiView)
        emojiView.requireViewById<RecyclerView>(R.id.gv_symbols_emoji).apply {
            layoutManager = GridLayoutManager(context, emojiColumns)
            adapter = emojiAdapter
        }
        emojiView.requireViewById<View>(R.id.ll_symbols_emoji_type_item).setBackgroundColor(typeListBg)
        emojiView.requireViewById<ImageView>(R.id.ib_symbols_emoji_type_back).apply {
            setImageResource(backIcon)
            setOnClickListener { hideEmojiView(true) }
        }
        emojiView.requireViewById<ImageView>(R.id.iv_symbols_emoji_type_delete).apply {
            setImageResource(deleteIcon)
            setOnClickListener { backspace() }
        }
        val isZh = resources.configuration.locales[0].language == "zh"
        val types = resources.getStringArray(if (isZh) R.array.emoji_types else R.array.emoji_types_en)
        emojiView.requireViewById<RecyclerView>(R.id.rv_symbols_emoji_type).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = TypeAdapter(types)
        }

        funcationView = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, funColumns)
            adapter = FuncationAdapter()
            setBackgroundColor(panelBg)
            visibility = GONE
        }
        addView(funcationView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        inputEt.filters = arrayOf(EmojiInputFilter(context, (inputEt.textSize * 1.2f).toInt()))
        inputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isGroup && count == 1 && s[start] == '@') sendClickListener?.onAt()
            }

            override fun afterTextChanged(s: Editable) {
                // A mention whose span has left the text is no longer sent.
                sendClickListener?.getAtBeanMap()?.keys?.retainAll { s.getSpanStart(it) >= 0 }
                showSendButton(s.isNotEmpty())
            }
        })
        inputEt.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                backspace()
                true
            } else false
        }
        inputEt.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) hidePanels()
            false
        }
        sendBt.setOnClickListener { send(it) }
        voiceIv.setOnClickListener { setVoiceMode(pressTv.visibility != VISIBLE) }
        emojiIv.setOnClickListener {
            if (emojiView.visibility == VISIBLE) hideEmojiView(true) else showPanel(emojiView)
        }
        addIv.setOnClickListener {
            if (funcationView.visibility == VISIBLE) hidePanels() else showPanel(funcationView)
        }
        pressTv.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> startRecord()
                MotionEvent.ACTION_MOVE -> if (recorder != null) setCancelRecord(event.y < -dp(50))
                MotionEvent.ACTION_UP -> stopRecord(cancelRecord)
                MotionEvent.ACTION_CANCEL -> stopRecord(true)
            }
            true
        }
    }

    fun setFuncationData(data: MutableList<FunctionEntity>): ChatInputPanel {
        funcationData = data
        funcationView.adapter?.notifyDataSetChanged()
        return this
    }

    fun setFuncationClickListener(listener: AdapterItemClickListener): ChatInputPanel {
        funcationClickListener = listener
        return this
    }

    fun setSendClickListener(listener: SendClickListener): ChatInputPanel {
        sendClickListener = listener
        return this
    }

    fun setVoiceOverListener(listener: VoiceOverListener): ChatInputPanel {
        voiceOverListener = listener
        return this
    }

    /** The emoji of the first type of the emoji panel. */
    fun setJolnEmojis(data: MutableList<EmojiEntry>) {
        jolnEmojis = data
        emojiAdapter.notifyDataSetChanged()
    }

    /** In a group a typed '@' asks the listener for a member to mention. */
    fun setGroup(isGroup: Boolean, roomId: String?, roomJid: String?) {
        this.isGroup = isGroup
    }

    /** The next send is a reply to the message packetId; the field's hint shows what is replied to. */
    fun setReplyMessage(replyMessage: String, packetId: String) {
        replyPacketId = packetId
        inputEt.hint = replyMessage
        setVoiceMode(false)
    }

    /** Type 1 is the member's own ban, 2 the whole room's; while either holds, input is covered. */
    fun setBanned(type: Int, banned: Boolean) {
        if (banned) bans.add(type) else bans.remove(type)
        val on = bans.isNotEmpty()
        if (on) {
            stopRecord(true)
            hideKeyboardAndPanel()
        }
        inputEt.isEnabled = !on
        inputLayout.visibility = if (on) INVISIBLE else VISIBLE
        forbiddenView.visibility = if (on) VISIBLE else GONE
    }

    fun hideEmojiView(showKeyboard: Boolean) {
        emojiView.visibility = GONE
        emojiIv.setImageResource(emojiIcon)
        if (showKeyboard) showKeyboard()
    }

    fun hideKeyboardAndPanel() {
        hideKeyboard()
        hidePanels()
    }

    private fun send(view: View) {
        val content = inputEt.text.toString()
        if (content.isBlank()) return
        val packId = replyPacketId
        if (packId != null) sendClickListener?.onSendReply(view, content, packId)
        else sendClickListener?.onSendClick(view, content)
        inputEt.setText("")
        replyPacketId = null
        inputEt.hint = defaultHint
    }

    private fun showSendButton(show: Boolean) {
        sendBt.visibility = if (show) VISIBLE else GONE
        addIv.visibility = if (show) GONE else VISIBLE
    }

    private fun setVoiceMode(voice: Boolean) {
        pressTv.visibility = if (voice) VISIBLE else GONE
        inputEt.visibility = if (voice) GONE else VISIBLE
        voiceIv.setImageResource(if (voice) keyboardIcon else audioIcon)
        showSendButton(!voice && inputEt.text.isNotEmpty())
        if (voice) hideKeyboardAndPanel() else showKeyboard()
    }

    private fun showPanel(panel: View) {
        if (pressTv.visibility == VISIBLE) setVoiceMode(false)
        hideKeyboard()
        emojiView.visibility = if (panel === emojiView) VISIBLE else GONE
        funcationView.visibility = if (panel === funcationView) VISIBLE else GONE
        emojiIv.setImageResource(if (panel === emojiView) keyboardIcon else emojiIcon)
    }

    private fun hidePanels() {
        hideEmojiView(false)
        funcationView.visibility = GONE
    }

    private fun showKeyboard() {
        inputEt.requestFocus()
        inputMethodManager().showSoftInput(inputEt, 0)
    }

    private fun hideKeyboard() {
        inputMethodManager().hideSoftInputFromWindow(inputEt.windowToken, 0)
    }

    private fun inputMethodManager() =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Puts an emoji's code at the cursor, or deletes for the grid's delete key. */
    private fun onEmojiClick(entry: EmojiEntry) {
        if (entry.resId == R.drawable.e_del) return backspace()
        val text = inputEt.text
        text.replace(inputEt.selectionStart.coerceAtLeast(0), inputEt.selectionEnd.coerceAtLeast(0), entry.text)
    }

    /** Deletes the selection, or before the cursor one character, a whole emoji or a whole mention. */
    private fun backspace() {
        val text = inputEt.text
        val start = inputEt.selectionStart
        val end = inputEt.selectionEnd
        if (start < 0 || end <= 0) return
        if (start != end) {
            text.delete(start, end)
            return
        }
        val whole = text.getSpans(end - 1, end, Any::class.java).firstOrNull {
            (it is ImageSpan || it is ForegroundColorSpan) && text.getSpanEnd(it) == end
        }
        text.delete(whole?.let { text.getSpanStart(it) } ?: (end - 1), end)
    }

    private fun startRecord() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            voiceOverListener?.noPermission(Manifest.permission.RECORD_AUDIO)
            return
        }
        val file = File(context.externalCacheDir ?: context.cacheDir, "voice_${System.currentTimeMillis()}.amr")
        val r = MediaRecorder()
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            r.setOutputFile(file.absolutePath)
            r.prepare()
            r.start()
        } catch (e: Exception) {
            r.release()
            file.delete()
            Toast.makeText(context, R.string.RECORD_AUDIO_ERROR, Toast.LENGTH_SHORT).show()
            return
        }
        recorder = r
        voiceFile = file
        recordStart = SystemClock.elapsedRealtime()
        pressTv.setText(R.string.stop_press_record)
        recordDialog = Dialog(context, R.style.dialogCustom).apply {
            setContentView(R.layout.layout_record_voice)
            setCancelable(false)
            show()
        }
        setCancelRecord(false)
        post(recordTick)
    }

    /** Every 100 ms while recording: the seconds, the volume, and the stop at voiceMaxTime. */
    private val recordTick = object : Runnable {
        override fun run() {
            val r = recorder ?: return
            val seconds = ((SystemClock.elapsedRealtime() - recordStart) / 1000).toInt()
            if (seconds >= voiceMaxTime) return stopRecord(cancelRecord)
            val dialog = recordDialog ?: return
            dialog.requireViewById<TextView>(R.id.tv_volume_duration).text = "$seconds\""
            if (!cancelRecord && volumeIcons.isNotEmpty()) {
                val level = r.maxAmplitude * volumeIcons.size / 32768
                dialog.requireViewById<ImageView>(R.id.iv_volume)
                    .setImageResource(volumeIcons[level.coerceIn(0, volumeIcons.size - 1)])
            }
            postDelayed(this, 100)
        }
    }

    /** Sliding up off the button turns the recording to be cancelled on release. */
    private fun setCancelRecord(cancel: Boolean) {
        cancelRecord = cancel
        val dialog = recordDialog ?: return
        dialog.requireViewById<TextView>(R.id.tv_volume_tip)
            .setText(if (cancel) R.string.on_the_cancel else R.string.record_status_recording_up)
        if (cancel) dialog.requireViewById<ImageView>(R.id.iv_volume).setImageResource(R.mipmap.icon_up_canel)
    }

    private fun stopRecord(cancel: Boolean) {
        val r = recorder ?: return
        recorder = null
        removeCallbacks(recordTick)
        recordDialog?.dismiss()
        recordDialog = null
        pressTv.setText(R.string.press_record)
        val duration = ((SystemClock.elapsedRealtime() - recordStart) / 1000).toInt()
        // stop() throws when nothing was recorded yet.
        val recorded = try {
            r.stop()
            true
        } catch (e: RuntimeException) {
            false
        } finally {
            r.release()
        }
        val file = voiceFile ?: return
        when {
            cancel -> file.delete()
            duration < voiceMinTime || !recorded -> {
                file.delete()
                Toast.makeText(context, R.string.RECORD_AUDIO_TIME_SHORT, Toast.LENGTH_SHORT).show()
            }
            else -> voiceOverListener?.onOver(file.name, file.absolutePath, duration)
        }
    }

    override fun onDetachedFromWindow() {
        stopRecord(true)
        super.onDetachedFromWindow()
    }

    private fun color(id: Int) = ContextCompat.getColor(context, id)

    private fun dp(value: Int) = value * resources.displayMetrics.density

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private inner class EmojiAdapter : RecyclerView.Adapter<Holder>() {
        private fun items() = if (emojiType == 0) jolnEmojis else emptyList()

        override fun getItemCount() = items().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_emoji, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val entry = items()[position]
            (holder.itemView as ImageView).setImageResource(entry.resId)
            holder.itemView.setOnClickListener { onEmojiClick(entry) }
        }
    }

    private inner class TypeAdapter(private val types: Array<String>) : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = types.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_type_textview, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val tv = holder.itemView as TextView
            tv.text = types[position]
            tv.setBackgroundColor(if (position == emojiType) emojiTypeSelectBgColor else 0)
            tv.setOnClickListener {
                emojiType = holder.bindingAdapterPosition
                notifyDataSetChanged()
                emojiAdapter.notifyDataSetChanged()
            }
        }
    }

    private inner class FuncationAdapter : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = funcationData.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_funcation, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val entry = funcationData[position]
            holder.itemView.requireViewById<ImageView>(R.id.iv_item).setImageResource(entry.resId)
            holder.itemView.requireViewById<TextView>(R.id.tv_name).text = entry.text
            holder.itemView.requireViewById<View>(R.id.itemLayout).setOnClickListener {
                funcationClickListener?.onItemClick(it, holder.bindingAdapterPosition)
            }
        }
    }
}
