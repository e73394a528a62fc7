package com.valnelix.damone;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import util.Settings;

public class EndOfGameState extends
		AbstractGameState {

	private final String stateName = "GameStateEndOfGame";

	private GameContext context;

	public EndOfGameState() {
	}

	@Override
	public boolean onEnter(GameContext ctx) {
		final Dialog dialog = new Dialog(((BoardView) ctx.boardHost.view).activity);
		Settings settings = Settings.getInstance();
		// Black wins unless black is blocked, or the game is over with black to move.
		if (!ctx.boardHost.getCells().isBlocked(PieceColor.of((byte) 1)) && (!ctx.gameOver || !ctx.sideToMove.sameAs(PieceColor.of((byte) 1)))) {
			// Black wins
			dialog.setTitle(R.string.egd_textBlackWins);
			dialog.setContentView(R.layout.black_wins_dialog);
			if (ctx.humanPlaysWhite) {
				// The result is recorded from the player's side: a black win counts as a loss when
				// the human plays white.
				settings.getRecord(settings.level).addLoss();
			} else {
				settings.getRecord(settings.level).addWin();
			}
		} else {
			dialog.setTitle(R.string.egd_textWhiteWins);
			dialog.setContentView(R.layout.white_wins_dialog);
			if (ctx.humanPlaysBlack) {
				settings.getRecord(settings.level).addLoss();
			} else {
				settings.getRecord(settings.level).addWin();
			}
		}
		this.context = ctx;
		Button btn = (Button) dialog.findViewById(R.id.buttonOK);
		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				context.setState(new FinishState());
				dialog.dismiss();
			}
		});
		dialog.show();

		return true;
	}

}
