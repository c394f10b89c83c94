/*
 * Binary tree node with SetElem vector, parent link and next link.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class NodeElem
{
	Vector<SetElem> myElem;
	NodeElem leftChild;
	NodeElem rightChild;
	NodeElem parent;
	NodeElem next;
}
