/*
 * Drives the single application window through its buttons and fields and checks the dialogs and
 * panes they produce. The window is built once and shared, so each test sets its own input before
 * clicking. click runs a button on the event thread while the test thread watches for dialogs,
 * records each message and closes the dialog so that the click can finish; text flattens a pane's
 * document for comparison. The batch tests write their input files into the temporary directory.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the window as main builds it; needs a display (xvfb-run). */
class WindowTest {

    /**
     * Shared by every test; its fields keep whatever the previous test left, in whatever order the
     * tests run.
     */
    static Deterministic_Expression window;

    @TempDir
    Path dir;

    @BeforeAll
    static void open() {
        window = new Deterministic_Expression();
    }

    @AfterAll
    static void close() throws Exception {
        // Disposed on the event thread once all the tests are done.
        SwingUtilities.invokeAndWait(() -> window.f.dispose());
    }

    /** Clicks the button on the event thread; returns the messages of the dialogs it opened, each dismissed. */
    static List<String> click(JButton button) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        List<String> messages = new ArrayList<>();
        Set<Window> seen = new HashSet<>();
        // The click runs later on the event thread so this thread stays free: a modal dialog keeps
        // doClick from returning until that dialog is disposed.
        SwingUtilities.invokeLater(() -> {
            try {
                button.doClick();
            } finally {
                done.set(true);
            }
        });
        // Polls every 20 ms until the click returns; seen stops a dialog whose dispose is still
        // queued from being recorded twice.
        while (!done.get()) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && seen.add(w)) {
                    // The cast assumes each dialog is a JOptionPane dialog, whose content pane
                    // holds the option pane as its first component.
                    messages.add(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage().toString());
                    // Disposing on the event thread ends the dialog's modal loop, which lets
                    // doClick go on to the next dialog or return.
                    SwingUtilities.invokeLater(w::dispose);
                }
            }
            Thread.sleep(20);
        }
        // An empty task that has run to completion means every event queued before it, such as the
        // last dispose, has been handled.
        SwingUtilities.invokeAndWait(() -> { });
        return messages;
    }

    /** True when the button stands on the tab of that title. */
    static boolean onTab(String title, JButton button) {
        // The tabbed pane is the frame's first content component; indexOfTab gives -1 for an
        // unknown title, which counts as not on the tab.
        JTabbedPane tabs = (JTabbedPane) window.f.getContentPane().getComponent(0);
        int index = tabs.indexOfTab(title);
        return index != -1 && SwingUtilities.isDescendingFrom(button, tabs.getComponentAt(index));
    }

    static String text(JEditorPane pane) throws Exception {
        // Runs of whitespace, no-break spaces and thin spaces become one space, so a followed by
        // two no-break spaces and another a reads as "a a", whatever spacing the HTML uses.
        return pane.getDocument().getText(0, pane.getDocument().getLength()).replaceAll("[\\s\\u00a0\\u2009]+", " ");
    }

    @Test
    void checkExpressionShowsTheDiagnosisAndACounterExample() throws Exception {
        window.TProcessExp.setText("(a|b)*.a.(a|b)");
        // No dialog opens; the result goes to DiagnosisInfo.
        assertEquals(List.of(), click(window.processExp));
        String shown = text(window.DiagnosisInfo);
        assertTrue(shown.contains("The regular expression is non-deterministic!"), shown);
        // "a" leads to the starred a and to the one after it; the bracketed a shows in green
        assertTrue(shown.contains("One counter example: a a one match"), shown);
        assertTrue(window.DiagnosisInfo.getText().contains("<font color=\"green\" face=\"times new roman\" size=\"6\">a</font>"));
    }

    @Test
    void checkExpressionAndCheckLanguageWarnOnAnEmptyFieldAndPassADeterministicExpression() throws Exception {
        window.TProcessExp.setText("");
        assertEquals(List.of(" Please input the expression! "), click(window.processExp));
        assertEquals(List.of(" Please input the expression! "), click(window.CheckExpLanguage));
        window.TProcessExp.setText("a.b*");
        assertEquals(List.of("Deterministic Expression!"), click(window.processExp));
    }

    @Test
    void checkLanguageGivesADeterministicExpressionOrSaysTheLanguageIsNot() throws Exception {
        window.TProcessExp.setText("a*.a");
        // The message is compared exactly, including the newline and the indentation before a . a
        // *.
        assertEquals(List.of("Deterministic Language! One of the corresponding deterministic expression is\n             a . a *"),
                click(window.CheckExpLanguage));
        window.TProcessExp.setText("(a|b)*.a.(a|b)");
        assertEquals(List.of("Non-Deterministic Language!"), click(window.CheckExpLanguage));
    }

    @Test
    void clearEmptiesTheFieldAndThePane() throws Exception {
        window.TProcessExp.setText("a*.a");
        click(window.processExp);
        // Clear runs after a check so that there is text in both the field and the pane to remove.
        click(window.Clearfield);
        assertEquals("", window.TProcessExp.getText());
        assertEquals("", text(window.DiagnosisInfo).trim());
    }

    @Test
    void testExpressionsListsTheExpressionsThatAreNotDeterministic() throws Exception {
        assertTrue(onTab("Batch expressions", window.ProcessFile));
        // Two lines, of which only a*.a is not deterministic; a.b* must not be listed.
        Path file = Files.writeString(dir.resolve("expressions.txt"), "a.b*\na*.a\n");
        window.Tselectfile.setText(file.toString());
        click(window.ProcessFile);
        String shown = text(window.DiagnosisInfo1);
        assertTrue(shown.contains("Not deterministic expressions: a*.a"), shown);
        assertFalse(shown.contains("a.b*"), shown);

        // The same file, now holding only a deterministic line, gives the all-deterministic
        // message.
        Files.writeString(file, "a.b*\n");
        click(window.ProcessFile);
        assertTrue(text(window.DiagnosisInfo1).contains("All expression are Deterministic expressions!"));
    }

    @Test
    void testLanguagesComparesTheSampleOfTheChosenFile() throws Exception {
        assertTrue(onTab("Batch languages", window.ProcessFile1));
        Path file = Files.writeString(dir.resolve("words.txt"), "a b\na b b\na\n");
        window.Tselectfile1.setText(file.toString());
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // the random rounds after the first comparison go on until two results differ: the
        // output stops them as soon as the first comparison is printed
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // The check comes before the write: the final ! of Equal!!! is still written, and
                // the next byte, such as the newline, throws, so seen ends with Equal!!!.
                if (seen.toString().contains("qual!!!")) {
                    throw new IllegalStateException("first comparison printed");
                }
                seen.write(b);
            }
        }, true));
        try {
            // The click runs on the event thread while this thread waits; catching the stop inside
            // the task lets invokeAndWait return normally.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    window.ProcessFile1.doClick();
                } catch (IllegalStateException stop) {
                    // the rounds are stopped
                }
            });
        } finally {
            // Restored in finally so that later tests print to the real console.
            System.setOut(out);
        }
        assertTrue(seen.toString().startsWith("Read File"), seen.toString());
        assertTrue(seen.toString().endsWith("Equal!!!"), seen.toString());
    }

    @Test
    void typingAnExpressionGivesSuggestionsOrMarksItNotDeterministic() throws Exception {
        SwingUtilities.invokeAndWait(() -> window.TWriteExpression.setText("a.b*"));
        // Waits for any events the edit queued, so the menu and panes are updated before they are
        // read.
        SwingUtilities.invokeAndWait(() -> { });
        List<String> items = new ArrayList<>();
        for (Component c : window.Menu.getComponents()) {
            if (c instanceof JMenuItem) {
                items.add(((JMenuItem) c).getText());
            }
        }
        assertTrue(items.contains("a.b* a"), items.toString());
        assertEquals("", text(window.DiagnosisInfo3).trim());

        SwingUtilities.invokeAndWait(() -> window.TWriteExpression.setText("a*.a"));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("The input is not deterministic!", text(window.DiagnosisInfo3).trim());
        // The pane's message is red; below, offset 3 of a*.a (a, *, ., a) is the last a.
        assertTrue(window.DiagnosisInfo3.getText().contains("color=\"red\""));
        // the two conflicting a are painted red
        assertEquals(java.awt.Color.RED, StyleConstants.getForeground(window.TWriteExpression.getStyledDocument().getCharacterElement(3).getAttributes()));
    }
}
