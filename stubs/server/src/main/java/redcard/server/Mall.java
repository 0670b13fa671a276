package redcard.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The member mall: goods of the mall's shops with their sizes, three levels of classes, brands,
 * the three ads and their goods, banners, discounts, new goods, the flash sale, comments, search,
 * from the catalogue data file stubs/server/data/mall.json; the user's collected goods (type 0
 * of the collection methods) and cart.
 */
public class Mall {
	/** A line of a user's cart: a size of a good, and how many. */
	public static class CartLine {
		public int cartId;
		public int goodsId;
		public int specificationsId;
		public int number;
	}

	private final StubServer server;
	final JSONObject data;
	private final java.util.concurrent.atomic.AtomicInteger cartIds = new java.util.concurrent.atomic.AtomicInteger();

	Mall(StubServer server) throws IOException {
		this.server = server;
		data = JSON.parseObject(new String(Files.readAllBytes(
				Paths.get(System.getProperty("redcard.data", "stubs/server/data"), "mall.json")), StandardCharsets.UTF_8));
		server.methods.put("getMemberMallBanner", this::getBanners);
		server.methods.put("getThreeGoodsADInfo", this::getThreeAds);
		server.methods.put("getRecommendation", p -> goodsRows(p, goods -> true, null, "id", this::shortRow));
		server.methods.put("getclassifyone", this::getClassOne);
		server.methods.put("getclassifyTwo", this::getClassTwo);
		server.methods.put("getclassifyThree", this::getClassThree);
		server.methods.put("getGoodsListByClassifyThreeId",
				p -> goodsRows(p, goods -> goods.getString("class3").equals(p.get("classifyThreeId")), p.get("sort"), null, this::listRow));
		server.methods.put("getLabelGoodsInfoList",
				p -> goodsRows(p, goods -> goods.getJSONArray("ads").contains(StubServer.number(p.get("ADId"), 0)), p.get("sort"), null, this::listRow));
		server.methods.put("brandChoice", this::getBrands);
		server.methods.put("getBrandGoodsList",
				p -> goodsRows(p, goods -> goods.getString("brand").equals(p.get("brandId")), p.get("sort"), null, this::listRow));
		server.methods.put("getNewOnline", p -> goodsRows(p, goods -> true, null, "days", this::newRow));
		server.methods.put("saleseckill", this::getSeckill);
		server.methods.put("searchGoods", this::search);
		server.methods.put("getMemberMallDiscount", this::getDiscounts);
		server.methods.put("getMyCollectionForGood", this::getCollected);
		server.methods.put("getGoodsDetailsOfMemberMall", this::getDetails);
		server.methods.put("getGoodsSpecificationsOfMemberMall", this::getSizes);
		server.methods.put("addGoodsToCart", this::addToCart);
		// Type 0 of the collection and comment methods is the mall's; the others go on as they were.
		StubServer.Method add = server.methods.get("addCollection");
		StubServer.Method delete = server.methods.get("deleteCollection");
		StubServer.Method comments = server.methods.get("getCommentList");
		server.methods.put("addCollection", p -> "0".equals(p.get("type")) ? collect(p, true) : add.call(p));
		server.methods.put("deleteCollection", p -> "0".equals(p.get("type")) ? collect(p, false) : delete.call(p));
		server.methods.put("getCommentList", p -> "0".equals(p.get("type")) ? getComments(p) : comments.call(p));
	}

	public List<JSONObject> list(String name) {
		synchronized (data) {
			return data.getJSONArray(name).toJavaList(JSONObject.class);
		}
	}

	public JSONObject goods(int id) {
		for (JSONObject goods : list("goods")) {
			if (goods.getIntValue("id") == id) {
				return goods;
			}
		}
		return null;
	}

	JSONObject shop(int id) {
		for (JSONObject shop : list("shops")) {
			if (shop.getIntValue("id") == id) {
				return shop;
			}
		}
		return null;
	}

	/** A size of a good, or null. */
	public JSONObject size(JSONObject goods, int specificationsId) {
		for (Object size : goods.getJSONArray("specs")) {
			if (((JSONObject) size).getIntValue("id") == specificationsId) {
				return (JSONObject) size;
			}
		}
		return null;
	}

	private int collectors(JSONObject goods) {
		return server.accounts.mallCollectors(goods.getIntValue("id"));
	}

	/**
	 * Goods sorted as the lists ask: 1 and 2 by price rising and falling, 3 and 4 by sales falling
	 * and rising, 5 and 6 by how many users collected them, falling and rising.
	 */
	private Comparator<JSONObject> order(String sort) {
		switch (sort == null ? "" : sort) {
		case "1":
			return Comparator.comparingDouble(goods -> goods.getDoubleValue("price"));
		case "2":
			return Comparator.<JSONObject>comparingDouble(goods -> goods.getDoubleValue("price")).reversed();
		case "3":
			return Comparator.<JSONObject>comparingInt(goods -> goods.getIntValue("sales")).reversed();
		case "4":
			return Comparator.comparingInt(goods -> goods.getIntValue("sales"));
		case "5":
			return Comparator.<JSONObject>comparingInt(this::collectors).reversed();
		case "6":
			return Comparator.comparingInt(this::collectors);
		default:
			return Comparator.comparingInt(goods -> 0);
		}
	}

	/** A page of the goods that match, sorted by sort or else by a field rising, each as row makes it. */
	private JSONObject goodsRows(Map<String, String> p, Predicate<JSONObject> match, String sort, String field,
			java.util.function.BiFunction<JSONObject, Map<String, String>, JSONObject> row) {
		List<JSONObject> goods = new ArrayList<JSONObject>();
		for (JSONObject item : list("goods")) {
			if (match.test(item)) {
				goods.add(item);
			}
		}
		goods.sort(field == null ? order(sort) : Comparator.comparingInt(item -> item.getIntValue(field)));
		JSONArray rows = new JSONArray();
		for (JSONObject item : EatPlay.page(goods, StubServer.page(p))) {
			rows.add(row.apply(item, p));
		}
		return StubServer.ok("", rows);
	}

	private String image(JSONObject goods) {
		return server.imageUrl("mall_" + goods.getIntValue("id"));
	}

	private JSONObject shortRow(JSONObject goods, Map<String, String> p) {
		JSONObject row = new JSONObject();
		row.put("goodsId", goods.getIntValue("id"));
		row.put("goodsName", goods.getString("name"));
		row.put("goodsImage", image(goods));
		return row;
	}

	private boolean collected(Map<String, String> p, JSONObject goods) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		return user != null && user.collectedMallGoods.contains(goods.getIntValue("id"));
	}

	private JSONObject newRow(JSONObject goods, Map<String, String> p) {
		JSONObject row = shortRow(goods, p);
		row.put("isCollect", collected(p, goods) ? 1 : 0);
		return row;
	}

	/** A good as the goods lists show it (GoodList). */
	private JSONObject listRow(JSONObject goods, Map<String, String> p) {
		JSONObject row = shortRow(goods, p);
		row.put("price", goods.getDoubleValue("price"));
		row.put("originalPrice", goods.getDoubleValue("originalPrice"));
		row.put("usecoupon", goods.getIntValue("coupon"));
		row.put("salesVolume", goods.getIntValue("sales"));
		return row;
	}

	JSONObject getBanners(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (JSONObject banner : list("banners")) {
			JSONObject goods = goods(banner.getIntValue("goodsId"));
			JSONObject row = new JSONObject();
			row.put("image", server.imageUrl(banner.getString("image")));
			row.put("goodsId", goods.getIntValue("id"));
			row.put("shopId", goods.getIntValue("shop"));
			rows.add(row);
		}
		return StubServer.ok("", rows);
	}

	JSONObject getThreeAds(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (JSONObject ad : list("ads")) {
			JSONObject row = new JSONObject();
			row.put("ADId", ad.getIntValue("id"));
			row.put("ADImage", server.imageUrl(ad.getString("image")));
			rows.add(row);
		}
		return StubServer.ok("", rows);
	}

	JSONObject getClassOne(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (JSONObject one : list("classes")) {
			rows.add(new JSONObject().fluentPut("classifyId", one.getIntValue("id")).fluentPut("classifyName", one.getString("name")));
		}
		return StubServer.ok("", rows);
	}

	JSONObject getClassTwo(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (JSONObject one : list("classes")) {
			if (one.getString("id").equals(p.get("classifyId"))) {
				for (Object item : one.getJSONArray("two")) {
					JSONObject two = (JSONObject) item;
					rows.add(new JSONObject().fluentPut("classifyTwoId", two.getIntValue("id"))
							.fluentPut("classifyName", two.getString("name"))
							.fluentPut("classifyImage", server.imageUrl("mall_class_" + two.getIntValue("id"))));
				}
			}
		}
		return StubServer.ok("", rows);
	}

	JSONObject getClassThree(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (JSONObject one : list("classes")) {
			for (Object item : one.getJSONArray("two")) {
				JSONObject two = (JSONObject) item;
				if (two.getString("id").equals(p.get("classifyTwoId"))) {
					for (Object three : two.getJSONArray("three")) {
						rows.add(new JSONObject().fluentPut("classifyThreeId", ((JSONObject) three).getIntValue("id"))
								.fluentPut("classifyName", ((JSONObject) three).getString("name")));
					}
				}
			}
		}
		return StubServer.ok("", rows);
	}

	JSONObject getBrands(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (JSONObject brand : EatPlay.page(list("brands"), StubServer.page(p))) {
			rows.add(new JSONObject().fluentPut("brandId", brand.getIntValue("id")).fluentPut("brandName", brand.getString("name"))
					.fluentPut("brandAbout", brand.getString("about"))
					.fluentPut("brandImage", server.imageUrl("brand_" + brand.getIntValue("id"))));
		}
		return StubServer.ok("", rows);
	}

	/** The flash sale of the two hours now running: its goods, and the seconds left of it. */
	JSONObject getSeckill(Map<String, String> p) {
		LocalDateTime now = LocalDateTime.now();
		int start = now.getHour() / 2 * 2;
		LocalDateTime end = now.toLocalDate().atTime(start, 0).plusHours(2);
		List<JSONObject> goods = new ArrayList<JSONObject>();
		for (JSONObject item : list("goods")) {
			if (item.getBooleanValue("seckill")) {
				goods.add(item);
			}
		}
		JSONArray rows = new JSONArray();
		for (JSONObject item : EatPlay.page(goods, StubServer.page(p))) {
			JSONObject row = listRow(item, p);
			int stock = 0;
			for (Object size : item.getJSONArray("specs")) {
				stock += ((JSONObject) size).getIntValue("stock");
			}
			row.put("totalNum", stock);
			row.put("isSaled", stock == 0 ? 1 : 0);
			rows.add(row);
		}
		JSONObject data = new JSONObject();
		data.put("timeField", String.format("%02d:00-%02d:00", start, (start + 2) % 24));
		data.put("time", Duration.between(now, end).getSeconds());
		data.put("goodsList", rows);
		return StubServer.ok(rows.isEmpty() ? "没有更多了" : "", data);
	}

	JSONObject search(Map<String, String> p) {
		String keyword = p.getOrDefault("keyword", "").trim();
		if (keyword.isEmpty()) {
			return StubServer.fail(1, "请输入搜索内容");
		}
		return goodsRows(p, goods -> goods.getString("name").contains(keyword), p.get("sort"), null, this::listRow);
	}

	JSONObject getDiscounts(Map<String, String> p) {
		String keyword = p.getOrDefault("keyword", "");
		return goodsRows(p, goods -> goods.getBooleanValue("discount") && goods.getString("name").contains(keyword), null, "id",
				(goods, q) -> new JSONObject().fluentPut("goodsId", goods.getIntValue("id"))
						.fluentPut("discountName", goods.getString("name")).fluentPut("discountImage", image(goods))
						.fluentPut("isCollect", collected(q, goods) ? 1 : 0));
	}

	JSONObject getCollected(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		List<Integer> ids = new ArrayList<Integer>(user.collectedMallGoods);
		return goodsRows(p, goods -> ids.contains(goods.getIntValue("id")), null, "id", this::listRow);
	}

	JSONObject getDetails(Map<String, String> p) {
		JSONObject goods = goods(StubServer.number(p.get("goodsId"), 0));
		if (goods == null) {
			return StubServer.fail(1, "商品不存在");
		}
		JSONObject shop = shop(goods.getIntValue("shop"));
		JSONObject row = listRow(goods, p);
		JSONArray images = new JSONArray();
		for (int i = 1; i <= 3; i++) {
			images.add(new JSONObject().fluentPut("goodsImage", server.imageUrl("mall_" + goods.getIntValue("id") + "_" + i)));
		}
		row.put("goodsImageList", images);
		row.put("goodsInfo", server.imageUrl("mall_detail_" + goods.getIntValue("id")));
		row.put("isCollect", collected(p, goods) ? 1 : 0);
		row.put("isLock", 0);
		row.put("shopId", shop.getIntValue("id"));
		row.put("shopName", shop.getString("name"));
		row.put("shopTelphone", shop.getString("phone"));
		row.put("merchantCode", shop.getString("code"));
		return StubServer.ok("", row);
	}

	JSONObject getSizes(Map<String, String> p) {
		JSONObject goods = goods(StubServer.number(p.get("goodsId"), 0));
		if (goods == null) {
			return StubServer.fail(1, "商品不存在");
		}
		JSONArray rows = new JSONArray();
		for (Object item : goods.getJSONArray("specs")) {
			JSONObject size = (JSONObject) item;
			rows.add(new JSONObject().fluentPut("specificationsId", size.getIntValue("id")).fluentPut("model", size.getString("model"))
					.fluentPut("size", size.getString("size")).fluentPut("stock", size.getIntValue("stock")));
		}
		return StubServer.ok("", rows);
	}

	/** Puts a number of a size of a good in the cart; the same size again adds to its line. */
	JSONObject addToCart(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		JSONObject goods = goods(StubServer.number(p.get("goodsId"), 0));
		int number = StubServer.number(p.get("goodsNum"), 0);
		JSONObject size = goods == null ? null : size(goods, StubServer.number(p.get("specificationsId"), 0));
		if (size == null || number < 1) {
			return StubServer.fail(1, "请选择商品规格");
		}
		synchronized (user) {
			for (CartLine line : user.cart) {
				if (line.specificationsId == size.getIntValue("id")) {
					number += line.number;
					if (number > size.getIntValue("stock")) {
						return StubServer.fail(1, "库存不足");
					}
					line.number = number;
					return StubServer.ok("已加入购物车", null);
				}
			}
			if (number > size.getIntValue("stock")) {
				return StubServer.fail(1, "库存不足");
			}
			CartLine line = new CartLine();
			line.cartId = cartIds.incrementAndGet();
			line.goodsId = goods.getIntValue("id");
			line.specificationsId = size.getIntValue("id");
			line.number = number;
			user.cart.add(line);
		}
		return StubServer.ok("已加入购物车", null);
	}

	JSONObject collect(Map<String, String> p, boolean add) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		int id = StubServer.number(p.getOrDefault("goodId", p.get("id")), 0);
		if (goods(id) == null) {
			return StubServer.fail(1, "商品不存在");
		}
		synchronized (user) {
			if (add) {
				user.collectedMallGoods.add(id);
			} else {
				user.collectedMallGoods.remove(id);
			}
		}
		return StubServer.ok(add ? "收藏成功" : "已取消收藏", null);
	}

	/** The comments of a mall good, as the eat-and-play goods' are answered. */
	JSONObject getComments(Map<String, String> p) {
		int id = StubServer.number(p.get("id"), 0);
		return EatPlay.comments(p, list("comments"), comment -> comment.getIntValue("goods") == id);
	}
}
