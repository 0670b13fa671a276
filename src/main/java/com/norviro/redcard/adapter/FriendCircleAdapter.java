/*
 * Drives the feed list. Each row shows one FriendCircleInfo with its avatar, name, text, time and
 * like state, plus an image grid and a comment list, each backed by its own nested adapter. Row
 * listeners share state with this adapter through package fields: a like tap sets clickedPosition,
 * and commenting sets commentDialog, commentText and commentPosition. All of them send requests
 * through viewHelper. onAccessComplete dispatches replies by tag: love and cancelLove flip the
 * like flag, comment closes the dialog and asks for that entry's comments, and moreComment stores
 * those comments and redraws.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.FriendCircleComment;
import com.norviro.redcard.entitys.FriendCircleInfo;
import com.norviro.redcard.utils.TimeUtil;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.widget.InputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendCircleAdapter extends BaseAdapter implements AccessCallback {

	/**
	 * Shared with the row listeners, which index it by the position captured when the row was
	 * bound.
	 */
	List<FriendCircleInfo> friendCircles = new ArrayList<FriendCircleInfo>();
	Activity activity;

	public FriendCircleAdapter(Activity a) {
		this.activity = a;
	}

	public void setFriendCircles(List<FriendCircleInfo> pItems) {
		friendCircles = pItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friendCircles == null ? 0 : friendCircles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Both are reset on every getView. viewHelper ends up wrapping the most recently bound row,
	 * and the listeners use it to send their requests.
	 */
	FriendCircleViewHolder holder = null;
	ViewWrapper viewHelper = null;

	@Override
	public View getView(final int pPosition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_friendcircle, null);
			holder = new FriendCircleViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FriendCircleViewHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.avatarView).setImageUrl(
				friendCircles.get(pPosition).getFriendImage());
		viewHelper.wrap(holder.nameView).setText(
				friendCircles.get(pPosition).getFriendName());
		viewHelper.wrap(holder.contentView).setText(
				friendCircles.get(pPosition).getContent());
		// The stored time string is parsed and then reformatted for display.
		viewHelper.wrap(holder.timeView).setText(
				TimeUtil.formatTime(TimeUtil.parseTime(friendCircles.get(pPosition).getTime())));
		// An isLike of 1 shows the pressed icon; any other value shows the normal one. Both
		// branches exist because rows are recycled.
		if (friendCircles.get(pPosition).getIsLike() == 1) {
			viewHelper.wrap(holder.likeIcon).setBackgroundResource(
					R.drawable.like_pressed);
		} else {
			viewHelper.wrap(holder.likeIcon).setBackgroundResource(
					R.drawable.like);
		}
		// Hides the grid for entries without images. getImages and getCommentList must not return
		// null here.
		if (friendCircles.get(pPosition).getImages().size() == 0) {
			viewHelper.wrap(holder.imagesGrid).setVisibility(View.GONE);
		} else {
			viewHelper.wrap(holder.imagesGrid).setVisibility(View.VISIBLE);
		}
		viewHelper.wrap(holder.avatarView).setOnClick(
				new AuthorClickListener(this, pPosition));
		viewHelper.wrap(holder.likeIcon).setOnClick(
				new LikeClickListener(this, pPosition));
		viewHelper.wrap(holder.commentIcon).setOnClick(
				new CommentClickListener(this, pPosition));
		// A new CommentListAdapter is built every time a row with comments is bound.
		if (friendCircles.get(pPosition).getCommentList().size() == 0) {
			viewHelper.wrap(holder.commentLayout).setVisibility(View.GONE);
		} else {
			viewHelper.wrap(holder.commentLayout).setVisibility(View.VISIBLE);
			CommentListAdapter commentListAdapter = new CommentListAdapter(
					activity, friendCircles.get(pPosition).getFriendCircleId());
			viewHelper.wrap(holder.commentList).setAdapter(commentListAdapter);
			commentListAdapter.setComments(friendCircles.get(pPosition)
					.getCommentList());
		}
		// The grid adapter is rebuilt on every bind, even when the grid is hidden, so a recycled
		// row never shows the previous entry's images.
		CircleImageAdapter imageListAdapter = new CircleImageAdapter(activity);
		viewHelper.wrap(holder.imagesGrid).setAdapter(imageListAdapter);
		imageListAdapter.setImages(friendCircles.get(pPosition).getImages());
		return convertView;
	}

	/**
	 * Set by LikeClickListener before it posts; the like replies apply their result to the entry
	 * at this index.
	 */
	int clickedPosition;

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String identify) {
		// After a successful like, the row is marked liked and the server's message is toasted. A
		// parse failure is only printed.
		if (identify.equals("love")) {
			if (ApiResultHelper
					.handleResult(activity, success, result, error)) {
				friendCircles.get(clickedPosition).setIsLike(1);
				notifyDataSetChanged();
				try {
					String loveMessage = JSON.parseObject(result).getString(
							"message");
					ToastUtils.show(activity, loveMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (identify.equals("cancelLove")) {
			if (ApiResultHelper
					.handleResult(activity, success, result, error)) {
				friendCircles.get(clickedPosition).setIsLike(0);
				notifyDataSetChanged();
				try {
					String loveMessage = JSON.parseObject(result).getString(
							"message");
					ToastUtils.show(activity, loveMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Second step of commenting. The dialog opened by CommentClickListener is closed, and the
		// entry at commentPosition is asked for its full comment list, tagged moreComment.
		if (identify.equals("comment")) {
			if (ApiResultHelper
					.handleResult(activity, success, result, error)) {
				commentDialog.dismiss();
				// reload the comments of the commented entry
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("accessToken",
						SJLMApp.getAppData(activity).getAccesstoken());
				params.put("friendCircleId", friendCircles
						.get(commentPosition).getFriendCircleId() + "");
				viewHelper.request().setTag("moreComment").showLoading(true).setParams(params)
						.post(ApiUrls.getFriendCircleCommentListUrl, this);
			}
		}
		// Final step of commenting. The data array replaces the comments of the entry at
		// commentPosition, and the redraw rebinds that row's nested comment list.
		if (identify.equals("moreComment")) {
			if (ApiResultHelper
					.handleResult(activity, success, result, error)) {
				List<FriendCircleComment> comments = new ArrayList<FriendCircleComment>();
				JSONArray array = JSONObject.parseObject(result).getJSONArray("data");
				comments = JSONObject.parseArray(array.toJSONString(),
						FriendCircleComment.class);
				friendCircles.get(commentPosition).setCommentList(comments);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Created by CommentClickListener, read by CommentSubmitListener, and dismissed after a
	 * successful comment post.
	 */
	InputDialog commentDialog;
	String commentText;
	/**
	 * Index of the entry a comment was submitted for. CommentSubmitListener sets it, and both
	 * comment replies read it.
	 */
	int commentPosition;
}
