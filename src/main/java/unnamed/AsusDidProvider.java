/*
 * Binds to a device ID service through an explicit intent, wraps the binder it returns as a z3
 * proxy, and reads one string from it with a raw Binder transaction. The constructor passes a
 * package name to BinderIdProvider. The two overrides supply the bind intent and the step that
 * turns the bound binder into the result string.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.applog.z3;

public final class AsusDidProvider extends BinderIdProvider<z3> {
    public AsusDidProvider() {
        super("com.asus.msa.SupplementaryDID");
    }

    @Override
    public ServiceConnector.ResultConverter<z3, String> createConverter() {
        return new ServiceConnector.ResultConverter() {

            @Override
            public Object asInterface(IBinder iBinder) {
                return z3.a_2.a(iBinder);
            }

            @Override
            public Object getResult(Object service) throws RemoteException {
                z3 didService = (z3) service;
                String result;
                // A null service gives a null result, and no transaction is made.
                if (didService == null) {
                    result = null;
                } else {
                    // Uses the raw binder field of the proxy, so asInterface must have returned
                    // that proxy type or this cast throws.
                    IBinder binder = ((z3.a_2.a_3) didService).a;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The remote side checks this interface token before it handles the call,
                        // so the token must match the one the service declares.
                        data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                        // Flags 0 make a two-way call that blocks until the reply parcel is
                        // filled.
                        binder.transact(3, data, reply, 0);
                        // Rethrows any exception the remote side wrote into the reply before the
                        // string is read.
                        reply.readException();
                        result = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
                return result;
            }
        };
    }

    @Override
    public Intent createServiceIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.asus.msa.action.ACCESS_DID");
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        return intent;
    }
}
