// Stand-in for the AppLovin SDK's logger (the ad service is not rebuilt): writes to logcat.
package com.applovin.impl.sdk;

import android.util.Log;

public class y
{
  /** Whether logging is on. */
  public static boolean a()
  {
    return true;
  }
  
  public void b(String paramString1, String paramString2)
  {
    Log.d(paramString1, paramString2);
  }
  
  public void e(String paramString1, String paramString2)
  {
    Log.e(paramString1, paramString2);
  }
}
