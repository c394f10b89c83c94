/*
 * Plain holder tying a label string and its index to a node ID.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class labelNode{
  String cLable;
  int nLableIndex;
  int MFANodeID;
}
