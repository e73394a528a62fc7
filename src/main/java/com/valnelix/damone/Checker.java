package com.valnelix.damone;

import android.view.View;

import java.security.InvalidParameterException;
import java.util.ArrayList;

import checkers.piece.DamaPiece;
import checkers.piece.DamonePiece;
import checkers.piece.Evaluator;
import checkers.piece.PedinePiece;
import checkers.piece.Piece;
import ui.AnimationCallback;
import ui.TriStateButton;
import util.ClickHandler;

/**
 * Controller class that represents a game piece.
 * It holds a Piece as the model and a TriStateButton as the view.
 * Most calls are simply dispatched to the underlying Piece.
 * As an AnimationCallback it refreshes its view bitmaps when committed.
 */

public class Checker implements AnimationCallback {

    /** this member variable stores the reference to the model object. */
    Piece kind;

    /**
     * Delegate method.
     * Returns the type of the underlying piece.
     * @return a value from enum Piece.PieceType
     */
    public Piece.PieceType getType() {
        return kind.getType();
    }

    /** This is the View for this Controller. */
    public TriStateButton view;

    /**
     * set when the view bitmaps need to be refreshed on the next commit.
     */
    private boolean dirty = false;

    /**
     * Delegate method.
     * Checks if the underlying piece is empty, i.e. the square holds no real piece.
     * @return true if the square is empty, false if not.
     */
    public boolean isEmpty() {
        return kind.isEmpty();
    }

    /**
     * Delegate method.
     * @return the colour value held by the underlying piece.
     */
    public byte getColourValue() {
        return kind.getColourValue();
    } // of getColourValue

    /**
     * Marks this piece as visited while a jump path is built.
     * @param b the new visited state.
     */
    public void setVisited( boolean b ) {
        visited = b;
    }

    /**
     * Delegate method,
     * Sets the column and row for this piece.
     * @param p the position on the board.
     */
    public void setPosition( Position p ) {
        kind.load( p );
    }

    /**
     * Delegate method,
     * Sets the Evaluator object for this piece.
     * The evaluator is used during computer play to calculate the value of a
     * game configuration.
     * @param ev the Evaluator to use.
     */
    public void setEvaluator( Evaluator ev ) {
        kind.setEvaluator( ev );
    }

    /**
     * Delegate method,
     * Returns a character which describes this piece.
     * @return the symbol of the underlying piece.
     */
    public char getSymbol() {
        return kind.getSymbol();
    }

    /**
     * Delegate method,
     * Returns the string form of the underlying piece.
     * @return the described piece.
     */
    public String describe() {
        return kind.describe();
    }

    /**
     * Gets the column this piece is on.
     * @return The column number, ranging from 0 .. 7.
     */
    public byte getCol() {
        return kind.getFile();
    }

    /**
     * Delegate method,
     * Gets the row this piece is on.
     * @return The row number, ranging from 0 .. 7.
     */
    public byte getRow() {
        return kind.getRank();
    }

    /**
     * Delegate method,
     * Gets the position (column and row) for this piece, as object.
     * @return The Position on the board.
     */
    public Position getPosition() {
        return new Position( getCol(), getRow() );
    }

    /**
     * Delegate method,
     * Gets the ranking for this piece.
     * @return the value of the underlying piece.
     */
    public int getRank() {
        return kind.getValue();
    }

    /**
     * Computes the value of this piece for the computer player.
     * A visited piece counts as 0.
     * @param step passed on to the Evaluator.
     * @return the evaluated value plus the rank of this piece.
     */
    public int evaluate(int step) {
        if (isVisited()) {
            return 0;
        }
        Evaluator ev = kind.getEvaluator();
        // Adds the evaluator's positional score for colour, file, rank and step to the piece
        // value, so a visited piece contributes nothing at all.
        return ev.evaluate(kind.colour, kind.file, kind.rank, step) + kind.getValue();
    }

    /**
     * Factory method,
     * Creates a Dama.
     * @param view The View holding this piece.
     * @param l The Listener (ClickHandler) to handle touch events on the View.
     * @param c The color of the piece.
     * @param col The column.
     * @param row The row.
     * @return A new Dama.
     */
    public static Checker createDama(View view, ClickHandler l, byte c, byte col, byte row) {
        Checker m = createPiece(false,
                view, l, c, col, row,
                DamaPiece.selectedFor(c), DamaPiece.imageFor(c), DamaPiece.hiliteFor(c));
        m.setKind(new DamaPiece(c, col, row));
        return m;
    } // of createDama

    /**
     * Factory method,
     * Creates a Damone - aka King.
     * @param view The View holding this piece.
     * @param l The Listener (ClickHandler) to handle touch events on the View.
     * @param c The color of the piece.
     * @param col The column.
     * @param row The row.
     * @return A new Damone.
     */
    public static Checker createDamone(View view, ClickHandler l, byte c, byte col, byte row) {
        Checker m = createPiece(false,
                view, l, c, col, row,
                DamonePiece.selectedFor(c), DamonePiece.imageFor(c), DamonePiece.hiliteFor(c));
        m.setKind(new DamonePiece(c, col, row));
        return m;
    } // of createDamone

    /**
     * Factory method,
     * Creates a Pedina.
     * @param view The View holding this piece.
     * @param l The Listener (ClickHandler) to handle touch events on the View.
     * @param c The color of the piece.
     * @param col The column.
     * @param row The row.
     * @return A new Pedina.
     */
    public static Checker createPedina(View view, ClickHandler l, byte c, byte col, byte row) {
        Checker m = createPiece(false,
                view, l, c, col, row,
                PedinePiece.selectedFor(c), PedinePiece.imageFor(c), PedinePiece.hiliteFor(c));
        m.setKind(new PedinePiece(c, col, row));
        return m;
    } // of createPedina


    /**
     * Re-initializes the model with an empty Piece, of colour 2, on the same square
     * and marks the view for a refresh.
     *
     * @param l Listener.
     */
    public void makeEmpty(ClickHandler l) {

        // Replaces the model with an empty Piece of colour 2, as Board.restore and setupBoard
        // leave an empty square; the bitmaps only change on the next commit.
        kind = new Piece((byte) 2, kind.getFile(), kind.getRank());
        if (view != null) {
            // Without a view there is nothing to redraw, so the flag stays clear.
            dirty = true;
        }
    } // of makeEmpty

    /**
     * Factory method,
     * Creates a checker on a TriStateButton and attaches a plain Piece.
     *
     * @param willBeOn initial on state of the button.
     * @param v The View holding this piece.
     * @param l The Listener (ClickHandler) to handle touch events on the View.
     * @param c The color of the piece.
     * @param col The column.
     * @param row The row.
     * @param s sprite for Selected state
     * @param i sprite for image itself
     * @param h sprite for Hint state
     * @return A new Checker.
     */
    public static Checker createPiece(boolean willBeOn, View v, ClickHandler l, byte c, byte col, byte row,
                                      int s, int i, int h) {
        // The Checker is built with a plain Piece; the create methods then replace it with the
        // specific kind.
        Checker m = new Checker(willBeOn, v, l, c, col, row, s, i, h);
        m.setKind(new Piece(c, col, row));
        return m;
    } // of createPiece

    /**
     * Factory method,
     * Creates a piece from its symbol: upper case is color 1, lower case color 0,
     * 'N' is a plain piece of color 2.
     * @param symbol one of [DdKkNPp].
     * @param view The View holding this piece.
     * @param l The Listener (ClickHandler) to handle touch events on the View.
     * @param col The column.
     * @param row The row.
     * @return A new Checker.
     */
    public static Checker fromSymbol(char symbol, View view, ClickHandler l, byte col, byte row) {
        switch (symbol) {
            case 'D':
                return createDama(view, l, (byte) 1, col, row);
            case 'K':
                return createDamone(view, l, (byte) 1, col, row);
            case 'N':
                // Symbol 'N' gives colour 2, a square that holds no playing piece.
                return createPiece(false, view, l, (byte) 2, col, row,
                        Piece.selectedFor((byte) 2), Piece.imageFor((byte) 2), Piece.hiliteFor((byte) 2));
            case 'P':
                return createPedina(view, l, (byte) 1, col, row);
            case 'd':
                return createDama(view, l, (byte) 0, col, row);
            case 'k':
                return createDamone(view, l, (byte) 0, col, row);
            case 'p':
                return createPedina(view, l, (byte) 0, col, row);
            default:
                // Any symbol outside DdKkNPp is rejected, so serialized boards must only use
                // these.
                throw new InvalidParameterException("Piece type " + symbol + " unknown!");
        }
    } // of fromSymbol


    /* ================================================================================ */


    /**
     * Private constructor for Checker.
     * Creates the TriStateButton for this piece and links it back to this Checker.
     * @param willBeOn initial on state of the button.
     * @param v The View to embed this button into.
     * @param l The ClickHandler to dispatch the events to.
     * @param c The color of the piece.
     * @param col The column this piece goes to.
     * @param row The row this piece goes to.
     * @param s The image id of the bitmap to use as selection Sprite.
     * @param i The image id of the bitmap to use as image.
     * @param h The image id of the bitmap to use as hint.
     */
    private Checker(boolean willBeOn, View v, ClickHandler l, byte c, int col, int row, int s, int i, int h) {
        view = new TriStateButton(s, i, h, willBeOn, v, l);
        // Click handlers read the tag to find the Checker behind a touched button.
        view.setTag(this);// the Tag back-links the view with this controller
        visited = false;
    }

    private void setKind(Piece p) {
        kind = p;
    }

    /**
     * Refreshes the view bitmaps from the current piece, if needed.
     */

    @Override
    public void onComplete() {
        // Skipping clean pieces avoids reloading and rescaling bitmaps on every animation commit.
        if(view != null && dirty) {
            // swap bitmaps
            view.setKinds(kind.getSelected(), kind.getImage(), kind.getHilite());

            // reload
            view.loadBitmaps();

            // recalculate sizes
            view.rescale();

            // Cleared only after the refresh, so a failed reload would be retried on the next
            // commit.
            dirty = false;
        }
    }

    /**
     * Gets all possible moves for this piece.
     * Generates one step in each direction and adds all jump moves from collectJumps.
     * @param bd the board to calculate legal moves from.
     * @param c column.
     * @param r row.
     * @return the list of all generated moves for this piece, or null if the piece is not at (c, r).
     */
    public MoveList getMovesFrom(Board bd, byte c, byte r) {
        // Returns null, not an empty list, when the piece is not at (c, r); callers must check for
        // it.
        if(getCol() != c) return null;
        if(getRow() != r) return null;
        MoveList ml = new MoveList();
        // Column offsets come from getColumnOffsets and row offsets from getRowOffsets at the
        // same index, so both arrays must have equal length.
        for (int i = 0; i < kind.getColumnOffsets().length; i++) {
            byte col_ofs = kind.getColumnOffsets()[i];
            byte row_ofs = kind.getRowOffsets()[i];
            // Every direction adds a node, even when blocked; those are EmptyMoveNode entries.
            MoveNode sm = makeStep(bd, c, r, col_ofs, row_ofs);
            ml.add(sm);
        }

        // Jumps are added after all steps.
        MoveList js = collectJumps(bd, c, r);
        for (MoveNode m : js.moves) {
            ml.add(m);
        }
        return ml;
    }

    /**
     * Checks if the given piece has a move left.
     * The piece has a move if it has an open square for stepping or jumping.
     * @param bd the board to check.
     * @return true if a step or a jump is possible.
     */
    public boolean hasMove(Board bd) {

        // for each square 1 step away, check if it is open.
        for (int i = 0; i < kind.getColumnOffsets().length; i++) {
            // Off-board targets are left to isOpenSquare.
            boolean open = bd.isOpenSquare(getCol() + kind.getColumnOffsets()[i], getRow() + kind.getRowOffsets()[i]);
            if (open) {
                return true;
            }
        }

        // check all possible jumps: the square 2 steps away has to be open and the square in between
        // needs to hold an opposing piece of no higher rank.
        PieceColor other = kind.getColour().opposite();
        for (int i = 0; i < kind.getColumnOffsets().length; i++) {
            // The landing square is two offsets away, e.g. from (2,2) with offset (1,1) it is
            // (4,4) and the prey sits on (3,3).
            boolean open = bd.isOpenSquare(getCol() + kind.getColumnOffsets()[i] * 2, getRow() + kind.getRowOffsets()[i] * 2);
            if (open) {
                Checker prey = bd.getSquare(getCol() + kind.getColumnOffsets()[i], getRow() + kind.getRowOffsets()[i]);

                // A prey of equal rank can still be jumped; only a higher rank blocks it.
                if (prey.isSameColour(other) && prey.getRank() <= getRank() ) {
                    return true;
                }
            }
        }
        return false;


    } // of hasMove


    /**
     * Starts the animation of this piece's view; this piece is told when it ends.
     *
     * @param frameCount The number of frames, one for each step of the move.
     * @param stepCount The number of steps of each frame.
     */
    public void startAnimation(int frameCount, int stepCount) {
        getView().startAnimation(frameCount, stepCount, this);
    } // of startAnimation

    public TriStateButton getView() {
        return view;
    }

    /**
     * @return true when this piece has been visited.
     */
    public boolean isVisited() {
        return visited;
    }

    /**
     * Set during jump search so the same prey is not captured twice in one path.
     */
    boolean visited;

    /**
     * Is the piece of the given color?
     *
     * @param colour the color to check against.
     * @return true if the piece has the same color, false if not.
     */
    public boolean isSameColour(PieceColor colour) {
        return kind.isSameColour( colour );
    } // of isSameColour

    /**
     * Has the piece another color (i.e. is the opponent)?
     *
     * @param colour the other color to check against.
     * @return true if the piece has a different color, false if not.
     */
    public boolean isOtherColour(PieceColor colour) {
        // True when the colours differ; buildJumpPath uses this to test for an enemy.
        return kind.isOtherColour( colour );
    } // of isOtherColour

    public PieceColor getColor() {
        return kind.getColour();
    }

    public void promote() {
        // The promoted model needs new bitmaps, so the next commit refreshes the view.
        kind = kind.promote();
        dirty = true;
    }

    /**
     * Returns a string representation of this piece
     * (delegate to current Piece).
     * @return a String description of this piece.
     */
    public String toString() {
        return kind.toString();
    } // of toString

    protected MoveNode makeStep(Board bd, byte col_pos, byte row_pos, byte col_delta, byte row_delta) {
        int cpos = col_pos + col_delta;
        int rpos = row_pos + row_delta;
        // Off-board and occupied targets both give an EmptyMoveNode that starts and ends on the
        // current square.
        if (Position.isOffBoard(cpos, rpos)) {
            return new EmptyMoveNode(
                    new Position(col_pos, row_pos),
                    new Position(col_pos, row_pos),
                    this);
        } else if (bd.getSquare(cpos, rpos).isEmpty()) {
            Position p1 = new Position(col_pos, row_pos);
            Position p2 = new Position((byte) cpos, (byte) rpos);
            return new PassiveMove(p1, p2, this);
        } else {
            return new EmptyMoveNode(
                    new Position(col_pos, row_pos),
                    new Position(col_pos, row_pos),
                    this);
        }
    } // of makeStep


    /**
     * Private method to collect jumps in all directions of this piece.
     * @param bd The board to generate moves for.
     * @param col_pos The column of the start position.
     * @param row_pos The row of the start position.
     * @return A list of moves that finish with a jump.
     */
    private MoveList collectJumps(Board bd, byte col_pos, byte row_pos) {
        // move list to return.
        MoveList ml = new MoveList();

        // loop over all piece offsets to test
        for (int i = 0; i < kind.getColumnOffsets().length; i++) {
            byte col_dir = kind.getColumnOffsets()[i];
            byte row_dir = kind.getRowOffsets()[i];

            MoveList jumps = buildJumpPath(bd, col_pos, row_pos, col_dir, row_dir);
            for (MoveNode mn : jumps.moves) {
                ml.add(mn);
            }
        }
        return ml;
    } // of collectJumps


    /**
     * Private method to build Jumps for everyone, man or king.
     * @param d1 search direction, column.
     * @param d2 search direction, row.
     * @param bd board.
     * @param c1 current square's position (column).
     * @param r1 current square's position (row).
     * @return the list of jump moves built, or a list holding only an empty move if no jump is possible.
     */
    private MoveList buildJumpPath(Board bd, byte c1, byte r1, byte d1, byte d2) {
        MoveList ml = new MoveList();
        // Every path that ends the search returns this one no-jump node, so the list is never
        // empty.
        EmptyMoveNode emptyMove = new EmptyMoveNode(new Position(c1, r1), new Position(c1, r1), this);

        // both the 'prey' square and the destination square need to be on the board
        int c_prey = c1 + d1;
        int r_prey = r1 + d2;
        // The prey and landing squares are checked separately so getSquare is never called off the
        // board.
        if (Position.isOffBoard(c_prey, r_prey)) {
            ml.add(emptyMove);
            return ml;
        }
        int c_dest = c1 + d1 * 2;
        int r_dest = r1 + d2 * 2;
        if (Position.isOffBoard(c_dest, r_dest)) {
            ml.add(emptyMove);
            return ml;
        }
        // empty 'prey' position?
        if ( bd.getSquare(c_prey, r_prey).isEmpty() ) {
            ml.add(emptyMove);
            return ml;
        }

        // prey of higher rank occupying 'prey' position?
        if (bd.getSquare(c_prey, r_prey).getRank() > this.getRank()) {
            ml.add(emptyMove);
            return ml;
        }

        // already visited?
        if (bd.getSquare(c_prey, r_prey).isVisited()) {
            ml.add(emptyMove);
            return ml;
        }

        // opponent ?
        if (!bd.getSquare(c_prey, r_prey).isOtherColour(this.getColor())) {
            ml.add(emptyMove);
            return ml;
        }

        // the destination has to be empty
        if (!bd.getSquare(c_dest, r_dest).isEmpty()) {
            ml.add(emptyMove);
            return ml;
        }

        // mark the prey while searching further jumps from the destination
        bd.getSquare(c_prey, r_prey).setVisited(true);
        MoveList more_jumps = collectJumps(bd, (byte)c_dest, (byte)r_dest);
        // pruneMoves runs on the follow-up moves before each one is wrapped in a capture.
        more_jumps.pruneMoves();
        bd.getSquare(c_prey, r_prey).setVisited(false);
        ArrayList<MoveNode> ism = more_jumps.moves;
        for (MoveNode n : ism) {
            // Replaces each entry in place, so every result is a capture from (c1, r1) whose tail
            // is the continuation; a dead end gives a single capture ending in the empty node.
            int idx = ism.indexOf(n);
            MoveNode jm = new CapturingMove(
                    new Position(c1, r1),
                    new Position((byte)c_dest, (byte)r_dest),
                    this,
                    new Position((byte)c_prey, (byte)r_prey),
                    bd.getSquare(c_prey, r_prey),
                    n);
            ism.set(idx, jm);
        }
        return more_jumps;
    }

    public Checker(Checker other) {
        // Copies only the model, with its evaluator; view stays null and visited false, so commit
        // does nothing on the copy.
        kind = other.kind.clone();
        kind.setEvaluator(other.kind.getEvaluator());
    }

} // of class Checker
