/*
 * Runs the board animation after a move: it passes the turn to the other side, redraws the board
 * until no redraw is needed, then moves on to the end-of-game check, ignoring touches meanwhile.
 */
package com.valnelix.damone;

import android.os.Handler;

public class GameStateAnimating extends AbstractGameState {

    private Handler handler;

    Runnable ticker = new Runnable() {
        public void run() {
            boolean playmore = state.boardHost.needsRedraw();
            state.boardHost.view.invalidate();
            if (playmore) {
                // The same Runnable reposts itself every 50 ms while needsRedraw returns true.
                handler.postDelayed(this, 50);
            } else {
                state.setState(new GameStateCheckEnd());
            }
        }
    };
    private GameContext state;

    @Override
    public boolean onEnter(GameContext st) {
        // The turn passes here, before animating, so the end check and move generation see the
        // next side.
        st.sideToMove = st.sideToMove.opposite();
        state = st;

        // kick off periodic refresh and animation loop
        handler = new Handler();
        handler.postDelayed(ticker, 1);
        return true;
    }

    @Override
    public boolean onPieceTouched(GameContext st, Checker piece) {
        return false;
    }

    @Override
    public boolean onPieceReleased(GameContext st, Checker piece) {
        return false;
    }

}
