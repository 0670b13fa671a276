/*
 * Runs a group chat screen over an XMPP connection. initData loads the group's stored messages
 * from a ChatDao, and initView shows them in a list adapter. The screen sends typed text, map
 * locations and press-and-hold voice clips as Smack chat messages, and saves each message whose
 * send does not throw back to the store. Incoming messages reach the screen through the static
 * postMessage, which hands them to the static handler that createActivity installs. initView reads
 * the groupName, groupId and chatType that initData sets, so initData has to run first. Voice
 * capture is driven from onTouchEvent through voiceState, with runnables posted on uiHandler
 * updating the level icon and the recording views.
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
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.norviro.redcard.adapter.ChatMessageAdapter;
import com.norviro.redcard.adapter.ImageGridAdapter;
import com.norviro.redcard.adapter.ViewPagerAdapter;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.listeners.IncomingChatListener;
import com.norviro.redcard.chat.session.TimeFormatter;
import com.norviro.redcard.chat.session.VoiceRecorder;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.dao.BaseFramActivity;
import com.norviro.redcard.entitys.GroupMsg;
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

public class GroupChatActivity extends BaseFramActivity implements View.OnClickListener {

	ViewWrapper titleBar;
	LinearLayout recordTipLayout;
	private ListView msgList;
	View voiceOverlay;
	private TextView cancelHint;
	private LinearLayout textPanel;
	LinearLayout recordPanel;
	LinearLayout tooShortLayout;
	private ViewPager emojiPager;
	private LinearLayout emojiPanel;
	/**
	 * True while the press-and-hold voice area (cancelHint) is shown in place of the text panel.
	 * The chat_voice button toggles it, and onTouchEvent only records while it is true.
	 */
	private boolean textMode = false;

	private ImageView micIcon;
	private ImageView voiceWaveIcon;
	private ImageView voiceLevelIcon;
	private LinearLayout voiceCancelArea;
	VoiceRecorder audioRecorder;
	Dialog dialog;
	/**
	 * 1 means idle and 2 means a recording is running. ACTION_DOWN only starts a recording in
	 * state 1, and ACTION_UP only finishes one in state 2, so a second press cannot start a
	 * recording over a running one.
	 */
	private int voiceState = 1;
	private int recordSeconds;
	private long recordStartTime;
	private long recordEndTime;
	private String voiceFilePath;
	/**
	 * Both runnables are removed from uiHandler in stopRecording, so stopping a recording also
	 * halts any pending level updates.
	 */
	private Runnable voiceTimeoutTask = new GroupStopRecordingRunnable(this);
	Runnable updateVolumeTask = new AmplitudeUpdateRunnable(this);

	/**
	 * Static so that postMessage can reach the open screen from a static context. While it is
	 * null, postMessage drops the message.
	 */
	public static Handler handler = null;
	Handler uiHandler = new Handler();
	boolean tooShort = false;
	String groupName = "";
	int initialPage = 0;

	private boolean moreOpen;
	boolean emojiOpen;
	/**
	 * Static because postMessage reads it with no instance at hand. onDestroy sets it to null, so
	 * later postMessage calls put null in the first array slot.
	 */
	static String groupId;
	List<String> friendNames;


	/**
	 * The adapter is given this list. Each send path appends the outgoing entry first and takes
	 * the last entry off again if the send throws.
	 */
	List<GroupMsg> messages = new ArrayList<GroupMsg>();

	EditText inputEdit;
	ProgressBar progressBar;
	ChatDao chatMsgStore;
	static ChatMessageAdapter msgAdapter;
	Chat chat;
	String chatType;
	ChatManager chatManager;
	GroupChatManagerListener chatListener;
	static GroupChatActivity sInstance = null;

	/**
	 * Builds one 7-column page of the emoji pager with a transparent selector and background. The
	 * page index i goes to ImageGridAdapter, and item taps go to GroupEmojiItemClickListener.
	 */
	private GridView createEmojiGrid(int i) {
		GridView view = new GridView(this);
		view.setNumColumns(7);
		view.setSelector(new ColorDrawable(Color.TRANSPARENT));
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setCacheColorHint(0);
		view.setHorizontalSpacing(1);
		view.setVerticalSpacing(1);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		view.setGravity(Gravity.CENTER);
		view.setAdapter(new ImageGridAdapter(this, i));
		view.setOnTouchListener(createTouchListener());
		view.setOnItemClickListener(new GroupEmojiItemClickListener(this));
		return view;
	}

	/**
	 * The level is truncated to an int and mapped to seven icons, two levels per icon. For
	 * example, 4.9 becomes 4 and shows amp3, and 11.5 becomes 11 and shows amp6. Levels of 12 and
	 * above, and of -1 and below, fall through to amp7.
	 */
	void setVoiceLevelIcon(double db) {
		switch ((int) db) {
		case 0:
		case 1:
			voiceLevelIcon.setImageResource(R.drawable.amp1);
			break;
		case 2:
		case 3:
			voiceLevelIcon.setImageResource(R.drawable.amp2);
			break;
		case 4:
		case 5:
			voiceLevelIcon.setImageResource(R.drawable.amp3);
			break;
		case 6:
		case 7:
			voiceLevelIcon.setImageResource(R.drawable.amp4);
			break;
		case 8:
		case 9:
			voiceLevelIcon.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			voiceLevelIcon.setImageResource(R.drawable.amp6);
			break;
		default:
			voiceLevelIcon.setImageResource(R.drawable.amp7);
			break;
		}
	}
	
	/**
	 * The recorder returns the file path. It is kept in voiceFilePath so that onTouchEvent can
	 * later delete or encode the file. The first level update runs 300 ms after recording starts.
	 */
	private void startRecording(String filename){
		voiceFilePath = audioRecorder.beginRecording(filename);
		uiHandler.postDelayed(updateVolumeTask, 300);
	}

	/**
	 * Packs the current groupId and the six arguments into a seven-element array, in the order
	 * groupId, from, username, subject, msg, packet, group, and sends it with what = 1. With no
	 * handler installed, the call does nothing.
	 */
	public static void postMessage(String from, String username, String subject, String msg, String packet, String group) {

		if (handler != null) {
			String[] args = new String[] {groupId, from, username, subject, msg, packet, group };

			Message m = Message.obtain();
			m.what = 1;
			m.obj = args;
			handler.sendMessage(m);
		}

	}

	private void initHandler() {
		handler = new GroupChatHandler(this);
	}

	/**
	 * The callbacks are removed before the recorder is stopped, so no queued level update runs
	 * after the recording ends. The icon is then reset to the lowest level.
	 */
	final void stopRecording() {
		uiHandler.removeCallbacks(voiceTimeoutTask);
		uiHandler.removeCallbacks(updateVolumeTask);
		audioRecorder.stopRecording();
		voiceLevelIcon.setImageResource(R.drawable.amp1);
 	}

	/**
	 * Creates six emoji grid pages, indexed 0 to 5, binds the circle indicator to the pager, and
	 * leaves the emoji panel hidden until the chat_emoji button opens it.
	 */
	private void initEmojiPager() {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < 6; i++) {
			views.add(createEmojiGrid(i));
		}

		ViewPagerAdapter adapter = new ViewPagerAdapter(views);
		emojiPager.setAdapter(adapter);

		emojiPager.setCurrentItem(initialPage);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(emojiPager);
		adapter.notifyDataSetChanged();
		emojiPanel.setVisibility(View.GONE);
		indicator.setOnPageChangeListener(new PageChangeListener(this));
	}

	private View.OnTouchListener createTouchListener() {
		return new TouchMoveListener(this);
	}

	/**
	 * Once the base class has handled the result, a match with the group-history-deleted text
	 * reloads this group's messages from the store, so the list empties along with the stored
	 * history. Any other result leaves the list as it is.
	 */
	@Override
	public void OnDataUpdate(Object result) {
		super.OnDataUpdate(result);
		if (result.equals("群聊天记录删除成功")) {
			messages = chatMsgStore.getGroupMsgs(SJLMApp.getAppData(this).getUserId(), groupId);
			msgAdapter.setMessages(messages);
		}

	}

	@Override
	public void initData() {

		// Both values come from the launching intent. chatType is fixed to "chat", so the branch
		// in initView that hides the name and icon is never taken on this path.
		groupName = getIntent().getStringExtra("groupName");
		groupId = getIntent().getStringExtra("groupId");
		chatType = "chat";

		// The emoji map's keys are copied into friendNames.
		Set<String> set = SJLMApp.getInstance().getEmojiMap().keySet();
		friendNames = new ArrayList<String>();
		friendNames.addAll(set);
		chatMsgStore = new ChatDao(this);
		messages = chatMsgStore.getGroupMsgs(SJLMApp.getAppData(this).getUserId(), groupId);

	}


	@Override
	public void createActivity(Bundle arg0) {
		// Resets the offline message counter, sets the layout and keeps the soft keyboard hidden
		// on entry. It also records this instance and installs the handler before any message can
		// arrive.
		SJLMApp.offlineMessageCount = 0;
		setContentView(R.layout.activity_chat_single);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		sInstance = this;
		initHandler();
		// A short test recording so that a missing microphone permission shows up early
		VoiceRecorder recorder = new VoiceRecorder();
		try {
			recorder.beginRecording("test");
			recorder.stopRecording();
		} catch (Exception e) {
			Logger.info("请求录音权限失败");
			e.printStackTrace();
		}
	}

	

	/**
	 * The checks run in a fixed order, and each stops the send with a toast. An empty input is
	 * refused first, then a network type of -1, then content over 600 characters. For example, 601
	 * characters is refused, while 600 characters goes through.
	 */
	public void sendText(String content, String type) {

		KeyboardUtils.hideKeyboard(this);

		if (StringUtils2.isEmpty(content)) {
			ToastUtils.show(this, "不能发送空的内容");
		} else {

			if (RequestManager.getNetworkType(this) == -1) {
				ToastUtils.show(this, "网络不可用，无法发送");
				return;
			}

			if (content.length() > 600) {
				ToastUtils.show(this, "单次发送字数不得超过600字,表情占4个字");
				return;
			}

			// The message is added to the visible list before it is sent; if sending throws, it
			// is taken out of the list again, is not saved and the input is not cleared.
			messages.add(new GroupMsg(groupId, TimeFormatter.getCurrentTime(), content, type, "OUT",
					SJLMApp.getAppData(this).getHead(), SJLMApp.getAppData(this).getUserId()));
			msgAdapter.setMessages(messages);

			try {
				Logger.debug("-------->send msg: " + content);
				// Messages are addressed to the group id at a fixed host. The subject carries the
				// type code, such as "2,1,flock" for typed text or "1,6," for a location.
				org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message(groupId + "@203.0.113.10"
						);
				message.setBody(content);
				message.setSubject(type);
				message.setFrom(SJLMApp.getAppData(this).getUserId() + "@203.0.113.10");
				message.setTo(groupId + "@203.0.113.10");
				message.setType(org.jivesoftware.smack.packet.Message.Type.chat);
				 chat.sendMessage(message);

				 // The input is cleared and the message is saved only after sendMessage returns
				 // without throwing. The stored copy takes a fresh timestamp, so it can differ
				 // slightly from the one shown in the list.
				 inputEdit.setText("");
				String userId = SJLMApp.getAppData(this).getUserId();
				 chatMsgStore.saveGroup(userId, groupId, groupName, "", 0, userId, "", SJLMApp
				 .getAppData(this).getHead(), content,
				 TimeFormatter.getCurrentTime(), type, "OUT");

			} catch (XMPPException | IllegalStateException e) {
				e.printStackTrace();
				messages.remove(messages.size() - 1);
				msgAdapter.setMessages(messages);
				ToastUtils.show(this, "发送失败");
			}

		}
	}

	@Override
	public void initView() {

		// Looks up the views and sets up the panel click handlers.
		titleBar = new ViewWrapper(this);
		new ViewHelper(this)
				.setSubtitle(groupName)
				.setIconResource(R.drawable.icon_friend_details)
				.setIconClickListener(this).setButtonClickListener(this);
		msgList = (ListView) findViewById(R.id.chat_msg_list);
		titleBar.selectView(R.id.chat_send).setOnClick(this);
		if (!chatType.equals("chat")) {
			titleBar.selectView(R.id.chat_name).setVisibility(View.GONE);
			new ViewHelper(this).hideIcon();
		}

		titleBar.selectView(R.id.chat_send).setOnClick(this);
		titleBar.selectView(R.id.chat_panel_plus).setOnClick(this);
		titleBar.selectView(R.id.chat_panel_picture).setOnClick(this);
		titleBar.selectView(R.id.chat_panel_camera).setOnClick(this);
		titleBar.selectView(R.id.chat_panel_location).setOnClick(this);
		titleBar.selectView(R.id.chat_voice).setOnClick(this);
		titleBar.selectView(R.id.chat_emoji).setOnClick(this);

		cancelHint = (TextView) findViewById(R.id.rcd_hint);
		textPanel = (LinearLayout) findViewById(R.id.chat_text_panel);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		inputEdit = (EditText) findViewById(R.id.chat_message_input);
		inputEdit.setOnClickListener(new GroupHidePanelClickListener(this));
		voiceCancelArea = (LinearLayout) findViewById(R.id.voice_cancel_area);
		voiceOverlay = findViewById(R.id.voice_overlay);
		voiceLevelIcon = (ImageView) findViewById(R.id.voice_volume);
		recordTipLayout = (LinearLayout) findViewById(R.id.rcd_tip);
		recordPanel = (LinearLayout) findViewById(R.id.rcd_panel);
		tooShortLayout = (LinearLayout) findViewById(R.id.rcd_too_short);
		emojiPager = (ViewPager) findViewById(R.id.vPager);
		emojiPanel = (LinearLayout) findViewById(R.id.emoji_panel);
		micIcon = (ImageView) findViewById(R.id.mic_icon);
		voiceWaveIcon = (ImageView) findViewById(R.id.voice_state_wave);
		audioRecorder = new VoiceRecorder();
		// The adapter is filled before it is attached. Selecting the last row and ALWAYS_SCROLL
		// keep the newest message in view as the list grows.
		msgAdapter = new ChatMessageAdapter(this);
		msgAdapter.setMessages(messages);
		msgList.setAdapter(msgAdapter);
		msgList.setSelection(msgList.getCount() - 1);
		msgList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		inputEdit.addTextChangedListener(new GroupInputTextWatcher(this));
		cancelHint.setOnTouchListener(new GroupPassThroughTouchListener(this));
		// Requires a live connection from XmppManager. The chat is created for the group's
		// address, and chatListener is added to the connection's ChatManager, which onDestroy
		// later removes.
		chatManager = XmppManager.getConnectedConnection().getChatManager();
		chat = chatManager.createChat(groupId + "@203.0.113.10", null);
		Logger.info("groupId-->"+ groupId);
		chatListener = new GroupChatManagerListener(this);
		XmppManager.getConnectedConnection().getChatManager().addChatListener(chatListener);
		initEmojiPager();
	}

	public void sendInputText() {
		// Typed text is always sent with the type code "2,1,flock".
		sendText(inputEdit.getText().toString(), "2,1,flock");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes match the launches: 2330 comes from MapActivity.startForResult, 2331 from
		// the gallery pick, and 2332 from the camera.
		switch (requestCode) {
		case 2330:
			if (resultCode == RESULT_OK) {

				String address = data.getStringExtra("address");
				if (address == null || address.equals("未知位置")) {
					address = "无法定位";
				}
				double lat = data.getDoubleExtra("lat", 0.0);
				double lon = data.getDoubleExtra("lon", 0.0);
				if (lat != 0 || lon != 0) {
					String string = lon + "@" + lat + "@" + address;
					sendText(string, "1,6,");
				}

			}
			break;

		case 2332:
			if (resultCode == RESULT_OK) {
				// The camera result does not read data, because the capture app writes the image
				// to the file passed as EXTRA_OUTPUT. The handler gets what = 6 before the send
				// thread starts.
				handler.sendEmptyMessage(6);
				new SendImageThread(this).start();
			}

			break;

		case 2331:
			// The gallery path needs data, because the picked image is passed to
			// GalleryImageSendThread in that intent.
			if (resultCode == RESULT_OK && data != null) {
				handler.sendEmptyMessage(6);
				new GalleryImageSendThread(this, data).start();
			}

			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches the back button, the group-info icon and the chat panel controls.
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.icon:
			Intent intent = new  Intent(this, GroupInfosActivity.class);
			intent.putExtra("groupId", groupId);
			startActivity(intent);
			break;
		case R.id.chat_send:
			sendInputText();
			break;
		case R.id.chat_voice:
			if (textMode) {
				cancelHint.setVisibility(View.GONE);
				textPanel.setVisibility(View.VISIBLE);
				textMode = false;
				titleBar.selectView(R.id.chat_voice).setImageResource(R.drawable.btn_voice);
			} else {
				cancelHint.setVisibility(View.VISIBLE);
				textPanel.setVisibility(View.GONE);
				titleBar.selectView(R.id.chat_voice).setImageResource(R.drawable.chatting_setmode_voice_btn);
				textMode = true;
			}
			break;
		case R.id.chat_panel_location:

			MapActivity.startForResult(this, 2330);
			break;
		case R.id.chat_emoji:

			// The emoji and plus panels are kept mutually exclusive: opening one closes the other.
			// Opening emoji also hides the soft keyboard so that the panel can take its place.
			if (emojiOpen) {
				emojiOpen = false;
				titleBar.selectView(R.id.emoji_panel).setVisibility(View.GONE);
			} else {

				if (moreOpen) {
					moreOpen = false;
					titleBar.selectView(R.id.home_panel).setVisibility(View.GONE);
				}
				titleBar.selectView(R.id.emoji_panel).setVisibility(View.VISIBLE);
				emojiOpen = true;
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

			}

			break;
		case R.id.chat_panel_picture:
			// The network is checked before the picker is launched, so an offline user is not sent
			// through a picker that can't deliver.
			if (RequestManager.getNetworkType(this) == -1) {
				ToastUtils.show(this, "网络不可用，无法发送");
			} else {
				Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent1, 2331);
			}
			break;
		case R.id.chat_panel_camera:
			
			if (RequestManager.getNetworkType(this) == -1) {
				ToastUtils.show(this, "网络不可用，无法发送");
			}else {
				Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The capture app writes to temp.jpg at the external storage root. With no
				// network, the camera is not launched.
				intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
				intent2.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				startActivityForResult(intent2, 2332);
			}

			break;
		case R.id.chat_panel_plus:
			if (moreOpen) {
				moreOpen = false;
				titleBar.selectView(R.id.home_panel).setVisibility(View.GONE);
			} else {
				moreOpen = true;
				titleBar.selectView(R.id.home_panel).setVisibility(View.VISIBLE);
				if (emojiOpen) {
					emojiOpen = false;
					titleBar.selectView(R.id.emoji_panel).setVisibility(View.GONE);
				}

			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The group's messages come to this screen while it is in front.
		IncomingChatListener.currentChatUser = groupId;
	}

	@Override
	protected void onPause() {
		super.onPause();
		IncomingChatListener.currentChatUser = null;
	}

	@Override
	protected void onDestroy() {

		// Clearing groupId, removing the chat listener and dismissing any showing dialog unhook
		// this screen from the shared connection and window. Adapter playback is stopped too.
		super.onDestroy();
		groupId = null;
		chatManager.removeChatListener(chatListener);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (msgAdapter != null) {
			msgAdapter.stopPlayback();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is refused when external storage is missing, since voice clips are written
		// there.
		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "没有sd卡", Toast.LENGTH_LONG).show();
			return false;
		}


		// Window coordinates of cancelHint and voiceCancelArea are read on each event, because the
		// event's X and Y are compared with them directly.
		if (textMode) {
			int[] cancelHintVoice = new int[2];
			cancelHint.getLocationInWindow(cancelHintVoice);
			int hintTop = cancelHintVoice[1];
			int hintLeft = cancelHintVoice[0];
			int[] voiceCancelAreaLocation = new int[2];
			voiceCancelArea.getLocationInWindow(voiceCancelAreaLocation);
			int voiceCancelAreaTop = voiceCancelAreaLocation[1];
			int voiceCancelAreaLeft = voiceCancelAreaLocation[0];

			if (event.getAction() == MotionEvent.ACTION_DOWN && voiceState == 1) {
				if (!Environment.getExternalStorageDirectory().exists()) {
					Toast.makeText(this, "没有sd卡", Toast.LENGTH_LONG).show();
					return false;
				}
				// A press starts a recording only below and right of cancelHint's top-left corner.
				// The file name is groupId followed by the start time in milliseconds.
				if (event.getY() > hintTop && event.getX() > hintLeft) {
					voiceOverlay.setVisibility(View.VISIBLE);
					recordPanel.setVisibility(View.VISIBLE);
					recordTipLayout.setVisibility(View.GONE);
					tooShortLayout.setVisibility(View.GONE);
					uiHandler.postDelayed(new ToggleRecordingViewRunnable(this), 300);

					micIcon.setVisibility(View.VISIBLE);
					voiceCancelArea.setVisibility(View.GONE);
					recordStartTime = System.currentTimeMillis();
					startRecording(groupId + recordStartTime);
					voiceState = 2;

				}
			}
			else if (event.getAction() == MotionEvent.ACTION_UP && voiceState == 2) {
				// Released over the cancel area: discard the recording
				if ((event.getY() >= voiceCancelAreaTop) && (event.getY() <= (voiceCancelArea.getHeight() + voiceCancelAreaTop)) && (event.getX() >= voiceCancelAreaLeft)
						&& (event.getX() <= (voiceCancelArea.getWidth() + voiceCancelAreaLeft))) {
					voiceOverlay.setVisibility(View.GONE);
					micIcon.setVisibility(View.VISIBLE);
					voiceCancelArea.setVisibility(View.GONE);

					stopRecording();
					voiceState = 1;
					// The discarded clip's file is deleted so that it never reaches the list or
					// the store.
					File file = new File(voiceFilePath);
					if (file.exists()) {
						file.delete();
					}
				} else {
					recordTipLayout.setVisibility(View.GONE);
					stopRecording();
					recordEndTime = System.currentTimeMillis();

					voiceState = 1;
					// Integer division truncates the duration to whole seconds. 999 ms gives 0 and
					// is rejected, 1999 ms gives 1, and 61000 ms gives 61, which is also rejected.
					recordSeconds = (int) ((recordEndTime - recordStartTime) / 1000);
					recordSeconds = (int) (0.5 + recordSeconds);

					// Outside 1 to 60 seconds, the too-short view is shown and then hidden by a
					// runnable 500 ms later. The method returns without sending.
					if (recordSeconds < 1 || recordSeconds > 60) {
						tooShort = true;
						recordPanel.setVisibility(View.GONE);
						recordTipLayout.setVisibility(View.GONE);
						tooShortLayout.setVisibility(View.VISIBLE);
						uiHandler.postDelayed(new HideRecordingViewsRunnable(this), 500);
						return false;
					}
					String duration = "";
					try {
						// The sent body is the seconds, "@", and the encoded file content, while
						// the list and the store keep the seconds, "@", and the local path. If
						// encoding throws, duration stays empty and the user is told the voice
						// send failed.
						duration = recordSeconds + "@" +AudioUtils.encodeFile(voiceFilePath);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (RequestManager.getNetworkType(GroupChatActivity.this) == -1) {
						ToastUtils.show(GroupChatActivity.this, "网络不可用，无法发送");
					} else if (StringUtils2.isEmpty(duration)) {
						ToastUtils.show(GroupChatActivity.this, "语音发送失败");
					} else {
						messages.add(new GroupMsg(groupId, TimeFormatter.getCurrentTime(), recordSeconds + "@" + voiceFilePath, "2,2,flock", "OUT", SJLMApp.getAppData(
								GroupChatActivity.this).getHead(), SJLMApp.getAppData(GroupChatActivity.this).getUserId()));
						msgAdapter.setMessages(messages);

						try {
							Logger.debug("-------->send msg: " + duration);
							org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message(groupId + "@203.0.113.10"
									);
							message.setBody(duration);
							message.setSubject("2,2,flock");
							message.setFrom(SJLMApp.getAppData(GroupChatActivity.this).getUserId() + "@203.0.113.10");
							message.setTo(groupId + "@203.0.113.10");
							message.setType(org.jivesoftware.smack.packet.Message.Type.chat);
							chat.sendMessage(message);

							inputEdit.setText("");
							String userId = SJLMApp.getAppData(GroupChatActivity.this).getUserId();
							chatMsgStore.saveGroup(userId, groupId, groupName, "", 0, userId, "", SJLMApp.getAppData(GroupChatActivity.this).getHead(),
									recordSeconds + "@" + voiceFilePath, TimeFormatter.getCurrentTime(), "2,2,flock", "OUT");
						} catch (XMPPException | IllegalStateException e) {
							e.printStackTrace();
							messages.remove(messages.size() - 1);
							msgAdapter.setMessages(messages);
							ToastUtils.show(GroupChatActivity.this, "语音发送失败");
						}
					}

					voiceOverlay.setVisibility(View.GONE);
				}
			}
			// This runs for every action while textMode is set. Above the hint, the mic icon is
			// swapped for the cancel area, which is highlighted while the finger is inside its
			// bounds. Below the hint, the mic icon comes back.
			if (event.getY() < hintTop) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.cancel_rc);
				Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.cancel_rc2);

				micIcon.setVisibility(View.GONE);
				voiceCancelArea.setVisibility(View.VISIBLE);

				voiceCancelArea.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
				if ((event.getY() >= voiceCancelAreaTop) && (event.getY() <= (voiceCancelArea.getHeight() + voiceCancelAreaTop)) && (event.getX() >= voiceCancelAreaLeft)
						&& (event.getX() <= (voiceCancelArea.getWidth() + voiceCancelAreaLeft))) {
					voiceCancelArea.setBackgroundResource(R.drawable.voice_rcd_cancel_bg_focused);
					voiceWaveIcon.startAnimation(animation);
					voiceWaveIcon.startAnimation(slideOut);
				}

			} else {
				micIcon.setVisibility(View.VISIBLE);
				voiceCancelArea.setVisibility(View.GONE);
				voiceCancelArea.setBackgroundResource(0);
			}
		}

		return super.onTouchEvent(event);
	}

}
