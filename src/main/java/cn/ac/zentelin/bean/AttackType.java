/*
 * Enumerates four attack categories, one of which combines the exponent and polynomial cases.
 */
package cn.ac.zentelin.bean;

public enum AttackType {
    EXPONENT,
    POLYNOMIAL,
    EXPONENT_OR_POLYNOMIAL,
    STACK_ERROR
}
