// Stand-in for the Umeng update SDK's listener type (com.umeng.update), the type that
// UmengUpdateAgent.setUpdateListener takes.
package com.umeng.update;

/**
 * Listener of update checks. The stand-in agent never checks, so nothing is ever reported.
 */
public interface UmengUpdateListener {
}
