/*
 * Holds a fixed array of items and a cursor that starts at the array's last index.
 */
package bravoro.sbrc.events;

final class ObjectPool<E> {
    public ObjectPool(E[] items) {
        this.items = items;
        this.cursor = items.length - 1;
    }

    private final E[] items;

    private int cursor = -1;
}
