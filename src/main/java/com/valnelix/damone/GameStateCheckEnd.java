package com.valnelix.damone;

import util.Logger;

// end of game state
public class GameStateCheckEnd extends AbstractGameState {
    private final String name = "GameStateCheckEnd";

    public GameStateCheckEnd(){}
    public boolean onEnter(GameContext state) {
        state.updateTiming();
        Logger.trace("RT2: runtime "+state.getElapsedTime()+" boost factor:"+state.getDepthBoost());

        // A blocked side of either colour ends the game before draw or give-up checks.
        if ( state.boardHost.getCells().isBlocked(PieceColor.of((byte)0))
        	 || state.boardHost.getCells().isBlocked(PieceColor.of((byte)1))  ) {
            state.setState(new EndOfGameState());
        }
        else if ( state.boardHost.getCells().isEndgame() ) 
        {
        	state.setState(new DrawGameState());
        }
        // give up option: the first time the human's color is threatened, offer to give up.
        else {
            PieceColor myColor = state.humanPlaysBlack ? PieceColor.of((byte) 1) : PieceColor.of((byte) 0);
            // The offer is made at most once a game.
            boolean giveUp = state.boardHost.getCells().isThreatened(myColor) && !state.giveUpOffered;
            if (giveUp) {
                state.giveUpOffered = true;
                state.setState(new GiveUpGameState());
            } else {
                state.setState(new GameStateComputeAllowedMoves());
            }
        }
        return true;
    }
}
