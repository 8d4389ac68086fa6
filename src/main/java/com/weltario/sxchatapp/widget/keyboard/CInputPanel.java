/*
 * The input bar of the chat screens: a text box with a voice toggle, an emoji button and a more
 * button that turns into send while there is text. Sending goes to the InputPanelListener, as a
 * reply while a reply message is set (its marker shows beside the box). The voice toggle swaps the
 * box for a hold-to-talk button that records while held (a window shows the seconds; sliding up
 * cancels) and sends the recording on release. Switching between keyboard, voice, emoji and more
 * panels is reported to the OnInputPanelStateChangedListener, which the KeyboardHelper sets. A ban
 * (setBanned) covers the bar with its notice.
 */
package com.weltario.sxchatapp.widget.keyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.databinding.ChatVoiceWindowBinding;
import com.weltario.sxchatapp.databinding.LayoutInputPanelBinding;
import com.weltario.sxchatapp.im.entity.ChatMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public class CInputPanel extends LinearLayout implements IInputPanel {

    /** Recordings shorter than this many seconds are dropped. */
    private static final int MIN_VOICE_SECONDS = 1;
    /**
     * When the seconds tick reaches this value, the recording is stopped and sent.
     */
    private static final int MAX_VOICE_SECONDS = 60;

    private final LayoutInputPanelBinding mBinding;
    /**
     * The panel now open; NONE when neither keyboard nor any panel is shown.
     */
    private PanelType mPanelType = PanelType.NONE;
    private OnInputPanelStateChangedListener mStateListener;
    /**
     * Called by changePanel with the old and the new panel type.
     */
    private Function4<? super PanelType, ? super PanelType, ? super Float, ? super Float, Unit> mAnimatorListener;
    private InputPanelListener mInputPanelListener;
    private ChatMessage mReplyMessage;
    private boolean mKeyboardOpened;
    /**
     * Ban types that are on now; one remove clears a type however often it was added.
     */
    private final Set<Integer> mBans = new HashSet<>();

    /**
     * The recording fields are set by startRecord and cleared again by stopRecord.
     */
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private long mRecordStart;
    private boolean mCancelRecord;
    private PopupWindow mVoiceWindow;
    private ChatVoiceWindowBinding mVoiceBinding;
    /**
     * Label of the hold-to-talk button before recording, put back by stopRecord.
     */
    private CharSequence mVoiceTouchText;

    /**
     * Runs once a second while recording and updates the seconds shown, e.g. on reaching 60 it
     * shows 60" and sends.
     */
    private final Runnable mSecondsTick = new Runnable() {
        @Override
        public void run() {
            int seconds = recordedSeconds();
            if (mVoiceBinding != null) mVoiceBinding.voiceSeconds.setText(seconds + "\"");
            if (seconds >= MAX_VOICE_SECONDS) {
                Toast.makeText(getContext(), R.string.record_overtime, Toast.LENGTH_SHORT).show();
                stopRecord(true);
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public CInputPanel(Context context) {
        this(context, null);
    }

    public CInputPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBinding = LayoutInputPanelBinding.inflate(LayoutInflater.from(context), this);
        mBinding.btnVoiceTouch.setVisibility(GONE);
        mBinding.ivReply.setVisibility(GONE);
        mBinding.forbiddenView.setVisibility(GONE);
        initListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // A second tap on the same button goes back to the keyboard.
        mBinding.btnVoice.setOnClickListener(v ->
                changePanel(mPanelType == PanelType.VOICE ? PanelType.INPUT_METHOD : PanelType.VOICE));
        mBinding.ivEmoji.setOnClickListener(v ->
                changePanel(mPanelType == PanelType.EXPRESSION ? PanelType.INPUT_METHOD : PanelType.EXPRESSION));
        // With whitespace-only text the button works as more, otherwise as send.
        mBinding.btnMore.setOnClickListener(v -> {
            if (getEditText().getText().toString().trim().isEmpty()) {
                changePanel(mPanelType == PanelType.MORE ? PanelType.INPUT_METHOD : PanelType.MORE);
            } else {
                send();
            }
        });
        // Returns false so the EditText still places the cursor; a tap while another panel is open
        // switches to the keyboard.
        mBinding.etContent.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && mPanelType != PanelType.INPUT_METHOD) {
                changePanel(PanelType.INPUT_METHOD);
            }
            return false;
        });
        mBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same trimmed test as the click handler, so the selected look and the
                // send action always agree.
                mBinding.btnMore.setSelected(s.toString().trim().length() > 0);
            }
        });
        mBinding.ivReply.setOnClickListener(v -> resetReply());
    }

    private void send() {
        String content = getEditText().getText().toString();
        // Whitespace-only text is not sent, but non-empty text is passed on untrimmed.
        if (mInputPanelListener == null || content.trim().isEmpty()) return;
        if (mReplyMessage != null) {
            mInputPanelListener.sendReply(content, mReplyMessage);
        } else {
            mInputPanelListener.sendText(content);
        }
        // Only the text is cleared; the reply message stays set until resetReply.
        getEditText().setText("");
    }

    /**
     * The state is stored first, then the views and keyboard follow. The state listener
     * (KeyboardHelper) shows the matching panel, and the animator listener fires only on a real
     * change.
     */
    private void changePanel(PanelType panelType) {
        PanelType last = mPanelType;
        mPanelType = panelType;
        boolean voice = panelType == PanelType.VOICE;
        mBinding.etContent.setVisibility(voice ? GONE : VISIBLE);
        mBinding.btnVoiceTouch.setVisibility(voice ? VISIBLE : GONE);
        if (panelType == PanelType.INPUT_METHOD) {
            showSoftInput();
        } else {
            hideSoftInput(getContext(), mBinding.etContent);
        }
        if (mStateListener != null) mStateListener.onPanelChanged(panelType);
        if (mAnimatorListener != null && last != panelType) {
            mAnimatorListener.invoke(last, panelType, (float) getTop(), (float) getTop());
        }
    }

    private void showSoftInput() {
        // Focus is requested first so the input method has a focused view to open for.
        mBinding.etContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(mBinding.etContent, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public EditText getEditText() {
        return mBinding.etContent;
    }

    public boolean isKeyboardOpened() {
        // Kept up to date by onSoftKeyboardOpened and onSoftKeyboardClosed.
        return mKeyboardOpened;
    }

    public void addInputPanelListener(InputPanelListener listener) {
        mInputPanelListener = listener;
    }

    public void setReplyMessage(ChatMessage replyMessage) {
        mReplyMessage = replyMessage;
        mBinding.ivReply.setVisibility(VISIBLE);
        // Opens the keyboard so the reply can be typed at once.
        changePanel(PanelType.INPUT_METHOD);
    }

    public void resetReply() {
        mReplyMessage = null;
        mBinding.ivReply.setVisibility(GONE);
    }

    /**
     * type 1 is the own (timed) ban, type 2 the ban of all members; the bar stays covered while
     * either is on.
     */
    public void setBanned(int type, boolean banned) {
        // E.g. type 1 on, type 2 on, type 2 off: still covered, and the notice switches back to
        // the own ban.
        if (banned) mBans.add(type);
        else mBans.remove(type);
        boolean covered = !mBans.isEmpty();
        mBinding.forbiddenView.setVisibility(covered ? VISIBLE : GONE);
        // While type 2 is on, its notice wins over type 1.
        mBinding.forbiddenTv.setText(mBans.contains(2) ? R.string.tip_now_ban_all : R.string.str_be_baned_members);
        if (covered) {
            // Covering the bar drops any recording without sending it and closes open panels.
            stopRecord(false);
            reset();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addRecordListener() {
        // Recording works only after this is called; removeRecordListener turns it off again.
        mBinding.btnVoiceTouch.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // y is relative to the button, so a negative value means the finger is above
                    // its top edge; sliding back down clears the cancel.
                    setCancelRecord(event.getY() < 0);
                    break;
                case MotionEvent.ACTION_UP:
                    stopRecord(!mCancelRecord);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    stopRecord(false);
                    break;
                default:
                    break;
            }
            // Consuming every event keeps the move and up events coming to this button.
            return true;
        });
    }

    public void removeRecordListener() {
        mBinding.btnVoiceTouch.setOnTouchListener(null);
        stopRecord(false);
    }

    private void startRecord() {
        // Without permission this press only asks for it and records nothing; the user must press
        // again once it is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            XXPermissions.with(getContext()).permission(Permission.RECORD_AUDIO).request((permissions, allGranted) -> {
                if (!allGranted) Toast.makeText(getContext(), R.string.tip_permission_voice, Toast.LENGTH_SHORT).show();
            });
            return;
        }
        // The millisecond timestamp gives each recording its own file in the cache directory.
        mVoiceFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        try {
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // After a failure mRecorder is null again, so the following up event makes stopRecord
            // return at once.
            releaseRecorder();
            Toast.makeText(getContext(), R.string.tip_voice_record_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Timing starts only once the recorder is running.
        mRecordStart = System.currentTimeMillis();
        mVoiceTouchText = mBinding.btnVoiceTouch.getText();
        mBinding.btnVoiceTouch.setText(R.string.release);
        showVoiceWindow();
        setCancelRecord(false);
        postDelayed(mSecondsTick, 1000);
    }

    private void setCancelRecord(boolean cancel) {
        mCancelRecord = cancel;
        if (mVoiceBinding == null) return;
        mVoiceBinding.rubishVoice.setVisibility(cancel ? VISIBLE : GONE);
        mVoiceBinding.microphoneLl.setVisibility(cancel ? GONE : VISIBLE);
        mVoiceBinding.voiceTip.setText(cancel ? R.string.str_cancel : R.string.release);
    }

    private void showVoiceWindow() {
        mVoiceBinding = ChatVoiceWindowBinding.inflate(LayoutInflater.from(getContext()));
        mVoiceBinding.voiceSeconds.setText("0\"");
        mVoiceWindow = new PopupWindow(mVoiceBinding.getRoot(), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The popup is shown only while the panel is attached to a window.
        if (getWindowToken() != null) mVoiceWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    private int recordedSeconds() {
        // Integer division rounds down: 1999 ms counts as 1 second.
        return (int) ((System.currentTimeMillis() - mRecordStart) / 1000);
    }

    /**
     * Ends a running recording; with send it goes to the listener unless it is too short, otherwise
     * its file is deleted.
     */
    private void stopRecord(boolean send) {
        // Makes repeat calls harmless, e.g. an up event after the 60-second stop or after a ban.
        if (mRecorder == null) return;
        removeCallbacks(mSecondsTick);
        // The length is taken before stopping the recorder.
        int seconds = recordedSeconds();
        boolean ok = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when nothing usable was recorded; the
            // recording is then dropped.
            mRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        if (mVoiceWindow != null) mVoiceWindow.dismiss();
        mVoiceWindow = null;
        mVoiceBinding = null;
        if (mVoiceTouchText != null) mBinding.btnVoiceTouch.setText(mVoiceTouchText);
        // E.g. releasing after 800 ms gives 0 seconds, below the minimum, so the clip is dropped
        // with a notice.
        if (send && ok && seconds < MIN_VOICE_SECONDS) {
            Toast.makeText(getContext(), R.string.tip_record_time_too_short, Toast.LENGTH_SHORT).show();
            send = false;
        }
        if (send && ok && mInputPanelListener != null) {
            List<String> list = new ArrayList<>();
            // The file is kept for the listener; every other path deletes it.
            mInputPanelListener.sendVoice(mVoiceFile.getAbsolutePath(), seconds, list);
        } else if (mVoiceFile != null) {
            mVoiceFile.delete();
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) mRecorder.release();
        mRecorder = null;
    }

    @Override
    public void setOnInputStateChangedListener(@NonNull OnInputPanelStateChangedListener listener) {
        mStateListener = listener;
    }

    @Override
    public void setOnLayoutAnimatorHandleListener(@NonNull Function4<? super PanelType, ? super PanelType, ? super Float, ? super Float, Unit> listener) {
        mAnimatorListener = listener;
    }

    @Override
    public void onSoftKeyboardOpened() {
        mKeyboardOpened = true;
        // A keyboard that opens while a panel is shown switches the state to INPUT_METHOD, so the
        // listener hides the panels.
        if (mPanelType != PanelType.INPUT_METHOD) changePanel(PanelType.INPUT_METHOD);
    }

    @Override
    public void onSoftKeyboardClosed() {
        mKeyboardOpened = false;
        // Only the field is changed here; changePanel is not called, so no listener hears about
        // it.
        if (mPanelType == PanelType.INPUT_METHOD) mPanelType = PanelType.NONE;
    }

    /** Closes the keyboard and any panel; the voice button stays if it was showing. */
    @Override
    public void reset() {
        // In voice mode the hold-to-talk button stays, and NONE needs no work; the listener is not
        // called, so KeyboardHelper.reset hides the panels itself.
        if (mPanelType == PanelType.VOICE || mPanelType == PanelType.NONE) return;
        mPanelType = PanelType.NONE;
        hideSoftInput(getContext(), mBinding.etContent);
        mBinding.etContent.clearFocus();
    }

    @Override
    public int getPanelHeight() {
        return getHeight();
    }

    public interface InputPanelListener {
        void sendText(String content);

        void sendReply(String content, ChatMessage replyMsg);

        /**
         * timeLen is the whole seconds from recordedSeconds.
         */
        void sendVoice(String filePath, int timeLen, List<String> arrayList);
    }
}
