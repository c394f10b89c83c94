/*
 * Outgoing link to a DFANode, with a validity flag.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class ReWriteOut
{
	boolean bValid;
	DFANode outGoingDFANode;
}
