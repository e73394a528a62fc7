package com.valnelix.damone;

/**
 * Callbacks a game state provides to the game context.
 */
public interface GameStateListener {
    /**
     * The game context calls these on its current state; each returns whether the state handled
     * the call.
     */
    boolean isDone();
    boolean onUpdate(GameContext state);
    boolean onPieceTouched( GameContext state, Checker piece);
    boolean onPieceReleased( GameContext state, Checker piece);
    boolean onCancel( GameContext state);
    boolean onEnter( GameContext state);
}
