// Stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay), written from this app's
// calls.
package com.tencent.mm.sdk.modelpay;

/**
 * A WeChat payment request, filled from the server's prepay answer.
 */
public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
