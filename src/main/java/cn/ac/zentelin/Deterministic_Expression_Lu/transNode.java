/*
 * Groups a label and its index with a vector of target StateNode objects.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class transNode {
  int labelIndex;
  String label;
  Vector<StateNode> target;
}
