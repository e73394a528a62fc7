/*
 * Holds candidate moves as MoveNodes and narrows them down. movesFrom and movesThrough copy
 * matching moves into new lists. normalize passes the moves through a fixed chain of rule filters.
 * pruneMoves drops empty moves and collapses the rest.
 */
package com.valnelix.damone;

import java.util.ArrayList;

import rules.CaptureFilter;
import rules.EarliestKingFilter;
import rules.FinalFilter;
import rules.KingCapturesFilter;
import rules.MostKingsFilter;
import rules.MostPiecesFilter;
import rules.MoveFilter;

public class MoveList
{       
    /**
     * Static, so every list shares one chain, with each filter built around the next and
     * FinalFilter at the end.
     */
    private static MoveFilter chain =
            new CaptureFilter( 
                    new MostPiecesFilter( 
                            new KingCapturesFilter(
                                    new MostKingsFilter( 
                                            new EarliestKingFilter(
                                                    new FinalFilter( null))))));
    
    private boolean enabled = true;
    public ArrayList<MoveNode> moves = new ArrayList<MoveNode>();
    
    MoveList() {}
    
    public void add(MoveNode m) 
    {
        // Null moves are silently ignored, so the list never holds null.
        if (m!=null) moves.add(m);
    }
    
    public MoveList movesFrom(Position p) 
    {
        MoveList mal = new MoveList();
        for (MoveNode o : moves)
        {
            if (o.startsAt(p)) mal.add(o); 
        }
        return mal;
    }    
    
    public void normalize()
    {     
        moves = chain.apply(moves,0);
    }
    
    public MoveList movesThrough(Position p,int offset) 
    {
        MoveList mal = new MoveList();
        for (MoveNode o : moves)
        {
            if (o.endsAt(p,offset)) mal.add(o); 
        }
        return mal;
    }
    
    /**
     * True only when every move is empty, and also true for an empty list.
     */
    public boolean allEmpty() 
    {
        boolean b = true;
        for (MoveNode o : moves) 
        {
            if (!o.isEmpty() || !b) b = false;
        }        
        return b;
    }
    
    public void pruneMoves() 
    {
        // b is set when at least one move is not empty
        boolean b = false;
        for (MoveNode m : this.moves) 
        {
            if (!m.isEmpty() || b) b = true;
        }
        
        // If no move is non-empty, moves are removed from the front until one remains; for
        // example, three empty moves leave only the last. Otherwise only empty moves are removed.
        // Each remaining move is collapsed.
        int i = 0;
        while (i<moves.size()) 
        {
            if (moves.size()>1&&!b) 
            {
                moves.remove(i);
            }
            else if (moves.get(i).isEmpty()&&b) 
            {
                moves.remove(i);
            }
            else 
            {
                moves.get(i).collapse();
                ++i;
            }
        }
    }
      
    @Override
    public String toString() 
    {
        return "Moves [mal_moves=" + moves + "]";
    }
}
