/*
 * Defines the binder protocol the service uses to call into this process, along with the two
 * halves that carry it. On the sending side, Proxy writes the interface token and then each
 * argument into a Parcel in a fixed order, and transacts with a per-method code from 1 to 16. On
 * the receiving side, Stub.onTransact switches on that code, checks the token, reads the arguments
 * back in the same order and calls the abstract method a subclass implements. asInterface picks
 * between them: a binder owned by this process yields the Stub itself, and any other binder yields
 * a Proxy. The code number, the Proxy's write order and the matching case's read order must all
 * agree, or arguments are misread.
 */
package bravoro.sbrc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface the service uses to push remote-control events back into this process. Every
 * method except getScreenshot is sent one-way, so the sender never waits for these handlers and an
 * exception thrown in a handler does not reach it. RemoteException on the calling side reports
 * only a transport failure.
 */
public interface ISbrcServiceCallback extends IInterface {
    /**
     * Code 1; carries only a request id, a status and the payload bytes, with no event code or
     * source id.
     */
    void onLegacyMessage(int requestId, int status, byte[] data) throws RemoteException;

    /**
     * Code 2; the four longs are the source and destination id halves, with the most significant
     * half first in each pair.
     */
    void onIdentity(long srcMostSig, long srcLeastSig, long destMostSig, long destLeastSig, String name) throws RemoteException;

    void onDisconnect(long srcMostSig, long srcLeastSig, int disconnectReason) throws RemoteException;

    void onTap(long srcMostSig, long srcLeastSig, int tapsCount, int fingersCount) throws RemoteException;

    void onPan(long srcMostSig, long srcLeastSig, float x, float y, float dx, float dy, float rx, float ry, int fingerID, int fingersCount, int state) throws RemoteException;

    void onSwipe(long srcMostSig, long srcLeastSig, int tapsCount, int fingersCount, float angle, int state) throws RemoteException;

    void onShake(long srcMostSig, long srcLeastSig) throws RemoteException;

    void onEdgeSwipe(long srcMostSig, long srcLeastSig, int fromEdge, int toEdge) throws RemoteException;

    void onAccelerometer(long srcMostSig, long srcLeastSig, float ax, float ay, float az) throws RemoteException;

    /**
     * Code 10; the sixteen floats are sent in declaration order followed by one byte, so the
     * matching case must read two longs, sixteen floats and then a byte.
     */
    void onMotion(long srcMostSig, long srcLeastSig, float accelerationX, float accelerationY, float accelerationZ, float gravityX, float gravityY, float gravityZ, float magneticFieldX, float magneticFieldY, float magneticFieldZ, float angularVelocityX, float angularVelocityY, float angularVelocityZ, float attitudeX, float attitudeY, float attitudeZ, float attitudeW, byte availableData) throws RemoteException;

    void onLongPress(long srcMostSig, long srcLeastSig, int currentTouches, int totalTouches) throws RemoteException;

    void onTransform(long srcMostSig, long srcLeastSig, int x, int y, float angle, int shortAxisLength, int longAxisLength, int currentTouches, int state) throws RemoteException;

    void onPairing(long srcMostSig, long srcLeastSig, long destMostSig, long destLeastSig, String name) throws RemoteException;

    void onMessage(int requestId, int status, int event, byte[] payload, long srcMostSig, long srcLeastSig) throws RemoteException;

    /**
     * The only method here that returns a value, and the only one the Proxy sends synchronously.
     */
    byte[] getScreenshot() throws RemoteException;

    /**
     * Code 16; info may be null, which travels as a 0 marker with none of the object's fields.
     */
    void onInputText(int requestId, int status, int event, InputTextInfo info, long srcMostSig, long srcLeastSig) throws RemoteException;
    /**
     * Receiving half: it ties the interface descriptor to this object and decodes transactions,
     * while concrete callbacks such as CallbackDispatcher supply the abstract methods.
     */
    public static abstract class Stub extends Binder implements ISbrcServiceCallback {
        /**
         * Sending half for a callback object in another process: each method serializes its
         * arguments and hands them to the remote binder, without calling any local implementation.
         */
        private static final class Proxy implements ISbrcServiceCallback {
            /**
             * The binder passed in by asInterface; asBinder returns it, so the proxy exposes the
             * identity of the binder it wraps.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void onInputText(int requestId, int status, int event, InputTextInfo info, long srcMostSig, long srcLeastSig) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeInt(requestId);
                    _data.writeInt(status);
                    _data.writeInt(event);
                    // A leading int marks presence: 1 followed by the object's own fields, or 0
                    // alone for null. Case 16 in onTransact reads this marker before choosing
                    // CREATOR or null.
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    // No reply parcel is used, and the call returns without waiting for the handler
                    // to run.
                    this.mRemote.transact(16, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Parcel.obtain draws from a shared pool, so the parcel is recycled in finally
                    // whether transact returns or throws.
                    _data.recycle();
                }
            }

            public void onLegacyMessage(int requestId, int status, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeInt(requestId);
                    _data.writeInt(status);
                    // writeByteArray accepts null and records it as a length of -1, which
                    // createByteArray on the receiving side turns back into null.
                    _data.writeByteArray(data);
                    this.mRemote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onIdentity(long srcMostSig, long srcLeastSig, long destMostSig, long destLeastSig, String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    _data.writeLong(destMostSig);
                    _data.writeLong(destLeastSig);
                    // A null name round-trips as null through writeString and readString.
                    _data.writeString(name);
                    this.mRemote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onDisconnect(long srcMostSig, long srcLeastSig, int disconnectReason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    // The reason crosses as a plain int; the receiving implementation does the
                    // conversion to an enum.
                    _data.writeInt(disconnectReason);
                    this.mRemote.transact(3, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onTap(long srcMostSig, long srcLeastSig, int tapsCount, int fingersCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    // Each method that carries a source id writes the most significant half before
                    // the least significant one, matching new UUID(most, least) on the receiving
                    // side.
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    _data.writeInt(tapsCount);
                    _data.writeInt(fingersCount);
                    this.mRemote.transact(4, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onPan(long srcMostSig, long srcLeastSig, float x, float y, float dx, float dy, float rx, float ry, int fingerID, int fingersCount, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    _data.writeFloat(x);
                    _data.writeFloat(y);
                    _data.writeFloat(dx);
                    _data.writeFloat(dy);
                    _data.writeFloat(rx);
                    _data.writeFloat(ry);
                    // Worked size after the token: 2 longs (16 bytes), 6 floats (24 bytes) and
                    // these 3 ints (12 bytes) make 52 bytes of arguments, which case 5 must
                    // consume in exactly this order.
                    _data.writeInt(fingerID);
                    _data.writeInt(fingersCount);
                    _data.writeInt(state);
                    this.mRemote.transact(5, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onSwipe(long srcMostSig, long srcLeastSig, int tapsCount, int fingersCount, float angle, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    _data.writeInt(tapsCount);
                    _data.writeInt(fingersCount);
                    // The angle sits between the counts and the state, and case 6 calls readFloat
                    // in the same slot; an int and a float swapped here would not fail but would
                    // silently reinterpret the bits.
                    _data.writeFloat(angle);
                    _data.writeInt(state);
                    this.mRemote.transact(6, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onShake(long srcMostSig, long srcLeastSig) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    this.mRemote.transact(7, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onEdgeSwipe(long srcMostSig, long srcLeastSig, int fromEdge, int toEdge) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    _data.writeInt(fromEdge);
                    _data.writeInt(toEdge);
                    this.mRemote.transact(8, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onAccelerometer(long srcMostSig, long srcLeastSig, float ax, float ay, float az) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    _data.writeFloat(ax);
                    _data.writeFloat(ay);
                    _data.writeFloat(az);
                    this.mRemote.transact(9, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onMotion(long srcMostSig, long srcLeastSig, float accelerationX, float accelerationY, float accelerationZ, float gravityX, float gravityY, float gravityZ, float magneticFieldX, float magneticFieldY, float magneticFieldZ, float angularVelocityX, float angularVelocityY, float angularVelocityZ, float attitudeX, float attitudeY, float attitudeZ, float attitudeW, byte availableData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    _data.writeFloat(accelerationX);
                    _data.writeFloat(accelerationY);
                    _data.writeFloat(accelerationZ);
                    _data.writeFloat(gravityX);
                    _data.writeFloat(gravityY);
                    _data.writeFloat(gravityZ);
                    _data.writeFloat(magneticFieldX);
                    _data.writeFloat(magneticFieldY);
                    _data.writeFloat(magneticFieldZ);
                    _data.writeFloat(angularVelocityX);
                    _data.writeFloat(angularVelocityY);
                    _data.writeFloat(angularVelocityZ);
                    _data.writeFloat(attitudeX);
                    _data.writeFloat(attitudeY);
                    _data.writeFloat(attitudeZ);
                    _data.writeFloat(attitudeW);
                    // availableData travels as a single byte and is read back with readByte at the
                    // end of case 10.
                    _data.writeByte(availableData);
                    this.mRemote.transact(10, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onLongPress(long srcMostSig, long srcLeastSig, int currentTouches, int totalTouches) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    _data.writeInt(currentTouches);
                    _data.writeInt(totalTouches);
                    this.mRemote.transact(11, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onTransform(long srcMostSig, long srcLeastSig, int x, int y, float angle, int shortAxisLength, int longAxisLength, int currentTouches, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    // The coordinates are ints here, unlike the float coordinates of onPan, and
                    // case 12 reads them with readInt.
                    _data.writeInt(x);
                    _data.writeInt(y);
                    _data.writeFloat(angle);
                    _data.writeInt(shortAxisLength);
                    _data.writeInt(longAxisLength);
                    _data.writeInt(currentTouches);
                    _data.writeInt(state);
                    this.mRemote.transact(12, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onPairing(long srcMostSig, long srcLeastSig, long destMostSig, long destLeastSig, String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    _data.writeLong(destMostSig);
                    _data.writeLong(destLeastSig);
                    _data.writeString(name);
                    this.mRemote.transact(13, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onMessage(int requestId, int status, int event, byte[] payload, long srcMostSig, long srcLeastSig) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    _data.writeInt(requestId);
                    _data.writeInt(status);
                    _data.writeInt(event);
                    // The payload sits between the event code and the source halves; onInputText
                    // puts its optional object in the same position.
                    _data.writeByteArray(payload);
                    _data.writeLong(srcMostSig);
                    _data.writeLong(srcLeastSig);
                    this.mRemote.transact(14, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public byte[] getScreenshot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("bravoro.sbrc.ISbrcServiceCallback");
                    // Flag 0 makes this call synchronous: the thread blocks until the remote
                    // getScreenshot returns.
                    this.mRemote.transact(15, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded in the reply; when there is
                    // none, the reply is left positioned at the byte array.
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    // Both pooled parcels are recycled in finally, after createByteArray has
                    // already copied the result out into a new array.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on the same
            // binder finds it and asInterface skips the Proxy.
            attachInterface(this, "bravoro.sbrc.ISbrcServiceCallback");
        }

        public static ISbrcServiceCallback asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface("bravoro.sbrc.ISbrcServiceCallback");
            // For a binder owned by this process, the Stub itself is returned, so calls become
            // direct method calls on the caller's thread with no parceling. Otherwise each call to
            // asInterface builds a new Proxy.
            if (iin == null || !(iin instanceof ISbrcServiceCallback)) {
                return new Proxy(iBinder);
            }
            return (ISbrcServiceCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Locals used only by cases 15 and 16.
            InputTextInfo _info;
            byte[] _result;
            switch (code) {
                case 1:
                    // enforceInterface compares the token the Proxy wrote with this descriptor and
                    // throws if they differ, before any argument is read.
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    // Arguments are read inline, relying on Java's left-to-right evaluation of
                    // call arguments to consume the parcel in the order the Proxy wrote it.
                    onLegacyMessage(data.readInt(), data.readInt(), data.createByteArray());
                    // Returning true marks the code as handled; nothing is written to reply
                    // because the call was sent one-way.
                    return true;
                case 2:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onIdentity(data.readLong(), data.readLong(), data.readLong(), data.readLong(), data.readString());
                    return true;
                case 3:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onDisconnect(data.readLong(), data.readLong(), data.readInt());
                    return true;
                case 4:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onTap(data.readLong(), data.readLong(), data.readInt(), data.readInt());
                    return true;
                case 5:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onPan(data.readLong(), data.readLong(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readInt(), data.readInt(), data.readInt());
                    return true;
                case 6:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onSwipe(data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readFloat(), data.readInt());
                    return true;
                case 7:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onShake(data.readLong(), data.readLong());
                    return true;
                case 8:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onEdgeSwipe(data.readLong(), data.readLong(), data.readInt(), data.readInt());
                    return true;
                case 9:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onAccelerometer(data.readLong(), data.readLong(), data.readFloat(), data.readFloat(), data.readFloat());
                    return true;
                case 10:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    // Two longs, then the sixteen floats in signature order, then the byte.
                    onMotion(data.readLong(), data.readLong(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readFloat(), data.readByte());
                    return true;
                case 11:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onLongPress(data.readLong(), data.readLong(), data.readInt(), data.readInt());
                    return true;
                case 12:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onTransform(data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readFloat(), data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    return true;
                case 13:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onPairing(data.readLong(), data.readLong(), data.readLong(), data.readLong(), data.readString());
                    return true;
                case 14:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    onMessage(data.readInt(), data.readInt(), data.readInt(), data.createByteArray(), data.readLong(), data.readLong());
                    return true;
                case 15:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    // The only case that writes a reply; getScreenshot runs while the calling
                    // thread waits.
                    _result = getScreenshot();
                    // Must precede the array, because Proxy.getScreenshot calls readException before
                    // reading the result.
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                case 16:
                    data.enforceInterface("bravoro.sbrc.ISbrcServiceCallback");
                    // The three ints are read into locals first so they are consumed before the
                    // presence marker and the InputTextInfo, and the two source halves come last.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    if (0 != data.readInt()) {
                        // createFromParcel must read exactly the fields writeToParcel wrote, or
                        // the two readLong calls below take their values from the wrong position.
                        _info = InputTextInfo.CREATOR.createFromParcel(data);
                    } else {
                        _info = null;
                    }
                    onInputText(_arg0, _arg1, _arg2, _info, data.readLong(), data.readLong());
                    return true;
                // Answers a descriptor query with the interface name, without checking a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString("bravoro.sbrc.ISbrcServiceCallback");
                    return true;
                default:
                    // Codes outside 1 to 16 and outside the descriptor query go to
                    // Binder.onTransact, which handles the framework's own codes and returns false
                    // for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
