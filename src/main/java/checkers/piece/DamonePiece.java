/*
 * The top piece, worth 50, moves along all four diagonals like DamaPiece but is drawn with its own
 * images and scored by the shared promotion-table evaluator. Unlike DamaPiece it keeps the
 * inherited setEvaluator. Copying and cloning still rebuild through the byte constructor, so a
 * copy starts again with the promotion-table evaluator. promote returns the piece itself.
 */
package checkers.piece;

import com.valnelix.damone.R;

public class DamonePiece extends Piece {

    public DamonePiece(byte colour, byte file, byte rank) {
        super(colour, file, rank);
        // Swaps in the promotion-table evaluator after the Piece constructor has set the edge
        // table.
        this.evaluator = PromotionTableEvaluator.getInstance();
    }

    public DamonePiece(Piece piece) {
        this(piece.getColour().getValue(), piece.getFile(), piece.getRank());
    }

    /**
     * @return the piece image resource ID
     */
    static public int imageFor(byte colour) {
        switch (colour) {
            case 0:
                return R.drawable.damone_white;
            case 1:
                return R.drawable.damone_black;
            case 2:
                return R.drawable.marble_none;
            default:
                throw (new UnsupportedOperationException("Invalid colour of the piece"));
        }
    }

    static public int hiliteFor(byte colour) {
        return R.drawable.damone_hilited;
    }

    static public int selectedFor(byte colour) {
        switch (colour) {
            case 0:
            case 1:
                return R.drawable.damone_selected;
            case 2:
                return R.drawable.marble_none_selected;
            default:
                throw (new UnsupportedOperationException("Invalid colour of the piece"));
        }
    }

    public DamonePiece clone() {
        return new DamonePiece(this);
    }

    public int getValue() {
        return (50);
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

    public char getSymbol() {
        // Colour 1 gets the upper-case letter and any other colour the lower-case one.
        if (colour.matches((byte) 1)) {
            return ('K');
        } else {
            return ('k');
        }
    }

    public PieceType getType() {
        return PieceType.DAMONE;
    }

    /**
     * These give the same four diagonal pairs as DamaPiece. For example, with direction -1 the
     * rows are -1, 1, -1, 1 and the columns -1, 1, 1, -1.
     */
    public byte[] getRowOffsets() {
        byte[] moves = new byte[4];
        byte f = getDirection();
        moves[0] = -1;
        moves[1] = 1;
        moves[2] = f;
        moves[3] = (byte) (-f);
        return moves;
    }

    public byte[] getColumnOffsets() {
        byte[] moves = new byte[4];
        byte b = (byte) (-getDirection());
        moves[0] = -1;
        moves[1] = 1;
        moves[2] = b;
        moves[3] = (byte) (-b);
        return moves;
    }

    public boolean isEmpty() {
        return (false);
    }

    public String toString() {
        return ("Damone[get_color()=" + colour + "]");
    }

    /**
     * Nothing ranks above this piece, so promotion keeps the same object.
     */
    public Piece promote() {
        return this;
    }
}
