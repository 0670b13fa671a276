/*
 * Lets one call through per interval app-wide: true only when more than paramInt ms have passed
 * since the last true.
 */
package com.norviro.redcard.utils;

public class Throttle
{
  private static long lastTime = 0L;
  
  public static boolean isIntervalElapsed(int paramInt)
  {    
    if (System.currentTimeMillis() - lastTime > paramInt) {
    	lastTime = System.currentTimeMillis();
      return true;
    } else {
    	
      return false;
    }
    
    
  }
}
