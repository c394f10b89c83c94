/*
 * Linked element with next and tail links, position data, symbol text, nullable and flexible
 * flags, and double occurrence bounds.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class SetElem
{
	SetElem next;
	int nCharIndex;
	int nIndex;
	int nPosition;
	int nAmbiguousMark;
	String pChar;
	boolean bCharType;
	boolean bNullable;
	boolean bFlexible;
	boolean bTransToHead;
	SetElem tail;
	double nMinOcc;
	double nMaxOcc;
	double dFlexible;
}
