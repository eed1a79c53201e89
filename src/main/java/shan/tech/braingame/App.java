/*
 * Statics outlive each activity; clearing settingsLoaded makes the next GameHome reread the
 * preferences.
 */
package shan.tech.braingame;

/**
 * Settings shared by GameHome, and whether they were loaded from the preferences.
 */
public class App {
	public static boolean settingsLoaded=false;
	public static int orientation, backgroundColor, foregroundColor, buttonStyle, imageSet, previewSeconds;
}
