/*
 * Holds a vector of OrbitMember records.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class OrbitN
{
	Vector<OrbitMember> members;
}
