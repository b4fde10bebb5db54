// Stand-in for the AppLovin SDK instance (the ad service is not rebuilt): only the settings
// lookup. No settings come from a server here, so every key answers its default.
package com.applovin.impl.sdk;

public class o_2
{
  public <T> T a(com.applovin.impl.sdk.c.b_2<T> paramb_2)
  {
    return paramb_2.a;
  }
}
