/*
 * Robolectric tests that drive the friend circle screens against the test server object and check
 * both what the screens show and what the server stored. friends() signs in B and then A, so the
 * hub is A's, and makes them friends on both accounts. Each test opens the circle through
 * ChatTest.chat on the page tagged "2". pick() adds a generated picture to the publish screen by
 * answering its gallery request. row() gives a new view of the first post, built from the
 * adapter's current data.
 */
package com.norviro.redcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norviro.redcard.chat.ui.MyFriendCircleActivity;
import com.norviro.redcard.chat.ui.PhotoActivity;
import com.norviro.redcard.chat.ui.PhotosActivity;
import com.norviro.redcard.chat.ui.PublishFriendCircleActivity;
import com.norviro.redcard.entitys.FriendCircleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import redcard.server.Accounts;
import redcard.server.FriendCircle;
import redcard.server.Friends;

import static com.norviro.redcard.Screens.items;
import static com.norviro.redcard.Screens.rowTexts;
import static com.norviro.redcard.Users.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The friend circle of two friends: posts, praise, comments, photos. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest extends AppTest {
	/** The hub of the user signed in last. */
	private MainActivity hub;

	/** Two friends, the second signed in: B, then A. */
	private Accounts.User[] friends(String phoneB, String phoneA) {
		Users.signedIn(phoneB, "secret1");
		// A signs in last, so the field keeps A's hub and the tests act as A until another
		// sign-in.
		hub = Users.signedIn(phoneA, "secret1");
		Accounts.User a = server.accounts.byPhone(phoneA);
		Accounts.User b = server.accounts.byPhone(phoneB);
		a.friends.add(b.userCode);
		b.friends.add(a.userCode);
		// The array is in parameter order, B then A; callers read ba[0] as B and ba[1] as A.
		return new Accounts.User[] {b, a};
	}

	/** Taps the publish screen's add cell and picks a new picture in the gallery. */
	private static void pick(PublishFriendCircleActivity publish, int color) throws IOException {
		// One solid colour over the whole 60 by 40 picture, so any pixel away from the corners
		// gives back that colour when the picture is loaded again.
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The add cell comes after the pictures already chosen: with none it is row 0, with one it
		// is row 1.
		Screens.clickRow((AdapterView<?>) publish.findViewById(R.id.noscrollgridview), publish.bitmaps.size());
		Intent gallery = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
		// The request the click started is answered with RESULT_OK and the file's URI, the way a
		// gallery would answer.
		Shadows.shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	@Test
	public void aPostWithPicturesIsPraisedAndCommentedByAFriendAndItsPhotosPageAndDelete() throws IOException {
		String phoneB = Users.newPhone();
		String phoneA = Users.newPhone();
		Accounts.User[] ba = friends(phoneB, phoneA);
		Accounts.User b = ba[0], a = ba[1];

		// A publishes a text with two pictures from the circle's camera icon.
		View circle = ChatTest.chat(hub, R.id.btn_chat, R.id.tab_rp, "2");
		circle.findViewById(R.id.icon).performClick();
		PublishFriendCircleActivity publish = (PublishFriendCircleActivity) Screens.next((Activity) circle.getContext());
		Users.type(publish, R.id.et_content, "春天来了");
		pick(publish, Color.RED);
		pick(publish, Color.BLUE);
		// Its thumbnails have round corners that the background shows through.
		assertTrue(Color.alpha(publish.bitmaps.get(0).getPixel(0, 0)) < 255);
		click(publish, R.id.btn_publish);
		// The publish screen finishes once its upload is done, so the server's post can only be
		// read after this wait.
		Screens.waitFor(() -> publish.isFinishing());
		// A is a new user, so the first of A's posts is the one just published.
		FriendCircle.Post post = server.friendCircle.postsOf(a).get(0);
		assertEquals("春天来了", post.content);
		assertEquals(2, post.images.size());

		// B sees it, praises it, takes the praise back and comments.
		View circleB = ChatTest.chat(Users.signIn(phoneB, "secret1"), R.id.btn_chat, R.id.tab_rp, "2");
		AdapterView<?> posts = Screens.rows(circleB, R.id.listFriendCircles, 1);
		assertTrue(rowTexts(posts, 0).containsAll(List.of(Friends.name(a), "春天来了")));
		// The adapter's own list is read so the waits below see praise and comments change without
		// drawing the row again.
		List<FriendCircleInfo> shown = ReflectionHelpers.getField(items(posts), "friendCircles");
		row(posts).findViewById(R.id.like_icon).performClick();
		Screens.waitFor(() -> shown.get(0).getIsLike() == 1);
		assertTrue(post.praised.contains(b.userCode));
		// A second tap takes the praise back: isLike returns to 0 and the server's praised set is
		// empty again.
		row(posts).findViewById(R.id.like_icon).performClick();
		Screens.waitFor(() -> shown.get(0).getIsLike() == 0);
		assertTrue(post.praised.isEmpty());
		row(posts).findViewById(R.id.comment_icon).performClick();
		Dialog comment = ShadowDialog.getLatestDialog();
		((TextView) comment.findViewById(R.id.text)).setText("真好看");
		Screens.clickText(comment.getWindow().getDecorView(), "确定");
		Screens.waitFor(() -> !shown.get(0).getCommentList().isEmpty());
		// The comment row holds the commenter's name, then the text.
		assertEquals(List.of(Friends.name(b), "真好看"), rowTexts((AdapterView<?>) row(posts).findViewById(R.id.comment_list), 0));
		assertEquals("真好看", post.comments.get(0).getString("comment"));

		// Its second picture opens full screen among both.
		AdapterView<?> pictures = (AdapterView<?>) row(posts).findViewById(R.id.gridview_item);
		((ListAdapter) pictures.getAdapter()).getView(1, null, pictures).performClick();
		ViewPager pages = (ViewPager) Screens.next((Activity) circleB.getContext()).findViewById(R.id.ds_ViewPager);
		assertEquals(2, pages.getAdapter().getCount());
		// The pager holds both pictures and opens at index 1, the one that was tapped.
		assertEquals(1, pages.getCurrentItem());

		// A's photo wall opens A's circle: the post, and the photos to edit, view and delete.
		View circleA = ChatTest.chat(Users.signIn(phoneA, "secret1"), R.id.btn_chat, R.id.tab_rp, "2");
		// The photo wall's first cell opens A's own circle.
		Screens.clickRow(Screens.rows(circleA, R.id.mediaGallery, 2), 0);
		MyFriendCircleActivity mine = (MyFriendCircleActivity) Screens.next((Activity) circleA.getContext());
		assertTrue(rowTexts(Screens.rows(mine.getWindow().getDecorView(), R.id.expandableListView, 1), 0).contains("春天来了"));
		// The photos load after the screen opens, so this waits until both bitmaps are there.
		Screens.waitFor(() -> mine.bitmaps.size() == 2 && !mine.bitmaps.contains(null));
		// The first is the red picture that A sent.
		int middle = mine.bitmaps.get(0).getPixel(mine.bitmaps.get(0).getWidth() / 2, mine.bitmaps.get(0).getHeight() / 2);
		assertTrue(Color.red(middle) > 200 && Color.blue(middle) < 60);
		click(mine, R.id.right_layout);
		AdapterView<?> photos = (AdapterView<?>) mine.findViewById(R.id.myfriends_noScrollgridview);
		Screens.clickRow(photos, 1);
		Activity photo = Screens.next(mine);
		assertTrue(photo instanceof PhotoActivity);
		// The photo screen opens at the index of the tapped cell, here 1.
		assertEquals(1, ((ViewPager) photo.findViewById(R.id.ds_ViewPager)).getCurrentItem());
		((ListAdapter) photos.getAdapter()).getView(0, null, photos).findViewById(R.id.item_grida_delete_button).performClick();
		Screens.waitFor(() -> server.friendCircle.photos(a).size() == 1);
		// Once photo 0 is deleted, the only one left on the server is the post's second picture.
		assertEquals(post.images.get(1), server.friendCircle.photos(a).get(0).image);
	}

	private static View row(AdapterView<?> posts) {
		// A new view is built on each call, so every click and read uses the adapter's current
		// data.
		return items(posts).getView(0, null, (ViewGroup) posts);
	}

	@Test
	public void aFriendWhoHidHisCircleFromMeIsLeftOutOfMine() {
		Accounts.User[] ba = friends(Users.newPhone(), Users.newPhone());
		server.friendCircle.publish(ba[1], "甲的动态");
		server.friendCircle.publish(ba[0], "乙的动态");
		// B's setting for A hides B's circle from A, the user who is signed in.
		server.friends.setting(ba[0], ba[1].userCode).noSeeMyFriendCircle = 1;

		View circle = ChatTest.chat(hub, R.id.btn_chat, R.id.tab_rp, "2");
		AdapterView<?> posts = Screens.rows(circle, R.id.listFriendCircles, 1);
		// A's circle shows A's own post in its first row.
		assertTrue(rowTexts(posts, 0).contains("甲的动态"));
	}
}
