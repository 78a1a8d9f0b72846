/*
 * Turns a chat screen's input bar views into one controller. with() must come first, because it
 * supplies the activity and input manager that every later step uses. The fluent bind calls then
 * attach listeners to the send button, edit text, message list, panel buttons and voice controls,
 * and build() finishes setup with EventBus and the activity lifecycle. togglePanel, hidePanel and
 * the soft-input helpers swap the emoji/"+" panel and the keyboard. Text goes to one of three send
 * helpers chosen by the chat type. Voice is recorded with MediaRecorder between a press and a
 * release on the voice text and is handed to SendVoiceProcessor unless canceled.
 */
package com.hs.imlibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.hs.imlibrary.Entity.EventBusBean;
import com.hs.imlibrary.Entity.GroupSendMsgBean;
import com.hs.imlibrary.Helper.SendVoiceHelper;
import com.hs.imlibrary.Helper.TChatHelper;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.adapter.ChatListAdapter;
import com.hs.imlibrary.chat.sendvoice.SendVoiceProcessor;
import com.hs.imlibrary.chat.utils.ChatsHelper;
import com.hs.imlibrary.view.activity.ChatActivity;
import com.hs.imlibrary.view.activity.GroupMenbersActivity;
import com.hs.imlibrary.widget.photopop.RecommendPhotoPop;
import com.hs.imlibrary.widget.photopop.bean.ImageItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入栏：文字发送、表情/"+"面板切换、按住说话录音发送、群聊 @ 成员、最近照片提示、撤回后重新编辑。
 */
public class EmotionInputDetector {
    /** 聊天类型：0 单聊，1 群聊，2 临时会话（同 ChatActivity） */
    private static final int CHATTING_GROUP = 1;
    private static final int CHATTING_TEMP = 2;
    /** 表情面板在 ViewPager 中的页 */
    private static final int PAGE_EMOTION = 0;
    /** "+" 功能面板在 ViewPager 中的页 */
    private static final int PAGE_FUNCTION = 1;
    /** 上滑超过此距离（dp）松开即取消录音 */
    private static final int CANCEL_DISTANCE_DP = 50;

    /** 当前聊天界面的表情/功能面板 */
    public static View mEmotionLayout;
    /** 本界面自己的表情/功能面板 */
    private View emotionPanel;
    /** 选择 @ 成员界面的请求码 */
    public int GROUD_BACK_CODE = 1101;
    /** 本条消息 @ 的群成员 */
    public List<GroupSendMsgBean.GroupUserEntity> groupEntitie = new ArrayList<>();

    /**
     * Set only by with(); every send, permission request and activity launch goes through it.
     */
    private Activity mActivity;
    private InputMethodManager mInputManager;
    /**
     * Compared with CHATTING_GROUP and CHATTING_TEMP. Any other value takes the single-chat branch
     * in sendText, and every value but group sends voice and photos to friendUid instead of gid.
     */
    private int type;
    private ViewPager mViewPager;
    private EditText mEditText;
    private TextView mSendButton;
    private TextView mVoiceText;
    private View mRecordHint;
    private ListView mContentView;
    private String friendUid;
    private String gid;
    /**
     * Read only by the temp-chat text send.
     */
    private String name;
    /**
     * Replaced by build(), which forces "2" for group chats.
     */
    private String usedFor = "0";

    /**
     * Non-null only from a successful start until stopRecord or releaseRecorder. stopRecord treats
     * null as "nothing is recording".
     */
    private MediaRecorder recorder;
    private File recordFile;
    /**
     * Wall-clock millis at start; stopRecord subtracts it to get the duration passed to
     * SendVoiceProcessor.
     */
    private long recordStart;
    /**
     * Rewritten on every finger move and read once on release.
     */
    private boolean recordCanceled;
    /**
     * Bound to the main looper, so the time-limit callback runs on the same thread as the touch
     * handling that also calls stopRecord.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sends the recording once the limit is hit. The later ACTION_UP then finds the recorder null
     * and does nothing.
     */
    private final Runnable maxDurationReached = new Runnable() {
        @Override
        public void run() {
            stopRecord(false);
        }
    };

    public EmotionInputDetector() {
    }

    /**
     * Builds a detector whose other fields stay unset until the bind calls and build() run.
     */
    public static EmotionInputDetector with(Activity activity, int type) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.mActivity = activity;
        detector.type = type;
        detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return detector;
    }

    public EmotionInputDetector setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        return this;
    }

    /**
     * Sets both the shared static slot and this instance's own panel. The static one can later be
     * repointed by another screen's detector.
     */
    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        emotionPanel = emotionView;
        return this;
    }

    /**
     * @param name 临时会话为对方昵称，群聊为群 id
     */
    public EmotionInputDetector bindToSendButton(String friendUid, TextView sendButton, String gid, int type, String name) {
        // These three may be overwritten again by build(), which takes its own friendUid and gid.
        this.friendUid = friendUid;
        this.gid = gid;
        this.name = name;
        mSendButton = sendButton;
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap in the text field while the panel is open closes the panel and brings up
                // the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP && isEmotionShown()) {
                    hidePanel(true);
                }
                // Returning false leaves the touch to the EditText, so cursor placement still
                // works.
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mSendButton != null) {
                    // Whitespace-only text such as "  " trims to length 0, so the button is
                    // hidden.
                    mSendButton.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
                }
                // 群聊中输入 "@" 时选择要提醒的成员
                if (type == CHATTING_GROUP && count == 1 && before == 0 && s.charAt(start) == '@') {
                    // Reached only when exactly one character was added with nothing replaced:
                    // typing "@" qualifies, while pasting "@a" (count 2) or deleting does not. The
                    // picked members come back through the activity's result for GROUD_BACK_CODE,
                    // and the typed "@" stays in the text.
                    Intent intent = new Intent(mActivity, GroupMenbersActivity.class);
                    intent.putExtra("g_id", gid);
                    mActivity.startActivityForResult(intent, GROUD_BACK_CODE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return this;
    }

    /** 触摸消息列表时收起面板和键盘。 */
    public EmotionInputDetector bindToContent(ListView contentView, ChatListAdapter adapter) {
        mContentView = contentView;
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on the first touch of a gesture. Returning false lets the list still
                // scroll.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hidePanel(false);
                    hideSoftInput();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionInputDetector bindToAddButton(ImageView addButton, String gid, String friendUid) {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(PAGE_FUNCTION);
            }
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(ImageView emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(PAGE_EMOTION);
            }
        });
        return this;
    }

    /** "按住 说话"：按下开始录音，松开发送，上滑后松开取消。 */
    public EmotionInputDetector bindToVoiceText(TextView voiceText) {
        mVoiceText = voiceText;
        voiceText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action returns true, so after consuming ACTION_DOWN this view keeps
                // receiving the MOVE, UP and CANCEL events of the same gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The Y coordinate is relative to the view's top, so only a finger above
                        // it counts. With density 3 the limit is -150 px: y = -160 marks canceled,
                        // and moving back to y = -100 clears it again.
                        setRecordCanceled(event.getY() < -CANCEL_DISTANCE_DP * v.getResources().getDisplayMetrics().density);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Release sends or discards depending on where the finger last was.
                        stopRecord(recordCanceled);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // A gesture taken away by the system always discards the recording.
                        stopRecord(true);
                        return true;
                    default:
                        return true;
                }
            }
        });
        return this;
    }

    /** 切换文字输入与按住说话；recordHint 为录音时显示的提示层。 */
    public EmotionInputDetector bindToVoiceButton(ImageView voiceButton, RelativeLayout recordHint) {
        mRecordHint = recordHint;
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target mode is the opposite of what the voice text currently shows. This
                // needs bindToVoiceText to have run first.
                boolean toVoice = mVoiceText.getVisibility() != View.VISIBLE;
                hidePanel(false);
                mVoiceText.setVisibility(toVoice ? View.VISIBLE : View.GONE);
                mEditText.setVisibility(toVoice ? View.GONE : View.VISIBLE);
                if (toVoice) {
                    hideSoftInput();
                } else {
                    showSoftInput();
                }
            }
        });
        return this;
    }

    /**
     * @param usedFor 单聊与临时会话发送语音、图片时的用途（"0"）；群聊总是 "2"
     */
    public EmotionInputDetector build(String usedFor, String friendUid, String gid, int type) {
        // Group chats always get "2" whatever the caller passes.
        this.usedFor = type == CHATTING_GROUP ? "2" : usedFor;
        this.friendUid = friendUid;
        this.gid = gid;
        this.type = type;
        // The window resizes for the keyboard instead of being covered, and the keyboard starts
        // hidden.
        mActivity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        hidePanel(false);
        // Registration is what lets onRecallEdit receive events.
        EventBusUtils.register(this);
        // Without a LifecycleOwner, nothing here unregisters or resets the static panel.
        if (mActivity instanceof LifecycleOwner) {
            ((LifecycleOwner) mActivity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // On resume the shared static slot points back at this screen's panel.
                        mEmotionLayout = emotionPanel;
                    }
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Canceling on destroy deletes any half-recorded file instead of sending
                        // it.
                        EventBusUtils.unregister(EmotionInputDetector.this);
                        stopRecord(true);
                        // The slot is cleared only if it still holds this panel, so another screen
                        // that took it over keeps its own.
                        if (mEmotionLayout == emotionPanel) {
                            mEmotionLayout = null;
                        }
                    }
                }
            });
        }
        return this;
    }

    /** 撤回自己的消息后"重新编辑"：把原文放回输入框。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecallEdit(EventBusBean.RecallMessageSetEditEvent event) {
        setEditTextSoftInput(event.getText(), 1);
    }

    /**
     * @param mode 1 以 text 替换输入框内容（草稿、重新编辑），2 在光标处插入（@ 成员）
     */
    public void setEditTextSoftInput(String text, int mode) {
        // Does nothing before bindToEditText or for a null text.
        if (mEditText == null || text == null) {
            return;
        }
        // Switches back from voice mode so the restored text is visible.
        if (mEditText.getVisibility() != View.VISIBLE) {
            mVoiceText.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
        }
        if (mode == 2) {
            // getSelectionStart is -1 when there is no cursor; clamping it to 0 inserts at the
            // start instead.
            int index = Math.max(mEditText.getSelectionStart(), 0);
            mEditText.getText().insert(index, text);
        } else {
            mEditText.setText(text);
        }
        // In both modes the cursor ends at the text's end, not just after the inserted part.
        mEditText.setSelection(mEditText.getText().length());
        mEditText.requestFocus();
    }

    /** 相册中刚拍的照片：在输入栏上方提示发送。 */
    public void showRecommendPhoto(final ImageItem imageItem) {
        if (imageItem == null || imageItem.path == null || mEditText == null) {
            return;
        }
        // The anchor is the edit text's grandparent, taken as the whole input bar.
        final View inputPanel = (View) mEditText.getParent().getParent();
        // The recipient is fixed when this is called, not when the popup appears.
        final String to = type == CHATTING_GROUP ? gid : friendUid;
        // Posting defers the popup until the bar's pending layout has run.
        inputPanel.post(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the activity has begun finishing; the popup is then
                // skipped.
                if (!mActivity.isFinishing()) {
                    RecommendPhotoPop.recommendPhoto(mActivity, mActivity.getWindow().getDecorView(), imageItem.path,
                            inputPanel, to, usedFor);
                }
            }
        });
    }

    /** 收起表情/功能面板和键盘。 */
    public void hideEmotionLayout(Context context) {
        // Uses the focused view of the given context, not this detector's edit text. With no focus
        // nothing happens to the keyboard.
        if (emotionPanel != null) {
            emotionPanel.setVisibility(View.GONE);
        }
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (focus != null && imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Blank input sends nothing and keeps the field as it is.
     */
    private void sendText() {
        String text = mEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (type == CHATTING_GROUP) {
            String message = text;
            // A group message is wrapped as JSON when members were picked or the text contains "@"
            // plus the at-all string. Otherwise the raw text is sent.
            if (!groupEntitie.isEmpty() || text.contains("@" + mActivity.getString(R.string.chat_at_all))) {
                String chatType = text.contains("@" + mActivity.getString(R.string.chat_at_all))
                        ? "@" + mActivity.getString(R.string.chat_at_all) : "@chat";
                // The mention list is copied into the bean. chatType is the at-all tag when
                // present, otherwise "@chat".
                message = new Gson().toJson(new GroupSendMsgBean(new ArrayList<>(groupEntitie), text, "@chat", chatType));
            }
            GMessageHelper.sendPlainTextMessageAsync(mActivity, gid, message, null);
        } else if (type == CHATTING_TEMP) {
            TChatHelper.sendPlainTextMessageAsync(mActivity, friendUid, name, text, null);
        } else {
            ChatsHelper.sendPlainTextMessageAsync(mActivity, friendUid, text, null);
        }
        // Mentions are per message, so they are dropped along with the text after each send.
        groupEntitie.clear();
        mEditText.setText("");
    }

    private boolean isEmotionShown() {
        return emotionPanel != null && emotionPanel.getVisibility() == View.VISIBLE;
    }

    private void togglePanel(int page) {
        // Pressing the same button while its page is showing closes the panel and returns to the
        // keyboard. Pressing the other button switches pages and keeps the panel open.
        if (isEmotionShown() && mViewPager.getCurrentItem() == page) {
            hidePanel(true);
            return;
        }
        // Opening a panel from voice mode brings the text field back.
        if (mVoiceText != null && mVoiceText.getVisibility() == View.VISIBLE) {
            mVoiceText.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
        }
        hideSoftInput();
        // Jumps without a smooth scroll. mViewPager must have been set via setViewPager.
        mViewPager.setCurrentItem(page, false);
        if (emotionPanel != null) {
            emotionPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callers pass true when the user goes back to typing and false when touching elsewhere or
     * changing mode.
     */
    private void hidePanel(boolean showSoftInput) {
        if (emotionPanel != null) {
            emotionPanel.setVisibility(View.GONE);
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    private void showSoftInput() {
        if (mEditText != null) {
            mEditText.requestFocus();
            // Focus is requested first, because the input manager shows the keyboard for a focused
            // view.
            mInputManager.showSoftInput(mEditText, 0);
        }
    }

    private void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    private void startRecord() {
        // Without microphone permission this only asks for it and returns, so the recorder stays
        // null and the matching stopRecord does nothing. The user must press again.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO},
                    ChatActivity.REQUEST_PERMISSION_CODE);
            return;
        }
        // A null folder aborts silently, with no toast.
        String dir = SendVoiceHelper.getSendVoiceSavedDir(mActivity);
        if (dir == null) {
            return;
        }
        new File(dir).mkdirs();
        // Millis in the name give each recording its own file.
        recordFile = new File(dir, SendVoiceHelper.TEMP_VOICE_FILE_NAME_PREFIX + System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUtil.e("录音启动失败", e);
            // A failed prepare or start releases the half-set-up recorder so stopRecord later sees
            // null.
            releaseRecorder();
            ToastUitl.showShort(mActivity.getString(R.string.chat_sendvoice_voice_send_faild));
            return;
        }
        recordStart = System.currentTimeMillis();
        // Each new recording starts uncanceled, which also resets the hint text.
        setRecordCanceled(false);
        mVoiceText.setText(R.string.chat_voice_release_to_send);
        if (mRecordHint != null) {
            mRecordHint.setVisibility(View.VISIBLE);
        }
        // Arms the time limit. stopRecord removes it on every stop path.
        handler.postDelayed(maxDurationReached, SendVoiceHelper.MAX_DURATION_FOR_SEND);
    }

    private void setRecordCanceled(boolean canceled) {
        recordCanceled = canceled;
        if (mRecordHint != null) {
            // The hint text view is optional inside the hint layout.
            TextView hint = mRecordHint.findViewById(R.id.tv_record_hint);
            if (hint != null) {
                hint.setText(canceled ? R.string.chat_voice_release_to_cancel : R.string.chat_voice_slide_up_to_cancel);
            }
        }
    }

    private void stopRecord(boolean cancel) {
        // Removed first so a pending time limit cannot fire after an early stop.
        handler.removeCallbacks(maxDurationReached);
        if (recorder == null) {
            return;
        }
        // Duration is measured before stopping and includes the time taken to reach this call.
        long duration = System.currentTimeMillis() - recordStart;
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example on a release right after press. That recording is then treated as failed.
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        // Released and the UI reset before deciding, so cancel, failure and send all leave the
        // same idle state.
        releaseRecorder();
        mVoiceText.setText(R.string.chat_voice_hold_to_talk);
        if (mRecordHint != null) {
            mRecordHint.setVisibility(View.GONE);
        }
        // Canceled or failed recordings are deleted and never sent.
        if (cancel || !stopped) {
            recordFile.delete();
            return;
        }
        String to = type == CHATTING_GROUP ? gid : friendUid;
        new SendVoiceProcessor(mActivity, usedFor, to, recordFile.getAbsolutePath(), duration).doSend();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
