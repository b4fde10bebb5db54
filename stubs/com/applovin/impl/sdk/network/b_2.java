// Stand-in for the AppLovin SDK's network client (the ad service is not rebuilt): only its
// answer callback.
package com.applovin.impl.sdk.network;

public class b_2
{
  public interface d_2<T>
  {
    /** Error: code, message, body. */
    void a(int paramInt, String paramString, T paramT);
    
    /** Success: body, code. */
    void a(T paramT, int paramInt);
  }
}
