package com.lanvofen.cns;

import java.applet.Applet;
import java.awt.Frame;

/**
 * Host side of speech: supplies the owning frame and the '|'-joined codes to read.
 */
public interface VoiceTTSBoard {
    // Sample CNS 5-digit hex codes separated by '|'
    String CNSCodeHex5_Example="14A57|14C78|17030|1694D|15874|14E32";

    Applet getThisApplet();

    Frame getThisFrame();

    String getCNSCodeHex5();
}
