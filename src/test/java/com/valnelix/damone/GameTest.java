package com.valnelix.damone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	@Test
	public void humanMovesAndComputerAnswers() {
		GameActivity game = Play.newGame(1, false);
		BoardView view = Play.board(game);
		System.out.println("size " + view.getWidth() + "x" + view.getHeight() + " state " + view.game.getSelector().getCurrentState() + " colour " + util.Settings.getInstance().colour + " level " + util.Settings.getInstance().level+ " firstDraw " + view.firstDraw);
		Play.until(() -> Play.humansTurn(view));
		for (String f : Play.symbols(view)) System.out.println(f);
		Play.square(view, 0, 3);
		Play.square(view, 1, 2);
		Play.until(() -> Play.humansTurn(view) && view.game.getSelector().board.getValue() == 0);
		for (String f : Play.symbols(view)) System.out.println(f);
	}
}
