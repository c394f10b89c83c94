/*
 * Node with string, DFA node ID, validity, incoming and outgoing links.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class ReWriteNode
{
	String string;
	int nDFANodeID;
	boolean bValid;
	Vector<ReWriteNode> inComing;
	Vector<ReWriteOut> outGoing;
}
