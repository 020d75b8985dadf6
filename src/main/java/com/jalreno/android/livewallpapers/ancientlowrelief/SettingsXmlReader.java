/*
 * Loads a template description from an asset XML file into a TemplateConfig. loadConfig reads the
 * asset as a string with readAsset, parses it to a DOM with parseXml, then fills each field from
 * the text of the element with that tag name. The config field keeps the last result.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

// Reads a wallpaper template from an XML file in the assets folder.
public class SettingsXmlReader {
	Context context;
	TemplateConfig config;
	
	public SettingsXmlReader(Context c){
		context = c;
		config = null;
	}
	
	/**
	 * Prints the stack trace and returns null when the builder cannot be made, when the text is
	 * null, or when it is not well-formed XML.
	 */
	private Document parseXml(String xmlString){
	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    DocumentBuilder db;
	    
		try {
			db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
		    is.setCharacterStream(new StringReader(xmlString));
		    return db.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Returns the asset's bytes decoded with the platform default charset, or null if opening or
	 * reading throws IOException.
	 */
	private String readAsset(String path)
	{
		String result=null;
		AssetManager mngr=context.getAssets();//рабата с ассетами (файлами в assets в проекте)
		InputStream in=null;
		int size=0;
		byte[] resByte=null;
		
		try
		{
			in=mngr.open(path);
			size=in.available();
			resByte=new byte[size];
			in.read(resByte);
			in.close();
			result=new String(resByte);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public TemplateConfig loadConfig(String configFileName) {
		String xmlString = readAsset(configFileName);
		// If readAsset or parseXml returned null, the first getElementText call throws
		// NullPointerException.
		Document xmlDocument = parseXml(xmlString);
		
		// Each call builds a new TemplateConfig and replaces the config field.
		config = new TemplateConfig();
		
		config.texture = getElementText(xmlDocument, "texture");
		config.background = getElementText(xmlDocument, "background");
		// Integer.parseInt throws NumberFormatException for text like "12px" or " 12".
		// Boolean.parseBoolean gives true only for "true", in any letter case.
		config.textureId = Integer.parseInt(getElementText(xmlDocument, "textureId"));
		config.backgroundId = Integer.parseInt(getElementText(xmlDocument, "backgroundId"));
		
		config.applyRealEmbossment = Boolean.parseBoolean(getElementText(xmlDocument, "applyRealEmbossment"));
		
		config.applyEffectToReliefMode = Integer.parseInt(getElementText(xmlDocument, "applyEffectToReliefMode"));
		config.applyEffectToImageOnly = Boolean.parseBoolean(getElementText(xmlDocument, "applyEffectToImageOnly"));
		
		config.displayMode = Integer.parseInt(getElementText(xmlDocument, "displayMode"));
		config.scale = Integer.parseInt(getElementText(xmlDocument, "scale"));
		config.imageEffect = Integer.parseInt(getElementText(xmlDocument, "imageEffect"));
		config.contrast = Integer.parseInt(getElementText(xmlDocument, "contrast"));
		
		config.imageColor = getElementText(xmlDocument, "imageColor");
		
		return config;
	}
	
	private String getElementText(Document xmlDocument, String subject) {
		// Takes the first matching element in document order and returns its first child's value.
		// <scale>3</scale> gives "3", while a missing tag or an empty element throws
		// NullPointerException.
		return xmlDocument.getElementsByTagName(subject).item(0).getFirstChild().getNodeValue();
	}

    public class TemplateConfig {
    	public String texture;
    	public String background;
    	public int textureId;
    	public int backgroundId;
    	public boolean applyRealEmbossment;
    	public int applyEffectToReliefMode;
    	public boolean applyEffectToImageOnly;
    	public int displayMode;
    	public int scale;
    	public int imageEffect;
    	public int contrast;
    	public String imageColor;
    }
}
