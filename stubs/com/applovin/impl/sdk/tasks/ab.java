// Stand-in for the AppLovin SDK's base of its server tasks (the ad service is not rebuilt): only
// what z_2 calls. With no ad server here, every request answers on the error branch.
package com.applovin.impl.sdk.tasks;

import org.json.JSONObject;

public abstract class ab
  implements Runnable
{
  /** Error code the stand-in request answers with. */
  public static final int NO_SERVER = -1;
  public final com.applovin.impl.sdk.o_2 f;
  public final String g;
  public final com.applovin.impl.sdk.y h;
  
  public ab(String paramString, com.applovin.impl.sdk.o_2 paramSdk)
  {
    g = paramString;
    f = paramSdk;
    h = new com.applovin.impl.sdk.y();
  }
  
  /** The request body the task fills in. */
  public JSONObject i()
  {
    return new JSONObject();
  }
  
  public abstract int h();
  
  /** Sends the body; with no ad server here the callback gets the error branch. */
  public void a(JSONObject paramJSONObject, com.applovin.impl.sdk.network.b_2.d_2<JSONObject> paramd_2)
  {
    paramd_2.a(NO_SERVER, "No ad server", null);
  }
  
  /** Called with the error code when the request fails. */
  public abstract void a(int paramInt);
}
