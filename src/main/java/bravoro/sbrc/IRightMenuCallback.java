/*
 * Binder interface with a single one-way call, onMenuItemSelected, that carries an int menu id
 * between processes. Stub unpacks incoming transactions and dispatches them to the implementing
 * subclass. Proxy packs the id into a Parcel and sends it without waiting for a reply.
 */
package bravoro.sbrc;

import android.os.IBinder;

public interface IRightMenuCallback extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements bravoro.sbrc.IRightMenuCallback
{
private static final java.lang.String DESCRIPTOR = "bravoro.sbrc.IRightMenuCallback";
/**
 * Cast an IBinder object into an bravoro.sbrc.IRightMenuCallback interface,
 * generating a proxy if needed.
 */
public static bravoro.sbrc.IRightMenuCallback asInterface(android.os.IBinder obj)
{
// A null binder yields null rather than a proxy.
if ((obj==null)) {
return null;
}
// Within the same process, queryLocalInterface returns the Stub itself, so calls skip parceling.
// Otherwise a Proxy wraps the remote binder.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof bravoro.sbrc.IRightMenuCallback))) {
return ((bravoro.sbrc.IRightMenuCallback)iin);
}
return new bravoro.sbrc.IRightMenuCallback.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
switch (code)
{
case INTERFACE_TRANSACTION:
{
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_onMenuItemSelected:
{
// enforceInterface checks the token the Proxy wrote with writeInterfaceToken, and the int is read
// in the order it was written. Nothing goes into reply because the call is one-way.
data.enforceInterface(DESCRIPTOR);
int _arg0;
_arg0 = data.readInt();
this.onMenuItemSelected(_arg0);
return true;
}
default:
{
return super.onTransact(code, data, reply, flags);
}
}
}
private static class Proxy implements bravoro.sbrc.IRightMenuCallback
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
@Override public void onMenuItemSelected(int menuId) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeInt(menuId);
// FLAG_ONEWAY makes transact return without waiting, hence the null reply Parcel. The finally
// block recycles the Parcel even if transact throws.
mRemote.transact(Stub.TRANSACTION_onMenuItemSelected, _data, null, android.os.IBinder.FLAG_ONEWAY);
}
finally {
_data.recycle();
}
}
}
/**
 * First code in the range left for interface calls; INTERFACE_TRANSACTION is answered separately
 * in onTransact.
 */
static final int TRANSACTION_onMenuItemSelected = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
public void onMenuItemSelected(int menuId) throws android.os.RemoteException;
}
