/*
 * Record of two set indexes, nullable and continueing flags, and inner and outer nOper values.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class SyntaxVariable
{
	public int Set1Index;
	public int Set2Index;

	public boolean bNullable;
	public boolean bContinueing;
	public int nOperInner;
	public int nOperOuter;
}
