/*
 * Holds one binary tree node with a parent link, node data, SetElem vectors, flags and occurrence
 * bounds, and defines no behaviour of its own.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Set;
import java.util.Vector;

public class BiTreeNode {
	public BiTreeNode leftChild;
	public BiTreeNode rightChild;
	public BiTreeNode parent;
	public int nDataType;

	public String sData;
	int nStringIndex;
	int nStartPos;
	int nLength;
	int nIndex;
	int nPosition;
	public Vector<SetElem> Last;
	public Vector<SetElem> First;
	public Vector<SetElem> Follow;
	public Vector<SetElem> FollowLast;
	public Vector<Integer> FollowIndex;
	Set<String> alphabet;// alphabet for car(E)
	boolean bNullable;
	boolean bCt;
	boolean bFlexible;
	double dFlexible;
	double MinOcc = 0;
	double MaxOcc = 0;

	/**
	 * Package-private, so only this package creates nodes; every other field keeps its Java
	 * default.
	 */
	BiTreeNode() {
		leftChild = null;
		rightChild = null;
	}

}
