/*
 * Receives messages for the single chat. A message from the current friend with a non-empty body
 * is parsed as JSON and sent to the activity's message handler as what 1 for display. The message
 * is also stored as a chat row, and the friend's list entry is updated with the profile fields and
 * a preview text.
 */
package com.norviro.redcard.chat.ui;

import com.alibaba.fastjson.JSONObject;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.StringUtils2;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

class MessageReceiver implements MessageListener {

	final ChatCreatedListener parent;

	MessageReceiver( ChatCreatedListener parent ) {
		this.parent = parent;
	}

	@Override
	public void processMessage( Chat ignoredChat, final Message message ) {
		Logger.debug( "---------->processMessage from: "+message.getFrom()+" body: "+message.getBody() );
		// The sender match is a substring test on the from address. The friend code is read from a
		// static field, so it follows whichever friend SingleChatActivity holds at that moment.
		if ( message.getFrom().contains( SingleChatActivity.friendCode ) &&
				!StringUtils2.isEmpty( message.getBody() ) ) {
			//接收到的消息对应的是本联系人
			String userId = SJLMApp.getAppData( parent.activity ).getUserId();
			String messageType = message.getSubject();
			JSONObject jsonObject = JSONObject.parseObject( message.getBody() );
			String date = jsonObject.getString( "time" );
			String msg = jsonObject.getString( "content" );
			int rank = jsonObject.getIntValue( "friendRanking" );
			String head = jsonObject.getString( "friendImage" );
			String nickName = jsonObject.getString( "friendName" );
			int gender = jsonObject.getIntValue( "friendSex" );
			int age = jsonObject.getIntValue( "friendAge" );
			String distance = jsonObject.getString( "friendDistance" );

			// The UI and the stored row get the raw JSON body, not the parsed content.
			final String[] result = {SingleChatActivity.friendCode, date, message.getBody(), message.getSubject(), "IN"};
			android.os.Message msgUI = parent.activity.messageHandler.obtainMessage();

			msgUI.what = 1;
			msgUI.obj = result;
			msgUI.sendToTarget();
			parent.activity.chatDao.insertChatMsg( userId, SingleChatActivity.friendCode, nickName, head, message.getBody(), date, message.getSubject(), "IN" );

			// The subject chooses the preview. A subject starting with chatType,1, gives the
			// content field, chatType,3, gives the image label, chatType,2, gives the voice label,
			// and anything else gives an empty string. For example, with chatType 1 the subject
			// "1,3,x" yields the image label.
			String content = !messageType.startsWith( parent.activity.chatType + "," + "1" + ",")?
					messageType.startsWith( parent.activity.chatType + "," + "3" + "," ) ? "[图片]" : //图片
							messageType.startsWith( parent.activity.chatType + "," + "2" + "," ) ? "[语音]" : "" : msg;//语音
			parent.activity.chatDao.saveFriendList( userId, SingleChatActivity.friendCode, nickName, head, gender, age, 0, rank, distance, content, date, "IN",0 );

		}
	}
}
