/*
 * Empty class with no members.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class TestHtml 
{

}
