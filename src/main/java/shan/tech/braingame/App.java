package shan.tech.braingame;

/**
 * Settings shared by GameHome: b tells whether they were loaded, c..h hold orientation,
 * background colour, foreground colour, button style, image set and preview seconds.
 */
public class App {
	public static boolean b=false;
	public static int c, d, e, f, g, h;
}
