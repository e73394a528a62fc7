package com.valnelix.damone;

import util.Logger;

/**
 * Class PieceColor encapsulates a color for a game piece - either Black or White for Checkers and Damone.
 *
 */
public class PieceColor {
    /** The color for white pieces. **/
    private static final PieceColor WHITE = new PieceColor((byte)0);

    /** The color for black pieces. **/
    private static final PieceColor BLACK = new PieceColor((byte)1);

    /** neither white nor black pieces. **/
    private static final PieceColor NONE  = new PieceColor((byte)2);

    /** Returns the shared instance for a color value. **/
    public static PieceColor of(byte color) {
        // Any value other than 0 or 1 maps to the shared NONE instance.
        switch (color) {
            case 0: return WHITE;
            case 1: return BLACK;
            default:
                return NONE;
        }
    } // of

    /** member variable holding the color of the game piece: 0 white, 1 black, 2 none. **/
    public byte value;

    /**
     * Setter for the color value; logs values other than white, black or none.
     * @param col the new color.
     */
    private void setValue( byte col ) {
        value = col;
        // Out-of-range values are logged and still stored.
        if (col != 0 && col != 1 && col != 2) {
            Logger.log("PieceColor", "Set Color - neither white nor black");
        }
    }
    public byte getValue() { return value; }
    public boolean matches( byte c ) {
        return value == c;
    }


    public boolean sameAs(PieceColor other) {
        return this.value == other.value;
    }

    public boolean differsFrom(PieceColor other) {
        return this.value != other.value;
    }

    /* ====================================================== */
        public PieceColor opposite() {
            // NONE has no opposite and throws, so call this only for white or black.
            switch (value) {
                case 0: return PieceColor.of((byte)1);
                case 1: return PieceColor.of((byte)0);
                default:
                    throw new UnknownError("unknown color");
            }
        }
        private PieceColor(byte col) {
            this.setValue(col);
        }
        public String toString() {
          // NONE and unknown values print as a blank.
          if(value == 1) return "B";
          else if(value == 0) return "W";
          return " ";
        }

    /**
     * Makes a separate instance, so compare colours with sameAs, not ==.
     */
    public PieceColor(PieceColor color) {
        this.value = color.value;
    }
}
