/*
 * Opens the app's screens from any Activity. Each helper builds an explicit Intent, copies its
 * arguments into extras under the keys the target screen reads, and starts the screen. An extra's
 * key and value type must match what the receiving activity reads, so a changed key or type here
 * has to change on both sides.
 */
package com.norviro.redcard.utils;

import android.app.Activity;
import android.content.Intent;

import com.norviro.redcard.chat.ui.ChatActivity;
import com.norviro.redcard.chat.ui.FriendDetailsActivity;
import com.norviro.redcard.chat.ui.GroupChatActivity;
import com.norviro.redcard.chat.ui.GroupInfosActivity;
import com.norviro.redcard.chat.ui.MyFriendCircleActivity;
import com.norviro.redcard.chat.ui.PersonInfoActivity;
import com.norviro.redcard.chat.ui.SingleChatActivity;
import com.norviro.redcard.eatplay.ui.EConfirmOrderActivity;
import com.norviro.redcard.eatplay.ui.EatPlayActivity;
import com.norviro.redcard.eatplay.ui.GoodDetailsActivity;
import com.norviro.redcard.eatplay.ui.ShopDetailsActivity;
import com.norviro.redcard.entitys.BindingBankCardActivity;
import com.norviro.redcard.entitys.ShoppingCarGood;
import com.norviro.redcard.ui.ExtractMoneyDetailsActivity;
import com.norviro.redcard.vipstore.ui.ClassifyGoodActivity;
import com.norviro.redcard.vipstore.ui.GoodListActivity;
import com.norviro.redcard.vipstore.ui.VConfirmOrderActivity;
import com.norviro.redcard.vipstore.ui.VGoodDetaisActivity;
import com.norviro.redcard.vipstore.ui.VipStoreActivity;

import java.io.Serializable;
import java.util.List;

public class Navigator {

	public static void openEatPlay(Activity activity) {
		activity.startActivity(new Intent(activity, EatPlayActivity.class));
	}
	
	/**
	 * The id is turned into a String with +"", so the details screen must read "goodId" as a
	 * String extra, not an int.
	 */
	public static void openVGoodDetails(Activity activity, int goodsId) {
		Intent intent = new Intent(activity, VGoodDetaisActivity.class);
		intent.putExtra("goodId", goodsId+"");
		activity.startActivity(intent);
	}
	
	public static void openPersonInfo(Activity activity, String friendCode) {
		Intent intent = new Intent(activity, PersonInfoActivity.class);
		intent.putExtra("friendCode", friendCode);
		activity.startActivity(intent);
	}
	
	/**
	 * classifyId travels as a String under "goodId", while isNet stays an int under "type".
	 */
	public static void openGoodList(Activity activity, String brandName, int classifyId,int isNet) {
		Intent intent = new Intent(activity, GoodListActivity.class);
		intent.putExtra("brandName", brandName);
		intent.putExtra("goodId", classifyId+"");
		intent.putExtra("type", isNet);
		activity.startActivity(intent);
	}
	public static void openGroupChat(Activity activity, String groupName,String groupId) {
		Intent intent = new Intent(activity, GroupChatActivity.class);
		intent.putExtra("groupName",groupName);
		intent.putExtra("groupId", groupId);
		activity.startActivity(intent);
	}
	
	/**
	 * The int and double arguments keep their numeric types as extras, unlike the id helpers that
	 * build strings. The receiver must read them with the matching typed getter, or it gets the
	 * getter's default.
	 */
	public static void openEConfirmOrder(Activity activity, String shopName, String shopId, String address,
			int deliveryPrice, String favorableDesc, String favorablePrice, double dealPrice, double price,
			String isUnAppointment) {
		Intent intent = new Intent(activity, EConfirmOrderActivity.class);
		intent.putExtra("orderNum", shopName);
		intent.putExtra("shopId", shopId);
		intent.putExtra("goodsId", address);
		intent.putExtra("number", deliveryPrice);
		intent.putExtra("image", favorableDesc);
		intent.putExtra("name", favorablePrice);
		intent.putExtra("originalPrice", dealPrice);
		intent.putExtra("price", price);
		intent.putExtra("isUnAppointment", isUnAppointment);
		activity.startActivity(intent);
	}

	/**
	 * Every argument goes in as a String extra, and "tail" is always set to an empty string.
	 */
	public static void openSingleChat(Activity activity, String friendCode,String userName,
			String friendName, String HeadPath) {
		Intent intent = new Intent(activity, SingleChatActivity.class);
		intent.putExtra("isChat", friendCode);
		intent.putExtra("friendName", userName);
		intent.putExtra("friendCode", friendName);
		intent.putExtra("head", HeadPath);
		intent.putExtra("tail", "");
		activity.startActivity(intent);
	}

	/**
	 * "type" is always the literal "1", whatever is passed as type.
	 */
	public static void openVConfirmOrder(Activity activity, String shopName, String shopId, String type,String carId,
			List<ShoppingCarGood> goodList) {
		Intent intent = new Intent(activity, VConfirmOrderActivity.class);
		intent.putExtra("orderNum", shopName);
		intent.putExtra("shopId", shopId);
		intent.putExtra("type", "1");
		intent.putExtra("carId", carId);
		// The cast throws ClassCastException unless the list's class implements Serializable. The
		// list is logged only after the activity has been started.
		intent.putExtra("goodsList", (Serializable)goodList);
		activity.startActivity(intent);
		Logger.info("goodsList-->" + goodList.size());
	}

	public static void openVipStore(Activity activity) {
		activity.startActivity(new Intent(activity, VipStoreActivity.class));
	}
	/**
	 * The shop id is stringified in the same way as the goods ids.
	 */
	public static void openShopDetails(Activity activity, int shopId) {
		Intent i=new Intent(activity, ShopDetailsActivity.class);
		i.putExtra("shopId", shopId+"");
		activity.startActivity(i);
	}
	public static void openFriendDetails(Activity activity, String friendCode) {
		Intent intent = new Intent(activity, FriendDetailsActivity.class);
		intent.putExtra("friendCode", friendCode);
		activity.startActivity(intent);
	}
	/**
	 * The same arguments as openGoodList, except that the name goes under "classifyName" rather
	 * than "brandName".
	 */
	public static void openClassifyGood(Activity activity, String brandName, int classifyId,int isNet) {
		Intent intent = new Intent(activity, ClassifyGoodActivity.class);
		intent.putExtra("classifyName", brandName);
		intent.putExtra("goodId", classifyId+"");
		intent.putExtra("type", isNet);
		activity.startActivity(intent);
	}

	/**
	 * It opens the same SingleChatActivity as openSingleChat, but fixes "isChat" to "chat", adds
	 * "chattype" "6" and puts userName under "tail".
	 */
	public static void openChatWithFriend(Activity activity, String isChat,String friendName,
			String HeadPath, String userName) {
		Intent intent = new Intent(activity, SingleChatActivity.class);
		intent.putExtra("isChat", "chat");
		intent.putExtra("friendName", friendName);
		intent.putExtra("friendCode", isChat);
		intent.putExtra("head", HeadPath);
		intent.putExtra("tail", userName);
		intent.putExtra("chattype", "6");
		activity.startActivity(intent);
	}
	
	/**
	 * ChatActivity receives a fixed "what" extra of "Chat".
	 */
	public static void openChatActivity(Activity activity) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("what", "Chat");
		activity.startActivity(intent);
	}

	/**
	 * This screen reads "goodsId", while openVGoodDetails uses "goodId".
	 */
	public static void openGoodDetails(Activity activity, int goodsId) {
		Intent intent = new Intent(activity, GoodDetailsActivity.class);
		intent.putExtra("goodsId", goodsId+"");
		activity.startActivity(intent);
	}

	/**
	 * The category id goes under the key "type".
	 */
	public static void openFriendCircle(Activity activity, String categoryId) {
		Intent intent = new Intent(activity, MyFriendCircleActivity.class);
		intent.putExtra("type", categoryId);
		activity.startActivity(intent);
	}

	public static void openBindingBankCard(Activity activity) {
		activity.startActivity(new Intent(activity,BindingBankCardActivity.class));
	}

	public static void openGroupInfos(Activity activity, String groupId) {
		Intent i=new Intent(activity, GroupInfosActivity.class);
		i.putExtra("groupId", groupId);
		activity.startActivity(i);
	}
	/**
	 * 提现申请详情
	 * @param activity
	 * @param extractId
	 */
	public static void openExtractMoneyDetails(Activity activity, String extractId) {
		Intent i=new Intent(activity,ExtractMoneyDetailsActivity.class);
		i.putExtra("extractId", extractId);
		activity.startActivity(i);
	}

}
