/*
 * A promoted piece worth 30 that can step along all four diagonals, drawn with stone images and
 * scored by the shared centre-table evaluator. Copying and cloning go through the byte
 * constructor, so a copy always gets that evaluator back. promote turns the piece into a
 * DamonePiece, the next step in the Pedine, Dama, Damone chain.
 */
package checkers.piece;

import com.valnelix.damone.R;

public class DamaPiece extends Piece {

    public DamaPiece(byte colour, byte file, byte rank) {
        super(colour, file, rank);
        // Replaces the edge-table evaluator that the Piece constructor has just set.
        this.evaluator = CentreTableEvaluator.getInstance();
    }

    public DamaPiece(Piece piece) {
        this(piece.getColour().getValue(), piece.getFile(), piece.getRank());
    }

    /**
     * @return the piece image resource ID
     */
    static public int imageFor(byte colour) {
        // Colours 0 and 1 get their own stone image and colour 2 the empty marble image; any other
        // byte throws.
        switch (colour) {
            case 0:
                return R.drawable.stone_white;
            case 1:
                return R.drawable.stone_black;
            case 2:
                return R.drawable.marble_none;
            default:
                throw (new UnsupportedOperationException("Invalid colour of the piece"));
        }
    }

    static public int hiliteFor(byte colour) {
        return R.drawable.stone_hilited;
    }

    static public int selectedFor(byte colour) {
        switch (colour) {
            case 0:
            case 1:
                return R.drawable.stone_selected;
            case 2:
                return R.drawable.marble_none_selected;
            default:
                throw (new UnsupportedOperationException("Invalid colour of the piece"));
        }
    }

    public DamaPiece clone() {
        return new DamaPiece(this);
    }

    public int getValue() {
        return (30);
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
            return ('D');
        } else {
            return ('d');
        }
    }

    public PieceType getType() {
        return PieceType.DAMA;
    }

    /**
     * With direction 1 (colour 1) the rows are -1, 1, 1, -1 and the columns -1, 1, -1, 1, giving
     * the pairs (-1,-1), (1,1), (1,-1), (-1,1), which are all four diagonals; direction -1 yields
     * the same four pairs in another order.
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
        // Flips the sign only, so the result holds the same four values as the row offsets in a
        // different order.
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
        return ("Dama[get_color()=" + colour + "]");
    }

    public Piece promote() {
        return new DamonePiece(this);
    }

    /**
     * The empty body means the evaluator cannot be swapped after construction.
     */
    public void setEvaluator(Evaluator evaluator) {
    }
}
