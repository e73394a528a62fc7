package com.valnelix.damone;

/**
 * A sequence of moves in the form of a linked list.
 */
public abstract class MoveNode {
    /**
     * The piece that moves.
     */
    private Checker piece;
    /**
     * The beginning position of this move.
     */
    private Position from;
    /**
     * The end position of this move.
     */
    private Position to;
    /**
     * The optional next move. Note that this next move may be empty.
     */
    private MoveNode next;

    /**
     * Constructs a MoveNode. Assigns the piece and copies the positions.
     *
     * @param from  The beginning position of the move
     * @param to    The end position of the move.
     * @param piece The piece that moves.
     */
    public MoveNode(Position from, Position to, Checker piece) {
        // The positions are copied so later changes to the caller's Position objects cannot move
        // this node.
        this.piece = piece;
        this.from = new Position(from);
        this.to = new Position(to);

        this.next = null;
    }

    /**
     * Constructs a MoveNode with an existing next pointer.
     *
     * @param from  The beginning position of the move
     * @param to    The end position of the move.
     * @param piece The piece that moves.
     * @param next  The next node in the chain.
     * @see MoveNode#MoveNode(Position, Position, com.valnelix.damone.Checker)
     */
    public MoveNode(Position from, Position to, Checker piece, MoveNode next) {
        this.piece = piece;
        this.from = new Position(from);
        this.to = new Position(to);

        // The given chain is attached as is, not copied, so changes to it show through this node.
        this.next = next;
    }

    /**
     * Returns the size of this linked list of moves. This simply counts the number of nodes.
     * Will be 1 if there are no children.
     *
     * @return The size of the list.
     */
    public int size() {
        // Counts recursively, one stack frame per node. An EmptyMoveNode adds 0, so a chain of one
        // real node followed by one empty node gives 2 + 0 = 2 levels but a size of 1.
        if (!hasNext()) return 1;
        else return next.size() + 1;
    }

    /**
     * Returns the final destination of the sequence.
     *
     * @return The final destination of the sequence.
     */
    public Position getFinalTo() {
        // Follows next to the tail. If the tail is an EmptyMoveNode, its own stored 'to' is
        // returned.
        if (!hasNext()) return getTo();
        else return next.getFinalTo();
    }

    /**
     * Gets the element at the location specified.
     *
     * @param location The index at which to get the element.
     * @return The element at the specified index, or null if this node is not defined at this index.
     */
    public Position getToAt(int location) {
        // Index 0 is this node, negative indexes give null, and index n is answered by the node n
        // steps along. For example, index 2 on a chain of two nodes gives null.
        if (location == 0) {
            return to;
        } else if (location <= 0) {
            return null;
        }

        // Next element, or null if no element exists
        return hasNext() ? next.getToAt(location - 1) : null;
    }

    /**
     * Returns this move's beginning location.
     *
     * @return The beginning position of the move.
     */
    public Position getFrom() {
        return from;
    }

    /**
     * Returns the highest rank this move captures.
     *
     * @return The highest captured rank, 0 for a move that captures nothing.
     */
    public int getHighestCapturedRank() {
        return 0;
    }

    /**
     * Returns the next part of the move.
     *
     * @return The next MoveNode.
     */
    public MoveNode getNext() {
        return next;
    }

    /**
     * Counts the captures of pieces of the given rank along the chain (it is recursive).
     *
     * @param rank Passed on to the next node.
     * @return The number of such captures.
     */
    public int countCaptures(int rank) {
        // Passes rank along unchanged to the tail. The tail itself returns 0.
        return hasNext() ? getNext().countCaptures(rank) : 0;
    }

    /**
     * Returns the piece that makes this move.
     *
     * @return The piece that moves.
     */
    public Checker getPiece() {
        return piece;
    }

    /**
     * Returns the position to which this move goes.
     *
     * @return The position to which this move goes.
     */
    public Position getTo() {
        return to;
    }

    /**
     * Whether this move captures.
     *
     * @return True if it captures a piece.
     */
    public boolean isCapture() {
        return false;
    }

    /**
     * Determines whether the index-th move ends at finish.
     *
     * @param finish The finishing position.
     * @param index  The index of the move to test.
     * @return True if it does.
     */
    public boolean matchesTo(Position finish, int index) {
        // Index 0 matches only when this node is the last in the chain. An earlier node that ends
        // at finish does not count.
        if (index == 0 && !hasNext()) {
            return endsAt(finish, index);
        } else if (index <= 0) {
            return false;
        }

        // An index beyond the end of the chain gives false rather than an exception.
        if (!hasNext()) return false;
        return next.matchesTo(finish, index - 1);
    }

    /**
     * Whether this started at a certain location.
     *
     * @param location The location where the starting location is.
     * @return True if it does.
     */
    public boolean startsAt(Position location) {
        return from.isSame(location);
    }

    /**
     * Whether a move exists next.
     *
     * @return True if a move does exist, false if this is the end.
     */
    boolean hasNext() {
        return next != null;
    }

    /**
     * Whether this move ends a step, and depending on jumpCount, a number of jumps.
     *
     * @param location  The end position.
     * @param jumpCount The number of jumps to verify location as an end.
     * @return Whether the location is an end.
     */
    public boolean endsAt(Position location, int jumpCount) {
        // jumpCount 0 tests this node's end. A positive count walks that many nodes on, and a
        // negative count is always false.
        if (jumpCount == 0 && to.isSame(location)) {
            return true;
        } else if (jumpCount <= 0) {
            return false;
        } else if (!hasNext()) {
            return false;
        }

        return next.endsAt(location, jumpCount - 1);
    }

    /**
     * Removes the empty nodes that follow this one and collapses the rest of the chain.
     */
    public void collapse() {
        // Repeatedly unlinks empty successors until a non-empty one or the end is reached, then
        // recurses from that node. Afterwards no empty node follows this one, but this node itself
        // is kept even if it is empty.
        if (!hasNext()) return;
        while (true) {
            if (!getNext().isEmpty()) {
                getNext().collapse();
                return;
            }
            // The empty node is dropped by linking straight to its successor. Its own fields are
            // left as they were.
            setNext(getNext().getNext());
            if (!hasNext()) return;
        }
    }

    /**
     * Tests whether this MoveNode is an empty node that collapse() skips.
     *
     * @return True if this node is empty.
     */
    public abstract boolean isEmpty();

    /**
     * Sets the next MoveNode.
     *
     * @param nextNode The next MoveNode.
     */
    public void setNext(MoveNode nextNode) {
        this.next = nextNode;
    }

    /**
     * Returns a string representation of this node.
     * <p/>
     * The string is formatted as:
     * <ul>
     * <li>"Move", the startPos, "->", endPos, "of", piece.toString(), newLineChar,
     * <li>children String representation
     * </ul>
     *
     * @return A String representation of this MoveNode.
     */
    @Override
    public String toString() {
        // A null next is concatenated as the text "null".
        return "Move " + from + " -> " + to + " of " + piece.toString() + "\n" + next;
    }
}
