/*
 * Record holding two flags, isGate and isIn, plus MFAIndex.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class OrbitMember
{
	boolean isGate;
	boolean isIn;
	int MFAIndex;
}
