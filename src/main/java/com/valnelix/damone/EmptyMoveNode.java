/*
 * A placeholder move node that counts as zero moves, never captures and reports itself empty, so
 * MoveNode.collapse unlinks it; position queries go straight to the following node.
 */
package com.valnelix.damone;

/**
 * A non-move.
 */
public class EmptyMoveNode extends MoveNode {
    public EmptyMoveNode(Position startPos, Position endPos, Checker piece) {
        super(startPos, endPos, piece);
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public boolean isCapture() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Passes jumpCount on unchanged, so this node uses up no index; returns false when nothing
     * follows.
     */
    @Override
    public boolean matchesTo(Position to, int jumpCount) {
        if (hasNext()) return getNext().matchesTo(to, jumpCount);
        else return false;
    }

    @Override
    public boolean startsAt(Position location) {
        return hasNext() && getNext().startsAt(location);
    }

    @Override
    public boolean endsAt(Position location, int jumpCount) {
        return hasNext() && getNext().endsAt(location, jumpCount);
    }

    @Override
    public String toString() {
        return "EMPTY\n";
    }
}
