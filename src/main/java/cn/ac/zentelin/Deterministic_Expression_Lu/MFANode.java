/*
 * Node holding a numeric ID, a final flag and labelNode transitions.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class MFANode
{
	int MFANodeID;
	boolean bIsFinal;
	public Vector<labelNode> labelTrans;
}
