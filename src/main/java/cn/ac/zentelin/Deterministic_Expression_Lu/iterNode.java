/*
 * Plain holder pairing a block ID, a transition label and a character index.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class iterNode{
	int nBlockID;
	String transelabel;
	int nCharIndex;
}
