/*
 * The basic piece, worth 10, drawn with marble images and scored by the shared mobility-table
 * evaluator. setEvaluator has an empty body, so that evaluator cannot be replaced. The piece has
 * three move offsets instead of four, and promote builds a DamaPiece with the same colour and
 * square.
 */
package checkers.piece;

import com.valnelix.damone.R;

public class PedinePiece extends Piece {

    public PedinePiece(byte colour, byte file, byte rank) {
        super(colour, file, rank);
        this.evaluator = MobilityTableEvaluator.getInstance();
    }

    public PedinePiece(Piece piece) {
        this(piece.getColour().getValue(), piece.getFile(), piece.getRank());
    }

    /**
     * @return the piece image resource ID
     */
    static public int imageFor(byte colour) {
        switch (colour) {
            case 0:
                return R.drawable.marble_white;
            case 1:
                return R.drawable.marble_black;
            case 2:
                return R.drawable.marble_none;
            default:
                throw (new UnsupportedOperationException("Invalid colour of the piece"));
        }
    }

    /**
     * Colour is ignored, so every pedine highlights with the same image.
     */
    static public int hiliteFor(byte colour) {
        return R.drawable.marble_hilited;
    }

    static public int selectedFor(byte colour) {
        switch (colour) {
            case 0:
            case 1:
                return R.drawable.marble_selected;
            case 2:
                return R.drawable.marble_none_selected;
            default:
                throw (new UnsupportedOperationException("Invalid colour of the piece"));
        }
    }

    public PedinePiece clone() {
        return new PedinePiece(this);
    }

    public int getValue() {
        return (10);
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
        if (colour.matches((byte) 1)) {
            return ('P');
        } else {
            return ('p');
        }
    }

    public PieceType getType() {
        return PieceType.PEDINE;
    }

    /**
     * Each entry pairs with the column offset at the same index. For colour 1 (direction 1) the
     * (row, column) moves are (-1,-1), (1,1) and (1,-1). For any other colour the third move
     * becomes (-1,1), so two moves are shared and one depends on colour.
     */
    public byte[] getRowOffsets() {
        byte[] moves = new byte[3];
        byte f = getDirection();
        moves[0] = -1;
        moves[1] = 1;
        moves[2] = f;
        return moves;
    }

    public byte[] getColumnOffsets() {
        // Again three entries, with the last step reversed; each pairs with the row offset at the
        // same index, so the forward step is diagonal.
        byte[] moves = new byte[3];
        byte b = (byte) (-getDirection());
        moves[0] = -1;
        moves[1] = 1;
        moves[2] = b;
        return moves;
    }

    public boolean isEmpty() {
        return (false);
    }

    public String toString() {
        return ("Pedine[get_color()=" + colour + "]");
    }

    /**
     * The new DamaPiece copies colour, file and rank but not the evaluator; it takes the centre
     * table instead.
     */
    public Piece promote() {
        return new DamaPiece(this);
    }

    public void setEvaluator(Evaluator evaluator) {
    }

}
