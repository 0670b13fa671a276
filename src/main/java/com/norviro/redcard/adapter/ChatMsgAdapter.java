/*
 * Builds the rows of a chat list from ChatMsg entries and owns the shared voice playback state.
 * getView picks the left or right layout by the message direction, then chooses the content kind
 * from the subject prefix "<chatType>,<kind>," (1 text, 3 image, 2 voice, 6 location) and attaches
 * one click listener class per kind. Outgoing voice goes through playVoice with audioPlayer and
 * playingPath. Incoming voice is handled by VoiceClickListener and InboundVoiceDownloadTask, which
 * share voicePlayer, voicePlaying, voiceLoading and lastHolder. release frees both players.
 */
package com.norviro.redcard.adapter;

import com.norviro.redcard.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norviro.redcard.AppConfig;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.entitys.ChatMsg;
import com.norviro.redcard.net.RequestManager;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {

	/**
	 * Holder of the row most recently built by getView. It is replaced on every call, so listeners
	 * capture a local copy rather than reading this field later.
	 */
	ChatMsgViewHolder currentHolder = null;
	/**
	 * Row whose voice icon is reset when another clip starts; written by AudioPlayClickListener
	 * and VoiceClickListener, read by playVoice and VoiceClickListener.
	 */
	ChatMsgViewHolder lastHolder = null;

	/**
	 * Player for incoming voice, created anew for each clip by VoiceClickListener or
	 * InboundVoiceDownloadTask and released by the completion listeners.
	 */
	MediaPlayer voicePlayer;
	/**
	 * voicePlaying is set from the moment a download starts until playback ends or fails;
	 * voiceLoading is set only while a download runs. VoiceClickListener starts a download only
	 * when both are false.
	 */
	boolean voicePlaying;
	boolean voiceLoading;
	/**
	 * Single player for outgoing voice, reused across clips through reset() in playVoice and
	 * released in release().
	 */
	MediaPlayer audioPlayer = new MediaPlayer();
	/**
	 * Last address given to a player. playVoice treats a tap on the same address as stop, and
	 * VoiceClickListener compares it with the cache path. playVoice's stop branch and
	 * VoiceCompletionListener clear it to empty.
	 */
	String playingPath = "我失控";

	Activity activity;
	private List<ChatMsg> messages = new ArrayList<ChatMsg>();
	private String friendHead;
	/**
	 * Fixed avatar drawable for some chat types; 0 means avatars load from the network.
	 */
	private int headIconRes = 0;
	private String chatType;
	private String myHead;
	private LayoutInflater inflater;
	private ViewWrapper viewHelper;

	/**
	 * Sets the global AppConfig.chatType and keeps this adapter's own copy of the type, which
	 * getView reads.
	 */
	public ChatMsgAdapter(Activity activity, String friendHead, String type) {
		this.activity = activity;
		this.friendHead = friendHead;
		myHead = SJLMApp.getAppData(activity).getHead();
		this.inflater = LayoutInflater.from(activity);
		AppConfig.chatType = type;
		this.chatType = type;
		// Example: type "3" gives icon_sjts, "4" gives icon_ptts, and any type starting with "6",
		// such as "61", gives icon_sj; other types keep 0.
		if (type.equals("3")) {
			headIconRes = R.drawable.icon_sjts;
		}
		if (type.equals("4")) {
			headIconRes = R.drawable.icon_ptts;
		}
		if (type.startsWith("6")) {
			headIconRes = R.drawable.icon_sj;
		}
	}

	
	/**
	 * Toggles an outgoing clip on the shared audioPlayer. A tap on the address already in
	 * playingPath stops it; any other address stops the current clip and loads the new one.
	 */
	void playVoice(String fileUrl, final ChatMsgViewHolder holder) {
		Logger.info("i want open " + fileUrl);
		// 关闭上次正在播放的语音
		try {
			// Stopping first keeps one outgoing clip sounding at a time; the previous row's icon
			// is put back to idle here because its clip is cut short.
			if (audioPlayer.isPlaying()) {
				audioPlayer.stop();
				// 关闭上次的动画
				if (lastHolder != null) {
					lastHolder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatto_voice_playing, 0);
				}
			}

			// Same address as the last tap: the clip was just stopped above, so only the icon is
			// reset and playingPath cleared, which makes the next tap play it again.
			if (playingPath.equals(fileUrl)) {
				// 关闭动画
				holder.contentText.setCompoundDrawablesWithIntrinsicBounds(
						0,
						0,
						R.drawable.chatto_voice_playing,
						0);
				playingPath = "";
			} else {
				playingPath = fileUrl;
				// reset() returns the reused player to the idle state that setDataSource needs
				// after an earlier clip.
				audioPlayer.reset();
				audioPlayer.setDataSource(fileUrl);
				audioPlayer.prepare();

				audioPlayer.setOnPreparedListener(new VoicePreparedListener(this, holder));

				audioPlayer.setOnCompletionListener(new VoiceCompletionListener(this, holder));
			}
		} catch (Exception e) {
			// 失败关闭
				e.printStackTrace();
				// 关闭动画
				holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0,
						0,
						R.drawable.chatto_voice_playing,
						0);
				// Reached on any exception from the player calls; the icon is reset first so the
				// row does not keep the playing look.
				ToastUtils.show(activity,"语音文件已损坏或点击过快，无法播放");

		}
	}

	/**
	 * Stops and releases both players; audioPlayer is not recreated afterwards, so this belongs at
	 * the end of the adapter's use.
	 */
	public void release() {
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			try {
				voicePlayer.stop();
				voicePlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			try {
				audioPlayer.stop();
				audioPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (audioPlayer != null) {
			audioPlayer.release();
		}
	}

	/**
	 * Swaps in the new list by reference along with the friend avatar, then redraws.
	 */
	public void updateMessages(List<ChatMsg> msgs, String head) {

		this.messages = msgs;
		this.friendHead = head;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int pos) {
		// Direction "IN" maps to type 0 (left layout), anything else to 1 (right layout);
		// getViewTypeCount must stay 2 to match.
		if (messages.get(pos).getFrom().equals("IN")) {
			return 0;
		}

		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ChatMsg chatMsg = messages.get(position);

		// Incoming rows use the left layout, all others the right; a new row is inflated on every
		// call rather than reusing convertView.
		if (chatMsg.getFrom().equals("IN")) {
			convertView = inflater.inflate(R.layout.item_chatting_left, null);
			currentHolder = new ChatMsgViewHolder(convertView);
			// Example: chatType "61" has headIconRes icon_sj but still loads friendHead here,
			// since "6" types are excluded from the fixed icon.
			if (headIconRes != 0&&!chatType.startsWith("6")) {
				currentHolder.avatar.setImageResource(headIconRes);
			} else {
				RequestManager.loadImage(currentHolder.avatar, friendHead);
			}
			convertView.setTag(currentHolder);
		} else {
			convertView = inflater.inflate(R.layout.item_chatting_right, null);
			currentHolder = new ChatMsgViewHolder(convertView);
			// Unlike the incoming side, a "6" type shows icon_sj here instead of myHead.
			if (headIconRes == 0) {
				RequestManager.loadImage(currentHolder.avatar, myHead);
			} else {
				currentHolder.avatar.setImageResource(headIconRes);

			}

			convertView.setTag(currentHolder);
		}
		// Clears any compound drawable the bubble's TextView carries; the voice branches below set
		// their own.
		viewHelper = new ViewWrapper(convertView);
		((TextView) viewHelper.wrap(currentHolder.contentText).getView())
				.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// set time
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		try {
			// getDate is read as epoch milliseconds and shown as HH:mm:ss in the default time
			// zone; a value that is not a long is shown as stored.
			String times = format.format(new Date(Long.parseLong(chatMsg.getDate())));
			 currentHolder.timeText.setText(times);
            Log.e("zheshi   +++++", times);
		} catch (Exception e) {
			e.printStackTrace();
			currentHolder.timeText.setText(chatMsg.getDate());
            Log.e("什么鬼+++++", chatMsg.getDate());
        }
		// set time end
		if (chatMsg.getFrom().equals("IN")) {
			String before = chatMsg.getMsg();
			try {
				// Incoming bodies may be JSON with the text under "content"; when parsing throws,
				// the raw message is kept.
				JSONObject jo = JSONObject.parseObject(before);
				before = jo.getString("content");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With chatType "3", a subject starting "3,1," is text, "3,3," image, "3,2," voice and
			// "3,6," location; a subject for another chatType matches no branch.
			if (chatMsg.getSubject().startsWith(chatType + "," + "1" + ",")) {
				viewHelper.wrap(currentHolder.contentText).setVisibility(View.VISIBLE);

				if (TextUtils.equals(chatType, "3") || TextUtils.equals(chatType, "4")) {
					try {
						// Types 3 and 4 show only the text before the first "@": "Notice@extra"
						// shows "Notice".
						String[] result = before.split("@");

						currentHolder.contentText.setText(result[0]);
					} catch (Exception e) {
						currentHolder.contentText.setText("这条推送有问题，请及时通知管理员");
						e.printStackTrace();
					}
				} else {
					((TextView) viewHelper.wrap(currentHolder.contentText).getView()).setText(XmppManager.buildEmotionText(activity, before, false));
				}
				viewHelper.wrap(currentHolder.contentImage).setVisibility(View.GONE);
			} else if (chatMsg.getSubject().startsWith(chatType + "," + "3" + ",")) {
				viewHelper.wrap(currentHolder.contentImage).setVisibility(View.VISIBLE);
				viewHelper.wrap(currentHolder.contentText).setVisibility(View.GONE);

				// The body string becomes a Bitmap via BitmapUtils, and the same Bitmap goes to
				// the click listener for the viewer activity.
				Bitmap bitmap = BitmapUtils.stringToBitmap(before);
				viewHelper.wrap(currentHolder.contentImage).setBitmap(bitmap);
				viewHelper.wrap(currentHolder.contentImage).setOnClick(new InboundImageClickListener(this, bitmap));
				
			} else if (chatMsg.getSubject().startsWith(chatType + "," + "2" + ",")) {

				// Voice bodies are "<duration>@<source>": "7@…" shows 7″ and a tap plays the
				// source. Without "@" the bubble gets no voice text or listener.
				if (before.contains("@")) {
					String[] result = before.split("@");
					viewHelper.wrap(currentHolder.contentText).setText(
							result[0] + "″");

					((TextView) viewHelper.wrap(currentHolder.contentText).getView()).setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.chatto_voice_playing_left, 0, 0, 0);
					// Captured in a final local because currentHolder changes as later rows are
					// built.
					final ChatMsgViewHolder holder = currentHolder;
					viewHelper.wrap(currentHolder.contentText).setOnClick(new VoiceClickListener(this, holder, chatMsg, result));
				}
			} else if (chatMsg.getSubject().startsWith(chatType + "," + "6" + ",")) {
				viewHelper.wrap(currentHolder.contentText).setVisibility(View.GONE);
				viewHelper.wrap(currentHolder.contentImage).setVisibility(View.GONE);
				viewHelper.wrap(currentHolder.mapLayout).setVisibility(View.VISIBLE);
				before = "" + XmppManager.buildEmotionText(activity, before, false);
				String[] result = before.split("@");
				double longitude;
				double latitude;
				try {
					currentHolder.extraText.setText(result[2]);
					longitude = Double.parseDouble(result[0]);
					latitude = Double.parseDouble(result[1]);
				} catch (Exception e) {
					currentHolder.extraText.setText(before);
					longitude = latitude = 0;
				}
				currentHolder.mapLayout.setOnClickListener(new InboundMapClickListener(this, longitude, latitude));
			}

			Log.e("谁给我发的消息", chatMsg.getUserCode());
			// Tapping an incoming avatar opens the sender's details by user code.
			viewHelper.wrap(currentHolder.avatar).setOnClick(new UserClickListener(this, chatMsg));
		} else {
			// Outgoing bodies are used as stored, without the JSON "content" unwrapping applied to
			// incoming ones.
			if (chatMsg.getSubject()
					.startsWith(chatType + "," +"1" + ",")) {
				viewHelper.wrap(currentHolder.contentText).setVisibility(View.VISIBLE);

				((TextView) viewHelper.wrap(currentHolder.contentText).getView()).setText(XmppManager.buildEmotionText(activity,chatMsg.getMsg(),false));
				viewHelper.wrap(currentHolder.contentImage).setVisibility(View.GONE);
			} else if (chatMsg.getSubject().startsWith(chatType + ","+"3" + ",")) {
				viewHelper.wrap(currentHolder.contentImage).setVisibility(View.VISIBLE);
				viewHelper.wrap(currentHolder.contentText).setVisibility(View.GONE);

				Bitmap bitmap = BitmapUtils.stringToBitmap(chatMsg.getMsg());
				viewHelper.wrap(currentHolder.contentImage).setBitmap(bitmap);
				viewHelper.wrap(currentHolder.contentImage).setOnClick(new OutboundImageClickListener(this, bitmap));
			} else if (chatMsg.getSubject().startsWith(chatType + ","+ "2" + ",")) {

				if (chatMsg.getMsg().contains("@")) {
					// Outgoing voice uses the same "<duration>@<address>" form but plays through
					// playVoice via AudioPlayClickListener, with the icon on the right.
					final ChatMsgViewHolder holder = currentHolder;
					String[] result = chatMsg.getMsg().split("@");
					viewHelper.wrap(currentHolder.contentText).setText(result[0] + "″");

					((TextView)viewHelper.wrap(currentHolder.contentText).getView()).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatto_voice_playing, 0);
					viewHelper.wrap(currentHolder.contentText)
							.setOnClick(new AudioPlayClickListener(this, result, holder));
				}
			} else if (chatMsg.getSubject().startsWith(chatType + ","+ "6" + ",")) {
				viewHelper.wrap(currentHolder.contentText).setVisibility(View.GONE);
				viewHelper.wrap(currentHolder.contentImage).setVisibility(View.GONE);
				viewHelper.wrap(currentHolder.mapLayout).setVisibility(View.VISIBLE);
				// Same location parsing as the incoming branch; only the listener class differs.
				String before_02 = "" + XmppManager.buildEmotionText(activity, chatMsg.getMsg(), false);
				String[] result = before_02.split("@");
				double longitude;
				double latitude;
				try {
					currentHolder.extraText.setText(result[2]);
					longitude = Double.parseDouble(result[0]);
					latitude = Double.parseDouble(result[1]);
				} catch (Exception e) {
					currentHolder.extraText.setText(before_02);
					longitude = latitude = 0;
				}
				currentHolder.mapLayout.setOnClickListener(new OutboundMapClickListener(this, longitude, latitude));
			}

			Log.e("谁给我发的消息", SJLMApp.getAppData(activity).getUserId());
			// An outgoing avatar opens the current user's own details.
			viewHelper.wrap(currentHolder.avatar).setOnClick(new SelfUserClickListener(this));
		}

		return convertView;
	}

}
