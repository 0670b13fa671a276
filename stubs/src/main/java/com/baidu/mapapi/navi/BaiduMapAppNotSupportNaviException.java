// Stand-in for the Baidu map SDK's BaiduMapAppNotSupportNaviException (com.baidu.mapapi.navi),
// written from this app's calls.
package com.baidu.mapapi.navi;

/**
 * The Baidu Map app is missing or too old to navigate.
 */
public class BaiduMapAppNotSupportNaviException extends Exception {
}
