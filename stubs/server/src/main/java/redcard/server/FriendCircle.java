package redcard.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The friend circle: posts of text and pictures, seen by the author and the author's friends
 * unless either hid the circle from the other (Friends.Setting), praised and commented on; and
 * each user's photos: the pictures of the user's posts and those added one by one.
 */
public class FriendCircle {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** One post; praised holds the user codes of those who praise it. */
	public static class Post {
		public int id;
		public Accounts.User author;
		public String content;
		public String time;
		public final List<String> images = new CopyOnWriteArrayList<String>();
		public final Set<String> praised = new CopyOnWriteArraySet<String>();
		public final List<JSONObject> comments = new CopyOnWriteArrayList<JSONObject>();
	}

	/** One of a user's photos. */
	public static class Photo {
		public int id;
		public String image;
	}

	private final StubServer server;
	/** The newest first. */
	private final List<Post> posts = new CopyOnWriteArrayList<Post>();
	private final Map<String, List<Photo>> photos = new ConcurrentHashMap<String, List<Photo>>();
	private int ids;

	FriendCircle(StubServer server) {
		this.server = server;
		server.methods.put("getFriendCircleInfo", this::getCircle);
		server.methods.put("getFriendCircleCommentList", this::getComments);
		server.methods.put("somePraise", p -> praise(p, true));
		server.methods.put("cancelSomePraise", p -> praise(p, false));
		server.methods.put("commentFriendCircle", this::comment);
		server.methods.put("publishFriendCircleMessage", this::publish);
		server.methods.put("getMyFriendCircle", this::getMine);
		server.methods.put("addMyFriendCircleImages", this::addPhoto);
		server.methods.put("deleteMyFriendCircleImages", this::deletePhoto);
		server.methods.put("getMyFriendCircleImages", this::getPhotos);
	}

	/** The posts of a user, the newest first. */
	public List<Post> postsOf(Accounts.User user) {
		List<Post> mine = new ArrayList<Post>();
		for (Post post : posts) {
			if (post.author == user) {
				mine.add(post);
			}
		}
		return mine;
	}

	/** A user's photos, in the order they came. */
	public List<Photo> photos(Accounts.User user) {
		return photos.computeIfAbsent(user.userCode, code -> new CopyOnWriteArrayList<Photo>());
	}

	/** Whether the user sees the author's posts: the user's own, or a friend's that neither hid. */
	private boolean sees(Accounts.User user, Accounts.User author) {
		return user == author || user.friends.contains(author.userCode)
				&& server.friends.setting(user, author.userCode).noSeeFriendCircle == 0
				&& server.friends.setting(author, user.userCode).noSeeMyFriendCircle == 0;
	}

	private Post visible(Accounts.User me, Map<String, String> p) {
		int id = StubServer.number(p.get("friendCircleId"), 0);
		for (Post post : posts) {
			if (post.id == id && sees(me, post.author)) {
				return post;
			}
		}
		return null;
	}

	private static JSONArray images(Post post) {
		JSONArray images = new JSONArray();
		for (String image : post.images) {
			images.add(new JSONObject().fluentPut("messageImage", image));
		}
		return images;
	}

	JSONObject getCircle(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		List<Post> seen = new ArrayList<Post>();
		for (Post post : posts) {
			if (sees(me, post.author)) {
				seen.add(post);
			}
		}
		JSONArray rows = new JSONArray();
		for (Post post : EatPlay.page(seen, StubServer.page(p))) {
			JSONObject row = new JSONObject();
			row.put("friendCircleId", post.id);
			row.put("userCode", post.author.userCode);
			row.put("friendName", Friends.name(post.author));
			row.put("friendImage", server.imageUrl("head_" + post.author.userCode));
			row.put("time", post.time);
			row.put("content", post.content);
			row.put("isLike", post.praised.contains(me.userCode) ? 1 : 0);
			row.put("images", images(post));
			row.put("commentList", new JSONArray(new ArrayList<Object>(post.comments)));
			rows.add(row);
		}
		return StubServer.ok("", rows);
	}

	JSONObject getComments(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		Post post = me == null ? null : visible(me, p);
		if (post == null) {
			return StubServer.fail(1, "动态不存在");
		}
		return StubServer.ok("", new JSONArray(new ArrayList<Object>(post.comments)));
	}

	JSONObject praise(Map<String, String> p, boolean praise) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		Post post = me == null ? null : visible(me, p);
		if (post == null) {
			return StubServer.fail(1, "动态不存在");
		}
		if (praise) {
			post.praised.add(me.userCode);
			return StubServer.ok("点赞成功", null);
		}
		post.praised.remove(me.userCode);
		return StubServer.ok("已取消点赞", null);
	}

	JSONObject comment(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		Post post = me == null ? null : visible(me, p);
		if (post == null) {
			return StubServer.fail(1, "动态不存在");
		}
		String text = p.getOrDefault("comment", "").trim();
		if (text.isEmpty()) {
			return StubServer.fail(1, "请输入评论内容");
		}
		post.comments.add(new JSONObject().fluentPut("commentName", Friends.name(me)).fluentPut("comment", text));
		return StubServer.ok("评论成功", null);
	}

	JSONObject publish(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		String content = p.getOrDefault("content", "").trim();
		String images = p.getOrDefault("images", "").trim();
		if (content.isEmpty() && images.isEmpty()) {
			return StubServer.fail(1, "请输入要发布的内容");
		}
		Post post = publish(me, content);
		for (String image : images.isEmpty() ? new String[0] : images.split(",")) {
			post.images.add(addPhoto(me, image).image);
		}
		return StubServer.ok("发布成功", null);
	}

	/** A new post of the user's, the newest; its pictures are added to it after. */
	public synchronized Post publish(Accounts.User author, String content) {
		Post post = new Post();
		post.id = ++ids;
		post.author = author;
		post.content = content;
		post.time = LocalDateTime.now().format(TIME);
		posts.add(0, post);
		return post;
	}

	JSONObject getMine(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		JSONArray rows = new JSONArray();
		for (Post post : EatPlay.page(postsOf(me), StubServer.page(p))) {
			rows.add(new JSONObject().fluentPut("friendCircleId", post.id).fluentPut("content", post.content)
					.fluentPut("time", post.time).fluentPut("images", images(post)));
		}
		return StubServer.ok("", rows);
	}

	/** Stores an uploaded picture (Base64 JPEG) as the user's newest photo. */
	private synchronized Photo addPhoto(Accounts.User user, String base64) {
		Photo photo = new Photo();
		photo.id = ++ids;
		photo.image = server.storeImage("photo_" + photo.id, base64);
		photos(user).add(photo);
		return photo;
	}

	JSONObject addPhoto(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		if (p.getOrDefault("image", "").isEmpty()) {
			return StubServer.fail(1, "没有图片");
		}
		addPhoto(me, p.get("image"));
		return StubServer.ok("上传成功", null);
	}

	JSONObject deletePhoto(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		int id = StubServer.number(p.get("id"), 0);
		return photos(me).removeIf(photo -> photo.id == id) ? StubServer.ok("删除成功", null) : StubServer.fail(1, "图片不存在");
	}

	JSONObject getPhotos(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		return StubServer.ok("", photoRows(me));
	}

	/** A user's photos as the app reads them, each its id and image. */
	JSONArray photoRows(Accounts.User user) {
		JSONArray rows = new JSONArray();
		for (Photo photo : photos(user)) {
			rows.add(new JSONObject().fluentPut("id", photo.id).fluentPut("image", photo.image));
		}
		return rows;
	}
}
