package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

//因子中的一个符号项
public class  FactorType {
    //符号项的类型
    int SymbolType;
    //符号项包含的字符
    Vector<String> Symbol = new Vector<String>();
}
