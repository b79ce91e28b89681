/*
 * Carries one keyboard input step: either new text with a cursor position, or a confirmation that
 * input is done. The private constructor leaves the two static factories and CREATOR as the ways
 * to build one from outside. In a parcel it is a flag byte, followed by the text and the cursor
 * only when the flag is 1.
 */
package bravoro.sbrc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主要用于保存键盘输入过程中的文本信息。
 */
public final class InputTextInfo implements Parcelable {

    private InputTextInfo(String newText, int cursorPosition, boolean isUpdateText) {
        this.newText = newText;
        this.cursorPosition = cursorPosition;
        this.isUpdateText = isUpdateText;
    }
    
    /**
     * 更新后的文本内容。
     * 仅在{@link #isUpdateText}为{@code true}时有效。
     */
    public final String newText;
    
    /**
     * 当前的光标位置。
     * 仅在{@link #isUpdateText}为{@code true}时有效。
     */
    public final int cursorPosition;
    
    /**
     * {@link #newText}和{@link #cursorPosition}是否有效。
     */
    public final boolean isUpdateText;
    
    /**
     * 生成一个指示文本内容更新的{@code InputTextInfo}。
     *
     * @param newText 更新后的文本内容。
     * @param cursorPosition 更新后的光标位置。
     * @return 新生成的InputTextInfo.
     */
    public static InputTextInfo updated(String newText, int cursorPosition) {
        return new InputTextInfo(newText, cursorPosition, true);
    }
    
    /**
     * 生成一个表示用户确认输入完成的{@code InputTextInfo}。
     *
     * @return 新生成的InputTextInfo.
     */
    public static InputTextInfo confirmed() {
        // A confirmation writes only the flag byte, so its null text and zero cursor never reach
        // the parcel.
        return new InputTextInfo(null, 0, false);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        if (isUpdateText) {
            dest.writeByte((byte)1);
            dest.writeString(newText);
            dest.writeInt(cursorPosition);
        } else {
            dest.writeByte((byte)0);
        }
    }

    public static final Creator<InputTextInfo> CREATOR = new Creator<InputTextInfo>() {
        @Override
        public InputTextInfo createFromParcel(Parcel source) {
            // Only a flag of 0 means confirmed. Any other byte is read as an update, followed by a
            // string and an int, matching the 1 written above.
            switch (source.readByte()) {
            case 0: return InputTextInfo.confirmed();
            // Arguments are evaluated left to right, so the string is read before the int, the
            // same order writeToParcel writes them.
            default: return InputTextInfo.updated(source.readString(), source.readInt());
            }
        }
        @Override
        public InputTextInfo[] newArray(int size) {
            return new InputTextInfo[size];
        }
    };
    
    @Override
    public final String toString() {
        return new StringBuilder()
                .append("InputTextInfo [")
                .append("newText=").append(newText)
                .append(", cursorPosition=").append(cursorPosition)
                .append(", isUpdateText=").append(isUpdateText)
                .append("]")
                .toString();
    }
}
