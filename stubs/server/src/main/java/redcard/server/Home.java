package redcard.server;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Map;

/**
 * The hub's home info: the user's place in the ranking of the city and of the whole country, the
 * seconds left of the ranking's day, the cashback account and counts, the head image and the area
 * codes.
 */
class Home {
	private final StubServer server;

	Home(StubServer server) {
		this.server = server;
		server.methods.put("getHomeInfo", this::getHomeInfo);
		server.methods.put("getUserBaseInfo", this::getUserBaseInfo);
	}

	/** The cashback account and the counts the home screens show. */
	private JSONObject counters(Accounts.User user) {
		int[] statuses = new int[8];
		for (EatPlayOrders.Order order : server.eatPlayOrders.ordersOf(user)) {
			statuses[order.status]++;
		}
		JSONObject data = new JSONObject();
		data.put("rebateAccount", user.rebateAccount);
		data.put("collectNum", user.collectedShops.size() + user.collectedGoods.size());
		data.put("notPay", statuses[1]);
		data.put("notSpend", statuses[2]);
		data.put("notEvaluation", statuses[4]);
		return data;
	}

	JSONObject getUserBaseInfo(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		return user == null ? Accounts.notSignedIn() : StubServer.ok("", counters(user));
	}

	JSONObject getHomeInfo(Map<String, String> p) {
		Accounts.User user = server.accounts.byToken(p.get("accessToken"));
		if (user == null) {
			return Accounts.notSignedIn();
		}
		JSONObject data = counters(user);
		data.put("ranking", "同城第" + server.accounts.rank(user, user.cityCode) + "名");
		data.put("totalRanking", "全国第" + server.accounts.rank(user, null) + "名");
		LocalDateTime now = LocalDateTime.now();
		data.put("time", Duration.between(now, now.toLocalDate().plusDays(1).atTime(LocalTime.MIDNIGHT)).getSeconds());
		data.put("image", server.imageUrl("head_" + user.userCode));
		data.put("pCode", user.provinceCode);
		data.put("cCode", user.cityCode);
		data.put("aCode", user.areaCode);
		return StubServer.ok("", data);
	}
}
