/*
 * Data node: a state id, transNode entries and a list of further nodes.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class InversetranseNode {
    int nStateId;
    Vector<transNode> transeList;
    Vector<InversetranseNode> NextList;
}
