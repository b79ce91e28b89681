/*
 * Describes which right-side menu to show and, for the resolution menu, the selected resolution,
 * the supported types and a binder callback. It carries this across processes as a Parcelable.
 * standard() and disabled() return shared instances, while resolutions() builds a new one on each
 * call.
 */
package bravoro.sbrc;

import android.os.Parcel;
import android.os.Parcelable;

import bravoro.sbrc.menu.RemoteKey;

/**
 * 右侧菜单。
 */
@SDKExported
public final class RightMenu implements Parcelable {

	/**
	 * 无右侧菜单。
	 */
	public static final int kDisabledId = 0;
	
	/**
	 * 默认菜单。
	 */
	public static final int kStandardId = 1;
	
	/**
	 * 分辨率菜单。
	 */
	public static final int kResolutionsId = 2;

	public final int id;
	
	public final RemoteKey selectedResolution;
	
	public final int resolutionTypes;
	
	public final IRightMenuCallback callback;
	
	private static final RightMenu standardInstance = new RightMenu(kStandardId, null, 0, null);
	private static final RightMenu disabledInstance = new RightMenu(kDisabledId, null, 0, null);
	
	public static final RightMenu standard() { return standardInstance; }
	public static final RightMenu disabled() { return disabledInstance; }
	
	private RightMenu(int id, RemoteKey selectedResolution, int resolutionTypes, IRightMenuCallback callback) {
		this.id = id;
		this.selectedResolution = selectedResolution;
		this.resolutionTypes = resolutionTypes;
		this.callback = callback;
	}
	
	/**
	 * 
	 * @param selectedId 当前选中的分辨率，具体可参见{@link RemoteKey}的定义。
	 * @param resolutionTypes 支持的分辨率类型。
	 * @param callback 用户控制接口。
	 */
	public static final RightMenu resolutions(RemoteKey selectedId, int resolutionTypes, ResolutionCallback callback) {
		// selectedId must be non-null, because writeToParcel calls its ordinal().
		return new RightMenu(kResolutionsId, selectedId, resolutionTypes, callback);
	}
	
	/**
	 * Extends the generated binder stub, so the app's implementation can be written into a parcel
	 * as a binder interface.
	 */
	public static abstract class ResolutionCallback extends IRightMenuCallback.Stub {}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dst, int flags) {
		// The id is always written, and the other fields only for kResolutionsId; createFromParcel
		// must read them in this exact order.
		dst.writeInt(id);
		if (id == kResolutionsId) {
			// Sent as an ordinal, so both sides need the RemoteKey constants in the same order;
			// for example, ordinal 2 maps back to values()[2].
			dst.writeInt(selectedResolution.ordinal());
			dst.writeInt(resolutionTypes);
			dst.writeStrongInterface(callback);
		}
	}
	public static final Parcelable.Creator<RightMenu> CREATOR = new Parcelable.Creator<RightMenu>() {

		@Override
		public RightMenu[] newArray(int size) {
			return new RightMenu[size];
		}

		@Override
		public RightMenu createFromParcel(Parcel source) {
			int id = source.readInt();
			RemoteKey selectedKey = null;
			int types = 0;
			IRightMenuCallback callback = null;
			if (id == kResolutionsId) {
				int type = source.readInt();
				selectedKey = RemoteKey.values()[type];
				types = source.readInt();

				// Wraps the received binder back into IRightMenuCallback, so calls reach the
				// sender's callback object.
				callback = IRightMenuCallback.Stub.asInterface(source.readStrongBinder());
			}
			return new RightMenu(id, selectedKey, types, callback);
		}
	};

	@Override
	public String toString() {
		return "RightMenu [id=" + id + ", selectedResolution=" + selectedResolution + ", resolutionTypes="
				+ resolutionTypes + "]";
	}
	
}
