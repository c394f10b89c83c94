/*
 * Element record: variable type and index, terminal string and index.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class ProductElement
{
	int nVariableType;
	public int nVariableIndex;
	public String nTerminal;
	public int nTerminalIndex;
}
