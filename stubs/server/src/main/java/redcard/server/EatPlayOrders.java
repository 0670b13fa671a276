package redcard.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Eat-and-play orders: made from a good of the catalogue, paid from the user's cashback account
 * (with the pay password, when the account holds the total) or left unpaid for the outside payment
 * the user chose; consumed at the shop with the order's consumer password, reviewed, refunded and
 * deleted. Also the lists of the user's collected goods and shops.
 */
public class EatPlayOrders {
	/** 1 unpaid, 2 not consumed, 3 consumed, 4 waiting for a review, 5 refunding, 6 refunded, 7 done. */
	public static class Order {
		public String orderNum;
		public Accounts.User user;
		public int goodsId;
		public int number;
		public double amount;
		public String payWay;
		public String remark;
		public int status = 1;
		public String time;
		public String consumerPassword;
		public String refundReason;
	}

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private final StubServer server;
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final AtomicInteger numbers = new AtomicInteger(1000);
	private final Random random = new Random();

	EatPlayOrders(StubServer server) {
		this.server = server;
		server.methods.put("confirmOrderOfCHWL", this::confirmOrder);
		server.methods.put("checkPayPassword", this::checkPayPassword);
		server.methods.put("getMyOrderOfCHWL", this::getMyOrders);
		server.methods.put("getOrderDetailOfCHWL", this::getOrderDetail);
		server.methods.put("deleteMyOrderInfo", this::deleteOrder);
		server.methods.put("applyRefund", this::applyRefund);
		server.methods.put("submitComment", this::submitComment);
		server.methods.put("getMyCollectionShop", this::getCollectedGoods);
		server.methods.put("getMyShopCollectionForMember", this::getCollectedShops);
	}

	public synchronized Order order(String orderNum) {
		return orders.get(orderNum);
	}

	/** The orders of a user, the newest first. */
	public synchronized List<Order> ordersOf(Accounts.User user) {
		List<Order> mine = new ArrayList<Order>();
		for (Order order : orders.values()) {
			if (order.user == user) {
				mine.add(0, order);
			}
		}
		return mine;
	}

	/** A new unpaid order of a number of a good, or null when there is no such good. */
	public synchronized Order place(Accounts.User user, int goodsId, int number) {
		JSONObject goods = server.eatPlay.goods(goodsId);
		if (goods == null || number < 1) {
			return null;
		}
		Order order = new Order();
		order.orderNum = "E" + numbers.incrementAndGet();
		order.user = user;
		order.goodsId = goodsId;
		order.number = number;
		order.amount = Math.round(goods.getDoubleValue("price") * number * 100) / 100.0;
		order.time = LocalDateTime.now().format(TIME);
		orders.put(order.orderNum, order);
		return order;
	}

	/** A paid order waits to be used at the shop, which asks for its consumer password. */
	public synchronized void paid(Order order) {
		order.status = 2;
		order.consumerPassword = String.format("%08d", random.nextInt(100000000));
	}

	/** The shop takes the order's consumer password when the good is used: it awaits a review. */
	public synchronized boolean consume(String orderNum, String consumerPassword) {
		Order order = orders.get(orderNum);
		if (order == null || order.status != 2 || !order.consumerPassword.equals(consumerPassword)) {
			return false;
		}
		order.status = 4;
		return true;
	}

	/** Makes the order (orderNum "-1") or takes an unpaid one again, with the way it is to be paid. */
	synchronized JSONObject confirmOrder(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		Order order;
		if ("-1".equals(p.get("orderNum"))) {
			order = place(user, StubServer.number(p.get("goodsId"), 0), StubServer.number(p.get("number"), 0));
			if (order == null) {
				return StubServer.fail(1, "商品不存在");
			}
		} else {
			order = orders.get(p.get("orderNum"));
			if (order == null || order.user != user || order.status != 1) {
				return StubServer.fail(1, "订单不存在或已支付");
			}
		}
		order.payWay = p.getOrDefault("payWay", "2");
		order.remark = p.getOrDefault("remark", "");
		JSONObject data = new JSONObject();
		data.put("orderNum", order.orderNum);
		data.put("isPayPassword", paysFromAccount(order) ? 1 : 0);
		return StubServer.ok("订单已提交", data);
	}

	/** The cashback account pays when it holds the total and the user has a pay password. */
	private static boolean paysFromAccount(Order order) {
		return order.user.payPassword != null && order.user.rebateAccount >= order.amount;
	}

	/**
	 * Pays from the cashback account after the pay password (payWay 0), or answers what the chosen
	 * outside payment needs: 1 UnionPay's trade number, 2 Alipay's order text, 3 WeChat's request.
	 */
	synchronized JSONObject checkPayPassword(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		Order order = orders.get(p.get("orderNum"));
		if (order == null || order.user != user || order.status != 1) {
			return StubServer.fail(1, "订单不存在或已支付");
		}
		JSONObject data = new JSONObject();
		if (paysFromAccount(order)) {
			if (!user.payPassword.equals(p.get("payPassword"))) {
				return StubServer.fail(1, "支付密码错误");
			}
			user.rebateAccount = Math.round((user.rebateAccount - order.amount) * 100) / 100.0;
			paid(order);
			data.put("payWay", "0");
			data.put("param", "");
			return StubServer.ok("支付成功", data);
		}
		String total = String.format("%.2f", order.amount);
		data.put("payWay", order.payWay);
		if ("1".equals(order.payWay)) {
			data.put("param", "tn" + order.orderNum);
		} else if ("3".equals(order.payWay)) {
			data.put("param", "appId:redcard&nonceStr:" + order.orderNum + "&package:Sign=WXPay&partnerId:redcard"
					+ "&sign:" + Integer.toHexString((order.orderNum + total).hashCode()) + "&prepay_id:wx" + order.orderNum
					+ "&timeStamp:" + System.currentTimeMillis() / 1000);
		} else {
			data.put("param", "out_trade_no=\"" + order.orderNum + "\"&total_fee=\"" + total + "\"");
		}
		return StubServer.ok("", data);
	}

	/** The goods of an order, as its lists and details show them. */
	private JSONArray goodsList(Order order) {
		JSONObject goods = server.eatPlay.goods(order.goodsId);
		JSONObject shop = server.eatPlay.shop(goods.getIntValue("shop"));
		JSONObject row = new JSONObject();
		row.put("goodsId", order.goodsId);
		row.put("goodsName", goods.getString("name"));
		row.put("goodsImage", server.imageUrl("goods_" + order.goodsId));
		row.put("price", goods.getDoubleValue("price"));
		row.put("originalPrice", goods.getDoubleValue("originalPrice"));
		row.put("number", order.number);
		row.put("coupon", goods.getIntValue("coupon"));
		row.put("shopName", shop.getString("name"));
		row.put("rebate", "返现" + shop.getIntValue("rebate") + "%");
		row.put("rebateAccount", server.eatPlay.rebateOf(goods) * order.number);
		row.put("time", server.eatPlay.secondsLeft(goods));
		JSONArray list = new JSONArray();
		list.add(row);
		return list;
	}

	/** type 0 all, 1 unpaid, 2 not consumed, 3 consumed, 4 waiting for a review, 5 refunds. */
	private static boolean ofType(Order order, String type) {
		switch (type == null ? "0" : type) {
		case "1":
			return order.status == 1;
		case "2":
			return order.status == 2;
		case "3":
			return order.status == 3 || order.status == 4 || order.status == 7;
		case "4":
			return order.status == 4;
		case "5":
			return order.status == 5 || order.status == 6;
		default:
			return true;
		}
	}

	/** The order named in the request, if it is the signed-in user's; else null. */
	private Order mine(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		Order order = orders.get(p.get("orderNum"));
		return user != null && order != null && order.user == user ? order : null;
	}

	synchronized JSONObject getMyOrders(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		List<Order> mine = new ArrayList<Order>();
		for (Order order : ordersOf(user)) {
			if (ofType(order, p.get("type"))) {
				mine.add(order);
			}
		}
		JSONArray rows = new JSONArray();
		for (Order order : EatPlay.page(mine, StubServer.number(p.get("page"), 1))) {
			JSONObject row = new JSONObject();
			row.put("orderNum", order.orderNum);
			row.put("time", order.time);
			row.put("status", order.status);
			row.put("goodsList", goodsList(order));
			rows.add(row);
		}
		return StubServer.ok("", rows);
	}

	synchronized JSONObject getOrderDetail(Map<String, String> p) {
		Order order = mine(p);
		if (order == null) {
			return StubServer.fail(1, "订单不存在");
		}
		JSONObject shop = server.eatPlay.shop(server.eatPlay.goods(order.goodsId).getIntValue("shop"));
		JSONObject data = new JSONObject();
		data.put("status", order.status);
		data.put("time", order.time);
		data.put("orderAmount", order.amount);
		data.put("shopName", shop.getString("name"));
		data.put("shopTelphone", shop.getString("phone"));
		data.put("shopAddress", shop.getString("address"));
		data.put("consumerPassword", order.consumerPassword == null ? "" : order.consumerPassword);
		data.put("remark", order.remark);
		data.put("isEvaluation", order.status == 7 ? 1 : 0);
		data.put("isShowOrder", 0);
		data.put("goodsList", goodsList(order));
		return StubServer.ok("", data);
	}

	/** Only an order that is over (unpaid, refunded or done) can be deleted. */
	synchronized JSONObject deleteOrder(Map<String, String> p) {
		Order order = mine(p);
		if (order == null) {
			return StubServer.fail(1, "订单不存在");
		}
		if (order.status != 1 && order.status != 6 && order.status != 7) {
			return StubServer.fail(1, "该订单不能删除");
		}
		orders.remove(order.orderNum);
		return StubServer.ok("删除成功", null);
	}

	/** A paid order not yet consumed is refunded into the cashback account it was paid from. */
	synchronized JSONObject applyRefund(Map<String, String> p) {
		Order order = mine(p);
		if (order == null) {
			return StubServer.fail(1, "订单不存在");
		}
		if (order.status != 2) {
			return StubServer.fail(1, "该订单不能退款");
		}
		order.refundReason = p.get("reason");
		order.status = 6;
		order.user.rebateAccount = Math.round((order.user.rebateAccount + order.amount) * 100) / 100.0;
		return StubServer.ok("退款申请已提交", null);
	}

	/** The review of a consumed order: a comment on its good, with its score. */
	synchronized JSONObject submitComment(Map<String, String> p) {
		Order order = mine(p);
		if (order == null) {
			return StubServer.fail(1, "订单不存在");
		}
		if (order.status != 4) {
			return StubServer.fail(1, "该订单不能评价");
		}
		String content = p.getOrDefault("content", "").trim();
		if (content.isEmpty()) {
			return StubServer.fail(1, "请填写评价内容");
		}
		EatPlay.addComment(server.eatPlay.data, order.goodsId, order.user.phone, StubServer.number(p.get("commentScore"), 5), content);
		order.status = 7;
		return StubServer.ok("评价成功", null);
	}

	/** The user's collected goods, with their shops' cashback and distance. */
	synchronized JSONObject getCollectedGoods(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		JSONArray rows = new JSONArray();
		for (int id : EatPlay.page(new ArrayList<Integer>(user.collectedGoods), StubServer.number(p.get("page"), 1))) {
			JSONObject goods = server.eatPlay.goods(id);
			JSONObject shop = server.eatPlay.shop(goods.getIntValue("shop"));
			JSONObject row = new JSONObject();
			row.put("goodsId", id);
			row.put("goodsName", goods.getString("name"));
			row.put("goodsImage", server.imageUrl("goods_" + id));
			row.put("price", goods.getDoubleValue("price"));
			row.put("originalprice", goods.getDoubleValue("originalPrice"));
			row.put("shopName", shop.getString("name"));
			row.put("rebate", "返现" + shop.getIntValue("rebate") + "%");
			row.put("star", shop.getIntValue("star"));
			row.put("distance", server.eatPlay.distanceTo(p, shop));
			row.put("collectNum", server.accounts.collectors(id, false));
			rows.add(row);
		}
		return StubServer.ok("", rows);
	}

	synchronized JSONObject getCollectedShops(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		JSONArray rows = new JSONArray();
		for (int id : EatPlay.page(new ArrayList<Integer>(user.collectedShops), StubServer.number(p.get("page"), 1))) {
			JSONObject shop = server.eatPlay.shop(id);
			JSONObject row = new JSONObject();
			row.put("shopId", id);
			row.put("shopName", shop.getString("name"));
			row.put("image", server.imageUrl("shop_" + id));
			row.put("address", shop.getString("address"));
			row.put("rebates", "返现" + shop.getIntValue("rebate") + "%");
			row.put("distance", server.eatPlay.distanceTo(p, shop));
			row.put("collectionNum", server.accounts.collectors(id, true));
			rows.add(row);
		}
		return StubServer.ok("", rows);
	}
}
