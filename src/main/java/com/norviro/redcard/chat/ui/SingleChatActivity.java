/*
 * Runs a one-to-one chat screen over a Smack Chat. initData loads history from ChatDao, initView
 * wires the list, panels and input, and initView then starts ConnectChatThread. Text, location and
 * voice messages are each sent as a Message whose subject is "chatType,kind,tail" and whose body
 * is JSON from messageBody. Only after the send succeeds is the message written to ChatDao and to
 * the friend list. The more and emoji panels are switched by shared flags, so at most one is open
 * at a time. Voice recording is driven from onTouchEvent through RECORD_STATE, with Handler
 * callbacks for the volume icon and delayed layout changes.
 */
package com.norviro.redcard.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ChatMsgAdapter;
import com.norviro.redcard.adapter.ImageGridAdapter;
import com.norviro.redcard.adapter.ViewPagerAdapter;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.session.TimeFormatter;
import com.norviro.redcard.chat.session.VoiceRecorder;
import com.norviro.redcard.dao.BaseFramActivity;
import com.norviro.redcard.entitys.ChatMsg;
import com.norviro.redcard.net.RequestManager;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.AudioUtils;
import com.norviro.redcard.utils.KeyboardUtils;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

/**
 * 单人聊天
 */
public class SingleChatActivity extends BaseFramActivity implements
        View.OnClickListener {

    private ListView messageList;

    ViewWrapper viewFinder;

    /**
     * These are copied once from app data in createActivity and read by sendLocationMessage; the
     * picker result in onActivityResult uses its own locals instead.
     */
    private String address;
    private double latitude = 0, longitude = 0;

    /**
     * This class's own methods never assign it. Every send path checks it for null and shows the
     * connecting toast instead of sending.
     */
    Chat chat;
    EditText inputEdit;
    /**
     * Static, so it stays readable from outside this screen; each screen sets it back to its own
     * code on resume, and onDestroy resets it to null only if it still holds this screen's code.
     */
    public static String friendCode;
    /**
     * Instance copy of the code, which survives other screens overwriting the static field.
     */
    private String ownFriendCode;
    /**
     * Forms the first part of every outgoing subject. It defaults to "1" when the intent has none,
     * and "6" gives a title with no icon.
     */
    String chatType;
    String friendName = "";
    List<String> friendKeys;
    private String voiceFilePath;
    org.jivesoftware.smackx.filetransfer.FileTransferRequest fileRequest;
    /**
     * Wall-clock milliseconds at press and release; onTouchEvent derives recordSeconds from their
     * difference.
     */
    private long recordStart, recordEnd;
    private int recordSeconds;

    /**
     * Only onDestroy touches it, and only to dismiss it if it is showing.
     */
    Dialog dialog;

    File tempFile;
    private ViewPager emojiPager;
    private LinearLayout emojiPanel;
    /** 是否处于语音输入模式 **/
    private boolean voiceMode = false;
    private TextView pressToTalkView;

    private LinearLayout textInputLayout;

    /**
     * At most one of these two flags is true, because opening either panel in onClick closes the
     * other.
     */
    private boolean morePanelVisible = false;
    boolean emojiPanelVisible;

    /** 录音图标 **/
    private ImageView micIcon;
    private ImageView micHighlight, volumeIcon;

    /**
     * 1 means idle and 2 means recording. ACTION_DOWN only starts a recording in state 1 and
     * ACTION_UP only finishes one in state 2, so a release without a matching press does nothing.
     */
    private int RECORD_STATE = 1;
    private LinearLayout voiceButton;
    LinearLayout recordingLayout, idleVoiceLayout, tooShortLayout;
    View voiceOverlay;
    /**
     * Records the voice messages; the recorder in createActivity is a separate, throwaway
     * instance.
     */
    VoiceRecorder voiceRecorder;

    String chatFlag;
    String headUrl;

    ProgressBar progressBar;

    ChatDao chatDao;
    ChatMsgAdapter chatAdapter;
    ChatCreatedListener chatListener;
    ChatManager chatManager;
    /**
     * Created on the main thread with the activity, so the recording runnables posted to it update
     * views there.
     */
    Handler handler = new Handler();

    boolean tooShortFlag = false;// 是否录音时间太短了
    /**
     * Emoji page shown first when the pager is set up.
     */
    int pageIndex = 0;
    /**
     * Values of the emoji map, taken as an array in createActivity; friendKeys holds the keys of
     * the same map.
     */
    Object[] friendObjects;

    /**
     * 消息
     **/
    List<ChatMsg> messages = new ArrayList<ChatMsg>();

    /**
     * Third part of every outgoing subject; it is empty when the intent has no "tail" extra.
     */
    String tail = "";

    /**
     * 消息列表数据更新Handler
     */
    Handler messageHandler = new ChatMessageHandler(this);

    /**
     * Reloads the whole history from ChatDao when told the history was deleted, then hands the new
     * list to the adapter; any other data goes only to the superclass.
     */
    @Override
    public void OnDataUpdate(Object data) {
        super.OnDataUpdate(data);

        if (data.equals("聊天记录删除成功")) {
            // The reload uses the chat query even when the screen was opened in push mode.
            messages = chatDao.getChatMsgs(SJLMApp.getAppData(this).getUserId()
                    + "", friendCode);
            chatAdapter.updateMessages(messages, headUrl);
        }
    }

    /**
     * Reads the friend, chat type, tail, avatar and mode from the launching intent, then loads
     * history. initView reads all of these fields, so this must have run first.
     */
    @Override
    public void initData() {
        friendName = getIntent().getStringExtra("friendName");// 好友姓名
        friendCode = getIntent().getStringExtra("friendCode");// 好友名
        ownFriendCode = friendCode;
        chatType = getIntent().getStringExtra("chattype");// 消息标签类型
        tail = getIntent().getStringExtra("tail");
        if (tail == null)
            tail = "";
        if (TextUtils.isEmpty(chatType)) {
            chatType = "1";
        }
        headUrl = getIntent().getStringExtra("head");// 好友头像
        chatFlag = getIntent().getStringExtra("isChat");// chat 或 push
        Set<String> temp = SJLMApp.getInstance().getEmojiMap().keySet();
        friendKeys = new ArrayList<String>();
        friendKeys.addAll(temp);

        chatDao = new ChatDao(this);

        if (headUrl == null) {
            headUrl = "";
        }

        // With no name extra, the friend code doubles as the displayed title.
        if (friendName == null) {
            friendName = friendCode;
        }


        // The "isChat" extra picks the source. "chat" loads the conversation with this friend,
        // "push" loads push messages of this chatType, and any other value leaves the list empty.
        if (TextUtils.equals(chatFlag, "chat")) {
            messages = chatDao.getChatMsgs(SJLMApp.getAppData(this).getUserId()
                    + "", friendCode);
        } else if (TextUtils.equals(chatFlag, "push")) {
            messages = chatDao.getPushMsgs(SJLMApp.getAppData(this).getUserId()
                    + "", chatType);
        }

    }

    @Override
    public void createActivity(Bundle savedInstanceBundle) {
        SJLMApp.offlineMessageCount = 0;
        setContentView(R.layout.single_chat);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        friendObjects = SJLMApp.getInstance().getEmojiMap().values().toArray();


        // Location is read only here, so sendLocationMessage sends the values that were current
        // when the screen was created.
        address = SJLMApp.getAppData(this).getAddress();
        latitude = SJLMApp.getAppData(this).getLatitude();
        longitude = SJLMApp.getAppData(this).getLongitude();
        Log.e("我的坐标", "详细地址：" + address + ";  " + latitude + ";   " + longitude);

        // Starts and stops a recording named "test" once; a failure is only logged and the screen
        // carries on.
        VoiceRecorder voice = new VoiceRecorder();
        try {
            voice.beginRecording("test");
            voice.stopRecording();
        } catch (Exception e) {
            Logger.error("请求录音权限失败");
            e.printStackTrace();
        }
    }

    /**
     * Shared by the text and location paths. chatType here is the full subject string, for example
     * "1,1," for chat type "1", kind "1" and an empty tail.
     */
    public void sendMessage(String text, String chatType) {
        KeyboardUtils.hideKeyboard(SingleChatActivity.this);

        // Checks run in this order: empty text, no network, over 600 characters, chat not yet
        // connected. The first failure
        // shows a toast and returns before anything is added to the list or sent.
        if (StringUtils2.isEmpty(text)) {
            ToastUtils.show(this, "不能发送空的内容");
            return;
        }
        if (RequestManager.getNetworkType(this) == -1) {
            ToastUtils.show(this, "网络不可用，无法发送");
            return;
        }
        // Length counts Java chars: 600 passes and 601 is refused.
        if (text.length() > 600) {
            ToastUtils.show(this, "单次发送字数不得超过600字,表情占4个字");
            return;
        }
        if (chat == null) {
            ToastUtils.show(this, "正在连接，请稍后再试");
            return;
        }

        String subject;
        subject = chatType;

        // The message is shown in the list before the network send; if sendMessage throws below,
        // it is taken out of the list again and the user is told.
        messages.add(new ChatMsg(friendCode, TimeFormatter.getCurrentTime(),
                text, subject, "OUT"));
        chatAdapter.updateMessages(messages, headUrl);

        try {
            Logger.debug("-------->send msg: " + text);
            // Recipient and sender are each a user id plus the same fixed host suffix, and the
            // subject is carried unchanged.
            Message m = new Message(friendCode + "@203.0.113.10");
            m.setBody(messageBody(text));
            m.setSubject(subject);
            m.setFrom(SJLMApp.getAppData(this).getUserId() + "@203.0.113.10");
            m.setTo(friendCode + "@203.0.113.10");
            m.setType(Message.Type.chat);
            // If this throws, the input is not cleared and nothing is written to the database.
            chat.sendMessage(m);
            inputEdit.setText("");
            String self = SJLMApp.getAppData(this).getUserId();
            // The raw input is stored, not the JSON body, and the time is read again rather than
            // reused from the list entry.
            chatDao.insertChatMsg(self, friendCode, friendName, headUrl, text,
                    TimeFormatter.getCurrentTime(), subject, "OUT");
            Log.e("发消息的时间：", TimeFormatter.getCurrentTime());
            // Passes the friend's stored name, the sent text and the current time to
            // saveFriendList, marked "OUT".
            chatDao.saveFriendList(self, friendCode,
                    chatDao.getFriendName(self, friendCode), headUrl, 0, 0, 0,
                    0, "", text, TimeFormatter.getCurrentTime(), "OUT", 0);

        } catch (XMPPException | IllegalStateException e) {
            e.printStackTrace();
            // Drops the entry added above, which is the last one in the list.
            messages.remove(messages.size() - 1);
            chatAdapter.updateMessages(messages, headUrl);
            ToastUtils.show(this, "发送失败");
        }
    }

    /** The JSON body that the receiving side parses: the time, the content and who sent it. */
    String messageBody(String content) {
        // friendName carries the sender's own user id and friendImage the sender's own avatar, not
        // the friend's.
        return new com.alibaba.fastjson.JSONObject().fluentPut("time", TimeFormatter.getCurrentTime()).fluentPut("content", content)
                .fluentPut("friendName", SJLMApp.getAppData(this).getUserId()).fluentPut("friendImage", SJLMApp.getAppData(this).getHead()).toJSONString();
    }

    @Override
    public void initView() {
        viewFinder = new ViewWrapper(this);
        // Chat type "6" gets a title with no icon. Any other type gets the friend-list icon, whose
        // click opens FriendDetailsActivity.
        if (TextUtils.equals(chatType, "6")) {
            new ViewHelper(this).setTitle(friendName).hideIcon()
                    .setButtonClickListener(this);
        } else {
            new ViewHelper(this).setTitle(friendName).setIconResource(R.drawable.global_page_friend_list)
                    .setIconClickListener(this).setButtonClickListener(this);
        }
        messageList = ((ListView) findViewById(R.id.msg_list_view));

        // Any mode other than "chat" hides the block bar and the title icon.
        if (!chatFlag.equals("chat")) {
            viewFinder.selectView(R.id.chat_block_bar).setVisibility(
                    View.GONE);
            new ViewHelper(this).hideIcon();
        }
        viewFinder.selectView(R.id.button_chat_send).setOnClick(this);
        viewFinder.selectView(R.id.button_more).setOnClick(this);
        viewFinder.selectView(R.id.send_location_btn).setOnClick(this);
        viewFinder.selectView(R.id.send_pic_btn).setOnClick(this);
        viewFinder.selectView(R.id.take_pic_btn).setOnClick(this);
        viewFinder.selectView(R.id.emoji_button).setOnClick(this);
        viewFinder.selectView(R.id.button_switch_voice).setOnClick(this);
        pressToTalkView = (TextView) findViewById(R.id.press_to_talk_view);

        textInputLayout = (LinearLayout) findViewById(R.id.text_input_layout);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        inputEdit = ((EditText) findViewById(R.id.et_sendmessage));
        inputEdit.setOnClickListener(new HidePanelClickListener(this));

        voiceButton = (LinearLayout) findViewById(R.id.ptt_btn);

        voiceOverlay = findViewById(R.id.voice_overlay);
        volumeIcon = (ImageView) findViewById(R.id.ic_rcd_volume);
        idleVoiceLayout = (LinearLayout) findViewById(R.id.idle_voice_layout);
        recordingLayout = (LinearLayout) findViewById(R.id.recording_layout);
        tooShortLayout = (LinearLayout) findViewById(R.id.record_too_short_layout);
        micIcon = (ImageView) findViewById(R.id.recording_mic_icon);
        micHighlight = (ImageView) findViewById(R.id.recording_mic_highlight);
        emojiPager = (ViewPager) findViewById(R.id.chat_emojis_pager);
        emojiPanel = (LinearLayout) findViewById(R.id.chat_emojis_panel);

        voiceRecorder = new VoiceRecorder();

        // The adapter gets the full history at once. The last row is selected, and transcript mode
        // keeps rows added later scrolled into view.
        chatAdapter = new ChatMsgAdapter(this, headUrl, chatType);
        chatAdapter.updateMessages(messages, headUrl);
        messageList.setAdapter(chatAdapter);
        messageList.setSelection(messageList.getCount() - 1);
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        pressToTalkView.setOnTouchListener(new PassThroughTouchListener(this));

        setupEmojiPager();
        new ConnectChatThread(this).start();

    }

    /** 编辑框发送文本消息 */
    public void sendTextMessage() {
        // Kind "1" is used both for typed text and for sendLocationMessage; for example, chat type
        // "3" with tail "x" gives "3,1,x".
        String text = inputEdit.getText().toString();
        String chatType_new = chatType + "," + "1" + "," + tail;
        sendMessage(text, chatType_new);
    }

    /** 发送当前位置消息 */
    public void sendLocationMessage() {
        // Sent as readable text with kind "1", unlike the picker result in onActivityResult, which
        // uses kind "6" and the lon@lat@address form.
        String location = "我的地址是：" + address + ";我的坐标是：" + latitude + " "
                + longitude;
        String chatType_new = chatType + "," + "1" + "," + tail;
        sendMessage(location, chatType_new);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2331 is the gallery and 2332 the camera, both started in onClick; 2330 brings back
        // "lat", "lon" and "address" extras.
        switch (requestCode) {
            case 2332:
                // Only resultCode is checked here. onClick set EXTRA_OUTPUT, so the photo is
                // written to temp.jpg and data may be null.
                if (resultCode == RESULT_OK) {
                    messageHandler.sendEmptyMessage(6);
                    new SendCameraImageThread(SingleChatActivity.this).start();
                }

                break;

            case 2331:
                if (resultCode == RESULT_OK && null != data) {
                    messageHandler.sendEmptyMessage(6);
                    new SendGalleryImageThread(SingleChatActivity.this, data).start();

                }
                break;

            case 2330:
                if (resultCode == RESULT_OK && data != null) {
                    String custom = data.getStringExtra("address");
                    if (custom == null || custom.equals("未知位置")) {
                        custom = "无法定位";
                    }
                    // The body comes out as lon@lat@address. Both must be zero for nothing to be
                    // sent.
                    double latitude = data.getDoubleExtra("lat", 0);
                    double longitude = data.getDoubleExtra("lon", 0);
                    if (latitude != 0 || longitude != 0) {
                        String addresas = longitude + "@" + latitude
                                + "@" + custom;
                        // Kind "6" is used only for this picked-location body.
                        String chatType_new = chatType + "," + "6" + "," + tail;
                        sendMessage(addresas, chatType_new);
                    }
                } else {
                    // A cancelled picker also lands here, because resultCode and data are checked
                    // together.
                    Logger.error("result null~!");
                }
                break;


            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // The emoji panel closes after a send, whether or not sendMessage accepted the text.
            case R.id.button_chat_send:
                sendTextMessage();

                if (emojiPanelVisible) {
                    emojiPanelVisible = false;
                    viewFinder.selectView(R.id.chat_emojis_panel).setVisibility(View.GONE);
                }


                break;
            case R.id.button_more:
                // Opening the more menu closes the emoji panel; closing the menu leaves everything
                // else alone.
                if (morePanelVisible) {
                    morePanelVisible = false;
                    viewFinder.selectView(R.id.chat_more_menu_container).setVisibility(View.GONE);
                } else {
                    morePanelVisible = true;

                    viewFinder.selectView(R.id.chat_more_menu_container).setVisibility(View.VISIBLE);

                    if (emojiPanelVisible) {
                        emojiPanelVisible = false;
                        viewFinder.selectView(R.id.chat_emojis_panel).setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.emoji_button:
                if (emojiPanelVisible) {
                    emojiPanelVisible = false;
                    viewFinder.selectView(R.id.chat_emojis_panel).setVisibility(View.GONE);
                } else {
                    if (morePanelVisible) {
                        morePanelVisible = false;
                        viewFinder.selectView(R.id.chat_more_menu_container).setVisibility(View.GONE);
                    }
                    viewFinder.selectView(R.id.chat_emojis_panel).setVisibility(View.VISIBLE);
                    emojiPanelVisible = true;
                    // Opening the emoji panel also hides the soft keyboard.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

                }
                break;
            case R.id.button_switch_voice:

                // Switching input mode first closes both panels. It then swaps between the text
                // row and the press-to-talk view, and sets the button icon to the mode not
                // currently shown.
                if (emojiPanelVisible) {
                    emojiPanelVisible = false;
                    viewFinder.selectView(R.id.chat_emojis_panel).setVisibility(View.GONE);
                }
                if (morePanelVisible) {
                    morePanelVisible = false;
                    viewFinder.selectView(R.id.chat_more_menu_container).setVisibility(View.GONE);
                }
                if (voiceMode) {

                    pressToTalkView.setVisibility(View.GONE);
                    textInputLayout.setVisibility(View.VISIBLE);
                    voiceMode = false;
                    viewFinder.selectView(R.id.button_switch_voice).setImageResource(R.drawable.chatting_setmode_voice_btn);
                } else {
                    pressToTalkView.setVisibility(View.VISIBLE);
                    textInputLayout.setVisibility(View.GONE);
                    viewFinder.selectView(R.id.button_switch_voice).setImageResource(R.drawable.chatting_setmode_keyboard_btn);
                    voiceMode = true;
                }
                break;
            case R.id.btn_titlebar_back:
                finish();

                break;
            case R.id.icon:

                Intent i = new Intent(this, FriendDetailsActivity.class);
                Log.e("好友ID", friendCode);
                i.putExtra("friendCode", friendCode);
                startActivity(i);
                break;

            case R.id.send_location_btn:
                Toast.makeText(getApplicationContext(), "这里的坐标哪去了", Toast.LENGTH_SHORT).show();
                sendLocationMessage();
                break;
            case R.id.send_pic_btn:

                // Gallery and camera both check for a network before starting their picker.
                if (RequestManager.getNetworkType(this) == -1) {
                    ToastUtils.show(this, "网络不可用，无法发送");
                } else {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    this.startActivityForResult(galleryIntent, 2331);
                }

                break;
            case R.id.take_pic_btn:
                if (RequestManager.getNetworkType(this) == -1) {
                    ToastUtils.show(this, "网络不可用，无法发送");
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The camera writes the photo to temp.jpg at the external storage root instead
                    // of returning it in the result.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    startActivityForResult(intent, 2332);
                }
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Puts this screen's code back, in case another chat screen replaced the static value
        // while this one was in the background.
        friendCode = ownFriendCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares references, so the static field is only reset while it still holds this
        // screen's own string object.
        if (friendCode == ownFriendCode) {
            friendCode = null;
        }
        chatManager.removeChatListener(chatListener);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (chatAdapter != null)
            chatAdapter.release();
    }

    /**
     * Removes the pending timeout and volume callbacks before stopping, so none of them runs after
     * the recorder stops; the icon is then set to the off image.
     */
    final void stopVoiceRecord() {
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(volumeRunnable);
        voiceRecorder.stopRecording();
        volumeIcon.setImageResource(R.drawable.ic_rcd_volume_off);
    }

    /**
     * In voice mode this drives recording from raw touch events; outside voice mode a touch only
     * hides the keyboard. If the external storage directory is missing, the method returns false
     * before doing anything else.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!Environment.getExternalStorageDirectory().exists()) {
            Toast.makeText(this, "没有sd卡", Toast.LENGTH_LONG).show();
            return false;
        }

        if (voiceMode) {

            // Window positions of the press-to-talk view and the cancel button, compared directly
            // with the event coordinates below.
            int[] location = new int[2];
            pressToTalkView.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标

            int textViewy = location[1];
            int textViewx = location[0];

            int[] loc = new int[2];
            voiceButton.getLocationInWindow(loc);// 获取在当前窗口内的绝对坐标

            int buttonx = loc[0];
            int buttony = loc[1];


            // A press starts recording only when idle and only when it lands below and to the
            // right of the press-to-talk view's top-left corner.
            if ((event.getAction() == MotionEvent.ACTION_DOWN) && (RECORD_STATE == 1)) {
                if (!Environment.getExternalStorageDirectory().exists()) {
                    Toast.makeText(this, "没有sd卡", Toast.LENGTH_LONG).show();
                    return false;
                }
                if ((event.getY() > textViewy) && (event.getX() > textViewx)) {
                    voiceOverlay.setVisibility(View.VISIBLE);
                    recordingLayout.setVisibility(View.VISIBLE);
                    idleVoiceLayout.setVisibility(View.GONE);
                    tooShortLayout.setVisibility(View.GONE);
                    handler.postDelayed(new ShowEmptyStateRunnable(this), 300);

                    micIcon.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.GONE);
                    recordStart = System.currentTimeMillis();
                    // The file name is the friend code followed by the start millis; for example,
                    // friend "abc" at 1000 gives "abc1000". The recorder returns the full path.
                    startVoiceRecord(friendCode + recordStart);

                    RECORD_STATE = 2;
                }
            } else if ((event.getAction() == MotionEvent.ACTION_UP) && (RECORD_STATE == 2)) {
                // Releasing inside the cancel button's bounds discards the recording and deletes
                // its file; releasing anywhere else tries to send it.
                if (event.getY() >= buttony && event.getY() <= buttony + voiceButton.getHeight() && (event.getX() >= buttonx) && (event.getX() <= buttonx + voiceButton.getWidth())) {
                    //取消发送
                    voiceOverlay.setVisibility(View.GONE);
                    micIcon.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.GONE);

                    //录音结束，删除录音文件
                    stopVoiceRecord();
                    RECORD_STATE = 1;

                    // voiceFilePath still holds the path from the matching press, because this
                    // branch only runs in state 2.
                    File file = new File(voiceFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                } else {

                    idleVoiceLayout.setVisibility(View.GONE);
                    stopVoiceRecord();
                    recordEnd = System.currentTimeMillis();
                    // The state goes back to 1 before the length check, so a rejected recording
                    // still lets the next press start.
                    RECORD_STATE = 1;

                    // Integer division runs before 0.5 is added, so the result is whole seconds
                    // cut down. For example, 1999 ms gives 1 + 0.5, cast to 1, and 999 ms gives 0.
                    recordSeconds = (int) ((recordEnd - recordStart)/1000 + 0.5);
                    // For example, 60999 ms gives 60 and is accepted, while 61000 ms gives 61 and
                    // is rejected.
                    if ((recordSeconds < 1) || (recordSeconds > 60)) {
                        tooShortFlag = true;
                        recordingLayout.setVisibility(View.GONE);
                        idleVoiceLayout.setVisibility(View.GONE);

                        tooShortLayout.setVisibility(View.VISIBLE);

                        //展示一段时间
                        handler.postDelayed(new HideLoadingRunnable(this), 500);
                        // Returns early, so the slide-to-cancel display below and the superclass
                        // handler are skipped for this release.
                        return false;
                    } else {
                        String videoAddress = "";
                        try {
                            // The content sent is "seconds@encoded file". The local list and database
                            // instead keep "seconds@path" so playback uses the file on disk.
                            videoAddress = recordSeconds + "@" + AudioUtils.encodeFile(voiceFilePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (RequestManager.getNetworkType(this) == -1) {
                            ToastUtils.show(this, "网络不可用，无法发送");
                        } else {
                            // An empty string here means encoding threw and videoAddress kept its
                            // initial value.
                            if (StringUtils2.isEmpty(videoAddress)) {
                                ToastUtils.show(this, "语音发送失败");
                            } else if (chat == null) {
                                ToastUtils.show(this, "正在连接，请稍后再试");
                            } else {
                                String subject = chatType + "," + "2" + "," + tail;
                                messages.add(new ChatMsg(friendCode,
                                        TimeFormatter.getCurrentTime(),
                                        recordSeconds + "@" + voiceFilePath, subject, "OUT"));
                                chatAdapter.updateMessages(messages, headUrl);

                                try {
                                    Logger.debug("-------->send msg: " + videoAddress);
                                    Message m = new Message(friendCode + "@203.0.113.10");
                                    m.setBody(messageBody(videoAddress));
                                    m.setSubject(subject);
                                    m.setFrom(SJLMApp.getAppData(this).getUserId() + "@203.0.113.10");
                                    m.setTo(friendCode + "@203.0.113.10");
                                    m.setType(Message.Type.chat);
                                    chat.sendMessage(m);
                                    inputEdit.setText("");
                                    String self = SJLMApp.getAppData(this).getUserId();
                                    chatDao.insertChatMsg(self, friendCode, friendName, headUrl, recordSeconds + "@" + voiceFilePath, TimeFormatter.getCurrentTime(), subject, "OUT");
                                    // The friend list gets the fixed preview "[语音]" instead of the
                                    // encoded audio.
                                    chatDao.saveFriendList(self, friendCode, chatDao.getFriendName(self, friendCode), headUrl, 0, 0, 0, 0, "", "[语音]", TimeFormatter.getCurrentTime(), "OUT", 0);
                                } catch (XMPPException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Reached after every outcome of the send attempt in this branch,
                        // including the toasts.
                        voiceOverlay.setVisibility(View.GONE);
                    }
                }
            }

            //上滑取消按钮动画
            if (event.getY() < textViewy) {
                Animation animB1 = AnimationUtils.loadAnimation(this, R.anim.alpha_change);
                Animation animB2 = AnimationUtils.loadAnimation(this, R.anim.alpha_nochange);

                micIcon.setVisibility(View.GONE);
                voiceButton.setVisibility(View.VISIBLE);
                voiceButton.setBackgroundResource(R.drawable.live_room_btn_rcd_cancel);

                if (event.getY() >= buttony && event.getY() <= buttony + voiceButton.getHeight() && (event.getX() >= buttonx) && (event.getX() <= buttonx + voiceButton.getWidth())) {
                    voiceButton.setBackgroundResource(R.drawable.live_room_btn_rcd_cancel_h);
                    micHighlight.startAnimation(animB1);
                    micHighlight.startAnimation(animB2);
                }
            } else {
                micIcon.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.GONE);
                voiceButton.setBackgroundResource(0);
            }

        } else {
            KeyboardUtils.hideKeyboard(this);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds one emoji page: a transparent 7-column grid whose adapter is told its page index,
     * with its own MoveTouchListener and EmojiItemClickListener.
     */
    private GridView createPageGrid(int pageIndex) {
        GridView view = new GridView(this);
        view.setNumColumns(7);
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setCacheColorHint(Color.TRANSPARENT);
        view.setHorizontalSpacing(1);
        view.setVerticalSpacing(1);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setAdapter(new ImageGridAdapter(this, pageIndex));
        view.setOnTouchListener(createGridTouchListener());
        view.setOnItemClickListener(new EmojiItemClickListener(this));
        return view;
    }

    /**
     * 设置录音音量图标
     */
    void setVolumeIcon(double i) {
        switch ((int) i) {
            case 0:
            case 1:
                volumeIcon.setImageResource(R.drawable.ic_rcd_volume_off);
                break;
            case 2:
            case 3:
                volumeIcon.setImageResource(R.drawable.ic_rcd_volume_1);
                break;
            case 4:
            case 5:
                volumeIcon.setImageResource(R.drawable.ic_rcd_volume_2);
                break;
            case 6:
            case 7:
                volumeIcon.setImageResource(R.drawable.ic_rcd_volume_3);
                break;
            case 8:
            case 9:
                volumeIcon.setImageResource(R.drawable.ic_rcd_volume_4);
                break;
            case 10:
            case 11:
                volumeIcon.setImageResource(R.drawable.ic_rcd_volume_5);
                break;
            default:
                volumeIcon.setImageResource(R.drawable.ic_rcd_volume_6);
                break;
        }
    }

    /**
     * Stores the path the recorder returns, which is used later for the cancel delete and for
     * sending, and schedules the first volume update 300 ms later.
     */
    private void startVoiceRecord(String fileName) {
        this.voiceFilePath = voiceRecorder.beginRecording(fileName);
        handler.postDelayed(volumeRunnable, 300);
    }

    private Runnable timeoutRunnable = new StopRecordingRunnable(this);


    Runnable volumeRunnable = new LocationUpdateRunnable(this);


    /**
     * Puts six grid pages, indexes 0 to 5, into the pager, binds the indicator and gives it the
     * page-change listener, then leaves the panel hidden.
     */
    private void setupEmojiPager() {

        List<View> pages = new ArrayList<View>();
        for (int i = 0; i < 6; i++) {
            pages.add(createPageGrid(i));
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
        emojiPager.setAdapter(adapter);
        emojiPager.setCurrentItem(pageIndex);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(emojiPager);
        adapter.notifyDataSetChanged();
        emojiPanel.setVisibility(View.GONE);
        indicator.setOnPageChangeListener(new EmojiPageChangeListener(this));

    }

    /**
     * Each call returns a new listener, so every grid page gets its own.
     */
    private View.OnTouchListener createGridTouchListener() {
        return new MoveTouchListener(this);
    }

}
