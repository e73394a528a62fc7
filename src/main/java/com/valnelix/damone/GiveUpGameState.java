/*
 * Confirms giving up. Yes records a loss for the current level and moves to FinishState, which
 * closes the activity. No goes back to GameStateComputeAllowedMoves. The context is kept in a
 * field for the listeners.
 */
package com.valnelix.damone;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import util.Settings;

public class GiveUpGameState extends
		AbstractGameState {

	private final String stateName = "GameStateGiveUpGame";

	private GameContext context;

	public GiveUpGameState() {
	}

	@Override
	public boolean onEnter(GameContext ctx) {
		final Dialog dialog = new Dialog(((BoardView) ctx.boardHost.view).activity);
		dialog.setTitle(R.string.egd_textGivingUpGameTitle);
		dialog.setContentView(R.layout.giveup_game_dialog);
		this.context = ctx;
		Button btn = (Button) dialog.findViewById(R.id.buttonYes);
		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Settings settings = Settings.getInstance();
				// The loss is counted before the state change that closes the activity.
				settings.getRecord(settings.level).addLoss();
				context.setState(new FinishState());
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
