// Stand-in for the AppLovin SDK's JSON helpers (the ad service is not rebuilt): only the two puts.
package com.applovin.impl.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
  public static void putString(JSONObject paramJSONObject, String paramString1, String paramString2)
  {
    try
    {
      paramJSONObject.put(paramString1, paramString2);
    }
    catch (JSONException localJSONException)
    {
      throw new IllegalArgumentException(localJSONException);
    }
  }
  
  public static void putJSONObject(JSONObject paramJSONObject1, String paramString, JSONObject paramJSONObject2)
  {
    try
    {
      paramJSONObject1.put(paramString, paramJSONObject2);
    }
    catch (JSONException localJSONException)
    {
      throw new IllegalArgumentException(localJSONException);
    }
  }
}
