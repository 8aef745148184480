/*
 * Binder interface that passes a string array to another component in a single one-way call. Stub
 * is the receiving side: it registers itself under the descriptor "ag", answers interface queries
 * with that descriptor, and on transaction code 1 reads the array and calls processStrings.
 * asInterface returns the local object when the binder is in the same process and otherwise wraps
 * it in Proxy. Proxy writes the token and the array and sends them without waiting for a reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStringArrayHandler extends IInterface {

    void processStrings(String[] values) throws RemoteException;

    abstract class Stub extends Binder implements IStringArrayHandler {

        public Stub() {
            attachInterface(this, "ag");
        }

        /**
         * A null binder gives null rather than a proxy.
         */
        public static IStringArrayHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface("ag");
            if (iface != null && iface instanceof IStringArrayHandler) {
                return (IStringArrayHandler) iface;
            } else {
                return new Proxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes other than 1 and INTERFACE_TRANSACTION fall through to Binder's default
            // handling; INTERFACE_TRANSACTION replies with the descriptor so a caller can check
            // which interface it reached.
            if (transactionCode != 1) {
                if (transactionCode != INTERFACE_TRANSACTION) {
                    return super.onTransact(transactionCode, data, reply, flags);
                }
                reply.writeString("ag");
                return true;
            } else {
                // Checks that the caller wrote the same "ag" token that Proxy writes before the
                // array is read.
                data.enforceInterface("ag");
                String[] strings = data.createStringArray();
                processStrings(strings);
                return true;
            }
        }

        // Client side: sends the call one-way to the remote binder.
        public static class Proxy implements IStringArrayHandler {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() { return remote; }

            @Override
            public void processStrings(String[] strings) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ag");
                    data.writeStringArray(strings);
                    // Reply is null because FLAG_ONEWAY returns at once with no reply, so the
                    // caller never waits for processStrings to run.
                    remote.transact(Stub.TRANSACTION_processStrings, data, null, FLAG_ONEWAY);
                } finally {
                    // The parcel is recycled even when transact throws.
                    data.recycle();
                }
            }

        }

        /**
         * Must match the code that onTransact checks for.
         */
        static final int TRANSACTION_processStrings = 1;

    }

}
