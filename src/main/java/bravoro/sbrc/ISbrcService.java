package bravoro.sbrc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder contract for the "bravoro.sbrc.ISbrcService" service. The same descriptor string is used by
 * Stub, Proxy and every transaction, so changing it on one side alone makes every call fail the
 * interface check.
 */
public interface ISbrcService extends IInterface {

    /**
     * Server-side base class. A service extends Stub, implements the methods below, and hands the
     * Stub out as its IBinder. onTransact unpacks each incoming Parcel and calls the matching
     * method.
     */
    abstract class Stub extends Binder implements ISbrcService {

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // can return it directly to callers in the same process.
            attachInterface(this, "bravoro.sbrc.ISbrcService");
        }

        /**
         * Converts a raw IBinder into an ISbrcService. Returns null for a null binder, the Stub
         * itself when the binder lives in this process, and otherwise a Proxy that marshals every
         * call.
         */
        public static ISbrcService asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                final IInterface iin = obj.queryLocalInterface("bravoro.sbrc.ISbrcService");
                // A local hit means calls go straight to the implementation without parceling.
                // Arrays and objects are then shared by reference, and void methods run
                // synchronously even though the Proxy sends them one-way.
                if ((iin != null) && (iin instanceof ISbrcService)) {
                    return (ISbrcService) iin;
                } else {
                    // A new Proxy is made on every call. Callers that keep one should hold the
                    // returned reference rather than calling asInterface again.
                    return new Proxy(obj);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            // A Stub is its own binder, so passing it through a Parcel sends this object.
            return this;
        }

        /**
         * Dispatches one incoming call. Each case must read arguments in exactly the order the
         * matching Proxy method writes them, because a Parcel has no field names. Returning true
         * marks the code as handled.
         */
        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply,
                final int flags) throws RemoteException {
            switch (code) {

                // Standard descriptor query sent by the framework. It is answered without an
                // interface token check.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("bravoro.sbrc.ISbrcService");
                    return true;
                }

                case TRANSACTION_queryIdentities: {
                    // Throws SecurityException when the caller's token does not match the
                    // descriptor, so a Parcel meant for another interface is rejected before any
                    // argument is read.
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // The callback arrives as a binder. The Proxy writes null when no callback is
                    // given, so the implementation has to handle a null callback.
                    final Identity[] result = queryIdentities(ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE tells each Identity that it is being written
                    // as a result. The exception header goes first, because the Proxy calls
                    // readException before reading the array.
                    reply.writeTypedArray(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }

                // Two-way call with an in/out array. The reply holds, in order: the exception
                // header, the Identity array, then the int array as the implementation left it.
                case TRANSACTION_queryIdentitiesWithIds: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    final int[] _arg1 = data.createIntArray();
                    final Identity[] result = queryIdentitiesWithIds(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedArray(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    // Sends back any changes the implementation made to the array. The Proxy
                    // copies these values into the caller's array.
                    reply.writeIntArray(_arg1);
                    return true;
                }

                // This and the other void cases arrive as one-way transactions. They write nothing
                // to reply, and anything the implementation throws is not reported to the caller.
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterCallback(_arg0);
                    return true;
                }

                case TRANSACTION_setLabel: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final String _arg0 = data.readString();
                    setLabel(_arg0);
                    return true;
                }

                case TRANSACTION_setPayload: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // A null array sent by the Proxy comes back as null here, so setPayload must
                    // accept null as well as an empty array.
                    final byte[] _arg0 = data.createByteArray();
                    setPayload(_arg0);
                    return true;
                }

                case TRANSACTION_setFlag: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // Booleans travel as ints. The Proxy writes 1 or 0, and any non-zero value
                    // reads as true.
                    final boolean _arg0 = 0 != data.readInt();
                    setFlag(_arg0);
                    return true;
                }

                case TRANSACTION_setTimestamp: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    setTimestamp(_arg0);
                    return true;
                }

                case TRANSACTION_setLevel: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final int _arg0 = data.readInt();
                    setLevel(_arg0);
                    return true;
                }

                // Two longs, then the boolean as an int. This order matches setRangeFlag in the
                // Proxy.
                case TRANSACTION_setRangeFlag: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final boolean _arg2 = 0 != data.readInt();
                    setRangeFlag(_arg0, _arg1, _arg2);
                    return true;
                }

                case TRANSACTION_setLongTriple: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    setLongTriple(_arg0, _arg1, _arg2);
                    return true;
                }

                case TRANSACTION_setPairLevel: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final int _arg2 = data.readInt();
                    setPairLevel(_arg0, _arg1, _arg2);
                    return true;
                }

                case TRANSACTION_setSize: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final int _arg0 = data.readInt();
                    final int _arg1 = data.readInt();
                    setSize(_arg0, _arg1);
                    return true;
                }

                case TRANSACTION_setQuad: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final int _arg2 = data.readInt();
                    final int _arg3 = data.readInt();
                    setQuad(_arg0, _arg1, _arg2, _arg3);
                    return true;
                }

                case TRANSACTION_reset: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    reset();
                    return true;
                }

                case TRANSACTION_setPair: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    setPair(_arg0, _arg1);
                    return true;
                }

                // Three longs followed by three ints, the same order in which the Proxy writes
                // them. Swapping two reads of the same type would pass the values to the wrong
                // parameters without any error.
                case TRANSACTION_computeScore: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final int _arg3 = data.readInt();
                    final int _arg4 = data.readInt();
                    final int _arg5 = data.readInt();
                    // The result int is written only after writeNoException, because the Proxy
                    // reads the header first.
                    final int _result = computeScore(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_computeScoreWithPayload: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final int _arg3 = data.readInt();
                    final int _arg4 = data.readInt();
                    final int _arg5 = data.readInt();
                    // The byte array comes last, after the six fixed-size values.
                    final byte[] _arg6 = data.createByteArray();
                    final int _result = computeScoreWithPayload(_arg0, _arg1, _arg2, _arg3, _arg4,
                            _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_removeRange: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    removeRange(_arg0, _arg1);
                    return true;
                }

                case TRANSACTION_getStatusCode: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final int _result = getStatusCode(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getErrorCode: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final int _result = getErrorCode(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getResultCode: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final int _result = getResultCode(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getDescription: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final String _result = getDescription(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }

                case TRANSACTION_setPacket: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // Each byte takes a full int slot in the Parcel. The six reads still have to
                    // keep the Proxy's order.
                    final byte _arg0 = data.readByte();
                    final byte _arg1 = data.readByte();
                    final byte _arg2 = data.readByte();
                    final byte _arg3 = data.readByte();
                    final byte _arg4 = data.readByte();
                    final byte _arg5 = data.readByte();
                    final boolean _arg6 = 0 != data.readInt();
                    setPacket(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }

                case TRANSACTION_setPacketWithIds: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // The two longs come before the six bytes. This is the reverse of what the
                    // parameter types might suggest, and it has to match setPacketWithIds.
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final byte _arg2 = data.readByte();
                    final byte _arg3 = data.readByte();
                    final byte _arg4 = data.readByte();
                    final byte _arg5 = data.readByte();
                    final byte _arg6 = data.readByte();
                    final byte _arg7 = data.readByte();
                    final boolean _arg8 = 0 != data.readInt();
                    setPacketWithIds(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
                    return true;
                }

                // Callback binder first, then three longs and a possibly null String. The int
                // result tells the caller the outcome.
                case TRANSACTION_registerWithName: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final long _arg3 = data.readLong();
                    // readString returns null when the Proxy wrote null.
                    final String _arg4 = data.readString();
                    final int _result = registerWithName(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Five longs, then an int, then the String. This order has to match registerFull
                // in the Proxy.
                case TRANSACTION_registerFull: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final long _arg3 = data.readLong();
                    final long _arg4 = data.readLong();
                    final long _arg5 = data.readLong();
                    final int _arg6 = data.readInt();
                    final String _arg7 = data.readString();
                    final int _result = registerFull(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5,
                            _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_registerWithLevels: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final long _arg3 = data.readLong();
                    final int _arg4 = data.readInt();
                    final int _arg5 = data.readInt();
                    final int _arg6 = data.readInt();
                    final int _result = registerWithLevels(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5,
                            _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_registerWithPayload: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final long _arg3 = data.readLong();
                    final int _arg4 = data.readInt();
                    final int _arg5 = data.readInt();
                    final int _arg6 = data.readInt();
                    final byte[] _arg7 = data.createByteArray();
                    final int _result = registerWithPayload(_arg0, _arg1, _arg2, _arg3, _arg4,
                            _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_showRightMenu: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final RightMenu _arg0;
                    // A leading int marks whether a RightMenu follows. 0 means null, and any
                    // non-zero value means RightMenu.CREATOR should read the object from the rest
                    // of the Parcel.
                    if (0 != data.readInt()) {
                        _arg0 = RightMenu.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    showRightMenu(_arg0);
                    return true;
                }

                // The two Strings are read in the order written, and either may be null.
                case TRANSACTION_registerWithNames: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final long _arg3 = data.readLong();
                    final int _arg4 = data.readInt();
                    final int _arg5 = data.readInt();
                    final String _arg6 = data.readString();
                    final String _arg7 = data.readString();
                    final int _result = registerWithNames(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5,
                            _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_removeWithLevel: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final int _arg2 = data.readInt();
                    removeWithLevel(_arg0, _arg1, _arg2);
                    return true;
                }
            }
            // Codes not listed above, including the framework's own, are handled by Binder.
            // Unknown codes make it return false.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements ISbrcService {
            private IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                // Returns the remote binder, so passing this Proxy through another Parcel forwards
                // the original service.
                return remote;
            }

            @Override
            public final Identity[] queryIdentities(final ISbrcServiceCallback arg0)
                    throws RemoteException {
                // Data and reply come from the Parcel pool. They are recycled in finally, so
                // neither may be used after the method returns or throws.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // A null callback is sent as a null binder instead of failing with a
                    // NullPointerException.
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    // Flags 0 make this a blocking two-way call. The current thread waits until
                    // the service has filled reply.
                    remote.transact(TRANSACTION_queryIdentities, data, reply, 0);
                    // Rethrows any exception the service wrote in place of a result. It must be
                    // called before reading the result.
                    reply.readException();
                    return reply.createTypedArray(Identity.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final Identity[] queryIdentitiesWithIds(final ISbrcServiceCallback arg0,
                    final int[] arg1) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    // The array is sent in full and later overwritten with the service's values.
                    data.writeIntArray(arg1);
                    remote.transact(TRANSACTION_queryIdentitiesWithIds, data, reply, 0);
                    reply.readException();
                    final Identity[] _result = reply.createTypedArray(Identity.CREATOR);
                    // Copies the returned values into the caller's own array. Parcel requires the
                    // returned length to equal arg1.length.
                    reply.readIntArray(arg1);
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(final ISbrcServiceCallback arg0)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    // FLAG_ONEWAY queues the call and returns at once, without a reply Parcel.
                    // Failures inside the service never reach this caller, and only transport
                    // errors raise RemoteException.
                    remote.transact(TRANSACTION_unregisterCallback, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setLabel(final String arg0) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeString(arg0);
                    // One-way like every void method here. setLabel may return before the service
                    // has applied the label.
                    remote.transact(TRANSACTION_setLabel, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setPayload(final byte[] arg0) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // Writing null sends length -1, which the Stub reads back as null.
                    data.writeByteArray(arg0);
                    remote.transact(TRANSACTION_setPayload, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setFlag(final boolean arg0) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // Booleans are encoded as 1 or 0 to match the Stub's non-zero test.
                    data.writeInt(arg0 ? 1 : 0);
                    remote.transact(TRANSACTION_setFlag, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setTimestamp(final long arg0) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    remote.transact(TRANSACTION_setTimestamp, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setLevel(final int arg0) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeInt(arg0);
                    remote.transact(TRANSACTION_setLevel, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setRangeFlag(final long arg0, final long arg1, final boolean arg2)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    // The flag comes last, as an int after the two longs.
                    data.writeInt(arg2 ? 1 : 0);
                    remote.transact(TRANSACTION_setRangeFlag, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setLongTriple(final long arg0, final long arg1, final long arg2)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    remote.transact(TRANSACTION_setLongTriple, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setPairLevel(final long arg0, final long arg1, final int arg2)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeInt(arg2);
                    remote.transact(TRANSACTION_setPairLevel, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setSize(final int arg0, final int arg1) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeInt(arg0);
                    data.writeInt(arg1);
                    remote.transact(TRANSACTION_setSize, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setQuad(final long arg0, final long arg1, final int arg2,
                    final int arg3) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeInt(arg2);
                    data.writeInt(arg3);
                    remote.transact(TRANSACTION_setQuad, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void reset() throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // Sends only the interface token. The Stub reads no arguments for reset.
                    remote.transact(TRANSACTION_reset, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setPair(final long arg0, final long arg1) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    remote.transact(TRANSACTION_setPair, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final int computeScore(final long arg0, final long arg1, final long arg2,
                    final int arg3, final int arg4, final int arg5) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    data.writeInt(arg3);
                    data.writeInt(arg4);
                    data.writeInt(arg5);
                    // Two-way, so the int result is available once transact returns.
                    remote.transact(TRANSACTION_computeScore, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int computeScoreWithPayload(final long arg0, final long arg1,
                    final long arg2, final int arg3, final int arg4, final int arg5,
                    final byte[] arg6) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    data.writeInt(arg3);
                    data.writeInt(arg4);
                    data.writeInt(arg5);
                    // The payload comes after the fixed-size values. The Stub reads it last with
                    // createByteArray.
                    data.writeByteArray(arg6);
                    remote.transact(TRANSACTION_computeScoreWithPayload, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void removeRange(final long arg0, final long arg1) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    remote.transact(TRANSACTION_removeRange, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final int getStatusCode(final long arg0, final long arg1) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    remote.transact(TRANSACTION_getStatusCode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getErrorCode(final long arg0, final long arg1) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    remote.transact(TRANSACTION_getErrorCode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getResultCode(final long arg0, final long arg1) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    remote.transact(TRANSACTION_getResultCode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getDescription(final long arg0, final long arg1)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    remote.transact(TRANSACTION_getDescription, data, reply, 0);
                    reply.readException();
                    // May return null if the service returned null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setPacket(final byte arg0, final byte arg1, final byte arg2,
                    final byte arg3, final byte arg4, final byte arg5, final boolean arg6)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // The six bytes go one per slot in parameter order, followed by the boolean as
                    // an int.
                    data.writeByte(arg0);
                    data.writeByte(arg1);
                    data.writeByte(arg2);
                    data.writeByte(arg3);
                    data.writeByte(arg4);
                    data.writeByte(arg5);
                    data.writeInt(arg6 ? 1 : 0);
                    remote.transact(TRANSACTION_setPacket, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setPacketWithIds(final long arg0, final long arg1, final byte arg2,
                    final byte arg3, final byte arg4, final byte arg5, final byte arg6,
                    final byte arg7, final boolean arg8) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // The two longs are written before the bytes, matching the Stub's reads for
                    // setPacketWithIds.
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeByte(arg2);
                    data.writeByte(arg3);
                    data.writeByte(arg4);
                    data.writeByte(arg5);
                    data.writeByte(arg6);
                    data.writeByte(arg7);
                    data.writeInt(arg8 ? 1 : 0);
                    remote.transact(TRANSACTION_setPacketWithIds, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final int registerWithName(final ISbrcServiceCallback arg0, final long arg1,
                    final long arg2, final long arg3, final String arg4) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // The callback binder always comes first in the register calls. The Stub reads
                    // it before any scalar.
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    data.writeLong(arg3);
                    // The String comes last, and null is allowed.
                    data.writeString(arg4);
                    remote.transact(TRANSACTION_registerWithName, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int registerFull(final ISbrcServiceCallback arg0, final long arg1,
                    final long arg2, final long arg3, final long arg4, final long arg5,
                    final int arg6, final String arg7) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    data.writeLong(arg3);
                    data.writeLong(arg4);
                    data.writeLong(arg5);
                    data.writeInt(arg6);
                    data.writeString(arg7);
                    remote.transact(TRANSACTION_registerFull, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int registerWithLevels(final ISbrcServiceCallback arg0, final long arg1,
                    final long arg2, final long arg3, final int arg4, final int arg5,
                    final int arg6) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    data.writeLong(arg3);
                    data.writeInt(arg4);
                    data.writeInt(arg5);
                    data.writeInt(arg6);
                    remote.transact(TRANSACTION_registerWithLevels, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int registerWithPayload(final ISbrcServiceCallback arg0,
                    final long arg1, final long arg2, final long arg3, final int arg4,
                    final int arg5, final int arg6, final byte[] arg7) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    data.writeLong(arg3);
                    data.writeInt(arg4);
                    data.writeInt(arg5);
                    data.writeInt(arg6);
                    data.writeByteArray(arg7);
                    remote.transact(TRANSACTION_registerWithPayload, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void showRightMenu(final RightMenu arg0) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // Writes a 1 or 0 marker so the Stub can tell a present RightMenu from null
                    // before reading the object's fields.
                    if (arg0 != null) {
                        data.writeInt(1);
                        // Flags 0 means a plain argument write, not a return value.
                        arg0.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_showRightMenu, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final int registerWithNames(final ISbrcServiceCallback arg0, final long arg1,
                    final long arg2, final long arg3, final int arg4, final int arg5,
                    final String arg6, final String arg7) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    data.writeLong(arg3);
                    data.writeInt(arg4);
                    data.writeInt(arg5);
                    data.writeString(arg6);
                    data.writeString(arg7);
                    remote.transact(TRANSACTION_registerWithNames, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void removeWithLevel(final long arg0, final long arg1, final int arg2)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeInt(arg2);
                    remote.transact(TRANSACTION_removeWithLevel, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Transaction codes start at FIRST_CALL_TRANSACTION, which is 1, so queryIdentities is 1
         * and removeWithLevel is 1 + 30 = 31. Stub and Proxy on both sides of a connection must
         * use the same numbering. Inserting or reordering a constant shifts every later code and
         * sends calls to the wrong method.
         */
        static final int TRANSACTION_queryIdentities = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_queryIdentitiesWithIds = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setLabel = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setPayload = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setFlag = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setTimestamp = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setLevel = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setRangeFlag = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setLongTriple = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setPairLevel = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setSize = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setQuad = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setPair = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_computeScore = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_computeScoreWithPayload = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_removeRange = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getStatusCode = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getErrorCode = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getResultCode = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_getDescription = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_setPacket = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_setPacketWithIds = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_registerWithName = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_registerFull = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_registerWithLevels = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_registerWithPayload = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_showRightMenu = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_registerWithNames = IBinder.FIRST_CALL_TRANSACTION + 29;
        /**
         * Last assigned code. New methods should take FIRST_CALL_TRANSACTION + 31 and up so
         * existing codes keep their meaning.
         */
        static final int TRANSACTION_removeWithLevel = IBinder.FIRST_CALL_TRANSACTION + 30;
    }

    /**
     * Two-way call that returns the service's Identity array. The callback may be null.
     */
    Identity[] queryIdentities(ISbrcServiceCallback arg0) throws RemoteException;

    /**
     * The contents of arg1 may be replaced by the service's values after the call.
     */
    Identity[] queryIdentitiesWithIds(ISbrcServiceCallback arg0, int[] arg1) throws RemoteException;

    /**
     * One-way when sent through the Proxy. The callback is identified by its binder, not by the
     * wrapper object.
     */
    void unregisterCallback(ISbrcServiceCallback arg0) throws RemoteException;

    void setLabel(String arg0) throws RemoteException;

    void setPayload(byte[] arg0) throws RemoteException;

    void setFlag(boolean arg0) throws RemoteException;

    void setTimestamp(long arg0) throws RemoteException;

    void setLevel(int arg0) throws RemoteException;

    void setRangeFlag(long arg0, long arg1, boolean arg2) throws RemoteException;

    void setLongTriple(long arg0, long arg1, long arg2) throws RemoteException;

    void setPairLevel(long arg0, long arg1, int arg2) throws RemoteException;

    void setSize(int arg0, int arg1) throws RemoteException;

    void setQuad(long arg0, long arg1, int arg2, int arg3) throws RemoteException;

    /**
     * One-way with no arguments.
     */
    void reset() throws RemoteException;

    void setPair(long arg0, long arg1) throws RemoteException;

    /**
     * Blocks until the service replies with an int.
     */
    int computeScore(long arg0, long arg1, long arg2, int arg3, int arg4, int arg5)
            throws RemoteException;

    int computeScoreWithPayload(long arg0, long arg1, long arg2, int arg3, int arg4, int arg5,
            byte[] arg6) throws RemoteException;

    void removeRange(long arg0, long arg1) throws RemoteException;

    int getStatusCode(long arg0, long arg1) throws RemoteException;

    int getErrorCode(long arg0, long arg1) throws RemoteException;

    int getResultCode(long arg0, long arg1) throws RemoteException;

    /**
     * Blocks until the service replies. The result may be null.
     */
    String getDescription(long arg0, long arg1) throws RemoteException;

    void setPacket(byte arg0, byte arg1, byte arg2, byte arg3, byte arg4, byte arg5, boolean arg6)
            throws RemoteException;

    void setPacketWithIds(long arg0, long arg1, byte arg2, byte arg3, byte arg4, byte arg5,
            byte arg6, byte arg7, boolean arg8) throws RemoteException;

    int registerWithName(ISbrcServiceCallback arg0, long arg1, long arg2, long arg3, String arg4)
            throws RemoteException;

    int registerFull(ISbrcServiceCallback arg0, long arg1, long arg2, long arg3, long arg4,
            long arg5, int arg6, String arg7) throws RemoteException;

    int registerWithLevels(ISbrcServiceCallback arg0, long arg1, long arg2, long arg3, int arg4,
            int arg5, int arg6) throws RemoteException;

    int registerWithPayload(ISbrcServiceCallback arg0, long arg1, long arg2, long arg3, int arg4,
            int arg5, int arg6, byte[] arg7) throws RemoteException;

    /**
     * One-way. A null menu is sent as a 0 marker and arrives as null.
     */
    void showRightMenu(RightMenu arg0) throws RemoteException;

    int registerWithNames(ISbrcServiceCallback arg0, long arg1, long arg2, long arg3, int arg4,
            int arg5, String arg6, String arg7) throws RemoteException;

    void removeWithLevel(long arg0, long arg1, int arg2) throws RemoteException;
}
