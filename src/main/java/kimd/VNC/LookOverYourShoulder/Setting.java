package kimd.VNC.LookOverYourShoulder;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Constants shared by the classes that implement this interface: a bevel depth of 2 pixels, a
 * small palette, a bold font, a centred flow layout with gaps of twice the depth, and insets of
 * one depth.
 */
public interface Setting {
    final static int XMAX = 96;
    final static int YMAX = 55;
    final static int ZMAX = 33;

    final static int depth = 2;
    final static int d2 = depth*2;

    final static Color white = Color.white;
    /**
     * ltGray is white, so highlights drawn with it are white.
     */
    final static Color ltGray= Color.white;
    final static Color dkGray= Color.gray;
    final static Color gray  = Color.lightGray;
    final static Color black  = Color.black;
    final static Font bfont = new Font("TimesRoman", Font.BOLD, 14);
    final static LayoutManager flow = new FlowLayout (FlowLayout.CENTER, 2*depth, 2*depth);
    final static Insets insets =  new Insets(depth, depth, depth, depth);
}
