/*
 * Defines a Binder IPC contract and both of its ends. Stub turns incoming Parcels into calls on a
 * service implementation, and Proxy turns calls on the interface into Parcels sent to a remote
 * IBinder. A caller gets an ISbrcService from Stub.asInterface, which hands back the local object
 * when the binder lives in the same process and wraps it in a Proxy otherwise. Each call writes
 * the interface token, then its arguments in a fixed order, under a numbered transaction code; the
 * Stub must read exactly what the Proxy wrote, in the same order and types. Calls with no result
 * are sent one-way and do not block. Calls that return a value wait for a reply that holds an
 * exception status followed by the result.
 */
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
     * The service process subclasses this and supplies the interface methods. The Stub itself only
     * checks, decodes and dispatches transactions to those methods, and it keeps no state beyond
     * the interface attached in the constructor.
     */
    abstract class Stub extends Binder implements ISbrcService {

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface with the same
            // string returns it. That lookup is what lets asInterface skip the Proxy for callers
            // in the same process.
            attachInterface(this, "bravoro.sbrc.ISbrcService");
        }

        /**
         * Null in gives null out. A local interface found under the descriptor is used directly
         * only if it really is an ISbrcService. In every other case, including any binder from
         * another process, calls go through a Proxy, and a new Proxy is built on each call here.
         */
        public static ISbrcService asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                final IInterface iin = obj.queryLocalInterface("bravoro.sbrc.ISbrcService");
                if ((iin != null) && (iin instanceof ISbrcService)) {
                    return (ISbrcService) iin;
                } else {
                    return new Proxy(obj);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so it returns this rather than a wrapper.
            return this;
        }

        /**
         * Called on a Binder thread of the service process for each incoming call, so the
         * implementation methods it reaches can run at the same time as one another. Every case
         * checks the token first, then reads arguments in exactly the order the matching Proxy
         * method wrote them. One misplaced or mistyped read shifts every later value. Returning
         * true tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply,
                final int flags) throws RemoteException {
            switch (code) {

                // Answers the framework's query for this binder's descriptor. No token is checked
                // here, because the caller is asking which interface this is.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("bravoro.sbrc.ISbrcService");
                    return true;
                }

                case TRANSACTION_queryIdentities: {
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // SecurityException if it names a different interface. No argument is read
                    // from a parcel meant for another contract.
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final Identity[] result = queryIdentities(ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder()));
                    // writeNoException must come before the result. The Proxy's readException
                    // consumes this header first, and only then reads the typed array.
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE marks each Identity as being written as a
                    // return value. A null result array is written as a length of -1 and reaches
                    // the caller as null.
                    reply.writeTypedArray(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }

                // The only case that sends an argument back. The int array is read from the
                // request and written again into the reply after the result, so it travels in both
                // directions.
                case TRANSACTION_queryIdentitiesWithIds: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    // The array is newly built from the incoming data, so the implementation may
                    // change its elements, and those changes are what goes back to the caller.
                    final int[] _arg1 = data.createIntArray();
                    final Identity[] result = queryIdentitiesWithIds(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedArray(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    // Written after the Identity array to match the Proxy, which reads the typed
                    // array first and then copies these ints into the caller's own array.
                    reply.writeIntArray(_arg1);
                    return true;
                }

                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    // No writeNoException here. The Proxy sends this code one-way with no reply
                    // parcel, so nothing written to reply would be read, and an exception from the
                    // implementation never reaches the caller.
                    unregisterCallback(_arg0);
                    return true;
                }

                case TRANSACTION_setLabel: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final String _arg0 = data.readString();
                    // readString gives null when the Proxy wrote null, so setLabel receives a null
                    // label exactly as it was passed.
                    setLabel(_arg0);
                    return true;
                }

                case TRANSACTION_setIcon: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // A null array sent by the Proxy comes back as null here, so setIcon must
                    // accept null as well as an empty array.
                    final byte[] _arg0 = data.createByteArray();
                    setIcon(_arg0);
                    return true;
                }

                case TRANSACTION_enableMultipleTapDelay: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // The boolean travels as an int. Any non-zero value counts as true, so the
                    // Proxy's 1 enables and its 0 disables.
                    final boolean _arg0 = 0 != data.readInt();
                    enableMultipleTapDelay(_arg0);
                    return true;
                }

                case TRANSACTION_setLongPressDuration: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // One long per value, with no range check in this layer, so a negative or zero
                    // duration reaches setLongPressDuration unchanged.
                    final long _arg0 = data.readLong();
                    setLongPressDuration(_arg0);
                    return true;
                }

                case TRANSACTION_setSwipeDistance: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // The distance is a plain int. This contract makes no check on sign or size.
                    final int _arg0 = data.readInt();
                    setSwipeDistance(_arg0);
                    return true;
                }

                // Two longs, then the boolean as an int. This order matches
                // enableMultipleTapDelayWithId in the Proxy.
                case TRANSACTION_enableMultipleTapDelayWithId: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final boolean _arg2 = 0 != data.readInt();
                    enableMultipleTapDelayWithId(_arg0, _arg1, _arg2);
                    return true;
                }

                case TRANSACTION_setLongPressDurationWithId: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // Three longs read back to back. The first two are the id pair and the third
                    // is the duration, following the declared order deviceIdMsb, deviceIdLsb,
                    // duration.
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    setLongPressDurationWithId(_arg0, _arg1, _arg2);
                    return true;
                }

                case TRANSACTION_setSwipeDistanceWithId: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // The id pair is read as two longs before the int distance. Every WithId case
                    // in this switch begins with the same two longs.
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final int _arg2 = data.readInt();
                    setSwipeDistanceWithId(_arg0, _arg1, _arg2);
                    return true;
                }

                case TRANSACTION_subscribe: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // events is read before action, the same order as the interface parameters and
                    // the Proxy's writes.
                    final int _arg0 = data.readInt();
                    final int _arg1 = data.readInt();
                    subscribe(_arg0, _arg1);
                    return true;
                }

                case TRANSACTION_subscribeWithId: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // The id pair comes first, then events and action as two ints, so this case
                    // reads the subscribe layout with two longs in front.
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final int _arg2 = data.readInt();
                    final int _arg3 = data.readInt();
                    subscribeWithId(_arg0, _arg1, _arg2, _arg3);
                    return true;
                }

                case TRANSACTION_vibrate: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    vibrate();
                    return true;
                }

                case TRANSACTION_vibrateWithId: {
                    // Two longs and no result. Like vibrate, this code is one-way, so the caller
                    // learns nothing of the outcome.
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    vibrateWithId(_arg0, _arg1);
                    return true;
                }

                case TRANSACTION_computeScore: {
                    // Three longs then three ints, read in declared order. This is a blocking
                    // call: the int result is written after the no-exception header, and the Proxy
                    // reads it with readInt.
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final int _arg3 = data.readInt();
                    final int _arg4 = data.readInt();
                    final int _arg5 = data.readInt();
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
                    // The byte array is read last, after the three ints. createByteArray returns
                    // null when the Proxy wrote a null array, so computeScoreWithPayload must
                    // accept null as well as an empty array.
                    final byte[] _arg6 = data.createByteArray();
                    final int _result = computeScoreWithPayload(_arg0, _arg1, _arg2, _arg3, _arg4,
                            _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_disconnect: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // The Proxy sends disconnect one-way, so the caller's call returns before this
                    // implementation runs and gets no sign of success.
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    disconnect(_arg0, _arg1);
                    return true;
                }

                case TRANSACTION_getStatusCode: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    // getStatusCode, getPlatform and getSize share one layout: the id pair in and
                    // a single int out, written after the no-exception header.
                    final int _result = getStatusCode(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getPlatform: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final int _result = getPlatform(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getSize: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final int _result = getSize(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getFeatures: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    // The String result may be null. writeString marks null apart from an empty
                    // string, so the Proxy's readString gives back null rather than "".
                    final String _result = getFeatures(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }

                case TRANSACTION_setInteractionMode: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // Parcel stores each byte in a full int slot, so these six readByte calls
                    // consume six int-sized slots. The writer has to use writeByte in the same
                    // order for them to line up.
                    final byte _arg0 = data.readByte();
                    final byte _arg1 = data.readByte();
                    final byte _arg2 = data.readByte();
                    final byte _arg3 = data.readByte();
                    final byte _arg4 = data.readByte();
                    final byte _arg5 = data.readByte();
                    // landscape is the seventh value and is read as an int after all six bytes.
                    // Any non-zero value means true.
                    final boolean _arg6 = 0 != data.readInt();
                    setInteractionMode(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }

                case TRANSACTION_setInteractionModeWithId: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // The two longs come before the six bytes. This is the reverse of what the
                    // parameter types might suggest, and it has to match setInteractionModeWithId.
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    final byte _arg2 = data.readByte();
                    final byte _arg3 = data.readByte();
                    final byte _arg4 = data.readByte();
                    final byte _arg5 = data.readByte();
                    final byte _arg6 = data.readByte();
                    final byte _arg7 = data.readByte();
                    final boolean _arg8 = 0 != data.readInt();
                    setInteractionModeWithId(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7,
                            _arg8);
                    return true;
                }

                case TRANSACTION_requestPaymentOrder: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    // The callback binder comes first, before the id pair. readStrongBinder gives
                    // the implementation a binder reference it can hold past the end of this
                    // transaction.
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final long _arg3 = data.readLong();
                    final String _arg4 = data.readString();
                    // The three longs come next, then the query string, which may be null. The
                    // caller blocks until this int result is written to the reply.
                    final int _result = requestPaymentOrder(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Five longs, then an int, then the String. This order has to match
                // requestPaymentConfirm in the Proxy.
                case TRANSACTION_requestPaymentConfirm: {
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
                    // All eight values are handed over in read order. The int result goes back on
                    // the same blocking path as requestPaymentOrder.
                    final int _result = requestPaymentConfirm(_arg0, _arg1, _arg2, _arg3, _arg4,
                            _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_requestAvatar: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    // Same prefix as requestPaymentOrder, a callback binder and then three longs,
                    // followed here by three ints for width, height and cornerRadius.
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final long _arg3 = data.readLong();
                    final int _arg4 = data.readInt();
                    final int _arg5 = data.readInt();
                    final int _arg6 = data.readInt();
                    final int _result = requestAvatar(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5,
                            _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_requestShare: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final long _arg3 = data.readLong();
                    final int _arg4 = data.readInt();
                    final int _arg5 = data.readInt();
                    final int _arg6 = data.readInt();
                    // After the same prefix as requestAvatar, with the type int before width and
                    // height, comes a byte array that may arrive as null.
                    final byte[] _arg7 = data.createByteArray();
                    final int _result = requestShare(_arg0, _arg1, _arg2, _arg3, _arg4,
                            _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_setRightMenu: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final RightMenu _arg0;
                    // The leading int is a presence marker written by the Proxy. Zero means null
                    // and nothing else follows. Any other value means a RightMenu body follows and
                    // RightMenu.CREATOR builds it. Reading the body without first reading the
                    // marker would misread the menu's first field.
                    if (0 != data.readInt()) {
                        _arg0 = RightMenu.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    setRightMenu(_arg0);
                    return true;
                }

                case TRANSACTION_requestTextInput: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final ISbrcServiceCallback _arg0 = ISbrcServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    final long _arg1 = data.readLong();
                    final long _arg2 = data.readLong();
                    final long _arg3 = data.readLong();
                    final int _arg4 = data.readInt();
                    final int _arg5 = data.readInt();
                    // hint then text, two Strings read in the order the interface declares them.
                    // Either may be null.
                    final String _arg6 = data.readString();
                    final String _arg7 = data.readString();
                    final int _result = requestTextInput(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5,
                            _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_cancelRequest: {
                    data.enforceInterface("bravoro.sbrc.ISbrcService");
                    final long _arg0 = data.readLong();
                    final long _arg1 = data.readLong();
                    // Two longs then the int requestId. The call is one-way, so the caller does
                    // not wait for the cancel to take effect.
                    final int _arg2 = data.readInt();
                    cancelRequest(_arg0, _arg1, _arg2);
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact. It deals with the framework's own
            // codes and returns false for the rest, which tells the caller the transaction was not
            // handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used when the binder lives in another process. It holds
         * nothing but the remote binder, and each method writes into freshly obtained parcels.
         */
        private static final class Proxy implements ISbrcService {
            /**
             * Set once in the constructor and never reassigned. Every method transacts against it.
             */
            private IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so sending this interface through
                // another Parcel passes along the original binder.
                return remote;
            }

            @Override
            public final Identity[] queryIdentities(final ISbrcServiceCallback arg0)
                    throws RemoteException {
                // Both parcels come from Parcel's shared pool. The finally block returns them even
                // when transact throws RemoteException, for instance when the service process has
                // died.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // A null callback is written as a null binder. Otherwise the callback's own
                    // binder is sent so the service can call back into this process.
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    // Flag 0 makes this a blocking call that waits for the service to fill the
                    // reply.
                    remote.transact(TRANSACTION_queryIdentities, data, reply, 0);
                    // readException reads the status header written by writeNoException and
                    // rethrows any exception the service recorded there. The result is read only
                    // after a clean status.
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
                    data.writeIntArray(arg1);
                    remote.transact(TRANSACTION_queryIdentitiesWithIds, data, reply, 0);
                    reply.readException();
                    final Identity[] _result = reply.createTypedArray(Identity.CREATOR);
                    // readIntArray copies the returned ints into the caller's existing array in
                    // place; it does not make a new one. This is how connectedCount receives the
                    // service's values, and the returned length has to match the length of arg1.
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
                // Only one parcel is obtained. One-way calls have no reply, so null is passed in
                // its place.
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    // FLAG_ONEWAY makes transact return once the data is handed to the binder
                    // driver. The caller gets no result and no exception from the service
                    // implementation.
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
                    // writeString keeps null and empty strings distinct on the wire, so the Stub's
                    // readString sees whichever was passed.
                    data.writeString(arg0);
                    remote.transact(TRANSACTION_setLabel, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setIcon(final byte[] arg0) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // writeByteArray writes the length first, -1 for null, so the Stub can tell a
                    // null icon from an empty one.
                    data.writeByteArray(arg0);
                    remote.transact(TRANSACTION_setIcon, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void enableMultipleTapDelay(final boolean arg0) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // true is written as 1 and false as 0. The Stub accepts any non-zero value as
                    // true.
                    data.writeInt(arg0 ? 1 : 0);
                    remote.transact(TRANSACTION_enableMultipleTapDelay, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setLongPressDuration(final long arg0) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // The duration goes as a full long with no conversion or bounds check on this
                    // side.
                    data.writeLong(arg0);
                    remote.transact(TRANSACTION_setLongPressDuration, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setSwipeDistance(final int arg0) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeInt(arg0);
                    remote.transact(TRANSACTION_setSwipeDistance, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void enableMultipleTapDelayWithId(final long arg0, final long arg1,
                    final boolean arg2) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // The id pair is written as two longs, deviceIdMsb first, in front of the
                    // flag. The Stub reads them in that same order.
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeInt(arg2 ? 1 : 0);
                    remote.transact(TRANSACTION_enableMultipleTapDelayWithId, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setLongPressDurationWithId(final long arg0, final long arg1,
                    final long arg2) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // Three longs in declared order. Swapping the duration with an id long would
                    // not be caught by either side, because all three share one type.
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    remote.transact(TRANSACTION_setLongPressDurationWithId, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setSwipeDistanceWithId(final long arg0, final long arg1,
                    final int arg2) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeInt(arg2);
                    remote.transact(TRANSACTION_setSwipeDistanceWithId, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void subscribe(final int arg0, final int arg1) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // events is written before action. Both are ints, so a swap would go unnoticed
                    // on the wire.
                    data.writeInt(arg0);
                    data.writeInt(arg1);
                    remote.transact(TRANSACTION_subscribe, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void subscribeWithId(final long arg0, final long arg1, final int arg2,
                    final int arg3) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // The id pair, then events and action, matching the Stub's read order for
                    // subscribeWithId.
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeInt(arg2);
                    data.writeInt(arg3);
                    remote.transact(TRANSACTION_subscribeWithId, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void vibrate() throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // Sends only the interface token. The Stub reads no arguments for vibrate.
                    remote.transact(TRANSACTION_vibrate, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void vibrateWithId(final long arg0, final long arg1)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // Two longs only. The call is one-way, like vibrate.
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    remote.transact(TRANSACTION_vibrateWithId, data, null, IBinder.FLAG_ONEWAY);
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
                    // Writes three longs then three ints in the order the Stub reads them, then
                    // blocks for the int result.
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    data.writeInt(arg3);
                    data.writeInt(arg4);
                    data.writeInt(arg5);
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
                    // The byte array goes last, after the ints. It may be null, and moving it
                    // would shift the Stub's reads for everything after it.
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
            public final void disconnect(final long arg0, final long arg1) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // Sent one-way, so disconnect returns before the service acts on it.
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    remote.transact(TRANSACTION_disconnect, data, null, IBinder.FLAG_ONEWAY);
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
                    // Blocking. The int comes from readInt only after readException finds no
                    // recorded exception.
                    remote.transact(TRANSACTION_getStatusCode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getPlatform(final long arg0, final long arg1) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    remote.transact(TRANSACTION_getPlatform, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getSize(final long arg0, final long arg1) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    remote.transact(TRANSACTION_getSize, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getFeatures(final long arg0, final long arg1)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    remote.transact(TRANSACTION_getFeatures, data, reply, 0);
                    reply.readException();
                    // Returns null when the service's getFeatures returned null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setInteractionMode(final byte arg0, final byte arg1, final byte arg2,
                    final byte arg3, final byte arg4, final byte arg5, final boolean arg6)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // The six bytes are written in parameter order, type0 through columns. Each
                    // takes an int-sized slot in the parcel.
                    data.writeByte(arg0);
                    data.writeByte(arg1);
                    data.writeByte(arg2);
                    data.writeByte(arg3);
                    data.writeByte(arg4);
                    data.writeByte(arg5);
                    // landscape is written after all six bytes, as 1 or 0.
                    data.writeInt(arg6 ? 1 : 0);
                    remote.transact(TRANSACTION_setInteractionMode, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setInteractionModeWithId(final long arg0, final long arg1,
                    final byte arg2, final byte arg3, final byte arg4, final byte arg5,
                    final byte arg6, final byte arg7, final boolean arg8) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // The two longs are written before the bytes, matching the Stub's reads for
                    // setInteractionModeWithId.
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeByte(arg2);
                    data.writeByte(arg3);
                    data.writeByte(arg4);
                    data.writeByte(arg5);
                    data.writeByte(arg6);
                    data.writeByte(arg7);
                    data.writeInt(arg8 ? 1 : 0);
                    remote.transact(TRANSACTION_setInteractionModeWithId, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final int requestPaymentOrder(final ISbrcServiceCallback arg0, final long arg1,
                    final long arg2, final long arg3, final String arg4) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // Callback binder first, then the three longs and the query string, matching
                    // the Stub.
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    data.writeLong(arg3);
                    data.writeString(arg4);
                    remote.transact(TRANSACTION_requestPaymentOrder, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int requestPaymentConfirm(final ISbrcServiceCallback arg0, final long arg1,
                    final long arg2, final long arg3, final long arg4, final long arg5,
                    final int arg6, final String arg7) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // Callback binder, five longs, the int orderRequestId, then the String
                    // orderCode. This is the layout the Stub reads for requestPaymentConfirm.
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    data.writeLong(arg3);
                    data.writeLong(arg4);
                    data.writeLong(arg5);
                    data.writeInt(arg6);
                    data.writeString(arg7);
                    remote.transact(TRANSACTION_requestPaymentConfirm, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int requestAvatar(final ISbrcServiceCallback arg0, final long arg1,
                    final long arg2, final long arg3, final int arg4, final int arg5,
                    final int arg6) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // Callback binder, three longs, then width, height and cornerRadius as ints.
                    data.writeStrongBinder(arg0 != null ? arg0.asBinder() : null);
                    data.writeLong(arg1);
                    data.writeLong(arg2);
                    data.writeLong(arg3);
                    data.writeInt(arg4);
                    data.writeInt(arg5);
                    data.writeInt(arg6);
                    remote.transact(TRANSACTION_requestAvatar, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int requestShare(final ISbrcServiceCallback arg0,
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
                    // The byte array is written last and may be null. The Stub reads it with
                    // createByteArray after the three ints.
                    data.writeByteArray(arg7);
                    remote.transact(TRANSACTION_requestShare, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setRightMenu(final RightMenu arg0) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    // The 1 or 0 marker lets a null RightMenu travel, and the Stub checks it
                    // before calling RightMenu.CREATOR. Flag 0 tells writeToParcel this is not a
                    // return value.
                    if (arg0 != null) {
                        data.writeInt(1);
                        arg0.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way, so a failure in the service's setRightMenu is not reported back.
                    remote.transact(TRANSACTION_setRightMenu, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final int requestTextInput(final ISbrcServiceCallback arg0, final long arg1,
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
                    // hint is written before text. Both are Strings, so swapping them would go
                    // unnoticed by either side.
                    data.writeString(arg6);
                    data.writeString(arg7);
                    remote.transact(TRANSACTION_requestTextInput, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void cancelRequest(final long arg0, final long arg1, final int arg2)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
                    data.writeLong(arg0);
                    data.writeLong(arg1);
                    data.writeInt(arg2);
                    // One-way. The call returns before the service has acted on the cancel.
                    remote.transact(TRANSACTION_cancelRequest, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Transaction codes start at FIRST_CALL_TRANSACTION, which is 1, so queryIdentities is 1
         * and cancelRequest is 1 + 30 = 31. Stub and Proxy on both sides of a connection must
         * use the same numbering. Inserting or reordering a constant shifts every later code and
         * sends calls to the wrong method.
         */
        static final int TRANSACTION_queryIdentities = IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * Through this constant the first four codes are 1, 2, 3 and 4. Adding a new method at the
         * end, after offset 30, keeps every existing value.
         */
        static final int TRANSACTION_queryIdentitiesWithIds = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setLabel = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setIcon = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_enableMultipleTapDelay = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setLongPressDuration = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setSwipeDistance = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_enableMultipleTapDelayWithId =
                IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setLongPressDurationWithId =
                IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setSwipeDistanceWithId = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_subscribe = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_subscribeWithId = IBinder.FIRST_CALL_TRANSACTION + 12;
        /**
         * vibrate is 1 + 13 = 14 on the wire, between subscribeWithId at 13 and vibrateWithId at
         * 15.
         */
        static final int TRANSACTION_vibrate = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_vibrateWithId = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_computeScore = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_computeScoreWithPayload = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getStatusCode = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getPlatform = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getSize = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_getFeatures = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_setInteractionMode = IBinder.FIRST_CALL_TRANSACTION + 22;
        /**
         * setInteractionModeWithId is 1 + 23 = 24. Its layout differs from setInteractionMode only
         * by the two leading longs, so swapping the two codes would make each side misread the
         * other's parcel.
         */
        static final int TRANSACTION_setInteractionModeWithId = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_requestPaymentOrder = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_requestPaymentConfirm = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_requestAvatar = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_requestShare = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_setRightMenu = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_requestTextInput = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_cancelRequest = IBinder.FIRST_CALL_TRANSACTION + 30;
    }

    /**
     * Blocking. Returns the Identity array the service wrote, which may be null. The callback is
     * sent as a binder reference.
     */
    Identity[] queryIdentities(ISbrcServiceCallback callback) throws RemoteException;

    /**
     * The contents of connectedCount may be replaced by the service's values after the call.
     */
    Identity[] queryIdentitiesWithIds(ISbrcServiceCallback callback, int[] connectedCount)
            throws RemoteException;

    /**
     * One-way. Because it returns without waiting, the service may still be holding the callback
     * for a short time after this call.
     */
    void unregisterCallback(ISbrcServiceCallback callback) throws RemoteException;

    /**
     * One-way. A null label reaches the service as null.
     */
    void setLabel(String label) throws RemoteException;

    /**
     * One-way. The array is copied into the parcel, so later changes to icon by the caller do not
     * reach the service.
     */
    void setIcon(byte[] icon) throws RemoteException;

    /**
     * One-way. The flag crosses as an int.
     */
    void enableMultipleTapDelay(boolean enable) throws RemoteException;

    /**
     * One-way. The duration is passed through as a long with no checking in this contract.
     */
    void setLongPressDuration(long duration) throws RemoteException;

    /**
     * One-way. The distance is passed through as an int with no checking in this contract.
     */
    void setSwipeDistance(int distance) throws RemoteException;

    /**
     * The same setting as enableMultipleTapDelay, with the two-long id in front.
     */
    void enableMultipleTapDelayWithId(long deviceIdMsb, long deviceIdLsb, boolean enable)
            throws RemoteException;

    /**
     * The same setting as setLongPressDuration, with the two-long id in front. All three values
     * are longs, so argument order is the only thing that tells them apart.
     */
    void setLongPressDurationWithId(long deviceIdMsb, long deviceIdLsb, long duration)
            throws RemoteException;

    /**
     * The same setting as setSwipeDistance, with the two-long id in front.
     */
    void setSwipeDistanceWithId(long deviceIdMsb, long deviceIdLsb, int distance)
            throws RemoteException;

    /**
     * One-way. events and action are passed through as plain ints.
     */
    void subscribe(int events, int action) throws RemoteException;

    /**
     * subscribe with the two-long id in front, sent one-way.
     */
    void subscribeWithId(long deviceIdMsb, long deviceIdLsb, int events, int action)
            throws RemoteException;

    /**
     * One-way, with no arguments beyond the interface token.
     */
    void vibrate() throws RemoteException;

    /**
     * One-way, carrying only the two-long id.
     */
    void vibrateWithId(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

    /**
     * Blocking. The int is whatever the service's implementation returned, unchanged in transit.
     */
    int computeScore(long arg0, long arg1, long arg2, int arg3, int arg4, int arg5)
            throws RemoteException;

    /**
     * Blocking. Like computeScore, with a byte array that may be null added last.
     */
    int computeScoreWithPayload(long arg0, long arg1, long arg2, int arg3, int arg4, int arg5,
            byte[] arg6) throws RemoteException;

    /**
     * One-way, carrying only the two-long id.
     */
    void disconnect(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

    /**
     * Blocking. Returns the service's int for the given id pair.
     */
    int getStatusCode(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

    /**
     * Blocking, with the same layout as getStatusCode.
     */
    int getPlatform(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

    /**
     * Blocking, with the same layout as getStatusCode.
     */
    int getSize(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

    /**
     * Blocking. Returns a String that may be null.
     */
    String getFeatures(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

    /**
     * One-way. rows and columns travel as Java bytes, so they must fit in -128 to 127 before the
     * call; anything larger has to be narrowed by the caller.
     */
    void setInteractionMode(byte type0, byte type1, byte type2, byte type3, byte rows,
            byte columns, boolean landscape) throws RemoteException;

    /**
     * setInteractionMode with the two-long id written first, sent one-way.
     */
    void setInteractionModeWithId(long deviceIdMsb, long deviceIdLsb, byte type0, byte type1,
            byte type2, byte type3, byte rows, byte columns, boolean landscape)
            throws RemoteException;

    /**
     * Blocking. The int result comes back on this call, and the callback is passed as a binder
     * reference.
     */
    int requestPaymentOrder(ISbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb,
            long expiry, String query) throws RemoteException;

    /**
     * Blocking. Five longs are passed in a row, so their order is the only thing that keeps
     * expiry, merchantId and priceRmbCents apart.
     */
    int requestPaymentConfirm(ISbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb,
            long expiry, long merchantId, long priceRmbCents, int orderRequestId,
            String orderCode) throws RemoteException;

    /**
     * Blocking. width, height and cornerRadius are plain ints with no range check in this
     * contract.
     */
    int requestAvatar(ISbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb,
            long expiry, int width, int height, int cornerRadius) throws RemoteException;

    /**
     * Blocking. data goes last on the wire and may be null.
     */
    int requestShare(ISbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb,
            long expiry, int type, int width, int height, byte[] data) throws RemoteException;

    /**
     * One-way. A null menu is allowed because the Proxy writes a presence marker first.
     */
    void setRightMenu(RightMenu menu) throws RemoteException;

    /**
     * Blocking. hint and text are sent in that order, and either may be null.
     */
    int requestTextInput(ISbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb,
            long expiry, int inputType, int inputFlags, String hint, String text)
            throws RemoteException;

    /**
     * One-way. The caller does not learn whether requestId matched anything.
     */
    void cancelRequest(long deviceIdMsb, long deviceIdLsb, int requestId) throws RemoteException;
}
