/*
 * Pairs a symbol string with a symbol class index.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class Symbol
{
	Integer symbolClassIndex;
	String sSymbol;
}
