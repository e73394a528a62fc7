package com.valnelix.damone;

/**
 * The visitor interface for visiting MoveNodes.
 */
public interface MoveVisitor {
    /**
     * Visits a position.
     * @param position The position being visited.
     */
    public void visit(Position position);

    /**
     * Tests whether conditions have been met.
     * @param position The position at the moment.
     * @param checker The type of checker.
     * @return True if it can be used, false otherwise.
     */
    public boolean tryApply(Position position, byte checker);
}
