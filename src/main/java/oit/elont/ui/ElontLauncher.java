package oit.elont.ui;

import javax.swing.JFrame;

/**
 * Starts the editor as a program: does the applet viewer's part for ElontApplet and shows it in a
 * window.
 */
public class ElontLauncher {
    
    public static void main(String[] args) {
        ElontApplet applet = new ElontApplet();
        applet.init();
        applet.start();
        
        JFrame frame = new JFrame("elont");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.setSize(800, 600);
        frame.setVisible(true);
    }
}
