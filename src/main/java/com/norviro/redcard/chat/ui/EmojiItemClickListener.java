/*
 * Handles taps in the chat screen's emoji grid, either deleting back from the cursor or inserting
 * an emoji into the input box. The cell at index SJLMApp.pageSize acts as delete. Any other cell
 * maps, through the activity's pageIndex, to an entry of friendObjects, used as a drawable
 * resource id, and to an entry of friendKeys, its bracketed text code. When the resource decodes,
 * the code is appended with an image span drawn over it; otherwise the plain code is inserted at
 * the cursor.
 */
package com.norviro.redcard.chat.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.SJLMApp;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final SingleChatActivity activity;

    EmojiItemClickListener(SingleChatActivity singleChatActivity) {
        super();
        activity = singleChatActivity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Each page holds pageSize emoji cells at positions 0 to pageSize-1, so position pageSize
        // is the cell after them.
        if (position == SJLMApp.pageSize) {
            int iCursorStart = activity.inputEdit.getSelectionStart();
            String orignalText = activity.inputEdit.getText().toString();
            // Nothing is deleted when the cursor is at the start of the text.
            if (iCursorStart > 0)
                if ("]".equals(orignalText.substring(iCursorStart - 1))) {
                    int end = iCursorStart;
                    int start = orignalText.lastIndexOf("[");
                    if (start < 0) start = iCursorStart - 1;
                    activity.inputEdit.getText().delete(start, end);
                } else {
                    // Otherwise the single char before the cursor is removed.
                    activity.inputEdit.getText().delete(iCursorStart - 1,
                            iCursorStart);
                }
        } else {
            Bitmap bitmap = null;
            // Index into the full emoji list; for example, a pageSize of 20, page 1 and position 3
            // give 23.
            int total = activity.pageIndex * SJLMApp.pageSize
                    + position;
            try {
                // A bad index or a non-Integer entry throws here; the exception is printed and
                // bitmap stays null, so the plain-text path below runs.
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        (Integer) activity.friendObjects[total]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                int rawHeight = bitmap.getHeight();
                int rawWidth = bitmap.getHeight();
                // Target size in pixels for the inline emoji.
                int newHeight = 40;
                int newWidth = 40;

                // 计算缩放因子
                float heightScale = ((float) newHeight) / rawHeight;
                float widthScale = ((float) newWidth) / rawWidth;
                // 新建立矩阵
                Matrix matrix = new Matrix();
                matrix.postScale(heightScale, widthScale);
                // 对图片进行缩放
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, rawWidth,
                        rawHeight, matrix, true);

                ImageSpan imageSpan = new ImageSpan(activity, bitmap2);
                String str = activity.friendKeys.get(total);
                SpannableString spannableString = new SpannableString(str);
                // The span covers the first '[' through the first ']' of the key, so the key must
                // contain both in that order, or setSpan gets an index of -1.
                spannableString.setSpan(imageSpan, str.indexOf('['), str
                        .indexOf(']') + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // append puts the emoji at the end of the text, not at the cursor.
                activity.inputEdit.append(spannableString);
            } else {
                try {
                    String orignalText = activity.inputEdit.getText().toString();
                    int iCursorStart = activity.inputEdit
                            .getSelectionStart();
                    StringBuilder stringBuilder = new StringBuilder(
                            orignalText);
                    // The key is inserted at the cursor and the cursor is moved past it; for
                    // example, text "ab", cursor 1 and key "[x]" give "a[x]b" with the cursor at
                    // 4.
                    stringBuilder.insert(iCursorStart,
                            activity.friendKeys.get(total));
                    activity.inputEdit.setText(stringBuilder
                            .toString());
                    activity.inputEdit
                            .setSelection(iCursorStart
                                    + activity.friendKeys
                                    .get(total).length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
