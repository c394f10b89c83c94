/*
 * Recursive helpers over a binary expression tree of BiTreeNode, where leaves are marked by
 * nDataType 0 and operator nodes (nDataType 1) carry their operator in sData. One helper collects
 * the letters of all leaves, two test whether a subtree avoids '+' or uses no operator other than
 * '.', and two flatten nested '.' or '|' chains into left-to-right component lists. Each method
 * takes the root it works on as an argument and keeps no state between calls.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

//基于语法 E --> E+E|E.E|(E)|a 分析表达式的语法树
public class EpsilonFreeGrammar extends Syntax_For_Expression{
    /**
     * Not read by the methods below; each of them is given its root explicitly.
     */
    public BiTreeNode treeRoot;

    //深度优先遍历树的字母表
    Set getAlphabetOfExpression(BiTreeNode tRoot)
    {
        // A missing child yields null rather than an empty set, and the caller's null checks below
        // then skip it.
        if (tRoot == null)
            return null;
        Set result = new HashSet();
        BiTreeNode leftTree = tRoot.leftChild;
        BiTreeNode rightTree = tRoot.rightChild;
        Set result1 = getAlphabetOfExpression(leftTree);
        if (result1 != null)
            result.addAll(result1);
        Set result2 = getAlphabetOfExpression(rightTree);
        if (result2 != null)
            result.addAll(result2);
        // Only leaves contribute letters; operator nodes just merge their children's sets.
        // Example: the tree of a.(b|a) gives {a,b}, the repeated a collapsing in the HashSet.
        if (tRoot.nDataType == 0)
        {
            result.add(tRoot.sData);
        }
        return result;
    }

    //判断子树不包含'+'运算符
    boolean bIsPlusFree(BiTreeNode tRoot)
    {
        if (tRoot == null)
            return true;
        BiTreeNode leftTree = tRoot.leftChild;
        BiTreeNode rightTree = tRoot.rightChild;
        // Any '+' node makes the whole subtree fail; && stops before the right subtree once the
        // left one has failed.
        if (tRoot.nDataType == 1)
        {
            if(tRoot.sData.equals("+"))
                return false;
        }
        return bIsPlusFree(leftTree) && bIsPlusFree(rightTree);
    }

    //按'.'从左到右拆分出各个分量：Head . Tail
    Vector<BiTreeNode> getHead_TailComponent(BiTreeNode tRoot)
    {
        if (tRoot == null)
            return null;
        Vector<BiTreeNode> result = new Vector<BiTreeNode>();
        // A node that is not '.' is one component and descent stops there even if '.' appears
        // deeper, so a.(b|c.d) gives [a, (b|c.d)], while (a.b).c gives [a, b, c] in left-to-right
        // order.
        if (!tRoot.sData.equals("."))
        {
            result.add(tRoot);
            return result;
        }
        else
        {
            BiTreeNode leftTree = tRoot.leftChild;
            Vector<BiTreeNode> left = getHead_TailComponent(leftTree);
            result.addAll(left);
            BiTreeNode rightTree = tRoot.rightChild;
            Vector<BiTreeNode> right = getHead_TailComponent(rightTree);
            result.addAll(right);
        }
        return result;
    }

    //按'|'从左到右拆分出各个分量：chain|chain|...
    Vector<BiTreeNode> getChainUnionComponent(BiTreeNode tRoot)
    {
        if (tRoot == null)
            return null;
        Vector<BiTreeNode> result = new Vector<BiTreeNode>();
        // Same flattening as for '.', keyed on '|': (x|y)|z gives [x, y, z], and a '.' node is
        // kept whole as one chain.
        if (!tRoot.sData.equals("|"))
        {
            result.add(tRoot);
            return result;
        }
        else
        {
            BiTreeNode leftTree = tRoot.leftChild;
            Vector<BiTreeNode> left = getChainUnionComponent(leftTree);
            result.addAll(left);
            BiTreeNode rightTree = tRoot.rightChild;
            Vector<BiTreeNode> right = getChainUnionComponent(rightTree);
            result.addAll(right);
        }
        return result;
    }

    //判断表达式的语法树是否为无空的；
    //目前只有单个字母和只含'.'运算符的表达式返回true
    boolean bEpsilonFreeExpression(BiTreeNode tRoot)
    {
        if (tRoot == null)
            return true;

        // A single leaf is accepted; a '.' node is accepted only when bIsLinearExpression finds no
        // other operator beneath it, and every other node gives false.
        if (tRoot.nDataType == 0)
            return true;
        boolean result = false;
        if (tRoot.sData.equals("."))
        {
            result = bIsLinearExpression(tRoot);
            if (result)
                return true;
        }
        else if (tRoot.sData.equals("|") || tRoot.sData.equals("+"))
        {

        }
        return false;
    }

    //判断子树只包含'.'运算符
     boolean bIsLinearExpression(BiTreeNode tRoot)
    {
        if (tRoot == null)
            return true;

        BiTreeNode leftTree = tRoot.leftChild;
        BiTreeNode rightTree = tRoot.rightChild;
        // Leaves pass; an operator node other than '.' anywhere in the subtree makes the result
        // false.
        if(tRoot.nDataType == 1)
        {
            if(!tRoot.sData.equals("."))
                return false;
        }
        return bIsLinearExpression(leftTree) && bIsLinearExpression(rightTree);
    }

    boolean bIsUnionA(BiTreeNode tRoot)
    {
        if (tRoot == null)
            return true;
        getChainUnionComponent(tRoot);
        for(int i = 0; i < 1; i++)
        {
            return false;
        }
        return false;
    }



}
