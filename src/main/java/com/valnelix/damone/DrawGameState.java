/*
 * Asks the human whether to accept a draw. The dialog's Yes button records a draw for the current
 * level and moves to FinishState, and No returns to GameStateComputeAllowedMoves. The state
 * changes only when a button is pressed.
 */
package com.valnelix.damone;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import util.Settings;

public class DrawGameState extends
		AbstractGameState {

	private final String stateName = "GameStateDrawGame";

	private GameContext context;

	public DrawGameState() {
	}

	@Override
	public boolean onEnter(GameContext ctx) {
		final Dialog dialog = new Dialog(((BoardView) ctx.boardHost.view).activity);
		dialog.setTitle(R.string.egd_textDrawGameTitle);
		dialog.setContentView(R.layout.draw_game_dialog);
		// The context is stored in a field so the click listeners can reach it.
		this.context = ctx;
		Button btn = (Button) dialog.findViewById(R.id.buttonYes);
		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				context.setState(new FinishState());
				Settings settings = Settings.getInstance();
				settings.getRecord(settings.level).addDraw();
				dialog.dismiss();
			}
		});
		btn = (Button) dialog.findViewById(R.id.buttonNo);
		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				context.setState(new GameStateComputeAllowedMoves());
				dialog.dismiss();
			}
		});
		dialog.show();

		return true;
	}
}
