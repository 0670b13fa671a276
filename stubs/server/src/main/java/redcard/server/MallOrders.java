/*
 * Serves the mall's buying requests by putting handlers into the server's method table: cart
 * edits, region lists read once from regions.json, addresses, carriers, and orders. An order moves
 * through its status number: confirmOrder or place makes it unpaid (1); checkPayPassword takes the
 * cashback part and, once nothing is left, calls paid (2); ship sets 3 with a waybill and trace;
 * confirmReceiving sets 4; submitComment sets 7; and applyRefund takes a status-2 order to 6.
 * Orders live in one map keyed by a V-prefixed number, guarded by this object's lock. Each user's
 * cart and addresses are guarded by that user's lock. One counter numbers addresses, orders and
 * waybills. The constructor wraps the checkPayPassword, applyRefund and submitComment handlers
 * already in the table. V numbers come here and others go to the earlier handler, so those
 * handlers must be registered first.
 */
package redcard.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The mall's buying side: the cart, delivery addresses (provinces, cities and areas from
 * stubs/server/data/regions.json), carriers, orders made from the cart or bought at once, paid
 * with the cashback account after the pay password or left unpaid for the outside payment chosen,
 * shipped by the shop with a tracking trace, received, reviewed and refunded.
 */
public class MallOrders {
	/** 1 unpaid, 2 waiting to ship, 3 shipped, 4 received and waiting for a review, 5 refunding, 6 refunded, 7 done. */
	public static class Order {
		public String orderNum;
		public Accounts.User user;
		public int shopId;
		public final List<Mall.CartLine> lines = new ArrayList<Mall.CartLine>();
		public double goodsAmount;
		public double expressMoney;
		public double useRebate;
		public double amount;
		public String payWay;
		public String remark;
		public int status = 1;
		public String time;
		public int addressId;
		public int expressId;
		public String expressNum;
		public final List<String[]> trace = new ArrayList<String[]>();
	}

	/** A delivery address of a user. */
	public static class Address {
		public int id;
		public String name;
		public String phone;
		public String province;
		public String city;
		public String area;
		public String address;
	}

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private final StubServer server;
	private final JSONObject regions;
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final AtomicInteger ids = new AtomicInteger(1000);

	MallOrders(StubServer server) throws IOException {
		this.server = server;
		regions = JSON.parseObject(new String(Files.readAllBytes(
				Paths.get(System.getProperty("redcard.data", "stubs/server/data"), "regions.json")), StandardCharsets.UTF_8));
		server.methods.put("getMyCartInfo", this::getCart);
		server.methods.put("editGoodsForCart", this::editCart);
		server.methods.put("deleteGoodsForCart", this::deleteFromCart);
		server.methods.put("getProvinceList", p -> regionRows(regions.getJSONArray("provinces"), "pCode", "pName"));
		// pCode 0 asks for every city (the city list of eat and play).
		server.methods.put("getCityList", p -> regionRows("0".equals(p.get("pCode")) ? allCities()
				: children(regions.getJSONArray("provinces"), p.get("pCode"), "cities"), "cCode", "cName"));
		server.methods.put("getAreaList", p -> regionRows(children(allCities(), p.get("cCode"), "areas"), "aCode", "area"));
		server.methods.put("getReceiveAddress", this::getAddresses);
		server.methods.put("addReceiveAddress", this::addAddress);
		server.methods.put("deleteAddress", this::deleteAddress);
		server.methods.put("getExpressInfo", this::getCarriers);
		server.methods.put("getMemberBalanceInfo", this::getBalance);
		server.methods.put("confirmOrderOfMemberMall", this::confirmOrder);
		server.methods.put("getMyOrderOfMemberMall", this::getMyOrders);
		server.methods.put("getOrderDetailOfMemberMall", this::getOrderDetail);
		server.methods.put("getExpressDetail", this::getTrace);
		server.methods.put("confirmReceiving", this::confirmReceiving);
		// Mall orders (their numbers start with V) take the shared methods here; others go on.
		for (String name : new String[] {"checkPayPassword", "applyRefund", "submitComment"}) {
			StubServer.Method other = server.methods.get(name);
			StubServer.Method mine = "checkPayPassword".equals(name) ? this::checkPayPassword
					: "applyRefund".equals(name) ? this::applyRefund : this::submitComment;
			server.methods.put(name, p -> String.valueOf(p.get("orderNum")).startsWith("V") ? mine.call(p) : other.call(p));
		}
	}

	public synchronized Order order(String orderNum) {
		return orders.get(orderNum);
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	// The cart.

	/** A cart or order line as the app lists it (ShoppingCarGood). */
	private JSONObject lineRow(Mall.CartLine line) {
		JSONObject goods = server.mall.goods(line.goodsId);
		JSONObject size = server.mall.size(goods, line.specificationsId);
		JSONObject row = new JSONObject();
		row.put("cartId", line.cartId);
		row.put("goodsId", line.goodsId);
		row.put("goodsName", goods.getString("name"));
		row.put("goodsImage", server.imageUrl("mall_" + line.goodsId));
		row.put("price", goods.getDoubleValue("price"));
		row.put("originalPrice", goods.getDoubleValue("originalPrice"));
		row.put("usecoupon", goods.getIntValue("coupon"));
		row.put("number", line.number);
		row.put("specificationsId", line.specificationsId);
		row.put("model", size.getString("model"));
		row.put("size", size.getString("size"));
		return row;
	}

	/** The cart's goods by shop (ShoppingCarShop), in the order they were added. */
	JSONObject getCart(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		Map<Integer, JSONObject> shops = new LinkedHashMap<Integer, JSONObject>();
		synchronized (user) {
			for (Mall.CartLine line : user.cart) {
				int shopId = server.mall.goods(line.goodsId).getIntValue("shop");
				JSONObject shop = shops.get(shopId);
				if (shop == null) {
					shop = new JSONObject().fluentPut("shopId", shopId)
							.fluentPut("shopName", server.mall.shop(shopId).getString("name")).fluentPut("goodsList", new JSONArray());
					shops.put(shopId, shop);
				}
				shop.getJSONArray("goodsList").add(lineRow(line));
			}
		}
		return StubServer.ok("", new JSONArray(new ArrayList<Object>(EatPlay.page(new ArrayList<JSONObject>(shops.values()), StubServer.page(p)))));
	}

	/** editParam: [{cartId, specificationsId, number}], each a new size and count (at least 1). */
	JSONObject editCart(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		synchronized (user) {
			for (Object item : JSON.parseArray(p.getOrDefault("editParam", "[]"))) {
				JSONObject edit = (JSONObject) item;
				for (Mall.CartLine line : user.cart) {
					if (line.cartId == edit.getIntValue("cartId")) {
						JSONObject size = server.mall.size(server.mall.goods(line.goodsId), edit.getIntValue("specificationsId"));
						if (size != null) {
							line.specificationsId = size.getIntValue("id");
						}
						line.number = Math.max(1, edit.getIntValue("number"));
					}
				}
			}
		}
		return StubServer.ok("修改成功", null);
	}

	/** deleteParam: [{cartId}]. */
	JSONObject deleteFromCart(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (Object item : JSON.parseArray(p.getOrDefault("deleteParam", "[]"))) {
			ids.add(((JSONObject) item).getIntValue("cartId"));
		}
		synchronized (user) {
			user.cart.removeIf(line -> ids.contains(line.cartId));
		}
		return StubServer.ok("删除成功", null);
	}

	// Addresses and carriers.

	private static JSONArray children(JSONArray parents, String code, String field) {
		for (Object parent : parents) {
			if (((JSONObject) parent).getString("code").equals(code)) {
				return ((JSONObject) parent).getJSONArray(field);
			}
		}
		return new JSONArray();
	}

	/** The name of a province, city or area by its code, or "" when there is none. */
	String regionName(String code) {
		JSONArray all = new JSONArray();
		all.addAll(regions.getJSONArray("provinces"));
		all.addAll(allCities());
		for (Object city : allCities()) {
			all.addAll(((JSONObject) city).getJSONArray("areas"));
		}
		for (Object region : all) {
			if (((JSONObject) region).getString("code").equals(code)) {
				return ((JSONObject) region).getString("name");
			}
		}
		return "";
	}

	private JSONArray allCities() {
		JSONArray cities = new JSONArray();
		for (Object province : regions.getJSONArray("provinces")) {
			cities.addAll(((JSONObject) province).getJSONArray("cities"));
		}
		return cities;
	}

	private static JSONObject regionRows(JSONArray regions, String codeKey, String nameKey) {
		JSONArray rows = new JSONArray();
		for (Object region : regions) {
			rows.add(new JSONObject().fluentPut(codeKey, ((JSONObject) region).getString("code"))
					.fluentPut(nameKey, ((JSONObject) region).getString("name")));
		}
		return StubServer.ok("", rows);
	}

	JSONObject getAddresses(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		synchronized (user) {
			return StubServer.ok("", JSON.toJSON(user.addresses));
		}
	}

	JSONObject addAddress(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		Address address = new Address();
		address.name = p.getOrDefault("name", "").trim();
		address.phone = p.getOrDefault("phone", "").trim();
		address.province = p.get("province");
		address.city = p.get("city");
		address.area = p.get("area");
		address.address = p.getOrDefault("address", "").trim();
		if (address.name.isEmpty() || address.phone.isEmpty() || address.address.isEmpty()) {
			return StubServer.fail(1, "请填写完整的收货信息");
		}
		address.id = ids.incrementAndGet();
		synchronized (user) {
			user.addresses.add(address);
		}
		return StubServer.ok("添加成功", null);
	}

	JSONObject deleteAddress(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		int id = StubServer.number(p.get("id"), 0);
		synchronized (user) {
			if (!user.addresses.removeIf(address -> address.id == id)) {
				return StubServer.fail(1, "地址不存在");
			}
		}
		return StubServer.ok("删除成功", null);
	}

	JSONObject getCarriers(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (Object item : regions.getJSONArray("express")) {
			JSONObject express = (JSONObject) item;
			rows.add(new JSONObject().fluentPut("expressId", express.getIntValue("id"))
					.fluentPut("expressName", express.getString("name")).fluentPut("expressMoney", express.getDoubleValue("money")));
		}
		return StubServer.ok("", rows);
	}

	/** The cashback account and coupons, read from the top of the answer. */
	JSONObject getBalance(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		JSONObject answer = StubServer.ok("", null);
		answer.put("rebateAccount", user.rebateAccount);
		answer.put("coupon", 0);
		return answer;
	}

	// Orders.

	/**
	 * Makes the order from goodsList ([{goodsId, specificationsId, number}]) with the address and
	 * carrier; the cart loses those sizes. useRebate of the total comes from the cashback account,
	 * which asks the pay password.
	 */
	synchronized JSONObject confirmOrder(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		Order order;
		if ("-1".equals(p.get("orderNum"))) {
			List<Mall.CartLine> lines = new ArrayList<Mall.CartLine>();
			for (Object item : JSON.parseArray(p.getOrDefault("goodsList", "[]"))) {
				JSONObject row = (JSONObject) item;
				Mall.CartLine line = new Mall.CartLine();
				line.goodsId = row.getIntValue("goodsId");
				line.specificationsId = row.getIntValue("specificationsId");
				line.number = row.getIntValue("number");
				lines.add(line);
			}
			boolean hasAddress = false;
			synchronized (user) {
				for (Address address : user.addresses) {
					hasAddress |= address.id == StubServer.number(p.get("addressId"), 0);
				}
			}
			if (!hasAddress) {
				return StubServer.fail(1, "请选择收货地址");
			}
			order = place(user, StubServer.number(p.get("shopId"), 0), lines, StubServer.number(p.get("addressId"), 0), StubServer.number(p.get("expressId"), 0));
			if (order == null) {
				return StubServer.fail(1, "请选择商品");
			}
			order.useRebate = Math.min(StubServer.decimal(p.get("useRebate")), order.amount);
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
		data.put("isPayPassword", order.useRebate > 0 ? 1 : 0);
		return StubServer.ok("订单已提交", data);
	}

	/**
	 * A new unpaid order of lines of a shop's goods, delivered by a carrier to an address; the
	 * cart loses those sizes. Null when a line is no size of a good.
	 */
	public synchronized Order place(Accounts.User user, int shopId, List<Mall.CartLine> lines, int addressId, int expressId) {
		Order order = new Order();
		order.user = user;
		order.shopId = shopId;
		for (Mall.CartLine line : lines) {
			JSONObject goods = server.mall.goods(line.goodsId);
			if (goods == null || server.mall.size(goods, line.specificationsId) == null || line.number < 1) {
				return null;
			}
			order.lines.add(line);
			order.goodsAmount += goods.getDoubleValue("price") * line.number;
		}
		if (order.lines.isEmpty()) {
			return null;
		}
		order.addressId = addressId;
		order.expressId = expressId;
		for (Object item : regions.getJSONArray("express")) {
			if (((JSONObject) item).getIntValue("id") == expressId) {
				order.expressMoney = ((JSONObject) item).getDoubleValue("money");
			}
		}
		order.goodsAmount = round(order.goodsAmount);
		order.amount = round(order.goodsAmount + order.expressMoney);
		order.orderNum = "V" + ids.incrementAndGet();
		order.time = LocalDateTime.now().format(TIME);
		orders.put(order.orderNum, order);
		synchronized (user) {
			for (Mall.CartLine line : order.lines) {
				user.cart.removeIf(cart -> cart.specificationsId == line.specificationsId);
			}
		}
		return order;
	}

	/** The order named in the request, if it is the signed-in user's; else null. */
	private Order mine(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		Order order = orders.get(p.get("orderNum"));
		return user != null && order != null && order.user == user ? order : null;
	}

	/**
	 * Takes the cashback part after the pay password; what is left goes to the way chosen (the app
	 * starts it with param), or nothing is left and the order is paid (payWay 0).
	 */
	synchronized JSONObject checkPayPassword(Map<String, String> p) {
		Order order = mine(p);
		if (order == null || order.status != 1) {
			return StubServer.fail(1, "订单不存在或已支付");
		}
		if (order.useRebate > 0) {
			if (order.user.payPassword == null || !order.user.payPassword.equals(p.get("payPassword"))) {
				return StubServer.fail(1, "支付密码错误");
			}
			if (order.user.rebateAccount < order.useRebate) {
				return StubServer.fail(1, "返利账户余额不足");
			}
			order.user.rebateAccount = round(order.user.rebateAccount - order.useRebate);
			order.amount = round(order.amount - order.useRebate);
			order.useRebate = 0;
		}
		JSONObject data = new JSONObject();
		if (order.amount <= 0) {
			paid(order);
			data.put("payWay", "0");
			data.put("param", "");
			return StubServer.ok("支付成功", data);
		}
		data.put("payWay", order.payWay);
		// Pay way 3 gets parameters shaped like a WeChat Pay app request, but its sign is only the
		// hex hashCode of the order number rather than a signature computed over the fields with a
		// merchant key, so no real payment provider would accept it.
		data.put("param", "3".equals(order.payWay)
				? "appId:redcard&nonceStr:" + order.orderNum + "&package:Sign=WXPay&partnerId:redcard&sign:"
						+ Integer.toHexString(order.orderNum.hashCode()) + "&prepay_id:wx" + order.orderNum
						+ "&timeStamp:" + System.currentTimeMillis() / 1000
				: "out_trade_no=\"" + order.orderNum + "\"&total_fee=\"" + String.format("%.2f", order.amount) + "\"");
		return StubServer.ok("", data);
	}

	/** A paid order waits for the shop to ship it. */
	public synchronized void paid(Order order) {
		order.status = 2;
	}

	/** The shop ships a paid order with a carrier's waybill, and the parcel's trace starts. */
	public synchronized void ship(String orderNum) {
		Order order = orders.get(orderNum);
		order.status = 3;
		order.expressNum = "SF" + ids.incrementAndGet();
		String now = LocalDateTime.now().format(TIME);
		order.trace.add(new String[] {now, "商家已发货"});
		order.trace.add(new String[] {now, "快件已揽收"});
	}

	private static boolean ofType(Order order, String type) {
		switch (type == null ? "0" : type) {
		case "1":
		case "2":
		case "3":
		case "4":
			return order.status == StubServer.number(type, 0);
		case "5":
			return order.status == 5 || order.status == 6;
		default:
			return true;
		}
	}

	private JSONArray goodsList(Order order) {
		JSONArray rows = new JSONArray();
		for (Mall.CartLine line : order.lines) {
			rows.add(lineRow(line));
		}
		return rows;
	}

	synchronized JSONObject getMyOrders(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		List<Order> mine = new ArrayList<Order>();
		for (Order order : orders.values()) {
			if (order.user == user && ofType(order, p.get("type"))) {
				mine.add(0, order);
			}
		}
		JSONArray rows = new JSONArray();
		for (Order order : EatPlay.page(mine, StubServer.page(p))) {
			rows.add(new JSONObject().fluentPut("orderNum", order.orderNum).fluentPut("time", order.time)
					.fluentPut("status", order.status).fluentPut("shopId", order.shopId).fluentPut("goodsList", goodsList(order)));
		}
		return StubServer.ok("", rows);
	}

	synchronized JSONObject getOrderDetail(Map<String, String> p) {
		Order order = mine(p);
		if (order == null) {
			return StubServer.fail(1, "订单不存在");
		}
		Address address = null;
		synchronized (order.user) {
			for (Address each : order.user.addresses) {
				if (each.id == order.addressId) {
					address = each;
				}
			}
		}
		String carrier = "";
		for (Object item : regions.getJSONArray("express")) {
			if (((JSONObject) item).getIntValue("id") == order.expressId) {
				carrier = ((JSONObject) item).getString("name");
			}
		}
		JSONObject data = new JSONObject();
		data.put("status", order.status);
		data.put("time", order.time);
		data.put("orderAmount", order.amount);
		data.put("expressMoney", order.expressMoney);
		data.put("name", address == null ? "" : address.name);
		data.put("phone", address == null ? "" : address.phone);
		data.put("address", address == null ? "" : address.province + address.city + address.area + address.address);
		data.put("expressName", carrier);
		data.put("expressNum", order.expressNum == null ? "" : order.expressNum);
		data.put("expressCode", String.valueOf(order.expressId));
		data.put("remark", order.remark);
		data.put("isEvaluation", order.status == 7 ? 1 : 0);
		data.put("isShowOrder", 0);
		data.put("shopId", order.shopId);
		data.put("goodsList", goodsList(order));
		return StubServer.ok("", data);
	}

	/** The trace of a waybill: [{time, context}], the newest first. */
	synchronized JSONObject getTrace(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (Order order : orders.values()) {
			if (order.expressNum != null && order.expressNum.equals(p.get("expressNum"))) {
				for (String[] step : order.trace) {
					rows.add(0, new JSONObject().fluentPut("time", step[0]).fluentPut("context", step[1]));
				}
			}
		}
		return StubServer.ok("", rows);
	}

	synchronized JSONObject confirmReceiving(Map<String, String> p) {
		Order order = mine(p);
		if (order == null || order.status != 3) {
			return StubServer.fail(1, "该订单不能确认收货");
		}
		order.status = 4;
		order.trace.add(new String[] {LocalDateTime.now().format(TIME), "已签收"});
		return StubServer.ok("确认收货成功", null);
	}

	/** A paid order not yet shipped is refunded; its cashback part goes back to the account. */
	synchronized JSONObject applyRefund(Map<String, String> p) {
		Order order = mine(p);
		if (order == null || order.status != 2) {
			return StubServer.fail(1, "该订单不能退款");
		}
		order.status = 6;
		order.remark = p.get("reason");
		order.user.rebateAccount = round(order.user.rebateAccount + order.goodsAmount + order.expressMoney - order.amount);
		return StubServer.ok("退款申请已提交", null);
	}

	/** The review of a received order, a comment on each of its goods. */
	synchronized JSONObject submitComment(Map<String, String> p) {
		Order order = mine(p);
		if (order == null || order.status != 4) {
			return StubServer.fail(1, "该订单不能评价");
		}
		String content = p.getOrDefault("content", "").trim();
		if (content.isEmpty()) {
			return StubServer.fail(1, "请填写评价内容");
		}
		for (Mall.CartLine line : order.lines) {
			EatPlay.addComment(server.mall.data, line.goodsId, order.user.phone, StubServer.number(p.get("commentScore"), 0), content);
		}
		order.status = 7;
		return StubServer.ok("评价成功", null);
	}
}
