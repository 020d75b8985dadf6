/*
 * Holds the wallpaper settings as static fields shared by the rendering code, starting from the
 * defaults below. applySettings, which applyPreferences calls, overwrites the settings it takes
 * and derives lightOffset, lightStrength and contrast. getBackgroundPath and getTexturePath turn
 * list indices into asset paths.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import c.b.a.f_2;

import com.badlogic.gdx.graphics.Color;

public class ReliefConfig {	
	
	/**
	 * applySettings does not change tileWidth, tileHeight, normalScale, embossDepth, effectFactor,
	 * maskImagePath or smoothness, so those keep the values set here.
	 */
	static public float tileWidth = 48f;
	static public float tileHeight = 48f;
	/**
	 * Both start at the scale-2 values without real embossment; applySettings replaces them.
	 */
	static public float lightOffset = 0.05f;
	static public float lightStrength = 0.025f;		
	/**
	 * Null until applySettings runs.
	 */
	static public Color imageColor;
	static public boolean customBackgroundFound = false;
	public static boolean twoFireflies = true;
	public static Color lightSourceColor = new Color(1, 1, 1, 1);
	public static Color secondFireflyColor = new Color(0, 1, 0, 1);
	public static boolean randomColor = false;
	public static boolean showFireflies = true;
	public static float normalScale = 0.5f;
	public static boolean flickering = false;
	public static int lightSourceType = 3;
	public static boolean colorizeAmbient = false;
	public static int displayMode = 2;
	public static float embossDepth = 2.1f;
	public static int effectType = 0;
	public static float effectFactor = 0.25f;
	public static float contrast = 1.0f;
	public static boolean applyEffectOnlyToImage = true;
	public static int applyEffectToReliefMode = 2;
	/**
	 * loadMesh reads this to choose between the two mesh files.
	 */
	public static boolean applyRealEmbossment = false;
	public static String maskImagePath = "images/mask.jpg";
	
	
	/**
	 * reliefImagePath, backgroundPath and customImageFound stay unset until applySettings runs.
	 */
	public static String reliefImagePath;
	public static String backgroundPath;
	public static boolean customImageFound;
	
	public static float smoothness = 0.99f;
	
	/**
	 * Stores the wallpaper settings and derives the light offset from the scale.
	 */
	public static void applySettings(String reliefImagePath, boolean customImageFound, 
									String bg, boolean customBgFound, boolean applyRealEmbossment, 
									int applyEffectToReliefMode, boolean applyEffectOnlyToImage, int displayMode, 
									int scale, int effectType, int progress, 
									Color imageColor, boolean colorizeTheAmbient, int lightSourceType, 
									boolean flickering, boolean isLightSourceRandomColorized, boolean showFireflies, 
									boolean doubleFireflies, Color fireflyColor,
									Color secondFireflyColor) {
		
		ReliefConfig.reliefImagePath = reliefImagePath;
		backgroundPath = bg;
		
		ReliefConfig.customImageFound = customImageFound;
		
		customBackgroundFound = customBgFound;
		ReliefConfig.applyRealEmbossment = applyRealEmbossment;
		ReliefConfig.applyEffectToReliefMode = applyEffectToReliefMode;
		ReliefConfig.applyEffectOnlyToImage = applyEffectOnlyToImage;
		ReliefConfig.displayMode = displayMode;

		// with real embossment the light offset is reversed and stronger
		switch(scale) {
			// For example, scale 2 gives offset 0.05 and strength 0.025; with real embossment, the
			// offset becomes -0.25 and the strength stays 0.025. Scale 0, or anything beyond plus
			// or minus 3, sets both to zero.
			case -3: lightOffset = -0.075f; lightStrength = 0.05f; if (applyRealEmbossment) lightOffset = 0.35f; break;
			case -2: lightOffset = -0.05f; lightStrength = 0.025f; if (applyRealEmbossment) lightOffset = 0.25f; break;
			case -1: lightOffset = -0.025f; lightStrength = 0.015f; if (applyRealEmbossment) lightOffset = 0.15f; break;
			case 1: lightOffset = 0.025f; lightStrength = 0.015f; if (applyRealEmbossment) lightOffset = -0.15f; break;
			case 2: lightOffset = 0.05f; lightStrength = 0.025f; if (applyRealEmbossment) lightOffset = -0.25f; break;
			case 3: lightOffset = 0.075f; lightStrength = 0.05f; if (applyRealEmbossment) lightOffset = -0.35f; break;
			default: lightOffset = 0.f; lightStrength = 0.f;
		}
		ReliefConfig.effectType = effectType;
		// progress comes from the contrast preference, which defaults to 0: 0 gives 1.0, 5 gives
		// 1.5 and -3 gives 0.7.
		contrast = 1.0f + 0.1f * progress;
		ReliefConfig.imageColor = imageColor;
		ReliefConfig.colorizeAmbient = colorizeTheAmbient;
		ReliefConfig.lightSourceType = lightSourceType;
		ReliefConfig.twoFireflies = doubleFireflies;
		ReliefConfig.randomColor = isLightSourceRandomColorized;
		ReliefConfig.showFireflies = showFireflies;
		ReliefConfig.flickering = flickering;
		ReliefConfig.lightSourceColor = fireflyColor;
		ReliefConfig.secondFireflyColor = secondFireflyColor;
		
		
		f_2.a.b("Contrast",contrast + " / " + progress);
	}	
	
	/**
	 * Indices 0 to 9 map to bundled backgrounds, and any other index gets the default file.
	 * applyPreferences uses 3 both as the preference default and as the fallback for an unusable
	 * custom background.
	 */
	public static String getBackgroundPath(int n) {
		switch(n){
			case 0: return ("backgrounds/cave1.jpg");
			case 1: return ("backgrounds/cave2.jpg");
			case 2: return ("backgrounds/cave3.jpg");
			case 3: return ("backgrounds/cave4.jpg");
			case 4: return ("backgrounds/cave5.jpg");
			case 5: return ("backgrounds/cave6.jpg");
			
			case 6: return ("backgrounds/steelWithScratches.jpg");
			
			case 7: return ("backgrounds/wall1.jpg");
			case 8: return ("backgrounds/wall2.jpg");
			case 9: return ("backgrounds/wall3.jpg");
			
			default: return ("backgrounds/noleshlogotype.jpg");
		}
	}
	
	
	/**
	 * Indices 0 to 24 map to bundled textures, and any other index returns the same file as 15,
	 * which is the preference default. 17 is the fallback when a custom image cannot be used.
	 */
	public static String getTexturePath(int n){		
		switch(n){
			case 0: return ("textures/300spartans.jpg");
			case 1: return ("textures/ares.jpg");
			case 2: return ("textures/assyriankillslion.jpg");
			case 3: return ("textures/assyrianprotectivespirit.jpg");
			case 4: return ("textures/cleopatra.jpg");
			case 5: return ("textures/confrontation.jpg");
			case 6: return ("textures/defeat.jpg");
			case 7: return ("textures/gladiators.jpg");
			case 8: return ("textures/gladiatorvslion.jpg");
			case 9: return ("textures/horseman.jpg");
			case 10: return ("textures/horusandanubis.jpg");
			case 11: return ("textures/isida.jpg");
			case 12: return ("textures/isida2.jpg");
			case 13: return ("textures/lion.jpg");
			case 14: return ("textures/lion2.jpg");
			case 15: return ("textures/noleshlogotype.jpg");
			case 16: return ("textures/osiris.jpg");
			case 17: return ("textures/sabineansvsromans.jpg");
			case 18: return ("textures/set.jpg");
			case 19: return ("textures/sorrow.jpg");
			case 20: return ("textures/spartan.jpg");
			case 21: return ("textures/squadofspartans.jpg");
			case 22: return ("textures/theofferingtogodhorus.jpg");
			case 23: return ("textures/title.jpg");	
			case 24: return ("textures/zeusinchariot.jpg");
			
			default: return ("textures/noleshlogotype.jpg");
		}
	}
}
