package cn.ac.zentelin.Deterministic_Expression_Lu;

import javax.swing.JTextPane;

/**
 * The typing field of the "CHARES" tab.
 */
public class inputTextPane extends JTextPane
{
}
