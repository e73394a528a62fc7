package com.valnelix.damone;

/**
 * The visitor interface for the squares a move changes.
 */
public interface MoveVisitor {
    /**
     * Visits the square of a captured piece, which is emptied.
     * @param position The position being visited.
     */
    public void visit(Position position);

    /**
     * Promotes the piece on the position when it stands on a promotion square of its side.
     * @param position The position at the moment.
     * @param colour The colour value of the piece.
     * @return True if the piece was promoted, false otherwise.
     */
    public boolean tryPromote(Position position, byte colour);
}
