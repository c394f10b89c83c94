/*
 * Holds inner and outer operator codes with an untyped symbol list.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class CHAREOperComb {
	int nInnerOp;
	int nOuterOp;
        Vector SymbolList;
	
}
