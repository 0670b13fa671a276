/*
 * Renders chat messages as rows of two kinds: received when getFrom is IN, sent otherwise. A
 * subject code then picks text, image, voice or location content. For every row getView builds
 * click listeners in this package that reach back into the adapter's package-private fields. Those
 * fields coordinate two players: audioPlayer for sent clips, driven by toggleVoicePlayback, and
 * voicePlayer for received clips, driven by IncomingVoiceClickListener and VoiceDownloadTask. The
 * completion listeners reset the row icons and flags when a clip ends, and stopPlayback halts
 * whichever player is running.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.net.RequestManager;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.GroupMsg;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天对话适配器
 */
public class ChatMessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	/**
	 * Set while voicePlayer plays a received clip and cleared by the two completion listeners.
	 * IncomingVoiceClickListener reads it to decide whether to stop the current clip before
	 * starting another.
	 */
	boolean playing;
	/**
	 * True while VoiceDownloadTask fetches a recording. During that time a tap tries the local
	 * path instead of starting a second download.
	 */
	boolean downloading;
	/**
	 * Player for received clips. A new instance is created for each clip started by a tap or a
	 * finished download.
	 */
	MediaPlayer voicePlayer;
	/**
	 * Holder of the row built by the latest getView call. Listeners get their own final copy,
	 * because the next getView overwrites this one.
	 */
	ChatViewHolder currentHolder = null;
	/**
	 * Row whose voice icon was last switched to the playing state, so the icon can be set back
	 * when another clip starts.
	 */
	ChatViewHolder playingHolder = null;
	
	/**
	 * Player for sent clips. toggleVoicePlayback reuses it through reset, and stopPlayback
	 * replaces it after releasing it.
	 */
	private MediaPlayer audioPlayer=new MediaPlayer();
	private List<GroupMsg> messages = new ArrayList<GroupMsg>();
	Activity activity;
	/**
	 * Avatar read once at construction from SJLMApp's app data and shown on every sent row.
	 */
	private String selfAvatar;

	public ChatMessageAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		selfAvatar = SJLMApp.getAppData(activity).getHead();
	}

	/**
	 * Path of the clip last started on audioPlayer, shared with IncomingVoiceClickListener. The
	 * code sets it to empty when a clip ends or is toggled off, so a tap on a path equal to it
	 * acts as stop.
	 */
	String playingPath = "我失控";
	/**
	 * 切换语音播放状态
	 */
	final void toggleVoicePlayback(String path,final ChatViewHolder holder){
		// Any clip in progress is stopped first and the previous row's icon reset. A tap on the
		// current path then only clears playingPath; any other path is loaded, started and
		// animated until PlaybackCompletionListener restores the icon.
		try {
			if (audioPlayer.isPlaying()) {
				audioPlayer.stop();
				
				if (playingHolder!=null) {
					playingHolder.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gv_right, 0);
				}
				
				
			}
			//播放的是同一个录音
			if (playingPath.equals(path)) {
				holder.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gv_right, 0);
				
				// Clearing the path makes the next tap on this clip start it again.
				playingPath = "";
			} else {
				playingPath = path;
				holder.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.outgoing_audio_anim, 0);//播放声波动画
				// reset returns the player to its idle state, which setDataSource needs after an
				// earlier clip.
				audioPlayer.reset();
				audioPlayer.setDataSource(path);
				Logger.debug("i want open " + path);
				audioPlayer.prepare();
				audioPlayer.start();
				audioPlayer.setOnCompletionListener(new PlaybackCompletionListener(this,holder));
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as an unreadable file or a player in the wrong state, restores the
			// idle icon and tells the user.
			holder.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gv_right, 0);
			ToastUtils.show(activity, "语音文件已损坏或点击过快，无法播放");
		}
	}
	/**
	 * 停止播放
	 */
	public void stopPlayback() {
		// Each player is stopped and released only while it is playing. A released audioPlayer is
		// replaced with a new one, so later playback through toggleVoicePlayback still works.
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
				audioPlayer = new MediaPlayer();
				playingPath = "";
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The list is used as given, not copied. Changes made to it later only show after another
	 * notifyDataSetChanged.
	 */
	public void setMessages(List<GroupMsg> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
	public int getItemViewType(int position) {
		
		GroupMsg message = messages.get(position);
		// Type 0 is a received row and 1 a sent row, matching the two layouts getView inflates and
		// the count of 2 below.
		return message.getFrom().equals("IN") ? 0 : 1;
	}

	@Override
	public int getViewTypeCount(){
		return 2;
	}


	/**
	 * Rebuilt around the new row on every getView call.
	 */
	private ViewWrapper viewHelper;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
			
		GroupMsg message = messages.get(position);
		
		// Each call inflates a fresh row for the message direction and does not reuse convertView,
		// so no state from an earlier row carries over.
		if (message.getFrom().equals("IN")) {
			convertView = inflater.inflate(R.layout.content_chat_received, null);
			currentHolder = new ChatViewHolder(convertView);
			message.toString();
			Log.e("谁家信息", message.getFriendId());			
			RequestManager.loadImage(currentHolder.avatarView, message.getHead());
			convertView.setTag(currentHolder);
			
		} else {
			convertView = inflater.inflate(R.layout.content_chat_send, null);
			currentHolder = new ChatViewHolder(convertView);
			RequestManager.loadImage(currentHolder.avatarView,selfAvatar);
			Log.e("我家信息", message.getFriendId());
			
			convertView.setTag(currentHolder);
		}
		viewHelper = new ViewWrapper(convertView);
		((TextView)viewHelper.wrap(currentHolder.messageText).getView()).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		try {
			// The date is read as epoch milliseconds and shown as HH:mm:ss. For example, "0" in a
			// UTC time zone shows 00:00:00; a date that is not a number is shown raw.
			SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss");
			String dataStr=sdf.format(new Date(Long.parseLong(message.getDate())));
			currentHolder.timeView.setText(dataStr);
		} catch (Exception e) {
			e.printStackTrace();
			currentHolder.timeView.setText(message.getDate());
		}
		
		if (message.getFrom().equals("IN")) {//收到的消息
			// Received bodies are JSON whose content field holds the payload. Sent bodies below
			// are used as raw strings.
			String content = JSONObject.parseObject(message.getMsg()).getString("content");
			// Subjects are matched by substring, so "2,1,x" also counts as text. Only the location
			// code 1,6, must match exactly.
			if (message.getSubject().contains("2,1,")) {//2,1 为文字消息
				viewHelper.wrap(currentHolder.messageText).setVisibility(View.VISIBLE);
				((TextView)viewHelper.wrap(currentHolder.messageText).getView()).setText(XmppManager.buildEmotionText(activity, content, false));//解析消息中包含的表情
				viewHelper.wrap(currentHolder.contentImageView).setVisibility(View.GONE);
			} else if (message.getSubject().contains("2,3,")) {//2，3为图片
				viewHelper.wrap(currentHolder.contentImageView).setVisibility(View.VISIBLE);
				viewHelper.wrap(currentHolder.messageText).setVisibility(View.GONE);
				// BitmapUtils turns the content string into a bitmap. The same bitmap goes to the
				// full-screen viewer on tap.
				Bitmap bitmap = BitmapUtils.stringToBitmap(content);
				viewHelper.wrap(currentHolder.contentImageView).setBitmap(bitmap);
				viewHelper.wrap(currentHolder.contentImageView).setOnClick(new IncomingImageClickListener(this, bitmap));
				
			} else if (message.getSubject().contains("2,2,")) {
				if (content.contains("@")) {//2，2为音频
					// Voice content is split on @. Part 0 is the length, shown with a ″ mark, and
					// part 1 is the URL or Base64 data the listener plays, so "5@x" shows 5″.
					// Content without @ leaves the text view as laid out.
					final String[] strs = content.split("@");
					viewHelper.wrap(currentHolder.messageText).setText(strs[0] + "″");
					// Copied to a final local so the listener keeps this row's holder after
					// currentHolder moves on.
					final ChatViewHolder holder = currentHolder;
					
					((TextView)viewHelper.wrap(currentHolder.messageText).getView()).setCompoundDrawablesWithIntrinsicBounds(R.drawable.incoming_audio_anim, 0, 0, 0);
					
					viewHelper.wrap(currentHolder.messageText).setOnClick(new IncomingVoiceClickListener(this, holder, message, strs));
				}
			} else if (message.getSubject().equals("1,6,")) {//接收地址
				viewHelper.wrap(currentHolder.messageText).setVisibility(View.GONE);
				viewHelper.wrap(currentHolder.contentImageView).setVisibility(View.GONE);
				viewHelper.wrap(currentHolder.locationLayout).setVisibility(View.VISIBLE);
				String json = "" + XmppManager.buildEmotionText(activity, content, false);
				String[] strs = json.split("@");
				double latitude = 0.0, longitude = 0.0;
				try {
					currentHolder.locationText.setText(strs[2]);
					latitude = Double.parseDouble(strs[0]);
					longitude = Double.parseDouble(strs[1]);
				} catch (Exception e) {
					currentHolder.locationText.setText(json);
					latitude = 0.0;
				}
				currentHolder.locationLayout.setOnClickListener(new IncomingLocationClickListener(this, latitude, longitude));
			}
			Log.e("谁给我发的消息", message.getFriendId());
			viewHelper.wrap(currentHolder.avatarView).setOnClick(new IncomingProfileClickListener(this, message));
		} else {
			if (message.getSubject().contains("2,1,")) {//2,1 为文字消息 发送出去的消息
				viewHelper.wrap(currentHolder.messageText).setVisibility(View.VISIBLE);
				((TextView)viewHelper.wrap(currentHolder.messageText).getView()).setText(XmppManager.buildEmotionText(activity, message.getMsg()
						, false));
				viewHelper.wrap(currentHolder.contentImageView).setVisibility(View.GONE);
			} else if (message.getSubject().contains("2,3,")) {//图片
				viewHelper.wrap(currentHolder.contentImageView).setVisibility(View.VISIBLE);
				viewHelper.wrap(currentHolder.messageText).setVisibility(View.GONE);
				
				// Sent bodies are not JSON, so the raw message string is decoded.
				Bitmap bitmap = BitmapUtils.stringToBitmap(message.getMsg());
				viewHelper.wrap(currentHolder.contentImageView).setBitmap(bitmap);
				viewHelper.wrap(currentHolder.contentImageView).setOnClick(new OutgoingImageClickListener(this, bitmap));
				
			} else if (message.getSubject().contains("2,2,")) {//音频
				if (message.getMsg().contains("@")) {
					final ChatViewHolder holder = currentHolder;
					// Part 0 is the length shown with ″, and part 1 is handed to
					// toggleVoicePlayback as the player's data source.
					final String[] strs = message.getMsg().split("@");
					viewHelper.wrap(currentHolder.messageText).setText(strs[0] + "″");
					
					((TextView)viewHelper.wrap(currentHolder.messageText).getView()).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gv_right, 0);
					viewHelper.wrap(currentHolder.messageText).setOnClick(new OutgoingVoiceClickListener(this, strs, holder));
				}
			} else if (message.getSubject().equals("1,6,")) {//发送出去的定位地址
				viewHelper.wrap(currentHolder.messageText).setVisibility(View.GONE);
				viewHelper.wrap(currentHolder.contentImageView).setVisibility(View.GONE);
				viewHelper.wrap(currentHolder.locationLayout).setVisibility(View.VISIBLE);
				
				// Parsed the same way as a received location, from the raw message instead of the
				// JSON content.
				String json = "" + XmppManager.buildEmotionText(activity, message.getMsg(), false);
				String[] strs = json.split("@");
				double latitude = 0.0, longitude = 0.0;
				try {
					currentHolder.locationText.setText(strs[2]);
					latitude = Double.parseDouble(strs[0]);
					longitude = Double.parseDouble(strs[1]);
				} catch (Exception e) {
					currentHolder.locationText.setText(json);
					latitude = 0.0;
				}
				currentHolder.locationLayout.setOnClickListener(new OutgoingLocationClickListener(this, latitude, longitude));
			}
			Log.e("谁给我发的消息", message.getFriendId());
			// The avatar opens the details page for the message's friend id on both row kinds.
			viewHelper.wrap(currentHolder.avatarView).setOnClick(new OutgoingProfileClickListener(this, message));
		}
		return convertView;
	}

}
