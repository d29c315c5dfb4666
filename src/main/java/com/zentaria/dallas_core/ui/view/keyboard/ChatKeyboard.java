/*
 * Builds a chat input bar from its layout and wires each button in the constructor: send, a toggle
 * between the text field and a hold-to-talk button, two panels (emotions and more functions) of
 * which at most one is open, and an image function. Text, voice clips and function taps all leave
 * through the one KeyboardOperateListener, which may be unset, so each call site checks it. The
 * hold button's touch events drive recording: a press calls startRecord, and a release or cancel
 * calls stopRecord. The two share the recorder, its output file and its start time.
 */
package com.zentaria.dallas_core.ui.view.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionUtil;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunType;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

import java.io.File;
import java.util.Map;

/**
 * The input bar of a chat: text with emotions and a send button, a hold-to-talk voice button, and
 * a "more" panel with its functions. Results go to the KeyboardOperateListener.
 */
public class ChatKeyboard extends LinearLayout {

    public interface KeyboardOperateListener {
        void send(String text);

        void sendVoice(File audioFile, int timeLength);

        void functionClick(KeyBoardMoreFunType type);
    }

    private KeyboardOperateListener mListener;
    private EditText mInput;
    private Button mVoiceToggle;
    private Button mHoldToTalk;
    private LinearLayout mEmotionPanel;
    private LinearLayout mMorePanel;
    /**
     * mRecorder and mAudioFile are non-null only between a successful startRecord and the next
     * stopRecord; mRecordStart is the millisecond time at which recording began.
     */
    private MediaRecorder mRecorder;
    private File mAudioFile;
    private long mRecordStart;

    public ChatKeyboard(Context context) {
        this(context, null);
    }

    public ChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.chat_keyboard, this);
        mInput = findViewById(R.id.et_chat_input);
        mVoiceToggle = findViewById(R.id.btn_chat_voice);
        mHoldToTalk = findViewById(R.id.btn_chat_hold_talk);
        mEmotionPanel = findViewById(R.id.ll_chat_emotion_panel);
        mMorePanel = findViewById(R.id.ll_chat_more_panel);

        findViewById(R.id.btn_chat_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The text is sent as typed, empty or not, and the field is cleared even when
                    // no listener is set.
                    mListener.send(mInput.getText().toString());
                }
                mInput.setText("");
            }
        });
        mVoiceToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice mode is entered when the hold button is hidden: the hold button then
                // replaces the text field, and the toggle's label names the mode a second tap goes
                // back to.
                boolean voice = mHoldToTalk.getVisibility() != VISIBLE;
                mHoldToTalk.setVisibility(voice ? VISIBLE : GONE);
                mInput.setVisibility(voice ? GONE : VISIBLE);
                mVoiceToggle.setText(voice ? R.string.chat_keyboard_text : R.string.chat_keyboard_voice);
                // Either switch closes any open panel and the soft keyboard.
                hideKeyBoardView();
            }
        });
        findViewById(R.id.btn_chat_emotion).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(mEmotionPanel);
            }
        });
        findViewById(R.id.btn_chat_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(mMorePanel);
            }
        });
        findViewById(R.id.btn_chat_fun_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoardView();
                if (mListener != null) {
                    mListener.functionClick(KeyBoardMoreFunType.FUN_TYPE_IMAGE);
                }
            }
        });
        // Adds one equal-width cell per emotion of the classic set, in the map's iteration order,
        // each with weight 1 in the panel row.
        for (final Map.Entry<String, String> emotion : EmotionUtil.getEmotions(EmotionType.EMOTION_TYPE_CLASSIC).entrySet()) {
            TextView item = new TextView(context);
            item.setText(emotion.getValue());
            item.setTextSize(24);
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inserts the code, not the emoji, at the cursor, so the sent text carries
                    // codes such as "[smile]".
                    mInput.getText().insert(mInput.getSelectionStart(), emotion.getKey());
                }
            });
            mEmotionPanel.addView(item);
        }
        mHoldToTalk.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press starts recording; a release sends the clip, while a cancelled gesture
                // discards it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mHoldToTalk.setText(R.string.chat_keyboard_release_send);
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mHoldToTalk.setText(R.string.chat_keyboard_hold_talk);
                    stopRecord(event.getAction() == MotionEvent.ACTION_UP);
                }
                // Consuming every event keeps the later up or cancel coming to this view, which is
                // what stops the recording.
                return true;
            }
        });
    }

    public void setKeyboardOperateListener(KeyboardOperateListener listener) {
        mListener = listener;
    }

    private void showPanel(View panel) {
        // Reads the panel's state before both panels are hidden, so tapping the open panel's
        // button closes it and tapping the other button switches panels; the soft keyboard is
        // hidden either way.
        boolean show = panel.getVisibility() != VISIBLE;
        mEmotionPanel.setVisibility(GONE);
        mMorePanel.setVisibility(GONE);
        panel.setVisibility(show ? VISIBLE : GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    /**
     * Closes the soft keyboard and the panels.
     */
    public void hideKeyBoardView() {
        mEmotionPanel.setVisibility(GONE);
        mMorePanel.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    /**
     * A back press closes an open panel first; true when it did.
     */
    public boolean onInterceptBackPressed() {
        if (mEmotionPanel.getVisibility() == VISIBLE || mMorePanel.getVisibility() == VISIBLE) {
            hideKeyBoardView();
            return true;
        }
        return false;
    }

    private void startRecord() {
        try {
            // Each clip gets a new cache file named by the current millisecond, recorded as AMR
            // narrow-band.
            mAudioFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            // The clock starts only after start() succeeds, so setup time is not counted in the
            // clip length.
            mRecordStart = System.currentTimeMillis();
        } catch (Exception e) {
            // Any failure releases a half-built recorder and clears both fields, so the next
            // stopRecord returns at once and nothing is sent.
            if (mRecorder != null) {
                mRecorder.release();
            }
            mRecorder = null;
            mAudioFile = null;
        }
    }

    private void stopRecord(boolean send) {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException ignored) {
            // Too short a clip has no data.
        }
        mRecorder.release();
        mRecorder = null;
        // Whole seconds, truncated: holding 1.9 s gives 1, and 0.8 s gives 0.
        int seconds = (int) ((System.currentTimeMillis() - mRecordStart) / 1000);
        // A clip goes to the listener only on release, when it is at least one second long and a
        // listener is set; the file then belongs to the listener, and otherwise it is deleted
        // here.
        if (send && seconds >= 1 && mListener != null) {
            mListener.sendVoice(mAudioFile, seconds);
        } else {
            mAudioFile.delete();
        }
    }
}
