/*
 * Draws the relief wallpaper each frame and rebuilds its scene whenever the settings change.
 * create queues both mesh files in assets and builds screenQuad. resize builds camera and then
 * runs applyPreferences, which reads the shared preferences, stores them in ReliefConfig and
 * replaces the batches, font, animator, parallaxRenderer, sensor and inputProcessor. render reruns
 * applyPreferences when WallpaperSettings.finishRequested is set, loads the mesh once needsReload
 * is set, and then draws the model, the optional FPS text and a fading black overlay. The static
 * paused flag stops drawing, and dispose releases what create and applyPreferences built.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.content.Context;

import c.b.a.e.a.e_2;
import c.b.a.e.a.f_2;
import c.b.a.e.a.g_2;

import com.badlogic.gdx.graphics.Color;
import com.jalreno.android.livewallpapers.ancientlowrelief.particles.EffectManager;
import com.jalreno.android.livewallpapers.ancientlowrelief.particles.ParticleManager;
import com.jalreno.android.livewallpapers.ancientlowrelief.postfx.ParallaxRenderer;
import com.jalreno.android.livewallpapers.ancientlowrelief.postfx.WallpaperTextures;
import com.jalreno.android.livewallpapers.libgdx.BaseRenderer;

import java.io.File;

@SuppressWarnings("deprecation")
public class AncientReliefRenderer extends BaseRenderer {	
	
	public static String APP_TITLE = "Ancient Low Relief";
	/**
	 * Prepended to every preference key used in this document, here, in Prefs and in
	 * ImagePickerHandler, so a stored key is this prefix followed by a name such as "fps".
	 */
	public static String PREFERENCE_PREFIX = "com_jalreno_android_livewallpapers_ancientlowrelief_";
	/**
	 * render sets this to false when it returns early because paused is true, and to true on every
	 * other call, before any other check.
	 */
	public static boolean rendering;
    public static boolean paused = false;
    public Context context;
    public c.b.a.e.l camera;
    public f_2 modelBatch;
    public g_2 reliefModel;
    public c.b.a.e.k screenQuad;
    public c.b.a.a.e assets;
    /**
     * Set by applyPreferences and cleared by loadMesh; while it is true, render tries to load the
     * mesh on each frame.
     */
    public boolean needsReload;
    public com.badlogic.gdx.graphics.g2d.l batch;
    ParticleManager reliefAnimator;
    /**
     * Frame-rate limit passed to limitFrameRate on every drawn frame; it is read from the "fps"
     * string preference, which defaults to 30.
     */
    private int fps;
    com.badlogic.gdx.graphics.g2d.b_2 fpsFont;
    public float fpsTopMargin;
    
    ReliefInputProcessor inputProcessor;
    WallpaperTextures textures;
    ParallaxRenderer parallaxRenderer;
    private c.b.a.e.p blackTexture;
    /**
     * Opacity of the black overlay drawn over the scene. applyPreferences resets it to 1 and each
     * drawn frame lowers it by 0.02, so it reaches 0 after about 50 frames, roughly 1.7 seconds at
     * the default 30 fps.
     */
    float fadeAlpha = 1;	
    private boolean showFps;
    public boolean doubleTap;
    /**
     * Null when the "sensors" preference is neither 1 nor 2, and in that case it is passed as null
     * into ReliefInputProcessor.
     */
    lib.common.app.sensor.BaseSensorReader sensor;
    
    
    /**
     * Only render calls this, and only once needsReload is set and assets.l() is true, so the
     * chosen mesh file has finished loading. ReliefConfig.applyRealEmbossment picks the 16K or the 1K mesh.
     */
    private void loadMesh(){
    	reliefModel = new g_2(assets.a(ReliefConfig.applyRealEmbossment ? "meshes/mesh16K.g3db" : "meshes/mesh1K.g3db", e_2.class));
    	// Reads the effect manager of the current parallaxRenderer, so this must run after
    	// applyPreferences has rebuilt parallaxRenderer.
    	EffectManager effectManager = this.parallaxRenderer.getAnimator().getEmitterGroup(); 
    	
	    // With no effect manager, neither listener is wired, but needsReload is still cleared
	    // below, so render does not try again until applyPreferences runs.
	    if (effectManager != null) {
			effectManager.setListener(reliefModel);        	     
			this.inputProcessor.setTouchListener(effectManager);
		}
	    this.needsReload = false;    
    }

	/**
	 * Rebuilds every preference-dependent object and must run after camera exists. resize calls
	 * it, and render calls it again when WallpaperSettings.finishRequested is set. Each object it
	 * owns is released through its own a() or dispose before the replacement is made.
	 */
	private void applyPreferences() {	
    	
    	if (this.batch != null) {
	    	this.batch.a();
	    	this.batch = null;
    	}
        this.batch = new com.badlogic.gdx.graphics.g2d.l();
        
        
        if (this.modelBatch != null) {
			this.modelBatch.a();
			this.modelBatch = null;
		}
        this.modelBatch = new f_2();
    	
        
        // Numeric choices are stored as strings and parsed here, so a stored value that is not a
        // number makes parseInt throw NumberFormatException.
        this.fps = Integer.parseInt(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_PREFIX + "fps", "30"));
        this.showFps = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "showFPS", false);
        
        if (fpsFont != null) {
			this.fpsFont.a();
			this.fpsFont = null;
		}        
        if (this.showFps) {
            // fontScale is c.b.a.f_2.b.b() divided by 320. A value above 1 and below 2 picks
            // font23, a value from 2 up to but not including 3 picks font33, and anything else,
            // including exactly 1 or less, picks font45. For example, 800 gives 2.5 and font33,
            // while 320 gives 1 and font45.
            float fontScale = c.b.a.f_2.b.b() / 320f;
            if (fontScale > 1 && fontScale < 2) {
            	this.fpsFont = new com.badlogic.gdx.graphics.g2d.b_2(
            				c.b.a.f_2.e.a("fonts/font23.fnt"), 
            				c.b.a.f_2.e.a("fonts/font23.png"), 
            				false
            				);            	
            } else if (fontScale >= 2 && fontScale < 3) { 

            	this.fpsFont = new com.badlogic.gdx.graphics.g2d.b_2( 
            				c.b.a.f_2.e.a("fonts/font33.fnt"), 
            				c.b.a.f_2.e.a("fonts/font33.png"), 
            				false
            				);            	            	
            } else {
            	this.fpsFont = new com.badlogic.gdx.graphics.g2d.b_2( 
            			c.b.a.f_2.e.a("fonts/font45.fnt"), 
            			c.b.a.f_2.e.a("fonts/font45.png"), 
            			false
            			);
            }	                  	
        }
        
        // Defaults used when a key is unset: display mode 1, texture index 15, background index 3,
        // real embossment on, scale 2, effect 0 and contrast 0.
        int displayMode = Integer.parseInt(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_PREFIX + "displayMode", "1"));
        int imageIndex = Integer.parseInt(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_PREFIX + "images", "15"));    
        boolean customImage = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "customImage", false);
        
        String customImagePath = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_PREFIX + "userImage", "");
        int bgIndex = Integer.parseInt(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_PREFIX + "backgrounds", "3"));
        boolean customBg = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "customBackground", false);
        String customBgPath = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_PREFIX + "userBackground", "");
        boolean applyRealEmbossment = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "applyRealEmbossment", true);        	
        int scale = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt(PREFERENCE_PREFIX + "scale", 2);         
        int effectType = Integer.parseInt(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_PREFIX + "effects", "0"));        
        int progress = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt(PREFERENCE_PREFIX + "contrast", 0);        
        Color imageColor = new Color(1, 1, 1, 1);
        int imageColorIndex = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt(PREFERENCE_PREFIX + "imageColor", 0);
        // Index 0 keeps plain white; any other index is turned into a colour by
        // ReliefUtils.getColor. The two firefly colours below follow the same rule, with white and
        // yellow as their index-0 colours.
        if (imageColorIndex != 0) {
        	imageColor = ReliefUtils.getColor(imageColorIndex);
        }         
        boolean applyEffectOnlyToImage = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "applyEffectToImageOnly", true);
        int applyEffectToReliefMode = Integer.parseInt(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_PREFIX + "applyEffectToReliefMode", "2"));
        int lightSourceType = Integer.parseInt(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_PREFIX + "lightSourceType", "1"));        
        boolean colorizeTheAmbient = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "colorizeAmbient", false);
        boolean flickering = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "flickering", false);
        boolean isLightSourceRandomColorized = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "randomColor", false);
        Color fireflyColor1 = new Color(1, 1, 1, 1);
        int fireflyColor1Index = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt(PREFERENCE_PREFIX + "lightSourceColor", 0);
        if (fireflyColor1Index != 0) {
        	fireflyColor1 = ReliefUtils.getColor(fireflyColor1Index);
        } else {
        	fireflyColor1 = new Color(1, 1, 1, 1);
        }
        
        
        boolean showFireflies = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "showFireflies", true);
        boolean doubleFireflies = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "twoFireflies", false);
        Color secondFireflyColor = new Color(1, 1, 0, 1);
        int secondFireflyColorIndex = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt(PREFERENCE_PREFIX + "secondFireflyColor", 0);
        if (secondFireflyColorIndex != 0) {
        	secondFireflyColor = ReliefUtils.getColor(secondFireflyColorIndex);
        } else {
        	secondFireflyColor = new Color(1, 1, 0, 1);
        }
        
        
        String image, bg;
        
		// A custom image is used only if the file exists and constructing c.b.a.e.p from it does
		// not throw. Otherwise texture 17 is used and customImage is set to false, and that false
		// value reaches both ReliefConfig and the newPrefs string.
		if (customImage) {
			File imageFile = new File(customImagePath);
			if (!imageFile.exists()) {
				image = ReliefConfig.getTexturePath(17);
				customImage = false;
			}
			else {
				// test-load the custom image; fall back to a bundled texture if it cannot be read
				c.b.a.e.p imageTexture;
				try {
					imageTexture = new c.b.a.e.p(c.b.a.f_2.e.b(customImagePath));
				} catch (Exception e) {
					imageTexture = null;
				}
				if (imageTexture != null) {
					imageTexture.a();
					image = customImagePath;
				} else {
					image = ReliefConfig.getTexturePath(17);
					customImage = false;
				}
			}
		}
		else {
			image = ReliefConfig.getTexturePath(imageIndex);
		}        
		
		// Same checks as for the custom image, falling back to background 3.
		if (customBg) {
			File bgFile = new File(customBgPath);
			if (!bgFile.exists()) {
				bg = ReliefConfig.getBackgroundPath(3);
				customBg = false;
			}
			else {
				c.b.a.e.p bgTexture;
				try {
					bgTexture = new c.b.a.e.p(c.b.a.f_2.e.b(customBgPath));
				} catch (Exception e) {        				
					bgTexture = null;
				}
				if (bgTexture != null) {
					bgTexture.a();
					bg = customBgPath;
				} else {
					bg = ReliefConfig.getBackgroundPath(3);
					customBg = false;
				}
			}        		
		}
		else {
			bg = ReliefConfig.getBackgroundPath(bgIndex);
		}
		        
        // Prefs.getPreference returns "" for an unset key, so real embossment stays on only when
        // isVertexTextureSupport has been stored with a value other than "0". loadMesh later picks
        // the mesh from the value that reaches ReliefConfig.
        String hasVetexTextureSupportParam = Prefs.getPreference(context, "isVertexTextureSupport");
		if (hasVetexTextureSupportParam.equals("0") || hasVetexTextureSupportParam.equals("")) {
			applyRealEmbossment = false;
		}

        ReliefConfig.applySettings(
        			image, customImage, bg, customBg, applyRealEmbossment,
        			applyEffectToReliefMode, applyEffectOnlyToImage, displayMode, scale, effectType, 
        			progress, imageColor, colorizeTheAmbient, lightSourceType, flickering, isLightSourceRandomColorized,  
        			showFireflies, doubleFireflies, fireflyColor1, secondFireflyColor
        		);  
        String separator = "";
        // newPrefs is a fingerprint of the settings that decide the textures, and it is compared
        // with the one stored under "parameters". Values left out of it, such as scale, light
        // source or firefly settings, do not trigger a texture reload on their own.
        String newPrefs = "" + displayMode + separator + imageIndex + separator + customImage + separator + customImagePath + separator + bgIndex + separator + customBg + separator + customBgPath + separator + effectType + separator + progress + separator + imageColor + separator + applyEffectOnlyToImage + separator + applyEffectToReliefMode;
        boolean isNew = false;
        if (!Prefs.getParameters(context).equals(newPrefs)) {
        	isNew = true;
        	Prefs.setParameters(context, newPrefs);
		} 
        
        // textures is created once and kept across calls; it is reloaded only when it is not yet
        // loaded or the fingerprint changed.
        if (this.textures == null) {
	        this.textures = new WallpaperTextures(context, screenQuad);	        
		}
		if (!this.textures.isLoaded() || isNew) {
			this.textures.load();				
		}
       
        if (this.reliefAnimator != null) {
			this.reliefAnimator.dispose();
			this.reliefAnimator = null;
		}
        // Created before parallaxRenderer, because parallaxRenderer.setAnimator takes it. It also takes camera,
        // so camera must exist before this method runs.
        this.reliefAnimator = new ParticleManager(this.camera);
        
        
        if (this.parallaxRenderer != null) {
			this.parallaxRenderer.dispose();
			this.parallaxRenderer = null;
		}
		// A new parallaxRenderer is made on each call and given the new animator and the shared
		// textures; loadMesh then reads its effect manager.
		this.parallaxRenderer = new ParallaxRenderer(context);
		this.parallaxRenderer.create();
		this.parallaxRenderer.setAnimator(this.reliefAnimator);
		this.parallaxRenderer.setTextures(this.textures);
		
	    if (this.blackTexture != null) {
			this.blackTexture.a();
			this.blackTexture = null;
		}
	    this.blackTexture = new c.b.a.e.p(c.b.a.f_2.e.a("images/black.png"));
	    boolean rollbackCamera = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "rollbackCamera", true);
	    boolean UDAnim = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "UDAnim", true);
	    boolean LRAnim = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "LRAnim", true);
	    
	    doubleTap = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFERENCE_PREFIX + "doubleTap", false);
	    int sensorType = Integer.parseInt(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_PREFIX + "sensors", "2"));
	    // The old sensor is unregistered before any replacement. Type 1 uses the accelerometer,
	    // type 2 (the default) uses the gyroscope, and any other value leaves sensor null.
	    if (sensor != null) {
			sensor.unregister();
			sensor = null;
		}
	    if (sensorType == 1) {
			sensor = new lib.common.app.sensor.AccelerometerReader(context);	    	
			sensor.register();

		} else if (sensorType == 2) {
			sensor = new lib.common.app.sensor.GyroscopeReader(context);
			sensor.register();
		}
	    
        // Zoom is stored as a string; when it is unset, "10" is used, which parseFloat turns into
        // 10.0.
        String zoomPref = Prefs.getPreference(context, "zoom");
        if (zoomPref.equals("")) {
        	zoomPref = "10";
        }
        float startZoom =  Float.parseFloat(zoomPref);
		// A new inputProcessor is made on every call with the current camera and sensor, replacing
		// the earlier one.
		inputProcessor = new ReliefInputProcessor(camera, sensor, context);
	    inputProcessor.configure(doubleTap, UDAnim, LRAnim, rollbackCamera, 1, false, startZoom);
	    
	    // Installs it the same way setInputEnabled(true) does.
	    c.b.a.f_2.d.a(inputProcessor);
        // Restarts the fade from black. needsReload lets render rebuild the mesh against the new
        // parallaxRenderer.
        fadeAlpha = 1;
	    this.needsReload = true;
 
        // Clearing the flag stops render from calling this method again on the next frame.
        WallpaperSettings.finishRequested = false;
    }
    
    /**
     * Called from render only after assets.l() is true, so animation and sensor input do not
     * advance while the meshes are loading; both objects are null-checked first.
     */
    public void update(float delta){
    	if (this.reliefAnimator != null)
    	{
			this.reliefAnimator.update(delta);
    	}
    	
    	if (inputProcessor != null) {
			inputProcessor.updateFromSensor();
		}
    }
    
    /**
     * true reinstalls inputProcessor, which stays null until applyPreferences has run; false
     * passes null.
     */
    public void setInputEnabled(boolean state) {
    	if (state) {
    		c.b.a.f_2.d.a(inputProcessor);
    	}
    	else {
    		c.b.a.f_2.d.a(null);
    	}
    }
    
    
	/**
	 * Wraps string preferences stored under PREFERENCE_PREFIX; the "parameters" key holds the
	 * fingerprint that applyPreferences compares against.
	 */
	public static class Prefs {
	
		public static String getParameters(Context context) {
			return getPreference(context, "parameters");
		}
	
		public static void setParameters(Context context, String params) {
			setPreference(context, "parameters", params);
		}
	
		/**
		 * Returns "" for a missing key, which callers such as applyPreferences check for.
		 */
		public static String getPreference(Context context, String key){
			return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENCE_PREFIX + key, "");
		}
		
		public static void setPreference(Context context, String key, String value) {
			// commit writes synchronously on the calling thread, unlike the apply calls in
			// ImagePickerHandler.
			android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString((PREFERENCE_PREFIX + key), value).commit();
		}
	}


	/**
	 * Left empty; size changes are handled in resize.
	 */
	@Override
	public void onSurfaceChanged(int width, int height) {
		
	}

	/**
	 * Every resize builds a new camera and then reruns applyPreferences, because ParticleManager
	 * and ReliefInputProcessor take the camera.
	 */
	@Override
	public void resize(int width, int height) {
		
        c.b.a.e.g Gl;
		Gl = c.b.a.f_2.b.c();
		
		// Repeats until c.b.a.f_2.b.c() is non-null, calling limitFrameRate(30) on each try;
		// because it is a do-while, it makes at least one pass even when the first call already
		// succeeded.
		do {
			c.b.a.f_2.a.b("GL ENGINE", "NULL");
			limitFrameRate(30);	
			Gl = c.b.a.f_2.b.c();
		} while (Gl == null);
        
        camera = new c.b.a.e.l(67f, width, height);
        camera.position.set(0, 0, 2f);
        camera.lookAt(0, 0, 0);
        camera.near = 0.01f;
        camera.far = 100f;
        camera.update();
        
        this.applyPreferences();
        
        c.b.a.f_2.a.b(APP_TITLE, "RESIZE");
	}
	

	/**
	 * Waits for c.b.a.f_2.b.c() the same way resize does, then replaces assets and screenQuad.
	 * Both mesh files are queued so loadMesh can use either one when applyRealEmbossment changes,
	 * without queueing again.
	 */
	@Override
	public void create() {        
        c.b.a.e.g Gl;
		Gl = c.b.a.f_2.b.c();
		
		do {
			c.b.a.f_2.a.b("GL ENGINE", "NULL");
			limitFrameRate(30);	
			Gl = c.b.a.f_2.b.c();
		} while (Gl == null);
        
		if (assets != null) {
			assets.i();
			assets.a();
			assets = null;
		}
		
        this.assets = new c.b.a.a.e();
        //mesh
        this.assets.b("meshes/mesh16K.g3db", e_2.class);   
        this.assets.b("meshes/mesh1K.g3db", e_2.class);   

		
		
		if (screenQuad != null) {
			screenQuad.a();
			screenQuad = null;
		}
		// screenQuad is passed to WallpaperTextures when applyPreferences first creates textures.
		this.screenQuad = ReliefUtils.createScreenQuad();
		
	}

	/**
	 * Draws one frame. It relies on resize having run applyPreferences, because modelBatch, batch,
	 * reliefAnimator and camera are used without null checks once assets.l() is true.
	 */
	@Override
	public void render() {		
	    if (paused) {
	    	rendering = false;
			return;
		}
		else {
			rendering = true;
		}
		
        c.b.a.e.g Gl;
		Gl = c.b.a.f_2.b.c();
		
		// When c.b.a.f_2.b.c() returns null, the frame is skipped.
		if (Gl == null) {
			c.b.a.f_2.a.b("GL ENGINE", "NULL");
			return;
		}
		
		// Update prefs
		if (WallpaperSettings.finishRequested) {
			this.applyPreferences();       
		}
		
		// Limits the frame rate using the fps value, after any reload of preferences so a new
		// value applies at once.
		this.limitFrameRate(this.fps);
        		
		
        
	    // there might be an unloaded mesh
	    if (needsReload && assets.l()) {
	    	loadMesh();
	    }
	    
	    // The clear runs before the assets check, so while the meshes are still loading each frame
	    // is plain black.
	    Gl.glClearColor(0, 0, 0, 1);			
	    Gl.glClear(c.b.a.e.g.GL_COLOR_BUFFER_BIT | c.b.a.e.g.GL_DEPTH_BUFFER_BIT);	   
	    	    
	    
	    if (!assets.l()) {
			return;
		}

        update(c.b.a.f_2.b.g());
        modelBatch.a(camera);
        
		// reliefModel stays null until loadMesh runs, so earlier frames show only the clear
		// colour, the FPS text and the overlay.
		if (reliefModel != null) {
			reliefModel.f.idt();
			modelBatch.a(reliefModel, parallaxRenderer);
		}
        modelBatch.end();
        // Called after modelBatch.end(), once per drawn frame.
        reliefAnimator.updateShine();

	    
	    if (showFps && fpsFont != null) {
			batch.b();
			// The text is placed 5 units from the left and fpsTopMargin plus 5 below
			// c.b.a.f_2.b.b().
			fpsFont.a(batch, "FPS: " + c.b.a.f_2.b.f(), 5, c.b.a.f_2.b.b() - fpsTopMargin - 5);
			batch.d();
		}
	    
	    
        // Show Black Overlay Initially
	    if (fadeAlpha > 0f) {	    	
		    batch.b();
		    // prevColor is restored after drawing, so the alpha set for the overlay does not stay
		    // on batch.
		    Color prevColor = batch.f();
		    batch.a(1, 1, 1, fadeAlpha);
		    batch.a(this.blackTexture, 0, 0, 
		    			c.b.a.f_2.b.a(), 
		    			c.b.a.f_2.b.b());
		    batch.a(prevColor); 
		    batch.d();
		    // For example, after 10 frames the alpha is about 0.8. The clamp holds it at exactly
		    // 0, so this block stops running.
		    fadeAlpha -= 0.02f;
		    if (fadeAlpha <= 0) {
		    	fadeAlpha = 0f;		    	
			}
		}


	}


	/**
	 * Does nothing to drawing; frames stop only through the static paused flag that render checks.
	 */
	@Override
	public void pause() {
        c.b.a.f_2.a.b(APP_TITLE, "PAUSE");		
	}


	@Override
	public void dispose() {
        c.b.a.f_2.a.b(APP_TITLE, "DISPOSE");		
        // Releases what create and applyPreferences built, and stops listening to the sensor.
        if (assets != null) {
			assets.a();
			assets = null;
		}
        if (screenQuad != null) {
			screenQuad.a();
			screenQuad = null;
		}
        if (this.batch != null) {
	    	this.batch.a();
	    	this.batch = null;
    	}
        if (this.modelBatch != null) {
			this.modelBatch.a();
			this.modelBatch = null;
		}
        if (fpsFont != null) {
			this.fpsFont.a();
			this.fpsFont = null;
		}
        if (this.reliefAnimator != null) {
			this.reliefAnimator.dispose();
			this.reliefAnimator = null;
		}
        if (this.parallaxRenderer != null) {
			this.parallaxRenderer.dispose();
			this.parallaxRenderer = null;
		}
	    if (this.blackTexture != null) {
			this.blackTexture.a();
			this.blackTexture = null;
		}
	    if (sensor != null) {
			sensor.unregister();
			sensor = null;
		}
	}

	@Override
	public void onResume() {
        c.b.a.f_2.a.b(APP_TITLE, "RESUME");
	}	
}
