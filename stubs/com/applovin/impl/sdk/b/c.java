// Stand-in for the AppLovin SDK's pending reward (the ad service is not rebuilt): its result and
// its parameter map.
package com.applovin.impl.sdk.b;

import java.util.Map;

public class c
{
  public final String result;
  public final Map<String, String> params;
  
  public c(String paramString, Map<String, String> paramMap)
  {
    result = paramString;
    params = paramMap;
  }
  
  /** Parameter map, or null. */
  public Map<String, String> a()
  {
    return params;
  }
  
  public String b()
  {
    return result;
  }
}
