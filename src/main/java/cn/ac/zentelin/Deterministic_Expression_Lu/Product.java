/*
 * Product record: type code, validity flag and ProductElement vector.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class Product
{
	int productType;
	boolean bValid;
	Vector<ProductElement> productElem = new Vector<ProductElement>();
}
