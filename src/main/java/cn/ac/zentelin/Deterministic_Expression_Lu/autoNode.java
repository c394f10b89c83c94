/*
 * Automaton node: symbol, index, position, edge count, final flag and adjacency vector.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class autoNode
{
	String pChar;
	int nIndex;
	int nPosition;
	int edgeNum;
	boolean isFinal;
	Vector<autoNode> adjNode;
}
