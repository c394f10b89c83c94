/*
 * Data holder: an integer error type plus four SetElem vectors, left and right, for first and
 * followLast positions.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class Error_Message {
    int nErrorType;//错误的类型

    Vector<SetElem> firstLeft;//精确记录不满足的地方；
    Vector<SetElem> firstRight;//精确记录不满足的地方；
    Vector<SetElem> followLastLeft;//精确记录不满足的地方；
    Vector<SetElem> followLastRight;//精确记录不满足的地方；

}
