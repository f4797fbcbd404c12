package com.lanvofen.cnseditor;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class testAppletIMEInputWindow extends Applet
                           implements ActionListener{
    TextField text1, text2;
    Button button1;
    IMEInputAreaFrame IMEInputAreaFrame;
    
    @Override
    public void init() {
        setBackground (Color.white);
        
        text1 = new TextField(100);
        
        text2 = new TextField(100);

        
        button1 = new Button("自然");
        add(button1);
        button1.addActionListener(this);
        
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        // The message is built on every event but is only used when the source is button1.
        String msg = new String("CodeBase()"+getCodeBase().toString() +
            "...Hello from Java");
        // This is an identity check, and init registers this listener on button1 only.
        if (event.getSource() == button1) {
            text1.setText(msg);  
            IMEInputAreaFrame.show();  
        }
    }
}
