// Stand-in for the AppLovin SDK's settings keys (the ad service is not rebuilt): only the key
// z_2 reads; its value here is the stand-in's own choice.
package com.applovin.impl.sdk.c;

public class b_2<T>
{
  public static final b_2<Integer> bM = new b_2<>(Integer.valueOf(30000));
  /** Default value. */
  public final T a;
  
  public b_2(T paramT)
  {
    a = paramT;
  }
}
