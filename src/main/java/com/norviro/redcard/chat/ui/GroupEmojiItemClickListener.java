/*
 * Handles taps on the emoji grid of the group chat input. The cell at position SJLMApp.pageSize
 * acts as backspace and removes either a bracketed token or one character. Any other cell maps its
 * page and position to an emoji resource and scales that resource to 40 by 40. The emoji text is
 * then appended with an image span, or inserted as plain text at the cursor when the resource does
 * not decode.
 */
package com.norviro.redcard.chat.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.SJLMApp;

class GroupEmojiItemClickListener implements AdapterView.OnItemClickListener {
	final GroupChatActivity activity;

	GroupEmojiItemClickListener( GroupChatActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onItemClick( AdapterView< ? > adapterView, View view, int i, long l ) {
		if ( i == SJLMApp.pageSize ) {
			int iCursorEnd = activity.inputEdit.getSelectionStart();
			String content = activity.inputEdit.getText().toString();
			// At cursor 0 there is nothing to delete.
			if ( iCursorEnd > 0 ) {
				// The substring runs to the end of the text, so this branch needs the cursor at
				// the very end, right after a "]". For example, "hi[smile]" with the cursor at 9
				// deletes positions 2 to 9, leaving "hi".
				if ( "]".equals( content.substring( iCursorEnd - 1 ) ) && content.lastIndexOf( "[" ) >= 0 ) {
					int iTemp = content.lastIndexOf( "[" );
					activity.inputEdit.getText().delete( iTemp, iCursorEnd );
				} else {
					// Any other case removes only the single character before the cursor.
					activity.inputEdit.getText().delete( iCursorEnd - 1, iCursorEnd );
				}
			}
		} else {
			// Cells are numbered per page. With a page size of 20, cell 3 on page 2 is index 43.
			// The same index picks the resource by the emoji map's value order and the text from
			// friendNames, so both must list emojis in the same order.
			int index = activity.initialPage * SJLMApp.pageSize + i;
			Bitmap bitmap = BitmapFactory.decodeResource( activity.getResources(), ( (Integer) SJLMApp.getInstance().getEmojiMap().values().toArray()[index] ).intValue() );

			if ( bitmap != null ) {
				int rawHeigh = bitmap.getHeight();
				int rawWidth = bitmap.getWidth();

				// Width and height are scaled separately, so the aspect ratio is not kept. An
				// image 80 wide and 60 high gets factors of 0.5 and about 0.667.
				int newHeight = 40;
				int newWidth = 40;

				//计算压缩的比率
				float scaleHeight = ( (float) newHeight ) / rawHeigh;
				float scaleWidth = ( (float) newWidth ) / rawWidth;

				Matrix matrix = new Matrix();
				matrix.postScale( scaleWidth, scaleHeight );
				bitmap = Bitmap.createBitmap( bitmap, 0, 0, rawWidth, rawHeigh, matrix, true );
				final ImageSpan imageSpan = new ImageSpan( activity, bitmap );
				String emojiStr = activity.friendNames.get( index );

				final SpannableString spannabelString = new SpannableString( emojiStr );
				final int startPosition = emojiStr.indexOf( '[' );
				final int endPosition = emojiStr.indexOf( ']' );

				// The span runs from the first "[" to the first "]" inclusive, so only that
				// bracketed part is drawn as the image.
				spannabelString.setSpan( imageSpan, startPosition, endPosition + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
				activity.inputEdit.append( spannabelString );
			} else {
				// Without a bitmap, the emoji text is inserted at the cursor instead of appended,
				// and the cursor moves past it.
				String originText = activity.inputEdit.getText().toString();
				int cursorStart = activity.inputEdit.getSelectionStart();
				StringBuilder sb = new StringBuilder( originText );
				sb.insert( cursorStart, activity.friendNames.get( index ) );
				activity.inputEdit.setText( sb.toString() );
				activity.inputEdit.setSelection( cursorStart + activity.friendNames.get( index ).length() );
			}
		}
	}
}
