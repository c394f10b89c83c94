/*
 * Plain record of a label string and two integer indices, with no methods.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class ConsisN
{
	String label;
	int nLableIndex;
	int nMFAIndex;   // nMFAIndex:NFA结点的位置
}
