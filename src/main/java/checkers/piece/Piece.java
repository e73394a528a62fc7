/*
 * A base piece that also stands for an empty square: it reports NO_PIECE, value 0, no move offsets
 * and isEmpty true, and subclasses override all of these. It holds a colour, board coordinates and
 * an evaluator, and every constructor here sets the evaluator to the shared edge-table instance
 * before a subclass may replace it. imageFor and its siblings are static, so each subclass also
 * overrides getImage, getHilite and getSelected so that its own lookups are called.
 */
package checkers.piece;

import com.valnelix.damone.PieceColor;
import com.valnelix.damone.R;
import com.valnelix.damone.Position;

public class Piece {

    public enum PieceType {
        NO_PIECE, PEDINE, DAMA, DAMONE
    }

    protected Evaluator evaluator;
    public PieceColor colour;
    public byte file;  // col
    public byte rank;  // row

    public Piece(byte colour, byte file, byte rank) {
        this.colour = PieceColor.of(colour);
        this.evaluator = EdgeTableEvaluator.getInstance();
        this.file = file;
        this.rank = rank;
    }

    public Piece(PieceColor colour, byte file, byte rank) {
        this.colour = colour;
        this.evaluator = EdgeTableEvaluator.getInstance();
        this.file = file;
        this.rank = rank;
    }

    /**
     * Copy constructor
     */
    public Piece(Piece piece) {
        // Copies only colour and position, so the evaluator goes back to the edge table.
        this(piece.getColour().getValue(), piece.getFile(), piece.getRank());
    }

    /**
     * @return the piece image resource ID
     */
    static public int imageFor(byte colour) {
        return R.drawable.marble_none;
    }

    static public int hiliteFor(byte colour) {
        return R.drawable.marble_none_hilited;
    }

    static public int selectedFor(byte colour) {
        return R.drawable.marble_none_selected;
    }

    public Piece clone() {
        // Builds through the PieceColor constructor, so the copy shares the colour object and
        // again gets the edge-table evaluator.
        return new Piece(this.getColour(), file, rank);
    }

    public byte getColourValue() {
        return colour.getValue();
    }

    public PieceColor getColour() {
        return colour;
    }

    public byte getRank() {
        return rank;
    }

    /**
     * Colour 1 moves with +1 and every other colour with -1; subclasses build this value into
     * their move offsets.
     */
    public byte getDirection() {
        if (colour.matches((byte) (1))) {
            return 1;
        }
        return -1;
    }

    public Evaluator getEvaluator() {
        return evaluator;
    }

    public int getValue() {
        return 0;
    }

    public int getImage() {
        return imageFor(colour.getValue());
    }

    public int getHilite() {
        return hiliteFor(colour.getValue());
    }

    public int getSelected() {
        return selectedFor(colour.getValue());
    }

    public byte getFile() {
        return file;
    }

    public char getSymbol() {
        return 'N';
    }

    public PieceType getType() {
        return PieceType.NO_PIECE;
    }

    public byte[] getRowOffsets() {
        return new byte[0];
    }

    public byte[] getColumnOffsets() {
        return new byte[0];
    }

    public boolean isSameColour(PieceColor side) {
        return colour.sameAs(side);
    }

    public boolean isEmpty() {
        return (true);
    }

    public boolean isOtherColour(PieceColor side) {
        return colour.differsFrom(side);
    }

    public Piece promote() {
        return this;
    }

    /**
     * Moves the piece by copying the position's column and row into file and rank; nothing else
     * changes.
     */
    public void load(Position position) {
        this.file = position.getCol();
        this.rank = position.getRow();
    }

    public void setEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    /**
     * Joins the symbol with the colour's own string form.
     */
    public String describe() {
        return ("" + getSymbol() + colour);
    }

    public String toString() {
        return ("NONE[get_color()=" + colour + "]");
    }
}
