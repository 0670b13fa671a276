// Stand-in for the Baidu navigation SDK's LocData (com.baidu.navisdk.model.datastruct), written
// from this app's calls.
package com.baidu.navisdk.model.datastruct;

/**
 * A navigator position report; the app reads nothing from it.
 */
public class LocData {
}
