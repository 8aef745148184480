/*
 * Binder interface with three calls, written in AIDL form. Stub.asInterface hands callers either
 * the local implementation or a Proxy. Each Proxy method writes the interface token and its
 * arguments into a Parcel and transacts by code, and Stub.onTransact reads them back in the same
 * order and calls the implementation. findIndex and notifyChange wait for a reply and rethrow
 * remote exceptions, while setLabels is sent one-way.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILayerCallback extends IInterface {
    int findIndex(IStringArrayHandler obj, String str) throws RemoteException;
    void setLabels(int i, String[] strArr) throws RemoteException;
    void notifyChange(IStringArrayHandler obj, int i) throws RemoteException;
    public static abstract class Stub extends Binder implements ILayerCallback {
        /**
         * Interface token written first by every Proxy call and checked by enforceInterface in
         * onTransact; both sides must use the same string.
         */
        private static final String DESCRIPTOR = "bg";
        /**
         * Transaction codes shared by Proxy and onTransact. Changing one side alone routes calls
         * to the wrong method.
         */
        static final int TRANSACTION_findIndex = 1;
        static final int TRANSACTION_notifyChange = 2;

        static final int TRANSACTION_setLabels = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the object itself when the binder belongs to this process and implements the
         * interface; otherwise wraps it in a Proxy. A null binder yields null.
         */
        public static ILayerCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ILayerCallback)) {
                return new Proxy(iBinder);
            }
            return (ILayerCallback) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches on the transaction code. Each branch verifies the token and reads arguments
         * in the order the Proxy wrote them. Codes other than 1 to 3 and 1598968902 go to Binder's
         * default handling, and 1598968902 is answered with the descriptor.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i == 1) {
                parcel.enforceInterface(DESCRIPTOR);
                int findIndex = findIndex(IStringArrayHandler.Stub.asInterface(parcel.readStrongBinder()), parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(findIndex);
                return true;
            } else if (i == 2) {
                parcel.enforceInterface(DESCRIPTOR);
                notifyChange(IStringArrayHandler.Stub.asInterface(parcel.readStrongBinder()), parcel.readInt());
                parcel2.writeNoException();
                return true;
            } else if (i == 3) {
                parcel.enforceInterface(DESCRIPTOR);
                // No reply is written because the Proxy sends this call with the one-way flag and
                // a null reply parcel.
                setLabels(parcel.readInt(), parcel.createStringArray());
                return true;
            } else if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements ILayerCallback {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * The handler travels as its binder, or as null when the handler is null. The call
             * blocks for the reply, and readException rethrows any remote exception before the int
             * result is read. Both parcels are recycled even on failure.
             */
            public int findIndex(IStringArrayHandler iStringArrayHandler, String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder = null;
                    if (iStringArrayHandler != null) {
                        iBinder = iStringArrayHandler.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    obtain.writeString(str);
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setLabels(int size, String[] str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(size);
                    obtain.writeStringArray(str);
                    // one-way call, no reply parcel
                    this.mRemote.transact(TRANSACTION_setLabels, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            /**
             * Works like findIndex but takes an int argument and returns nothing. The reply parcel
             * is still read so that remote exceptions reach the caller.
             */
            public void notifyChange(IStringArrayHandler iStringArrayHandler, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder = null;
                    if (iStringArrayHandler != null) {
                        iBinder = iStringArrayHandler.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    obtain.writeInt(i);
                    this.mRemote.transact(Stub.TRANSACTION_notifyChange, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
