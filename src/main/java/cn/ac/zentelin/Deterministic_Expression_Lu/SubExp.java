/*
 * Holds a start point and a length.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class SubExp
{
	int nStartPoint;
	int nLength;
}
