/*
 * Holds ints in one array used in two ways: as a power-of-two circular deque filled by push, and
 * as flat (position, distance) pairs filled by addPosition. collectPrefetchPositions resets the
 * pairs, hands itself to the RecyclerView's layout object, then copies the resulting pair count
 * into that layout. Both uses share elements and size.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/** Growable int deque that also records (position, distance) prefetch pairs. */
public final class PrefetchPositions {

    public int[] elements;
    public int head;
    public int tail;
    // Index mask while used as a deque; number of recorded pairs while used for prefetching.
    public int size;

    /**
     * Starts the deque at capacity 8 with mask 7. The int constructor leaves elements null, so
     * push needs this one.
     */
    public PrefetchPositions() {
        size = 7;
        elements = new int[8];
    }

    public PrefetchPositions(int unused) {
    }

    /**
     * When tail wraps onto head the buffer is full and doubles: with capacity 8 and head 3, slots
     * 3–7 move to 0–4, slots 0–2 move to 5–7, head becomes 0, tail becomes 8 and the mask becomes
     * 15.
     */
    public void push(int e) {
        elements[tail] = e;
        tail = size & (tail + 1);
        if (tail == head) {
            int p = head;
            int n = elements.length;
            int r = n - p;
            int newCapacity = n << 1;
            int[] grown = new int[newCapacity];
            System.arraycopy(elements, p, grown, 0, r);
            System.arraycopy(elements, 0, grown, r, head);
            elements = grown;
            head = 0;
            tail = n;
            size = newCapacity - 1;
        }
    }

    /**
     * Each pair goes at slots size*2 and size*2+1. A missing array becomes four slots of -1; a
     * full one grows to size*4, so size 2 on length 4 gives length 8. Negative arguments are
     * logged and nothing is stored.
     */
    public void addPosition(int layoutPosition, int pixelDistance) {
        if (layoutPosition >= 0) {
            if (pixelDistance >= 0) {
                int index = size * 2;
                int[] current = elements;
                if (current == null) {
                    int[] created = new int[4];
                    elements = created;
                    Arrays.fill(created, -1);
                } else if (index >= current.length) {
                    int[] grown = new int[size * 4];
                    elements = grown;
                    System.arraycopy(current, 0, grown, 0, current.length);
                }
                int[] target = elements;
                target[index] = layoutPosition;
                target[index + 1] = pixelDistance;
                size++;
                return;
            }
            Logger3.l("Pixel distance must be non-negative");
            return;
        }
        Logger3.l("Layout positions must be non-negative");
    }

    public void collectPrefetchPositions(RecyclerView recyclerView, boolean nested) {
        // Clears old pairs; -1 marks unused slots.
        size = 0;
        int[] current = this.elements;
        if (current != null) {
            Arrays.fill(current, -1);
        }
        androidx.recyclerview.widget.e layout = recyclerView.n;
        if (recyclerView.m != null && layout != null) {
            if (layout.i) {
                if (nested) {
                    if (!recyclerView.e_2.l()) {
                        layout.i(recyclerView.m.getItemCount(), this);
                    }
                } else if (!recyclerView.L()) {
                    int dx = this.head;
                    int dy = this.tail;
                    layout.h(dx, dy, recyclerView.h0, this);
                }
                int count = this.size;
                if (count > layout.j) {
                    layout.j = count;
                    layout.k = nested;
                    recyclerView.c.n();
                }
            }
        }
    }

}
