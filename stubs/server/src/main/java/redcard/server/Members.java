package redcard.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The personal centre: the member's profile and head image, bank cards bound with an SMS code,
 * withdrawals from the cashback account to a bound card after the pay password, show orders of
 * finished orders, the spending bills, suggestions and the member's settings.
 */
public class Members {
	/** A bound bank card. */
	public static class Card {
		public int id;
		public String bankName;
		public String pCode;
		public String cCode;
		public String name;
		public String bankAccount;
	}

	/** A withdrawal; type 0 applied, 1 settled, 2 refused. */
	public static class Withdrawal {
		public int id;
		public int type;
		public double cashMoney;
		public String cashTime;
		public Card card;
		public String orderNum;
	}

	/** A finished order shown with a text and pictures; goods as my show orders list them. */
	public static class ShowOrder {
		public String orderNum;
		public String content;
		public final List<String> images = new ArrayList<String>();
		public final JSONArray goods = new JSONArray();
	}

	/** What the personal centre keeps of a user beyond the account. */
	public static class Member {
		/** Profile fields as the app names them: constellation, job, hobby... */
		public final Map<String, String> profile = new ConcurrentHashMap<String, String>();
		/** The URL of the head image, or null for the placeholder. */
		public String head;
		public final List<Card> cards = new ArrayList<Card>();
		public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
		/** The privacy switches (shareLocation, searchByAccount, searchByPhone, forbidAnyoneAddMe), 1 on. */
		public final JSONObject privacy = new JSONObject().fluentPut("shareLocation", 1).fluentPut("searchByAccount", 1)
				.fluentPut("searchByPhone", 1).fluentPut("forbidAnyoneAddMe", 0);
		/** The newest first. */
		public final List<ShowOrder> showOrders = new ArrayList<ShowOrder>();
		public final List<String> suggestions = new ArrayList<String>();
	}

	private static final String[] PROFILE = {"constellation", "emotionalStates", "job", "company", "school", "homeTown",
			"hobby", "address", "personalNote"};
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private final StubServer server;
	private final Map<String, Member> members = new ConcurrentHashMap<String, Member>();
	private int ids = 1;

	Members(StubServer server) {
		this.server = server;
		server.methods.put("personalShoppingInfo", p -> signedIn(p, this::shoppingInfo));
		server.methods.put("personalDetails", p -> signedIn(p, this::details));
		server.methods.put("changePernalInfo", p -> signedIn(p, this::changeInfo));
		server.methods.put("getMemberBankCardList", p -> signedIn(p, this::cards));
		server.methods.put("bindingBankCard", p -> signedIn(p, this::bindCard));
		server.methods.put("memberApplyCashRebateAccount", p -> signedIn(p, this::withdraw));
		server.methods.put("getApplyCashRebateInfoList", p -> signedIn(p, this::withdrawals));
		server.methods.put("applyCashRebateInfo", p -> signedIn(p, this::withdrawal));
		server.methods.put("getPrivacyInfo", p -> signedIn(p, (user, member, q) -> StubServer.ok("", member.privacy)));
		server.methods.put("getMoreInfo", p -> signedIn(p, (user, member, q) -> StubServer.ok("",
				new JSONObject().fluentPut("push", 1).fluentPut("forbidAnyoneAddMe", member.privacy.get("forbidAnyoneAddMe")))));
		server.methods.put("setupPrivacyInfo", p -> signedIn(p, this::setPrivacy));
		server.methods.put("shareOrder", p -> signedIn(p, this::shareOrder));
		server.methods.put("getShareOrderList", p -> signedIn(p, this::showOrders));
		server.methods.put("getSpendingBills", p -> signedIn(p, this::bills));
		server.methods.put("feedback", p -> signedIn(p, (user, member, q) -> {
			member.suggestions.add(q.get("content"));
			return StubServer.ok("感谢您的反馈", null);
		}));
	}

	/** A method of a signed-in user. */
	private interface UserMethod {
		JSONObject call(Accounts.User user, Member member, Map<String, String> p);
	}

	private JSONObject signedIn(Map<String, String> p, UserMethod method) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		synchronized (this) {
			return method.call(user, member(user), p);
		}
	}

	public Member member(Accounts.User user) {
		return members.computeIfAbsent(user.userCode, code -> new Member());
	}

	/** The head, name and numbers that both pages of the personal centre show. */
	private JSONObject summary(Accounts.User user, Member member) {
		JSONObject data = new JSONObject();
		data.put("name", user.name);
		data.put("image", member.head == null ? server.imageUrl("head_" + user.userCode) : member.head);
		data.put("memberId", server.accounts.users().indexOf(user) + 1);
		data.put("usercp", user.cp);
		data.put("rebateScore", 0);
		data.put("consumeScore", 0);
		data.put("totalRanking", "全国第" + server.accounts.rank(user, null) + "名");
		return data;
	}

	private JSONObject shoppingInfo(Accounts.User user, Member member, Map<String, String> p) {
		JSONObject data = summary(user, member);
		data.put("rebateAccount", user.rebateAccount);
		data.put("coupon", 0);
		return StubServer.ok("", data);
	}

	private JSONObject details(Accounts.User user, Member member, Map<String, String> p) {
		return StubServer.ok("", details(user));
	}

	/** What the centre and a friend's details show of a user: the profile, regions by name and photos. */
	JSONObject details(Accounts.User user) {
		Member member = member(user);
		JSONObject data = summary(user, member);
		data.put("userCode", user.userCode);
		data.put("friendCircleNum", user.friends.size());
		data.put("age", user.age);
		data.put("sex", user.sex);
		data.put("signature", user.signature);
		data.put("provinceCode", user.provinceCode);
		data.put("cityCode", user.cityCode);
		data.put("areaCode", user.areaCode);
		data.put("province", server.mallOrders.regionName(user.provinceCode));
		data.put("city", server.mallOrders.regionName(user.cityCode));
		data.put("area", server.mallOrders.regionName(user.areaCode));
		data.putAll(member.profile);
		JSONArray photos = server.friendCircle.photoRows(user);
		if (!photos.isEmpty()) {
			data.put("showImages", photos);
		}
		return data;
	}

	/** type 1 sends a new head image as Base64 JPEG, type 0 the id of one of the user's photos. */
	private JSONObject changeInfo(Accounts.User user, Member member, Map<String, String> p) {
		if ("1".equals(p.get("type"))) {
			member.head = server.storeImage("head_" + user.userCode + "_" + ids++, p.get("image"));
		} else if ("0".equals(p.get("type"))) {
			for (FriendCircle.Photo photo : server.friendCircle.photos(user)) {
				if (String.valueOf(photo.id).equals(p.get("image"))) {
					member.head = photo.image;
				}
			}
		}
		user.name = p.get("name");
		user.age = StubServer.number(p.get("age"), 0);
		user.sex = StubServer.number(p.get("sex"), 0);
		user.signature = p.getOrDefault("signature", "");
		user.provinceCode = p.get("provinceCode");
		user.cityCode = p.get("cityCode");
		user.areaCode = p.get("areaCode");
		for (String field : PROFILE) {
			member.profile.put(field, p.getOrDefault(field, ""));
		}
		return StubServer.ok("保存成功", null);
	}

	private static JSONObject cardRow(Card card) {
		return new JSONObject().fluentPut("id", card.id).fluentPut("bankName", card.bankName)
				.fluentPut("name", card.name).fluentPut("bankAccount", card.bankAccount);
	}

	/** 10 a page; a page with no cards is an error, as the screens expect. */
	private JSONObject cards(Accounts.User user, Member member, Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (Card card : EatPlay.page(member.cards, StubServer.page(p))) {
			rows.add(cardRow(card));
		}
		return rows.isEmpty() ? StubServer.fail(1, "没有绑定的银行卡") : StubServer.ok("", rows);
	}

	private JSONObject bindCard(Accounts.User user, Member member, Map<String, String> p) {
		if (!server.accounts.takeCode(user.phone, p.get("verifyCode"))) {
			return StubServer.fail(1, "验证码错误");
		}
		Card card = new Card();
		card.id = ids++;
		card.bankName = p.get("bankName");
		card.pCode = p.get("pCode");
		card.cCode = p.get("cCode");
		card.name = p.get("name");
		card.bankAccount = p.get("bankAccount");
		member.cards.add(card);
		return StubServer.ok("绑定成功", null);
	}

	/** From the cashback account to a bound card, after the pay password; answers "success". */
	private JSONObject withdraw(Accounts.User user, Member member, Map<String, String> p) {
		Card card = null;
		for (Card bound : member.cards) {
			if (String.valueOf(bound.id).equals(p.get("bankId"))) {
				card = bound;
			}
		}
		double money = StubServer.decimal(p.get("cashMonery"));
		if (card == null) {
			return StubServer.fail(1, "请选择银行卡");
		}
		if (user.payPassword == null || !user.payPassword.equals(p.get("payPassword"))) {
			return StubServer.fail(1, "支付密码错误");
		}
		if (money <= 0 || money > user.rebateAccount) {
			return StubServer.fail(1, "返利金余额不足");
		}
		user.rebateAccount = Math.round((user.rebateAccount - money) * 100) / 100.0;
		Withdrawal withdrawal = new Withdrawal();
		withdrawal.id = ids++;
		withdrawal.cashMoney = money;
		withdrawal.cashTime = LocalDateTime.now().format(TIME);
		withdrawal.card = card;
		withdrawal.orderNum = "T" + withdrawal.id;
		member.withdrawals.add(0, withdrawal);
		return StubServer.ok("success", null);
	}

	private static JSONObject withdrawalRow(Withdrawal withdrawal) {
		return new JSONObject().fluentPut("id", withdrawal.id).fluentPut("type", withdrawal.type)
				.fluentPut("cashMoney", String.format("%.2f", withdrawal.cashMoney)).fluentPut("cashTime", withdrawal.cashTime)
				.fluentPut("bankName", withdrawal.card.bankName).fluentPut("bankAccount", withdrawal.card.bankAccount)
				.fluentPut("orderNum", withdrawal.orderNum);
	}

	/** The newest first, 10 a page. */
	private JSONObject withdrawals(Accounts.User user, Member member, Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (Withdrawal withdrawal : EatPlay.page(member.withdrawals, StubServer.page(p))) {
			rows.add(withdrawalRow(withdrawal));
		}
		return StubServer.ok("", rows);
	}

	private JSONObject withdrawal(Accounts.User user, Member member, Map<String, String> p) {
		for (Withdrawal withdrawal : member.withdrawals) {
			if (String.valueOf(withdrawal.id).equals(p.get("id"))) {
				return StubServer.ok("", withdrawalRow(withdrawal));
			}
		}
		return StubServer.fail(1, "没有这条提现记录");
	}

	private JSONObject setPrivacy(Accounts.User user, Member member, Map<String, String> p) {
		for (String key : new ArrayList<String>(member.privacy.keySet())) {
			member.privacy.put(key, "1".equals(p.get(key)) ? 1 : 0);
		}
		return StubServer.ok("设置成功", null);
	}

	/** A good of an order as my show orders list it: type 0 eat and play, 1 the mall. */
	private static JSONObject showGoods(JSONObject goods, int type, String image) {
		return new JSONObject().fluentPut("goodsId", goods.getIntValue("id")).fluentPut("name", goods.getString("name"))
				.fluentPut("image", image).fluentPut("price", goods.getDoubleValue("price"))
				.fluentPut("originalPrice", goods.getDoubleValue("originalPrice")).fluentPut("usecoupon", goods.getIntValue("coupon"))
				.fluentPut("saleVolume", goods.getIntValue(type == 0 ? "saleNum" : "sales")).fluentPut("type", type);
	}

	/** An order of the user's that is finished (received or used), once; images are Base64, by commas. */
	private JSONObject shareOrder(Accounts.User user, Member member, Map<String, String> p) {
		ShowOrder show = new ShowOrder();
		show.orderNum = p.get("orderNum");
		MallOrders.Order mall = server.mallOrders.order(show.orderNum);
		EatPlayOrders.Order eat = server.eatPlayOrders.order(show.orderNum);
		if (mall != null && mall.user == user && (mall.status == 4 || mall.status == 7)) {
			for (Mall.CartLine line : mall.lines) {
				show.goods.add(showGoods(server.mall.goods(line.goodsId), 1, server.imageUrl("mall_" + line.goodsId)));
			}
		} else if (eat != null && eat.user == user && eat.status >= 3 && eat.status != 5 && eat.status != 6) {
			show.goods.add(showGoods(server.eatPlay.goods(eat.goodsId), 0, server.imageUrl("goods_" + eat.goodsId)));
		} else {
			return StubServer.fail(1, "订单未完成，不能晒单");
		}
		for (ShowOrder shown : member.showOrders) {
			if (shown.orderNum.equals(show.orderNum)) {
				return StubServer.fail(1, "该订单已晒单");
			}
		}
		show.content = p.get("content");
		for (String image : p.getOrDefault("images", "").split(",")) {
			show.images.add(server.storeImage("show_" + ids++, image));
		}
		member.showOrders.add(0, show);
		return StubServer.ok("晒单成功", null);
	}

	/** The newest first, 10 a page. */
	private JSONObject showOrders(Accounts.User user, Member member, Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (ShowOrder show : EatPlay.page(member.showOrders, StubServer.page(p))) {
			rows.add(new JSONObject().fluentPut("orderNum", show.orderNum).fluentPut("content", show.content)
					.fluentPut("images", show.images).fluentPut("goodsList", show.goods));
		}
		return StubServer.ok("", rows);
	}

	/** A bill for each eat-and-play order used at its shop: the cashback and coupons it gave, 10 a page. */
	private JSONObject bills(Accounts.User user, Member member, Map<String, String> p) {
		List<JSONObject> bills = new ArrayList<JSONObject>();
		for (EatPlayOrders.Order order : server.eatPlayOrders.ordersOf(user)) {
			if (order.status == 3 || order.status == 4 || order.status == 7) {
				JSONObject goods = server.eatPlay.goods(order.goodsId);
				bills.add(new JSONObject().fluentPut("dateTime", order.time).fluentPut("rebateAccount", server.eatPlay.rebateOf(goods) * order.number)
						.fluentPut("coupon", goods.getIntValue("coupon") * order.number));
			}
		}
		return StubServer.ok("", EatPlay.page(bills, StubServer.page(p)));
	}
}
