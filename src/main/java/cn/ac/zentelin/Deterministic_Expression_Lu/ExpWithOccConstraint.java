/*
 * Decides whether an expression tree is deterministic or strongly deterministic by bottom-up
 * recursion over BiTreeNode, reading the First, FollowLast and bNullable values that must already
 * be stored on each child. For both checks, a union needs disjoint First sets, and a concatenation
 * needs FollowLast(left) disjoint from First(right), plus disjoint First sets when the left side
 * is nullable. The two checks differ only on repeating nodes: the strong one requires the body's
 * FollowLast to be disjoint from its own First, while the other delegates to bQ_1_For_Compute. All
 * set tests go through chechIntersectEmpty, and '[' nodes are classed by MaxOcc using comparisons
 * with a 0.1 tolerance.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Set;
import java.util.Vector;

/**
 * Both public checks read precomputed node data only; they never compute First, FollowLast or
 * bNullable themselves.
 */
public class ExpWithOccConstraint extends Syntax_For_Expression{

    /**
     * A null tree counts as true. Both subtrees are checked first, so the set tests at a node only
     * run when the children already pass; an sData that matches no branch leaves the result false.
     */
    public boolean Is_Strongly_Deterministic_Expression(BiTreeNode treeRoot)
    {
        if (treeRoot == null)
            return true;
        boolean bResult = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if(treeRoot.nDataType == 0)
        {
            bResult =  true;
        }
        else if(treeRoot.sData.equals("|"))
        {
            if(  Is_Strongly_Deterministic_Expression(leftChild) && Is_Strongly_Deterministic_Expression(rightChild))
            {
                // Example: if both branches have First {a}, a leading a cannot pick a branch, so
                // the union is rejected.
                if( ! chechIntersectEmpty( leftChild.First, rightChild.First) )
                {
                    bResult =  false;
                }
                else
                    bResult =  true;
            }
            else
                bResult =  false;
        }
        else if(treeRoot.sData.equals("."))
        {
            if(  Is_Strongly_Deterministic_Expression(leftChild) && Is_Strongly_Deterministic_Expression(rightChild))
            {
                // Example: a left FollowLast of {a} meeting a right First of {a} means an a after
                // the left part could either continue it or start the right part, so the result is
                // false.
                if( ! chechIntersectEmpty(leftChild.FollowLast, rightChild.First) )
                {
                    bResult =  false;
                }
                else if((leftChild.bNullable)&&( ! chechIntersectEmpty(leftChild.First, rightChild.First)) )
                {
                    bResult =  false;
                }
                else
                    bResult =  true;
            }
            else
                bResult =  false;
        }
        else if(treeRoot.sData.equals("?") || (treeRoot.sData.charAt(0)=='[' && (treeRoot.MaxOcc-1<0.1 && treeRoot.MaxOcc>0.1)))
        {
            // '?' and a '[' node whose MaxOcc lies strictly between 0.1 and 1.1 (that is, 1) only
            // need their left child to pass; no set test is made here.
            if(Is_Strongly_Deterministic_Expression(leftChild) )
                bResult =  true;
            else
                bResult =  false;
        }
        else if(treeRoot.sData.equals("*") || treeRoot.sData.equals("+") || (treeRoot.sData.charAt(0)=='[' && (treeRoot.MaxOcc-1>0.1 || treeRoot.MaxOcc+1<0.1)) )
        {
            // '*', '+' and '[' nodes with MaxOcc above 1.1 or below -0.9 repeat, so a letter that
            // both ends and starts the body would leave it open whether to stop or iterate; the
            // test rejects that overlap.
            if(  Is_Strongly_Deterministic_Expression(leftChild))
            {
                if( ! chechIntersectEmpty(leftChild.FollowLast, leftChild.First) )
                {
                    bResult =  false;
                }
                else
                    bResult =  true;
            }
            else
                bResult =  false;
        }
        return bResult;
    }

    /**
     * Same union and concatenation rules as Is_Strongly_Deterministic_Expression; repeating nodes
     * instead require bQ_1_For_Compute on the body, and the optional case is tested after the
     * repeating case.
     */
    public boolean Is_Deterministic_Expression(BiTreeNode treeRoot)
    {
        if (treeRoot == null)
            return true;
        boolean bResult = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if(treeRoot.nDataType == 0)
        {
            bResult =  true;
        }
        else if(treeRoot.sData.equals("|"))
        {
            if(  Is_Deterministic_Expression(leftChild) && Is_Deterministic_Expression(rightChild))
            {
                if( ! chechIntersectEmpty( leftChild.First, rightChild.First) )
                {
                    bResult =  false;
                }
                else
                    bResult =  true;
            }
            else
                bResult =  false;
        }
        else if(treeRoot.sData.equals("."))
        {
            if(  Is_Deterministic_Expression(leftChild) && Is_Deterministic_Expression(rightChild))
            {
                if( ! chechIntersectEmpty(leftChild.FollowLast, rightChild.First) )
                {
                    bResult =  false;
                }
                else if((leftChild.bNullable)&&( ! chechIntersectEmpty(leftChild.First, rightChild.First)) )
                {
                    bResult =  false;
                }
                else
                    bResult =  true;
            }
            else
                bResult =  false;
        }
        else if(treeRoot.sData.equals("*") || treeRoot.sData.equals("+") || (treeRoot.sData.charAt(0)=='[' && ((treeRoot.MaxOcc-1>0.1) ||(treeRoot.MaxOcc+1<0.1))) )
        {
            if(  Is_Deterministic_Expression(leftChild) && bQ_1_For_Compute(leftChild))
            {
                bResult =  true;
            }
            else
                bResult =  false;
        }
        else if(treeRoot.sData.equals("?")|| (treeRoot.sData.charAt(0)=='['&& (treeRoot.MaxOcc-1<0.1) && (treeRoot.MaxOcc>0.1)))
        {
            if(Is_Deterministic_Expression(leftChild) )
                bResult =  true;
            else
                bResult =  false;
        }
        return bResult;
    }

    /**
     * Intersects the sets of all arguments and returns true when nothing is left. Zero arguments,
     * or any argument that VectorToSet turns into null, count as empty. The loop starts at index
     * 0, so the first set is intersected with itself once, which leaves it unchanged. Example:
     * {a,b} and {b,c} leave {b}, giving false.
     */
    public boolean chechIntersectEmpty(Vector ... args)
    {
        if (args.length == 0)
            return true;
        Set setSum1 = VectorToSet(args[0]);
        for(int i = 0; i < args.length; i++) {
            Set set1 = VectorToSet(args[i]);
            if (set1 == null)
                return true;
            setSum1.retainAll(set1);
        }
        boolean bEqual = setSum1.isEmpty();
        return bEqual;
    }

    /**
     * Condition checked on the body of a repeating node; leaves pass, and an sData that matches no
     * branch gives false.
     */
    boolean bQ_1_For_Compute(BiTreeNode treeRoot)
    {
        if (treeRoot == null)
            return true;
        boolean bResult = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if(treeRoot.nDataType == 0 )
        {
            bResult =  true;
        }
        else if(treeRoot.sData.equals("|"))
        {
            if( bQ_1_For_Compute(leftChild) && bQ_1_For_Compute(rightChild) )
            {
                // Each branch's ending letters must not be able to start the other branch, tested
                // in both directions.
                if( chechIntersectEmpty( leftChild.FollowLast, rightChild.First ) && chechIntersectEmpty( rightChild.FollowLast, leftChild.First ) )
                {
                    bResult =  true;
                }
                else
                    bResult =  false;
            }
            else
                bResult =  false;
        }
        else if(treeRoot.sData.equals("."))
        {
            // Cases split on nullability. Every case needs First(left) disjoint from
            // FollowLast(right). Recursion happens only when a side is nullable: into the right
            // child when both are nullable, otherwise into the left child. The case of a
            // non-nullable left with a nullable right also needs disjoint First sets.
            if( (! leftChild.bNullable) && (! rightChild.bNullable) )
            {
                // Neither side nullable: only the cross test is made, with no recursion into the
                // children.
                bResult = chechIntersectEmpty( leftChild.First, rightChild.FollowLast );
            }
            else if( (leftChild.bNullable) && (rightChild.bNullable) )
            {
                boolean bCheckQ = bQ_1_For_Compute( rightChild );
                boolean bCheckAB = chechIntersectEmpty( leftChild.First, rightChild.FollowLast );

                bResult = bCheckQ && bCheckAB;
            }
            else if( (! leftChild.bNullable) && (rightChild.bNullable) )
            {
                boolean bCheckQ = bQ_1_For_Compute( leftChild );
                boolean bCheckAB = chechIntersectEmpty( leftChild.First, rightChild.FollowLast );
                boolean bCheckA = chechIntersectEmpty( leftChild.First, rightChild.First );

                bResult = bCheckQ && bCheckAB && bCheckA;
            }
            else if( (leftChild.bNullable) && (! rightChild.bNullable) )
            {
                boolean bCheckQ = bQ_1_For_Compute( leftChild );
                boolean bCheckAB = chechIntersectEmpty( leftChild.First, rightChild.FollowLast );

                bResult = bCheckQ && bCheckAB;
            }
            else
            {
                return true;
            }
        }
        else if(treeRoot.sData.equals("*")||treeRoot.sData.equals("?") || treeRoot.sData.equals("+") || (treeRoot.sData.charAt(0) == '['))
        {
            // Unary nodes, including every '[' node whatever its MaxOcc, just pass up the body's
            // result.
            if( bQ_1_For_Compute(leftChild) )
            {
                bResult =  true;
            }
            else
                bResult =  false;
        }
        return bResult;
    }
}
