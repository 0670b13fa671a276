// Stand-in for the Baidu navigation SDK's SensorData (com.baidu.navisdk.model.datastruct), written
// from this app's calls.
package com.baidu.navisdk.model.datastruct;

/**
 * A navigator sensor report; the app reads nothing from it.
 */
public class SensorData {
}
