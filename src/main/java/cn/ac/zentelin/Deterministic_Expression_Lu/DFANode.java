package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

/**
 * A DFA state formed from NFA nodes, plus successor lists.
 */
public class DFANode
{
	int edgeIndex;// 标记是第几个指向当前DFA点的弧
	String edgeLable;
	int nDFANodeID;
	int nedgeNum;// num of edge of DFA node
	boolean mark;
	boolean bIsFinalState;// 当前的这个DFA node是否是终结点
	Vector<DFANode> nextLableNode;
	Vector<DFANode> nextDFANode;
	Vector<autoNode> NFANodeList;// the NFA nodes' list composing the DFA node
}
