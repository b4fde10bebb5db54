/*
 * A plain Handler subclass that only passes its looper and callback to the superclass constructor.
 */
package handling;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on looper whose messages go to callback.
 */
public class CallbackHandler extends Handler {
	public CallbackHandler(Looper looper, Handler.Callback callback) {
		super(looper, callback);
	}
}
