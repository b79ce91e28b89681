/*
 * Holds who a connected client is: a device id, a user id and a nickname, all fixed at
 * construction. It crosses process boundaries as a Parcelable made of five values: the two halves
 * of each UUID, then the nickname. CREATOR rebuilds it through the constructor that takes those
 * halves.
 */
package bravoro.sbrc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * 代表客户端的身份标识。
 * 
 * @see Client#onConnect(Identity)
 * @see Client#onIdentityUpdated(Identity, Identity)
 */
@SDKExported
public class Identity implements Parcelable {
    /** 用户的设备标识 */
    public final UUID deviceId;
    /** 用户的识别符 */
    public final UUID userId;
    /** 用户的昵称 */
    public final String nickname;
    
    /**
     * 构造函数。
     * 
     * @param deviceId User's Device Id
     * @param userId User's Id
     * @param nickname User's Nickname
     */
    public Identity(final UUID deviceId, final UUID userId, final String nickname) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.nickname = nickname;
    }

    /**
     * 仅供内部使用。
     *
     * @param deviceId_hi Device Id的高64位。
     * @param deviceId_lo Device Id的低64位。
     * @param userId_hi User Id的高64位。
     * @param userId_lo User Id的低64位。
     * @param nickname 用户的昵称。
     */
    public Identity(final long deviceId_hi, final long deviceId_lo,
            final long userId_hi, final long userId_lo,
            final String nickname) {
        // Rebuilds each UUID from its high and low 64 bits, undoing the getMostSignificantBits and
        // getLeastSignificantBits calls in writeToParcel.
        this.deviceId = new UUID(deviceId_hi, deviceId_lo);
        this.userId = new UUID(userId_hi, userId_lo);
        this.nickname = nickname;
    }
    
    @Override
    public String toString() {
        return new StringBuilder()
                .append("Identity[")
                .append("deviceId=").append(deviceId)
                .append(", userId=").append(userId)
                .append(", nickname=").append(nickname)
                .append("]")
                .toString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Creator<Identity> CREATOR = new Creator<Identity>() {
        @Override
        public Identity createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so these reads consume the parcel in the
            // order writeToParcel wrote it: device high, device low, user high, user low,
            // nickname.
            return new Identity(
                source.readLong(), source.readLong(),
                source.readLong(), source.readLong(),
                source.readString());
        }

        @Override
        public Identity[] newArray(int size) {
            return new Identity[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. Changing it without changing createFromParcel to
        // match would swap the ids on the reading side.
        dest.writeLong(deviceId.getMostSignificantBits());
        dest.writeLong(deviceId.getLeastSignificantBits());
        dest.writeLong(userId.getMostSignificantBits());
        dest.writeLong(userId.getLeastSignificantBits());
        dest.writeString(nickname);
    }
}
