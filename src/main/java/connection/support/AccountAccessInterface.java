/*
 * Declares the account access Binder interface with a Stub whose asBinder returns the object
 * itself, since a Stub is both the Binder and the interface.
 */
package connection.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * AIDL-style interface of the account access service.
 */
public interface AccountAccessInterface extends IInterface {

	/**
	 * The local side: a Binder that is its own interface.
	 */
	abstract class Stub extends Binder implements AccountAccessInterface {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
