/*
 * Pairs a state number with its old partition number.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class StateNode
{
	int nStateNum;
	int nOldPartition;
}
