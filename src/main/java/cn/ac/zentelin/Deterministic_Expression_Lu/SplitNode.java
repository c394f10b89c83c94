/*
 * Pairs a source block ID with a twin block ID.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class SplitNode
{
	int sourceBlockID;
	int twinBlockID;
}
