package com.dornevan.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/*****************************************
 * ClipboardAdapter
 * - erstellt für JTable Implementierung, so daß es möglich ist
 *    - mit STRG+C die selektierten Zellen in die Zwischenablage zu kopieren
 *    - STRG+V wird registriert, fügt aber nichts ein
 *****************************************/

public class ClipboardAdapter implements ActionListener {

    // ClassMember
    private JTable jt;
    /**
     * The clipboard contents are also kept here, and the same object is passed as the clipboard
     * owner.
     */
    private StringSelection stsel;
    private Clipboard system;
    private String value;
    private boolean accessAllowed = false;
    private String rowstring;
    private boolean m_postformat = false;

    /*****************************************
   * ClipboardAdapter
   * Konstruktor
   * @param jt Tabelle, für die es gilt
   * @param format bei true werden Strings vor dem Kopieren von
   * Leerzeichen befreit (s. postformat), bei false werden die Werte
   * ohne Bearbeitung exportiert
   *****************************************/

    public ClipboardAdapter (JTable jt, boolean format) {

        // Registers Ctrl+C and Ctrl+V on the table only when clipboard access is allowed;
        // otherwise actionPerformed does nothing.
        KeyStroke copy, paste;

        this.jt = jt;
        m_postformat = format;

        SecurityManager sman = System.getSecurityManager();

        if ( sman != null ) {

            // kein Clipboard-Zugriff erlaubt ?
            try {
                // Passing this check means access is allowed; a SecurityException leaves
                // accessAllowed false.
                sman.checkPermission(new java.awt.AWTPermission("accessClipboard"));
                accessAllowed = true;
            } catch (SecurityException se) {
                System.out.println("ClipboardAdapter: kein Zugriff auf Clipboard lt. SecurityManager");
             }
        }
        else {
            // kein Sicherheitsmanager im Einsatz
            accessAllowed = true;
        }

        if ( accessAllowed ) {
            // Registrierung des Key Strokes
            System.out.println("ClipboardAdapter: Zugriff erlaubt, registriere Copy&Paste KeyStrokes");
            system = Toolkit.getDefaultToolkit().getSystemClipboard();
            // STRG+C/+V für Clipboardimports implementieren
            copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK, false);
            paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK, false);
            // WHEN_FOCUSED means the keys act only while the table itself has focus.
            this.jt.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
            this.jt.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);
        }
    }

    /*****************************************
   * getJTable
   *****************************************/
    public JTable getJTable() {

        return jt;
    }

    /*****************************************
   * setJTable
   *****************************************/
    public void setJTable(JTable jt) {

        // Key bindings stay registered on the previous table; only getValueAt and the selection
        // lookups use the new one.
        this.jt = jt;
    }

    /*****************************************
   * actionPerformed
   * - Hauptmethode der Klasse
   *****************************************/

    public void actionPerformed (ActionEvent event) {


        int startRow = 0;
        int startCol = 0;

        // Copies the selection as tab-separated columns and newline-separated rows. For example, a
        // 2x2 selection gives "a\tb\nc\td". A paste only looks up the start cell and changes
        // nothing.
        String command = event.getActionCommand();

        if ( accessAllowed == false ) {
            // Abbruch
            return;
        }


        if ( command.compareTo("Copy") == 0 ) {

            // gesamte Selektion auf Zwischenablage kopieren
            StringBuffer sbf = new StringBuffer();

            // A non-contiguous or empty selection copies nothing, so the clipboard keeps what it
            // held before.
            if ( checkForContigousBlock() == false ) {
                // Abbruch
                return;
            }


            int[] c_h = jt.getSelectedColumns();
            int[] r_h = jt.getSelectedRows();
            Object h;


            for ( int i = 0; i < r_h.length; i++ ) {
                for ( int j = 0; j < c_h.length; j++ ) {

                    h = jt.getValueAt(r_h[i],c_h[j]);
                    // A single null cell cancels the whole copy, and the clipboard is left
                    // unchanged.
                    if ( h == null ) {
                        // Abbruch
                        return;
                    }

                    // Arrays elementweise aneinanderhängen
                    if ( h.getClass().isArray() == true ) {
                        // The cast works only for object arrays; a primitive array, such as int[],
                        // throws ClassCastException.
                        Object[] obj_h = (Object[])h;
                        h = "";
                        for ( int k = 0; k < obj_h.length; k++ ) {
                            if (m_postformat) {
                                h = (h.toString()) + postformat(obj_h[k]);
                            }
                            else {
                                h = (h.toString()) + obj_h[k];
                            }
                        }
                    sbf.append(h);
                    }
                    else {
                        // Ausgabe bei normalen Ausgaben
                        if (m_postformat) {
                            sbf.append(postformat(h));
                        }
                        else {
                            sbf.append(h);
                        }
                    }
                    if ( j < c_h.length - 1 ) {
                        sbf.append("\t");
                    }
                }
                if ( i < r_h.length - 1 ) {
                    sbf.append("\n");
                }
            }

                // dann noch die Zeichen auf das Clipboard bringen
            stsel = new StringSelection(sbf.toString());
            system = Toolkit.getDefaultToolkit().getSystemClipboard();
            system.setContents(stsel,stsel);
            return;
        }
        if ( command.compareTo("Paste") == 0 ) {

            if ( checkForContigousBlock() == false ) {
                // Abbruch
                return;
            }

            // Einfügen ist nicht umgesetzt, es wird nur die Startzelle ermittelt

            int[] r_h = jt.getSelectedRows();
            int[] c_h = jt.getSelectedColumns();

            startRow = r_h[0];
            startCol = c_h[0];

        }


    }


    /* **************************************************************************
    * postformat
    * entfernt alle Leerzeichen aus Strings, andere Objekte bleiben unverändert
    *
   ***************************************************************************** */
    private Object postformat(Object obj) {

        String s;
        char[] ch ;
        StringBuffer sb ;

        if (obj == null) {
            return null;
        }

        if ( obj instanceof String) {
            // 1. Cast auf String
            s = (String)obj;
            // 2. String-Buffer holen
            sb = new StringBuffer();
            // 3. Chars erhalten
            ch = s.toCharArray();
            // 4. Entferne Blanks
            for ( int i = 0; i < ch.length; i++ ) {
                if (ch[i] == ' ') {
                    continue;
                }
                else {
                    sb.append(ch[i]);
                }
            }

            return sb.toString();
        }
        else {
            return obj;
        }
    }

    /* **************************************************************************
    * checkForContigousBlock
    * es wird geschaut, ob zusammenhängende Blöcke selektiert wurden
    * statt der einzelnen Geschichten
   ***************************************************************************** */
    private boolean checkForContigousBlock() {

        // Zeilen und Spaltenauswahl
        int[] c_h = jt.getSelectedColumns();
        int[] r_h = jt.getSelectedRows();

        if ( (c_h.length == 0) || (r_h.length == 0) ) {
            return false;
        }

        // Elemente auf fortlaufende Integerfolge hin überprüfen
        Arrays.sort(c_h);
        Arrays.sort(r_h);

        // alle Rows durchgehen
        if ( r_h.length > 1 ) {
            for ( int i = 1; i < r_h.length; i++ ) {
                if ( (r_h[i] - r_h[i - 1]) != 1 ) {
                     //abbrechen
                     return false;
                }
            }
        }
        // alle Cols durchgehen
        if ( c_h.length > 1 ) {
            for ( int i = 1; i < c_h.length; i++ ) {
                if ( (c_h[i] - c_h[i - 1]) != 1 ) {
                     //abbrechen
                     return false;
                }
            }
        }

        return true;
    }

} //End of Class ClipboardAdapter
