// Stand-in for the WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.modelmsg), written from this
// app's calls.
package com.tencent.mm.sdk.modelmsg;

/**
 * The web page a shared message links to.
 */
public class WXWebpageObject {
	public String webpageUrl;
}
