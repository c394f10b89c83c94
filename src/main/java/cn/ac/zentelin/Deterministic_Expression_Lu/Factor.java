/*
 * Data holder for a factor: two operator strings and its FactorType items.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

//正则表达式的一个因子
public class  Factor {
    //外层操作符
    String sOuterOperator;
    //集合内部的操作符
    String sInnerOperator;
    public Vector<FactorType> symbolList;//存放因子中所有的符号项
}
