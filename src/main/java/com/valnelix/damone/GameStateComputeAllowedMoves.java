/*
 * Generates all moves for the side to move, stores them in the game context as allMoves and picks
 * the next state: the end check when no real move exists, otherwise piece selection for a human
 * side or move preparation for the computer side.
 */
package com.valnelix.damone;

public class GameStateComputeAllowedMoves extends AbstractGameState {
    private final String name = "GameStateComputeAllowedMoves";

    public GameStateComputeAllowedMoves(){}
    public boolean onEnter(GameContext state) {

        logState( "doAutoMove" );
            MoveList ml = state.allMoves = state.boardHost.getCells().generateMoves(state.sideToMove);
            state.gameOver = false;
            // If every piece has only empty moves the side to move is stuck, so the end check runs
            // again.
            if( ml.allEmpty() ) {
                state.gameOver = true;
                state.setState(new GameStateCheckEnd());
            }
            else {
                // Colour value 1 is black and 0 is white, matching humanPlaysBlack and
                // humanPlaysWhite; the human's side resumes touch input and disables the thinking
                // label.
                if(state.sideToMove.getValue() == 1 && state.humanPlaysBlack
                    ||
                   state.sideToMove.getValue() == 0 && state.humanPlaysWhite) {
                    state.boardHost.resumeAll();
                    ((BoardView) state.boardHost.view).thinkingLabel.setEnabled(false);
                    state.setState(new SelectPieceState());
                } else {
                    state.boardHost.prepareMove();
                    state.setState(new ComputerMoveState());
                }
            }
        return true;
    }
}
