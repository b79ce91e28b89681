/*
 * Describes a layout of rows by columns holding one to four cells, four interaction types and an
 * orientation flag. The int constructor checks the grid size and fills the type array to exactly
 * four entries. The byte constructor decodes raw codes with InteractionType.valueOf and performs
 * no checks.
 */
package bravoro.sbrc;

import java.util.Arrays;

@SDKExported
public final class UserInterfaceMode {
    @SDKExported
    public enum InteractionType {
        kStandard((byte) 0),
        kJoystick((byte) 1);

        public final byte value;

        private InteractionType(byte v) {
            value = v;
        }

        /**
         * Reverses the value field; any byte other than 0 or 1 gives null.
         */
        public static final InteractionType valueOf(byte v) {
            switch (v) {
                case 0:
                    return kStandard;
                case 1:
                    return kJoystick;
                default:
                    return null;
            }
        }
    }

    public final InteractionType[] interactionTypes;
    public final byte rows;
    public final byte columns;
    public final boolean isLandscape;

    public UserInterfaceMode(InteractionType[] interactionTypes, int rows, int columns, boolean isLandscape) {
        // The product must lie in 1..4. For example, 2 by 2 gives 4 and passes, while 3 by 2 gives
        // 6 and throws.
        if (!(1 <= rows * columns)) {
            throw new IllegalArgumentException("Unsatisfied constraint: 1 <= rows * columns");
        }
        if (!(rows * columns <= 4)) {
            throw new IllegalArgumentException("Unsatisfied constraint: rows * columns <= 4");
        }
        // copyOf pads a shorter array with null or drops entries past index 3, so four slots
        // always exist. The loop then turns each null into kStandard.
        this.interactionTypes = Arrays.copyOf(interactionTypes, 4);
        for (int i = 0; i < 4; ++i) {
            if (this.interactionTypes[i] == null) {
                this.interactionTypes[i] = InteractionType.kStandard;
            }
        }
        this.rows = (byte) rows;
        this.columns = (byte) columns;
        this.isLandscape = isLandscape;
    }

    public UserInterfaceMode(
            byte interactionType0,
            byte interactionType1,
            byte interactionType2,
            byte interactionType3,
            byte rows,
            byte columns,
            boolean isLandscape) {
        // Unrecognized codes stay null here, unlike in the other constructor.
        this.interactionTypes = new InteractionType[] {
                InteractionType.valueOf(interactionType0),
                InteractionType.valueOf(interactionType1),
                InteractionType.valueOf(interactionType2),
                InteractionType.valueOf(interactionType3)
        };
        this.rows = rows;
        this.columns = columns;
        this.isLandscape = isLandscape;
    }
}
