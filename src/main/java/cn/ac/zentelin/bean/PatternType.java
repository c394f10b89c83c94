/*
 * Enumerates seven pattern categories, three of them numbered variants of SLQ.
 */
package cn.ac.zentelin.bean;

public enum PatternType {
    NQ, EOD, EOA, POA, SLQ_1, SLQ_2, SLQ_3
}
