/*
 * Plain record of two position, length and symbol triples, with no methods.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class ConflictPair
{
	int nPosition1;
	int nLength1;
	String sSymbol1;
	int nPosition2;
	int nLength2;
	String sSymbol2;
}
