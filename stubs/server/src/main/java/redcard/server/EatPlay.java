package redcard.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Eat and play: shops, their goods, classes, areas, banners, discounts and comments of the local
 * deals, from the catalogue data file stubs/server/data/eatplay.json; filtered by class, area,
 * distance and keyword, sorted and paged (10 a page) as the app asks; and the user's collected
 * shops and goods.
 */
public class EatPlay {
	static final int PAGE_SIZE = 10;
	private final StubServer server;
	final JSONObject data;

	EatPlay(StubServer server) throws IOException {
		this.server = server;
		data = JSON.parseObject(new String(Files.readAllBytes(
				Paths.get(System.getProperty("redcard.data", "stubs/server/data"), "eatplay.json")), StandardCharsets.UTF_8));
		server.methods.put("getBannerOfCHWL", this::getBanners);
		server.methods.put("getYouSelection", this::getYouSelection);
		server.methods.put("getClassifyOneOfCHWL", this::getClassifyOne);
		server.methods.put("getNearClassifyTwoOfCHWL", this::getNearClassifyTwo);
		server.methods.put("getNearShops", this::getNearShops);
		server.methods.put("getNearAreaList", this::getNearAreaList);
		server.methods.put("getDiscounOfCHWL", this::getDiscounts);
		server.methods.put("getShopDetailsOfCHWL", this::getShopDetails);
		server.methods.put("getGoodsListByShopIdOfCHWL", this::getGoodsListByShop);
		server.methods.put("getGoodsInfoOfCHWL", this::getGoodsInfo);
		server.methods.put("getGoodsInfoCHWL", this::getGoodsPictures);
		server.methods.put("getRecommendGoodsOfCHWL", this::getRecommendGoods);
		server.methods.put("searchOfCHWL", this::search);
		server.methods.put("getCommentList", this::getCommentList);
		server.methods.put("getShopAllCommentList", this::getShopAllCommentList);
		server.methods.put("addShopCollection", p -> collect(p, true, true));
		server.methods.put("deleteShopCollection", p -> collect(p, true, false));
		server.methods.put("addCollection", p -> collect(p, false, true));
		server.methods.put("deleteCollection", p -> collect(p, false, false));
	}

	public List<JSONObject> list(String name) {
		synchronized (data) {
			return data.getJSONArray(name).toJavaList(JSONObject.class);
		}
	}

	/** A review of a good, the newest of its comments in a catalogue's data. */
	static void addComment(JSONObject data, int goodsId, String phone, int score, String text) {
		JSONObject comment = new JSONObject();
		comment.put("goods", goodsId);
		comment.put("name", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
		comment.put("score", score);
		comment.put("time", LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		comment.put("text", text);
		synchronized (data) {
			data.getJSONArray("comments").add(comment);
		}
	}

	public JSONObject shop(int id) {
		return byId("shops", id);
	}

	public JSONObject goods(int id) {
		return byId("goods", id);
	}

	private JSONObject byId(String name, int id) {
		for (JSONObject item : list(name)) {
			if (item.getIntValue("id") == id) {
				return item;
			}
		}
		return null;
	}

	/** The first-level class of a second-level class id. */
	private JSONObject classOf(int classTwo) {
		for (JSONObject one : list("classes")) {
			for (Object two : one.getJSONArray("two")) {
				if (((JSONObject) two).getIntValue("id") == classTwo) {
					return one;
				}
			}
		}
		return null;
	}

	static <T> List<T> page(List<T> items, int page) {
		int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
		return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
	}

	/** Kilometres from the user's position to a shop, or -1 when the app sent none. */
	static double distance(Map<String, String> p, JSONObject shop) {
		double lat = StubServer.decimal(p.get("lat"));
		double lng = StubServer.decimal(p.get("lng"));
		if (lat == 0 && lng == 0) {
			return -1;
		}
		double dLat = Math.toRadians(shop.getDoubleValue("lat") - lat);
		double dLng = Math.toRadians(shop.getDoubleValue("lng") - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(shop.getDoubleValue("lat"))) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The distance to a shop as the lists show it: "850m", "3.2km", or nothing when unknown. */
	static String distanceTo(Map<String, String> p, JSONObject shop) {
		double km = distance(p, shop);
		return km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
	}

	/** The shops of the city that the app names; an empty name is the catalogue's city. */
	private List<JSONObject> shopsIn(String city) {
		if (city == null || city.isEmpty() || city.equals(data.getJSONObject("city").getString("name"))) {
			return list("shops");
		}
		return new ArrayList<JSONObject>();
	}

	/** A shop as the lists show it (ForYourSelect). */
	private JSONObject shopRow(JSONObject shop, Map<String, String> p) {
		JSONObject row = new JSONObject();
		row.put("shopId", shop.getIntValue("id"));
		row.put("shopName", shop.getString("name"));
		row.put("shopImage", server.imageUrl("shop_" + shop.getIntValue("id")));
		row.put("className", classOf(shop.getIntValue("classTwo")).getString("name"));
		row.put("business", shop.getString("business"));
		row.put("rebate", "返现" + shop.getIntValue("rebate") + "%");
		row.put("star", shop.getIntValue("star"));
		row.put("distance", distanceTo(p, shop));
		return row;
	}

	private JSONObject shopRows(List<JSONObject> shops, Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (JSONObject shop : page(shops, StubServer.page(p))) {
			rows.add(shopRow(shop, p));
		}
		return StubServer.ok("", rows);
	}

	/** Nearest first; shops whose distance is unknown keep the catalogue's order. */
	private static Comparator<JSONObject> nearest(Map<String, String> p) {
		return Comparator.comparingDouble(shop -> distance(p, shop));
	}

	JSONObject getBanners(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (JSONObject banner : list("banners")) {
			JSONObject row = new JSONObject();
			row.put("image", server.imageUrl(banner.getString("image")));
			row.put("shopId", banner.getIntValue("shopId"));
			row.put("goodsId", banner.getIntValue("goodsId"));
			rows.add(row);
		}
		return StubServer.ok("", rows);
	}

	/** Shops for you: the city's shops, nearest first. */
	JSONObject getYouSelection(Map<String, String> p) {
		List<JSONObject> shops = new ArrayList<JSONObject>(shopsIn(p.get("city")));
		shops.sort(nearest(p));
		return shopRows(shops, p);
	}

	JSONObject getClassifyOne(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (JSONObject one : list("classes")) {
			JSONObject row = new JSONObject();
			row.put("classifyId", one.getIntValue("id"));
			row.put("classifyName", one.getString("name"));
			row.put("classifyImage", server.imageUrl("class_" + one.getIntValue("id")));
			rows.add(row);
		}
		return StubServer.ok("", rows);
	}

	/** The second-level classes of a class, each with the number of the city's shops in it. */
	JSONObject getNearClassifyTwo(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (JSONObject one : list("classes")) {
			if (!String.valueOf(one.getIntValue("id")).equals(p.get("classifyId"))) {
				continue;
			}
			for (Object item : one.getJSONArray("two")) {
				JSONObject two = (JSONObject) item;
				int count = 0;
				for (JSONObject shop : shopsIn(p.get("city"))) {
					if (shop.getIntValue("classTwo") == two.getIntValue("id")) {
						count++;
					}
				}
				JSONObject row = new JSONObject();
				row.put("classifyTwoId", two.getIntValue("id"));
				row.put("classifyName", two.getString("name"));
				row.put("shopNum", count);
				rows.add(row);
			}
		}
		return StubServer.ok("", rows);
	}

	/**
	 * Shops by class ("0" is all) and second-level class, area code or distance scope (1, 2, 3:
	 * within 1, 5, 10 km), keyword; sort 2 by cashback rising, any other falling.
	 */
	JSONObject getNearShops(Map<String, String> p) {
		String classifyId = p.getOrDefault("classifyId", "0");
		String classTwo = p.getOrDefault("classifyTwoId", "0");
		String area = p.getOrDefault("areaCode", "");
		String keyword = p.getOrDefault("keyword", "");
		double[] scopes = {0, 1, 5, 10};
		int scope = StubServer.number(p.get("scope"), 0);
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject shop : shopsIn(p.get("city"))) {
			if (!"0".equals(classifyId) && !classifyId.isEmpty()
					&& !classifyId.equals(classOf(shop.getIntValue("classTwo")).getString("id"))) {
				continue;
			}
			if (!"0".equals(classTwo) && !classTwo.isEmpty() && !classTwo.equals(shop.getString("classTwo"))) {
				continue;
			}
			if (!area.isEmpty() && !area.equals(shop.getString("area"))) {
				continue;
			}
			if (scope > 0 && scope < scopes.length && !(distance(p, shop) >= 0 && distance(p, shop) <= scopes[scope])) {
				continue;
			}
			if (!keyword.isEmpty() && !shop.getString("name").contains(keyword)) {
				continue;
			}
			shops.add(shop);
		}
		Comparator<JSONObject> byRebate = Comparator.comparingInt(shop -> shop.getIntValue("rebate"));
		shops.sort("2".equals(p.get("sort")) ? byRebate : byRebate.reversed());
		return shopRows(shops, p);
	}

	/** The areas of the catalogue's city (cCode); another city has none. */
	JSONObject getNearAreaList(Map<String, String> p) {
		JSONObject city = data.getJSONObject("city");
		String code = p.get("cCode");
		return StubServer.ok("", code == null || code.isEmpty() || code.equals(city.getString("code"))
				? data.getJSONArray("areas") : new JSONArray());
	}

	/** Goods on discount, by keyword in their names. */
	JSONObject getDiscounts(Map<String, String> p) {
		String keyword = p.getOrDefault("keyword", "");
		List<JSONObject> goods = new ArrayList<JSONObject>();
		for (JSONObject item : list("goods")) {
			if (item.getBooleanValue("discount") && item.getString("name").contains(keyword)
					&& !shopsIn(p.get("city")).isEmpty()) {
				goods.add(item);
			}
		}
		JSONArray rows = new JSONArray();
		for (JSONObject item : page(goods, StubServer.page(p))) {
			JSONObject row = new JSONObject();
			row.put("shopId", item.getIntValue("shop"));
			row.put("discounName", item.getString("name"));
			row.put("discounImage", server.imageUrl("goods_" + item.getIntValue("id")));
			rows.add(row);
		}
		return StubServer.ok("", rows);
	}

	JSONObject getShopDetails(Map<String, String> p) {
		JSONObject shop = shop(StubServer.number(p.get("shopId"), 0));
		if (shop == null) {
			return StubServer.fail(1, "商家不存在");
		}
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		JSONObject row = new JSONObject();
		row.put("shopName", shop.getString("name"));
		row.put("star", shop.getIntValue("star"));
		row.put("rebate", "返现" + shop.getIntValue("rebate") + "%");
		row.put("shopTelphone", shop.getString("phone"));
		row.put("address", shop.getString("address"));
		row.put("lng", shop.getString("lng"));
		row.put("lat", shop.getString("lat"));
		row.put("isShopCollect", user != null && user.collectedShops.contains(shop.getIntValue("id")) ? 1 : 0);
		JSONArray images = new JSONArray();
		for (int i = 1; i <= 3; i++) {
			images.add(new JSONObject().fluentPut("shopImage", server.imageUrl("shop_" + shop.getIntValue("id") + "_" + i)));
		}
		row.put("shopImageList", images);
		return StubServer.ok("", row);
	}

	private List<JSONObject> goodsOf(int shopId) {
		List<JSONObject> goods = new ArrayList<JSONObject>();
		for (JSONObject item : list("goods")) {
			if (item.getIntValue("shop") == shopId) {
				goods.add(item);
			}
		}
		return goods;
	}

	/** A good as the lists show it (ShopGoodList, EGoodsResult). */
	private JSONObject goodsRow(JSONObject item) {
		JSONObject row = new JSONObject();
		row.put("goodsId", item.getIntValue("id"));
		row.put("goodsName", item.getString("name"));
		row.put("goodsImage", server.imageUrl("goods_" + item.getIntValue("id")));
		row.put("price", item.getDoubleValue("price"));
		row.put("originalPrice", item.getDoubleValue("originalPrice"));
		return row;
	}

	JSONObject getGoodsListByShop(Map<String, String> p) {
		List<JSONObject> goods = page(goodsOf(StubServer.number(p.get("shopId"), 0)), StubServer.page(p));
		if (goods.isEmpty()) {
			return StubServer.fail(1, "没有更多了");
		}
		JSONArray rows = new JSONArray();
		for (JSONObject item : goods) {
			rows.add(goodsRow(item));
		}
		return StubServer.ok("", rows);
	}

	/** The cashback of a good: its price times its shop's cashback rate. */
	double rebateOf(JSONObject item) {
		return Math.round(item.getDoubleValue("price") * shop(item.getIntValue("shop")).getIntValue("rebate")) / 100.0;
	}

	/** The seconds left of a good's offer, which runs for its days from today's start. */
	long secondsLeft(JSONObject item) {
		return Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(item.getIntValue("days")).atStartOfDay()).getSeconds();
	}

	JSONObject getGoodsInfo(Map<String, String> p) {
		JSONObject item = goods(StubServer.number(p.get("goodsId"), 0));
		if (item == null) {
			return StubServer.fail(1, "商品不存在");
		}
		JSONObject shop = shop(item.getIntValue("shop"));
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		JSONObject row = goodsRow(item);
		row.put("shopId", shop.getIntValue("id"));
		row.put("shopName", shop.getString("name"));
		row.put("shopTelphone", shop.getString("phone"));
		row.put("star", shop.getIntValue("star"));
		row.put("rebate", "返现" + shop.getIntValue("rebate") + "%");
		row.put("rebateAccount", rebateOf(item));
		row.put("saleNum", item.getIntValue("saleNum"));
		row.put("coupon", item.getIntValue("coupon"));
		row.put("time", secondsLeft(item));
		row.put("packageDetails", item.getString("details"));
		row.put("useFlows", item.getString("flows"));
		row.put("isCollect", user != null && user.collectedGoods.contains(item.getIntValue("id")) ? 1 : 0);
		row.put("isOverdue", 0);
		return StubServer.ok("", row);
	}

	/** The picture details of a good: the address of its picture. */
	JSONObject getGoodsPictures(Map<String, String> p) {
		JSONObject answer = StubServer.ok("", null);
		answer.put("goodsInfo", server.imageUrl("goods_detail_" + StubServer.number(p.get("goodsId"), 0)));
		return answer;
	}

	JSONObject getRecommendGoods(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (JSONObject item : goodsOf(StubServer.number(p.get("shopId"), 0))) {
			rows.add(goodsRow(item));
		}
		return StubServer.ok("", rows);
	}

	/** searchType 1: goods whose names hold the keyword; 2: such shops, nearest first. */
	JSONObject search(Map<String, String> p) {
		String keyword = p.getOrDefault("keyword", "").trim();
		if (keyword.isEmpty()) {
			return StubServer.fail(1, "请输入搜索内容");
		}
		if ("2".equals(p.get("searchType"))) {
			List<JSONObject> shops = new ArrayList<JSONObject>();
			for (JSONObject shop : shopsIn(p.get("city"))) {
				if (shop.getString("name").contains(keyword)) {
					shops.add(shop);
				}
			}
			shops.sort(nearest(p));
			return shopRows(shops, p);
		}
		JSONArray rows = new JSONArray();
		for (JSONObject item : list("goods")) {
			if (item.getString("name").contains(keyword)) {
				JSONObject row = goodsRow(item);
				row.put("distance", distanceTo(p, shop(item.getIntValue("shop"))));
				rows.add(row);
			}
		}
		return StubServer.ok("", page(rows, StubServer.page(p)));
	}

	/**
	 * Comments, the newest first: folded (unfold 0) the first three, else a page; none is the
	 * message the app looks for.
	 */
	static JSONObject comments(Map<String, String> p, List<JSONObject> comments, Function<JSONObject, Boolean> of) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject comment : comments) {
			if (of.apply(comment)) {
				all.add(0, comment);
			}
		}
		List<JSONObject> shown = "0".equals(p.get("unfold")) ? all.subList(0, Math.min(3, all.size())) : page(all, StubServer.page(p));
		if (shown.isEmpty()) {
			return StubServer.fail(1, "该商品暂无评论");
		}
		JSONArray rows = new JSONArray();
		for (JSONObject comment : shown) {
			JSONObject row = new JSONObject();
			row.put("commentName", comment.getString("name"));
			row.put("comment", comment.getString("text"));
			row.put("commentTime", comment.getString("time"));
			row.put("commentScore", comment.getString("score"));
			rows.add(row);
		}
		JSONObject answer = StubServer.ok("", rows);
		answer.put("commentCount", all.size());
		return answer;
	}

	JSONObject getCommentList(Map<String, String> p) {
		int id = StubServer.number(p.get("id"), 0);
		return comments(p, list("comments"), comment -> comment.getIntValue("goods") == id);
	}

	JSONObject getShopAllCommentList(Map<String, String> p) {
		int id = StubServer.number(p.get("id"), 0);
		return comments(p, list("comments"), comment -> goods(comment.getIntValue("goods")).getIntValue("shop") == id);
	}

	/** Adds or removes a shop (shopId) or a good (goodId or id) of the user's collection. */
	JSONObject collect(Map<String, String> p, boolean isShop, boolean add) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		int id = StubServer.number(isShop ? p.get("shopId") : p.getOrDefault("goodId", p.get("id")), 0);
		if (isShop ? shop(id) == null : goods(id) == null) {
			return StubServer.fail(1, isShop ? "商家不存在" : "商品不存在");
		}
		synchronized (user) {
			if (add) {
				(isShop ? user.collectedShops : user.collectedGoods).add(id);
			} else {
				(isShop ? user.collectedShops : user.collectedGoods).remove(id);
			}
		}
		return StubServer.ok(add ? "收藏成功" : "已取消收藏", null);
	}
}
