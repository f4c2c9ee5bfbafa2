/*
 * Stand-in for wangjiegulu's SeizeRecyclerView (no registry serves it): where a bound item sits.
 */
package com.wangjie.seizerecyclerview;

/**
 * Position of an item inside the seize adapter that holds it. The sub position counts that
 * adapter's header; the source position does not, and is -1 for the header itself.
 */
public class SeizePosition {
    private final int subPosition;
    private final int sourcePosition;

    public SeizePosition(int subPosition, int sourcePosition) {
        this.subPosition = subPosition;
        this.sourcePosition = sourcePosition;
    }

    public int getSubPosition() {
        return subPosition;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }
}
