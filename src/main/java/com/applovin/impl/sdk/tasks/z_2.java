/*
 * Reports one pending reward, which a subclass supplies through b(), when the task runs. The JSON
 * body combines i()'s object with the reward's result and parameters. It goes to the inherited
 * a(...) with a callback whose two outcomes lead to a(int) and to the subclass's b(JSONObject).
 * When there is no reward, c() runs instead.
 */
package com.applovin.impl.sdk.tasks;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

public abstract class z_2
  extends ab
{
  public z_2(String paramString, com.applovin.impl.sdk.o_2 paramSdk)
  {
    super(paramString, paramSdk);
  }
  
  /**
   * Adds "params" only when the reward's map is non-null, so a reward without parameters sends
   * just "result".
   */
  private JSONObject a(com.applovin.impl.sdk.b.c paramReward)
  {
    JSONObject localJSONObject = i();
    JsonUtils.putString(localJSONObject, "result", paramReward.b());
    Map<String, String> localMap = paramReward.a();
    if (localMap != null) {
      JsonUtils.putJSONObject(localJSONObject, "params", new JSONObject(localMap));
    }
    return localJSONObject;
  }
  
  public abstract com.applovin.impl.sdk.b.c b();
  
  @Override
  public int h()
  {
    return f.a(com.applovin.impl.sdk.c.b_2.bM).intValue();
  }
  
  @Override
  public void run()
  {
    com.applovin.impl.sdk.b.c localReward = b();
    if (localReward != null)
    {
      if (com.applovin.impl.sdk.y.a()) {
        h.b(g, "Reporting pending reward: " + localReward + "...");
      }
      // The three-argument outcome keeps only its int code for a(int), while the two-argument one
      // passes the response object on.
      a(a(localReward), new com.applovin.impl.sdk.network.b_2.d_2<JSONObject>()
      {
        @Override
        public void a(int paramAnonymousInt, String paramAnonymousString, JSONObject paramAnonymousJSONObject)
        {
          z_2.this.a(paramAnonymousInt);
        }
        
        @Override
        public void a(JSONObject paramAnonymousJSONObject, int paramAnonymousInt)
        {
          z_2.this.b(paramAnonymousJSONObject);
        }
      });
      return;
    }
    if (com.applovin.impl.sdk.y.a()) {
      h.e(g, "Pending reward not found");
    }
    c();
  }
  
  public abstract void c();
  
  public abstract void b(JSONObject paramJSONObject);
}
