/*
 * Collects the server endpoint addresses as static string constants, each built by appending an
 * endpoint name to baseUrl, which AppConfig supplies once when the class is first loaded. The
 * constants are grouped by feature: verification codes and bank cards, welcome and feedback,
 * registration and login, the member mall, categories, search, discounts, collections, goods
 * details, cart and orders, addresses and delivery, home listings and nearby shops, payment
 * passwords, the personal center, provinces and cities, contacts, friends and groups, rankings,
 * the friend circle, and refunds and cash rebates. Nothing in this class sends a request; it only
 * exposes fields.
 */
package com.norviro.redcard.net;

import com.norviro.redcard.AppConfig;

/**
 * Holds only static fields and declares no constructor, so it works as a namespace of constants.
 * Every endpoint name is appended directly, with no separator inserted, so baseUrl has to end with
 * whatever separator the path needs. For example, a base ending in "/api/" turns "login" into
 * ".../api/login", while a base without the trailing slash would run the two together.
 */
public class ApiUrls {
	/**
	 * Evaluated once, during static initialization, by calling AppConfig.getBaseUrl(). Because the
	 * call makes this a runtime value rather than a compile-time constant, every endpoint field
	 * below is also computed at that moment and keeps the base as it was then. Changing what
	 * AppConfig returns afterwards updates no URL here. This declaration has to stay above the
	 * fields that use it, since Java rejects a simple-name forward reference in a static
	 * initializer. If AppConfig returned null, each URL would start with the text "null".
	 */
	public final static String baseUrl = AppConfig.getBaseUrl();

	/**
	 * Also read once from AppConfig at class load, but unlike baseUrl it is not final and can be
	 * reassigned at run time. No endpoint in this class is built from it, so reassigning it
	 * changes none of the constants here. Code that wants the secondary host has to read this
	 * field itself when it builds its own address.
	 */
	public static String secondaryBaseUrl = AppConfig.getSecondaryBaseUrl();

	// ***************公共接口******************/
	// 获取手机验证码
	public final static String getPhoneCaptchaUrl = baseUrl + "getPhoneCaptcha";

	/**
	 * 现金券手机验证码
	 */
	public final static String getVerifyCodeByCashUrl = baseUrl + "getVerifyCodeByCash";
	/**
	 * 获取短信验证码
	 */
	public final static String getVerifyCodeUrl = baseUrl + "getVerifyCode";

	/**
	 * 绑定银行卡
	 */
	public final static String bindingBankCardUrl = baseUrl + "bindingBankCard";

	/**
	 * 服务反馈
	 */
	public final static String serverFeedbackUrl = baseUrl + "serverFeedback";

	/*************************************************************************/
	/*********公共接口***********************************************************/
	/*************************************************************************/

	// 获取APP欢迎页
	public final static String getAppWelcomeUrl = baseUrl + "getAppWelcome";

	// 意见反馈
	public final static String feedbackUrl = baseUrl + "feedback";

	// ******************注册模块相关*************************/
	// 注册
	public final static String registerUrl = baseUrl + "register";

	// 登录
	public final static String loginUrl = baseUrl + "login";

	// 重置密码
	public final static String resetPasswordUrl = baseUrl + "resetPassword";

	// **********************************会员商城*********************************************/
	// 获取首页数据
	public final static String getHomeInfoUrl = baseUrl + "getHomeInfo";

	// 获取会员商城Banner
	public final static String getMemberMallBannerUrl = baseUrl + "getMemberMallBanner";

	// 获取会员商城首页第三个标签下商品信息列表
	public final static String getThreeGoodsAdInfoUrl = baseUrl + "getThreeGoodsADInfo";

	// 获取会员商城首页每一个标签下商品信息列表
	public final static String getLabelGoodsInfoListUrl = baseUrl + "getLabelGoodsInfoList";

	// 获取系统推荐代码接口
	public final static String getRecommendationUrl = baseUrl + "getRecommendation";

	// 获取新品上线
	public final static String getNewOnlineUrl = baseUrl + "getNewOnline";

	// 品牌精选
	public final static String brandChoiceUrl = baseUrl + "brandChoice";

	// 获取品牌下商品列表信息
	public final static String getBrandGoodsListUrl = baseUrl + "getBrandGoodsList";

	// 秒杀
	public final static String saleSeckillUrl = baseUrl + "saleseckill";

	// ****************分类模块********************/
	// 获取一级分类
	public final static String getClassifyOneUrl = baseUrl + "getclassifyone";

	// 获取二级分类
	public final static String getClassifyTwoUrl = baseUrl + "getclassifyTwo";

	// 获取三级分类
	public final static String getClassifyThreeUrl = baseUrl + "getclassifyThree";

	// 根据三级分类id获取分类下商品列表信息
	public final static String getGoodsListByClassifyThreeIdUrl = baseUrl + "getGoodsListByClassifyThreeId";
	// *******************商品搜索接口********************************/
	// 搜索商品
	public final static String searchGoodsUrl = baseUrl + "searchGoods";

	// *******************折扣专区********************************/
	// 获取折扣专区商品
	public final static String getMemberMallDiscountUrl = baseUrl + "getMemberMallDiscount";
	
	// *******************我的收藏********************************/
	// 获取我的商品收藏
	public final static String getMyCollectionForGoodUrl = baseUrl + "getMyCollectionForGood";

	// *******************会员购商品********************************/
	// 获取商品详情
	public final static String getGoodsDetailsOfMemberMallUrl = baseUrl + "getGoodsDetailsOfMemberMall";
	
	// 获取商品详情接口
	public final static String getGoodsInfoChwlUrl = baseUrl + "getGoodsInfoCHWL";
	
	// 获取商品详情规格
	public final static String getGoodsSpecificationsOfMemberMallUrl = baseUrl + "getGoodsSpecificationsOfMemberMall";

	// 获取评论列表（商品）
	public final static String getCommentListUrl = baseUrl + "getCommentList";
	
	// 获取评论列表（店铺）
	public final static String getShopAllCommentListUrl = baseUrl + "getShopAllCommentList";

	// 添加商品到购物车接口
	public final static String addGoodsToCartUrl = baseUrl + "addGoodsToCart";

	// 获取我的购物车详情列表
	public final static String getMyCartInfoUrl = baseUrl + "getMyCartInfo";

	// 编辑购物车中商品接口
	public final static String editGoodsForCartUrl = baseUrl + "editGoodsForCart";

	// 根据id删除购物车中商品接口
	public final static String deleteGoodsForCartUrl = baseUrl + "deleteGoodsForCart";

	// 查看会员购中的我的订单列表（分不同状态）信息
	public final static String getMyOrderOfMemberMallUrl = baseUrl + "getMyOrderOfMemberMall";

	/**
	 * Path for deleting a receiving address; like its neighbours it is fixed at class
	 * initialization. Field names do not always match their path strings in case or wording, as
	 * with getThreeGoodsAdInfoUrl and "getThreeGoodsADInfo" or saleSeckillUrl and "saleseckill".
	 * The string is the endpoint name, so renaming a field leaves the path unchanged.
	 */
	public final static String deleteAddressUrl = baseUrl + "deleteAddress";
	
	// 获取收货地址信息
	public final static String getReceiveAddressUrl = baseUrl + "getReceiveAddress";

	// 增加收货地址信息
	public final static String addReceiveAddressUrl = baseUrl + "addReceiveAddress";

	// 获取快递信息
	public final static String getExpressInfoUrl = baseUrl + "getExpressInfo";

	// 获取订单确认信息
	public final static String confirmOrderOfMemberMallUrl = baseUrl + "confirmOrderOfMemberMall";

	// 设置新订单
	public final static String setNewOrderOfMemberMallUrl = baseUrl + "SetNewOrderOfMemberMall";

	// 获取订单详情
	public final static String getOrderDetailOfMemberMallUrl = baseUrl + "getOrderDetailOfMemberMall";

	// 确认收获
	public final static String confirmReceivingUrl = baseUrl + "confirmReceiving";

	// *********************************************************************************/
	// 获取首页Banner
	public final static String getBannerOfChwlUrl = baseUrl + "getBannerOfCHWL";

	// 获取首页-为你精选
	public final static String getYouSelectionUrl = baseUrl + "getYouSelection";

	// 获取一级分类列表
	public final static String getClassifyOneOfChwlUrl = baseUrl + "getClassifyOneOfCHWL";

	// 获取二级分类列表
	public final static String getClassifyTwoOfChwlUrl = baseUrl + "getClassifyTwoOfCHWL";

	// 获取附近的一级分类列表
	public final static String getNearAllClassifyOfChwlUrl = baseUrl + "getNearAllClassifyOfCHWL";

	// 获取附近的二级分类列表
	public final static String getNearClassifyTwoOfChwlUrl = baseUrl + "getNearClassifyTwoOfCHWL";

	// 获取附近店铺
	public final static String getNearShopsUrl = baseUrl + "getNearShops";

	// 获取折扣信息
	public final static String getDiscountOfChwlUrl = baseUrl + "getDiscounOfCHWL";

	// 获取我的店铺收藏
	public final static String getMyCollectionShopUrl = baseUrl + "getMyCollectionShop";

	// 获取我的店铺收藏
	public final static String getMyShopCollectionForMemberUrl = baseUrl + "getMyShopCollectionForMember";

	// 获取店铺详情
	public final static String getShopDetailsOfChwlUrl = baseUrl + "getShopDetailsOfCHWL";

	// 根据店铺ID获取商品列表信息
	public final static String getGoodsListByShopIdOfChwlUrl = baseUrl + "getGoodsListByShopIdOfCHWL";

	// 获取商品信息
	public final static String getGoodsInfoOfChwlUrl = baseUrl + "getGoodsInfoOfCHWL";

	// 获取推荐商品信息
	public final static String getRecommendGoodsOfChwlUrl = baseUrl + "getRecommendGoodsOfCHWL";

	// 获取订单确认信息
	public final static String confirmOrderOfChwlUrl = baseUrl + "confirmOrderOfCHWL";
	

	// **********************************其他接口*********************************************/
	//支付密码验证
	public final static String checkPayPasswordUrl = baseUrl + "checkPayPassword";	

	// ********************************个人中心*********************************************/
	// 搜索
	public final static String searchOfChwlUrl = baseUrl + "searchOfCHWL";

	// 查看我的消费列表
	public final static String getMyOrderOfChwlUrl = baseUrl + "getMyOrderOfCHWL";

	// 获取订单详情
	public final static String getOrderDetailOfChwlUrl = baseUrl + "getOrderDetailOfCHWL";

	// 晒图
	public final static String shareOrderUrl = baseUrl + "shareOrder";

	// 获取图片列表
	public final static String getShareOrderListUrl = baseUrl + "getShareOrderList";

	// 获取我的朋友圈图片列表
	public final static String getMyFriendCircleImagesUrl = baseUrl + "getMyFriendCircleImages";

	// 获取个人购物信息
	public final static String personalShoppingInfoUrl = baseUrl + "personalShoppingInfo";

	// 获取个人信息接口
	public final static String personalDetailsUrl = baseUrl + "personalDetails";

	// 修改个人信息
	public final static String changePernalInfoUrl = baseUrl + "changePernalInfo";

	// 获取会员用户基本信息
	public final static String getUserBaseInfoUrl = baseUrl + "getUserBaseInfo";

	// 获取会员余额信息
	public final static String getMemberBalanceInfoUrl = baseUrl + "getMemberBalanceInfo";

	// 获取消费记录
	public final static String getSpendingBillsUrl = baseUrl + "getSpendingBills";

	// 提交评论
	public final static String submitCommentUrl = baseUrl + "submitComment";

	// 获取更多设置信息
	public final static String getMoreInfoUrl = baseUrl + "getMoreInfo";

	// 设置更多设置信息
	public final static String setupMoreInfoUrl = baseUrl + "setupMoreInfo";

	// 获取隐私设置信息
	public final static String getPrivacyInfoUrl = baseUrl + "getPrivacyInfo";

	// 设置隐私设置信息
	public final static String setupPrivacyInfoUrl = baseUrl + "setupPrivacyInfo";

	// 修改密码
	public final static String changePasswordUrl = baseUrl + "changePassword";

	// 设置支付密码
	public final static String setupPayPasswordUrl = baseUrl + "setupPayPassword";

	// 添加收藏接口
	public final static String addCollectionUrl = baseUrl + "addCollection";

	// 删除商品收藏接口
	public final static String deleteCollectionUrl = baseUrl + "deleteCollection";

	// 删除订单接口
	public final static String deleteMyOrderInfoUrl = baseUrl + "deleteMyOrderInfo";

	// 添加商铺收藏接口
	public final static String addShopCollectionUrl = baseUrl + "addShopCollection";

	// 删除商铺收藏接口
	public final static String deleteShopCollectionUrl = baseUrl + "deleteShopCollection";

	// ********************************省市*********************************************/
	// 获取省列表
	public final static String getProvinceListUrl = baseUrl + "getProvinceList";

	// 获取市列表
	public final static String getCityListUrl = baseUrl + "getCityList";

	// 获取区域列表
	public final static String getAreaListUrl = baseUrl + "getAreaList";

	// 获取附近区域列表
	public final static String getNearAreaListUrl = baseUrl + "getNearAreaList";

	// ********************************通讯录*********************************************/
	// 搜索通讯录朋友
	public final static String searchFriendUrl = baseUrl + "searchFriend";

	// 搜索通讯录手机号未添加城市码朋友
	public final static String searchNotAddCityFriendUrl = baseUrl + "searchNotAddCityFriend";

	// 向未注册好友发送请求
	public final static String applyFriendUrl = baseUrl + "applyFriend";

	// 向通讯录推荐朋友
	public final static String recommendFriendsUrl = baseUrl + "recommendFriends";

	// 获取我的好友详情
	public final static String getMyFriendDetailsUrl = baseUrl + "getMyFriendDetails";

	// 获取新的朋友列表
	public final static String getNewFriendsListUrl = baseUrl + "getNewFriendsList";

	// 获取新的朋友数量
	public final static String getNewFriendOfCountUrl = baseUrl + "getNewFriendOfCount";

	// 获取我的好友列表
	public final static String getMyFriendListUrl = baseUrl + "getMyFriendList";

	// 获取附近的人信息
	public final static String getNearFriendsListUrl = baseUrl + "getNearFriendsList";

	// 获取好友通知设置信息
	public final static String getFriendSetupInfoUrl = baseUrl + "getFriendSetupInfo";

	// 好友备注
	public final static String editFriendNoteNameUrl = baseUrl + "editFriendNoteName";

	// 设置好友通知信息
	public final static String setupFriendSetupInfoUrl = baseUrl + "setupFriendSetupInfo";

	// 同意好友申请
	public final static String agreeAddFriendUrl = baseUrl + "agreeAddFriend";

	// 删除好友申请
	public final static String deleteFriendUrl = baseUrl + "deleteFriend";

	// 获取黑名单列表
	public final static String getBlackListUrl = baseUrl + "getBlackList";

	// 获取群币账户资金性质列表
	public final static String geGroupPropertyListUrl = baseUrl + "geGroupPropertyList";

	// 获取群信息
	public final static String getGroupInfoUrl = baseUrl + "getGroupInfo";

	// 修改群信息
	public final static String changeGroupInfoUrl = baseUrl + "changeGroupInfo";

	// 退出群
	public final static String quitCharGroupUrl = baseUrl + "quitCharGroup";

	// 创建群
	public final static String createCharGroupUrl = baseUrl + "createCharGroup";

	// 获取群
	public final static String getCharGroupInfoUrl = baseUrl + "getCharGroupInfo";

	// 入群申请
	public final static String applyGroupUrl = baseUrl + "applyGroup";

	// 搜索群
	public final static String searchGroupUrl = baseUrl + "searchGroup";

	// ********************************排行说*********************************************/
	// 获取排行榜
	public final static String getRankingListUrl = baseUrl + "getRankingList";

	// ********************************朋友圈*********************************************/
	// 获取朋友圈消息详情
	public final static String getFriendCircleInfoUrl = baseUrl + "getFriendCircleInfo";

	// 获取朋友圈评论列表
	public final static String getFriendCircleCommentListUrl = baseUrl + "getFriendCircleCommentList";

	// 点赞
	public final static String somePraiseUrl = baseUrl + "somePraise";

	// 取消点赞
	public final static String cancelSomePraiseUrl = baseUrl + "cancelSomePraise";

	// 评论朋友圈
	public final static String commentFriendCircleUrl = baseUrl + "commentFriendCircle";

	// 发表朋友圈消息祝福
	public final static String publishFriendCircleMessageUrl = baseUrl + "publishFriendCircleMessage";

	// 获取我的朋友圈消息
	public final static String getMyFriendCircleUrl = baseUrl + "getMyFriendCircle";

	// 向我的朋友圈里添加图片
	public final static String addMyFriendCircleImagesUrl = baseUrl + "addMyFriendCircleImages";

	// 向我的朋友圈里删除图片
	public final static String deleteMyFriendCircleImagesUrl = baseUrl + "deleteMyFriendCircleImages";
	
	// 会员申请退货退款
	public final static String applyRefundUrl = baseUrl + "applyRefund";
	
	// 现金分利户信息
	public final static String memberCashRebateAccountUrl = baseUrl + "memberCashRebateAccount";
	
	// 会员申请只用现金券或申请提现
	public final static String memberApplyCashRebateAccountUrl = baseUrl + "memberApplyCashRebateAccount";
	
	// 获取会员银行卡列表
	public final static String getMemberBankCardListUrl = baseUrl + "getMemberBankCardList";
	
	// 获取申请现金分利提现信息列表
	public final static String getApplyCashRebateInfoListUrl = baseUrl + "getApplyCashRebateInfoList";
	
	// 会员提现申请 
	public final static String applyCashRebateInfoUrl = baseUrl + "applyCashRebateInfo";
}
