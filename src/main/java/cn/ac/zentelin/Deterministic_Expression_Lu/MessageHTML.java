/*
 * Wraps message text as one hyperlink inside a minimal HTML document, storing and returning it.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class MessageHTML
{
	String Head = "<!doctype html><html>";
	String Tail = "</html>";
	public String message;
	
	public String showMessage(String messageTxt)
	{
		message = Head + "<a href = \"http://www.google.com\">" + messageTxt +
				   "</a>" + Tail;
		return message;
	}

}
